/*
 * Circle permission response; both values are ints read through getters only.
 */
package com.baidu.xunta.entity;

/**
 * 圈子权限：power 为发帖与查看权限，isFirst 为 1 表示第一次进入
 */
public class CirclePower {
    private int power;
    private int isFirst;

    public int getPower() {
        return power;
    }

    public int getIsFirst() {
        return isFirst;
    }
}

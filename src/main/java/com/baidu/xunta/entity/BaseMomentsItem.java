package com.baidu.xunta.entity;

/**
 * 圈子空间列表项：顶部的 MomentsBanner 或一条 Moments
 */
public abstract class BaseMomentsItem {
    public abstract boolean isBanner();
}

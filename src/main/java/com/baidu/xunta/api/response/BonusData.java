/*
 * Read-only reward amount as a float; it is 0 when never set.
 */
package com.baidu.xunta.api.response;

/**
 * 红包奖励返回
 */
public class BonusData {
    private float money;

    public float getMoney() {
        return money;
    }
}

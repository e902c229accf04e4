/*
 * Balance and earnings are floats, so 0.1 is held only approximately.
 */
package com.baidu.xunta.api.response;

/**
 * 自动登录返回：余额与收益
 */
public class AuthData {
    private float money;
    private float earn;

    public float getMoney() {
        return money;
    }

    public float getEarn() {
        return earn;
    }
}

/*
 * Event carrying earn and balance as doubles; the no-argument constructor leaves both at 0.0, and
 * the other takes earn first.
 */
package com.baidu.xunta.event;

/**
 * 账户积分变化
 */
public class EventMoneyChange {

    // 余额
    public double money;

    public double earn;

    public EventMoneyChange(double earn, double money) {
        this.earn = earn;
        this.money = money;
    }

    public EventMoneyChange() {

    }
}

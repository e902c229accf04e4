/*
 * Event holding a package-private count, readable only within this package.
 */
package com.baidu.xunta.event;

/**
 * 新动态到达
 */
public class EventNewPushCome {

    int count;

    public EventNewPushCome(int count) {
        this.count = count;
    }
}

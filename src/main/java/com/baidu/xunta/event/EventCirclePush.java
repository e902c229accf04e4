/*
 * Event bundling a type, a count and a string id; its package-private fields are readable only
 * inside this package.
 */
package com.baidu.xunta.event;

public class EventCirclePush {
    int type;
    int count;
    String id;

    public EventCirclePush(int type, int count, String id) {
        this.type = type;
        this.count = count;
        this.id = id;
    }
}

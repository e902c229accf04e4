/*
 * Event carrying the int id of a circle, in a public field.
 */
package com.baidu.xunta.event;

public class EventCircleDelete {

    public int circleId;

    public EventCircleDelete(int circleId) {
        this.circleId = circleId;
    }
}

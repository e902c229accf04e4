/*
 * Event naming a deleted moment by its string id.
 */
package com.baidu.xunta.event;

public class EventMomentsDelete {

    public String id;

    public EventMomentsDelete(String id) {
        this.id = id;
    }
}

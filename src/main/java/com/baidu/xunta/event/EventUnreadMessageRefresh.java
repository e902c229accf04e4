/*
 * Event naming, by its string circleid, the circle whose unread count changed.
 */
package com.baidu.xunta.event;

/**
 * 未读消息数变化更新
 */
public class EventUnreadMessageRefresh {

    public String circleid;

    public EventUnreadMessageRefresh(String circleid) {
        this.circleid = circleid;
    }
}

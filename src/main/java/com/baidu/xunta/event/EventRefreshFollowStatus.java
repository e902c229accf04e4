/*
 * Event with a string id and an int status; RankLogic.onFollow receives it and calls upGrade(5).
 */
package com.baidu.xunta.event;

/**
 * 刷新关注状态
 */
public class EventRefreshFollowStatus {
    public String id;
    public int status;

    public EventRefreshFollowStatus(String id, int status) {
        this.id = id;
        this.status = status;
    }
}

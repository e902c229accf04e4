package com.baidu.xunta.event;

/**
 * 刷新点赞状态
 */
public class EventRefreshPraiseStatus {

    public String id;
    public int status;
    public int type;

    /**
     * Without arguments id is null, so subscribers that match by id ignore it.
     */
    public EventRefreshPraiseStatus() {
    }

    public EventRefreshPraiseStatus(String id, int status, int type) {
        this.id = id;
        this.status = status;
        this.type = type;
    }
}

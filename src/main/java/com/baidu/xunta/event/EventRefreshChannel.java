/*
 * Event naming one channel to refresh by its int id.
 */
package com.baidu.xunta.event;

/**
 * 刷新单个频道
 */
public class EventRefreshChannel {

    public int channelId;

    public EventRefreshChannel(int channelId) {
        this.channelId = channelId;
    }
}

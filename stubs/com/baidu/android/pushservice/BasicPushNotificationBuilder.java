package com.baidu.android.pushservice;

/**
 * Stand-in for the push service's default notification style: the notification channel that
 * {@link PushManager#setDefaultNotificationBuilder} creates for pushed notifications.
 */
public class BasicPushNotificationBuilder {
    private String channelId;
    private String channelName;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }
}

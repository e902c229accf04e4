/*
 * Both fields are strings, so parse duration before any arithmetic; for example "90" is 1:30.
 */
package com.baidu.xunta.entity;

/**
 * 视频内容，duration 为秒数的十进制字符串
 */
public class VideoContent {
    private String thumbUrl;
    private String duration;

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getDuration() {
        return duration;
    }
}

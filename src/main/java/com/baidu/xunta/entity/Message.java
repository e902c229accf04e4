/*
 * Read-only circle notification. It names the post through contentId and circleId, the sender
 * through nickname and avatar, and previews the post with title and img. It is Serializable, so it
 * can be written with Java serialization.
 */
package com.baidu.xunta.entity;

import java.io.Serializable;

/**
 * 圈子消息：messageType 0 点赞，1 评论；contentType 0 文字，1 图片，2 视频
 */
public class Message implements Serializable {
    private String contentId;
    /**
     * An int here, while CircleEntity.id is a String.
     */
    private int circleId;
    private String nickname;
    private String avatar;
    private int messageType;
    private String comment;
    /**
     * A ready-made display string, not a Date.
     */
    private String formatTime;
    private int contentType;
    private String title;
    private String img;

    public String getContentId() {
        return contentId;
    }

    public int getCircleId() {
        return circleId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getComment() {
        return comment;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public int getContentType() {
        return contentType;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }
}

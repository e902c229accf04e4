/*
 * Circle detail: name, description, image, powerName, join and message settings, member count and
 * a page of members, plus a client-only showMore flag. Setters exist for the fields that are
 * edited in place (name, description, image, msgStatus, count, friends). status and powerName are
 * read-only.
 */
package com.baidu.xunta.entity;

import java.util.List;

/**
 * 圈子详情与成员；status 为 1 表示允许任何人加入，msgStatus 为 1 表示接收消息
 */
public class CircleDetail {
    private String circleName;
    private String circleDesc;
    private String circleImg;
    private String powerName;
    private int status;
    private int msgStatus;
    private int count;
    private List<Friends> friends;
    /**
     * 成员是否多于第一页，只在客户端使用
     */
    private transient boolean showMore;

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getCircleDesc() {
        return circleDesc;
    }

    public void setCircleDesc(String circleDesc) {
        this.circleDesc = circleDesc;
    }

    public String getCircleImg() {
        return circleImg;
    }

    public void setCircleImg(String circleImg) {
        this.circleImg = circleImg;
    }

    public String getPowerName() {
        return powerName;
    }

    public int getStatus() {
        return status;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public int getCount() {
        return count;
    }

    /**
     * count is the member total, which can exceed friends.size() when more than one page exists.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public List<Friends> getFriends() {
        return friends;
    }

    public void setFriends(List<Friends> friends) {
        this.friends = friends;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }
}

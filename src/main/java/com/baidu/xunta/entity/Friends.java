/*
 * Friend entry that serves both as a real member and as an add or remove button in member lists.
 * It is Serializable, so instances can be written with Java serialization.
 */
package com.baidu.xunta.entity;

import java.io.Serializable;

/**
 * 好友；type 0 为成员，1 为添加按钮，2 为删除按钮（按钮用 thumbID 显示图标）
 */
public class Friends implements Serializable {
    private String userid;
    private String nickname;
    private String avatar;
    private String userdetail;
    /**
     * distance, nickname and avatar all have setters, so the client can overwrite them after
     * loading.
     */
    private double distance;
    private int type;
    private int thumbID;
    /**
     * choosed is public and not transient, so the selection state is serialized along with the
     * entry.
     */
    public boolean choosed;

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserdetail() {
        return userdetail;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getType() {
        return type;
    }

    /**
     * The type and thumbID setters let button entries be built on the client rather than received
     * from the server.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getThumbID() {
        return thumbID;
    }

    public void setThumbID(int thumbID) {
        this.thumbID = thumbID;
    }
}

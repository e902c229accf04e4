/*
 * Header item of a circle space list. Every field has both a getter and a setter, so the header
 * can be filled or changed field by field on the client, not only taken whole from a response.
 */
package com.baidu.xunta.entity;

/**
 * 圈子空间顶部信息：圈子名称、描述、头像、背景，以及未读消息数和最新消息人头像
 */
public class MomentsBanner extends BaseMomentsItem {
    private String name;
    private String desc;
    private String img;
    private String bg;
    private int msgCount;
    private String icon;

    @Override
    public boolean isBanner() {
        // Of the two BaseMomentsItem subclasses here, only this one returns true.
        return true;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}

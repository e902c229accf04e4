/*
 * Entry in the user's circle list. Every server field is read-only, and the only mutable state is
 * the selection flag used when sharing.
 */
package com.baidu.xunta.entity;

/**
 * 我的圈子列表项，power 为 1 表示是圈主
 */
public class CircleEntity {
    private String id;
    private String circleName;
    private String circleDesc;
    private String circleImg;
    private String powerName;
    private int power;
    private int count;
    private int messagecount;
    /**
     * 分享到圈子时是否选中，只在客户端使用
     */
    private transient boolean select;

    public String getId() {
        return id;
    }

    public String getCircleName() {
        return circleName;
    }

    public String getCircleDesc() {
        return circleDesc;
    }

    public String getCircleImg() {
        return circleImg;
    }

    public String getPowerName() {
        return powerName;
    }

    public int getPower() {
        return power;
    }

    public int getCount() {
        return count;
    }

    public int getMessagecount() {
        return messagecount;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

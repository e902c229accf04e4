/*
 * One post in a circle space list. isBanner returns false, which lets a list of BaseMomentsItem
 * tell it apart from the MomentsBanner header. Most fields are read-only; praises and comments
 * have setters so likes and comments can be updated in place. The nested User and CircleInfo hold
 * the poster and the owning circle.
 */
package com.baidu.xunta.entity;

import java.util.Date;
import java.util.List;

/**
 * 一条动态：contentType 0 文字，1 图片，2 视频（content 带 link 时为链接）；power 为 1 表示可删除
 */
public class Moments extends BaseMomentsItem {
    private String id;
    private int type;
    private int contentType;
    private String title;
    private Date publishTime;
    private int power;
    private User user;
    private CircleInfo circleInfo;
    private MomentsContent content;
    private List<MomentsPraise> praises;
    private List<MomentsComment> comments;

    @Override
    public boolean isBanner() {
        // Always false; this is the value that separates a post from the banner in the mixed list.
        return false;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getContentType() {
        return contentType;
    }

    public String getTitle() {
        return title;
    }

    public Date getPublishTime() {
        return publishTime;
    }

    public int getPower() {
        return power;
    }

    public User getUser() {
        return user;
    }

    public CircleInfo getCircleInfo() {
        return circleInfo;
    }

    public MomentsContent getContent() {
        return content;
    }

    public List<MomentsPraise> getPraises() {
        return praises;
    }

    public void setPraises(List<MomentsPraise> praises) {
        this.praises = praises;
    }

    public List<MomentsComment> getComments() {
        return comments;
    }

    public void setComments(List<MomentsComment> comments) {
        this.comments = comments;
    }

    /**
     * 发布人
     */
    public static class User {
        public String nickname;
        public String avatar;
    }

    /**
     * 所属圈子
     */
    public static class CircleInfo {
        /**
         * An int, matching Message.circleId but not the String CircleEntity.id.
         */
        public int id;
        public String name;
    }
}

/*
 * Details of a feed item: id, type, content kind, text, publish time, readTime, praiseTime, like
 * status and body. Only praiseTime and status have setters, so a like can be reflected locally by
 * updating both together.
 */
package com.baidu.xunta.entity;

import java.util.Date;

/**
 * 内容详情：contentType 0 文章，1 图集，2 视频；status 为 1 表示已点赞
 */
public class NewsDetail {
    private String contentId;
    private int type;
    private int contentType;
    private String title;
    private String desc;
    private Date publishTime;
    private int readTime;
    private int praiseTime;
    private int status;
    private NewsContent content;

    public String getContentId() {
        return contentId;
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

    public String getDesc() {
        return desc;
    }

    public Date getPublishTime() {
        return publishTime;
    }

    public int getReadTime() {
        return readTime;
    }

    public int getPraiseTime() {
        return praiseTime;
    }

    public void setPraiseTime(int praiseTime) {
        this.praiseTime = praiseTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public NewsContent getContent() {
        return content;
    }
}

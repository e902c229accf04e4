/*
 * Feed author. status is the only field with a setter, so the follow state can be changed in place
 * without reloading the author.
 */
package com.baidu.xunta.entity;

/**
 * 作者，status 为 1 表示已关注
 */
public class Author {
    private String authorId;
    private String name;
    private String avatar;
    private int authorType;
    private int status;

    public String getAuthorId() {
        return authorId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getAuthorType() {
        return authorType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

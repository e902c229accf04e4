/*
 * Comment on a post. Every field is settable, so a comment can be built locally, for example from
 * a CommentResponse's id and user after posting.
 */
package com.baidu.xunta.entity;

/**
 * 动态的评论；re 为被回复的人，power 为 1 表示是自己的评论
 */
public class MomentsComment {
    private String id;
    private String comment;
    private User user;
    /**
     * re is null unless it is set.
     */
    private User re;
    private int power;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public User getRe() {
        return re;
    }

    public void setRe(User re) {
        this.re = re;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    /**
     * 评论人或被回复人
     */
    public static class User {
        public String userid;
        public String nickname;

        /**
         * User has no no-arg constructor; both public fields are set here.
         */
        public User(String userid, String nickname) {
            this.userid = userid;
            this.nickname = nickname;
        }
    }
}

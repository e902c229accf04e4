package com.baidu.xunta.entity;

/**
 * 动态的点赞；power 为 1 表示是自己的点赞
 */
public class MomentsPraise {
    private String userid;
    private String nickname;
    private int power;

    /**
     * userid has a setter but no getter, so it can be written but never read back through this
     * class.
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }
}

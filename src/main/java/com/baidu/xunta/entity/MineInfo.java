/*
 * Profile response with public fields; circles reuses CircleEntity for each joined circle.
 */
package com.baidu.xunta.entity;

import java.util.List;

/**
 * 个人信息
 */
public class MineInfo {
    public String nickname;
    public String userdetail;
    public String avatar;
    public int focusCount;
    public int praiseCount;
    /**
     * 结识的朋友的手机号
     */
    public String srcMobilephone;
    public List<CircleEntity> circles;
}

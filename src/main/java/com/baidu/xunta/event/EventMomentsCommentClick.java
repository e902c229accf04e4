/*
 * Event carrying the clicked Moments and two positions, momentsPos and commnetPos; the constructor
 * stores all three as given, with no range checks.
 */
package com.baidu.xunta.event;

import com.baidu.xunta.entity.Moments;

/**
 * 用户点击了评论，弹出评论框。
 */
public class EventMomentsCommentClick {

    public Moments moments;
    public int momentsPos;
    public int commnetPos;

    public EventMomentsCommentClick(Moments moments, int momentsPos, int commnetPos) {
        this.moments = moments;
        this.momentsPos = momentsPos;
        this.commnetPos = commnetPos;
    }
}

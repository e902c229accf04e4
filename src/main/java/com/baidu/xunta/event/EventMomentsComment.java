/*
 * Event describing a comment change on a moment: type is TYPE_DEL (0) or TYPE_ADD (1), momentId
 * names the moment and comment holds the affected comment; nothing checks type against the two
 * constants.
 */
package com.baidu.xunta.event;

import com.baidu.xunta.entity.MomentsComment;

/**
 * 评论变化事件
 */
public class EventMomentsComment {

    public static final int TYPE_DEL = 0;
    public static final int TYPE_ADD = 1;

    public int type;
    public String momentId;
    public MomentsComment comment;

    public EventMomentsComment(int type, String momentId, MomentsComment comment) {
        this.type = type;
        this.momentId = momentId;
        this.comment = comment;
    }
}

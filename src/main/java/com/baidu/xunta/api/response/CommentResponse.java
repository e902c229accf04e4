/*
 * The author uses MomentsComment.User, so it can be passed directly to setUser on a new
 * MomentsComment.
 */
package com.baidu.xunta.api.response;

import com.baidu.xunta.entity.MomentsComment;

/**
 * 添加评论返回：新评论的 id 与评论人
 */
public class CommentResponse {
    private String id;
    private MomentsComment.User user;

    public String getId() {
        return id;
    }

    public MomentsComment.User getUser() {
        return user;
    }
}

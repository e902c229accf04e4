/*
 * Link shared into a circle: title, description, image and target, all read-only through getters.
 */
package com.baidu.xunta.entity;

/**
 * 分享到圈子的链接
 */
public class MomentsLink {
    private String title;
    private String description;
    private String img;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }
}

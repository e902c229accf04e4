/*
 * Post content holder for an image set, a video or a link; the nested types expose public fields.
 */
package com.baidu.xunta.entity;

import java.util.List;

/**
 * 动态的内容：图片、视频或链接
 */
public class MomentsContent {
    private Image image;
    private Video video;
    private MomentsLink link;

    public Image getImage() {
        return image;
    }

    public Video getVideo() {
        return video;
    }

    public MomentsLink getLink() {
        return link;
    }

    /**
     * 原图与缩略图地址，一一对应
     */
    public static class Image {
        public List<String> urls;
        public List<String> thumbUrls;
    }

    /**
     * A single video: its url and its thumbnail url.
     */
    public static class Video {
        public String url;
        public String thumbUrl;
    }
}

/*
 * Body of a NewsDetail; the field that matches the contentType is set, and the others stay null.
 */
package com.baidu.xunta.entity;

/**
 * 内容主体，按 contentType 只有其中一项
 */
public class NewsContent {
    private ArticleContent contents;
    private ImageContent image;
    private VideoContent video;

    public ArticleContent getContents() {
        return contents;
    }

    public ImageContent getImage() {
        return image;
    }

    public VideoContent getVideo() {
        return video;
    }
}

/*
 * Article content, exposing only its list of title images.
 */
package com.baidu.xunta.entity;

import java.util.List;

/**
 * 文章内容
 */
public class ArticleContent {
    private List<String> titleImages;

    public List<String> getTitleImages() {
        return titleImages;
    }
}

/*
 * Home recommendation response: a page of News entries and, when present, recommended authors.
 */
package com.baidu.xunta.entity;

import java.util.List;

/**
 * 首页推荐：一页信息流，或没有关注时的推荐作者
 */
public class Recommend {
    private List<News> contents;
    private List<Author> recommendAuthors;

    public List<News> getContents() {
        return contents;
    }

    public List<Author> getRecommendAuthors() {
        return recommendAuthors;
    }
}

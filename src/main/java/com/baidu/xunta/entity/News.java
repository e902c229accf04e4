/*
 * Feed entry: type decides which of meterial, recAuthors or ad carries the content, while feedid
 * (a long) and author sit alongside.
 */
package com.baidu.xunta.entity;

import java.util.List;

/**
 * 信息流条目：type 1 为内容（meterial），3 为推荐作者（recAuthors），4 为广告（ad）
 */
public class News {
    private long feedid;
    private int type;
    private Author author;
    private NewsDetail meterial;
    private AdContent ad;
    private List<Author> recAuthors;

    public long getFeedid() {
        return feedid;
    }

    public int getType() {
        return type;
    }

    public Author getAuthor() {
        return author;
    }

    public NewsDetail getMeterial() {
        return meterial;
    }

    public AdContent getAd() {
        return ad;
    }

    public List<Author> getRecAuthors() {
        return recAuthors;
    }
}

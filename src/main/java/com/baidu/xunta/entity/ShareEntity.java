/*
 * Public-field holder for one share: text, link, ids and types, plus a thumbnail Bitmap and a full
 * image with its saved path.
 */
package com.baidu.xunta.entity;

import android.graphics.Bitmap;

/**
 * 分享内容；type 为 -1 时不显示分享到圈子
 */
public class ShareEntity {
    public String title;
    public String content;
    public String url;
    public String contentId;
    public int type;
    public int contentType;
    /**
     * 分享缩略图
     */
    public Bitmap bmp;
    /**
     * 保存或分享的整张图片，及其保存路径
     */
    public Bitmap image;
    public String shareImagePath;
}

/*
 * Ad entry inside a feed item: server fields for text, images and a button, plus client-only touch
 * data that is recorded when the ad is clicked.
 */
package com.baidu.xunta.entity;

import java.util.List;

/**
 * 广告内容，mt 为广告样式
 */
public class AdContent {
    private int mt;
    private String title;
    private String desc;
    private String userName;
    private String url;
    private String naAction;
    private String imTimeSign;
    /**
     * A list, so one ad can carry several image and link pairs.
     */
    private List<Item> item;
    private Button button;

    /**
     * 客户端记录的点击参数：按下/抬起的坐标与时间，以及生成的点击参数
     */
    public transient int dx, dy, ux, uy;
    /**
     * Marked transient, so serialization skips these fields; they stay 0 or null until the client
     * fills them in.
     */
    public transient long dTime, uTime;
    public transient String ckParam;

    public int getMt() {
        return mt;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUserName() {
        return userName;
    }

    public String getUrl() {
        return url;
    }

    public String getNaAction() {
        return naAction;
    }

    public String getImTimeSign() {
        return imTimeSign;
    }

    public List<Item> getItem() {
        return item;
    }

    public Button getButton() {
        return button;
    }

    /**
     * 广告图片及其链接
     */
    public static class Item {
        public String imgSrc;
        public String link;
    }

    /**
     * 广告按钮：有电话时拨号，否则唤起 protocol
     */
    public static class Button {
        public String text;
        public String phone;
        public String protocol;
        /**
         * All four fields are public and stay null when not set.
         */
        public String link;
    }
}

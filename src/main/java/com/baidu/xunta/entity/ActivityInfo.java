/*
 * Launch activity config: link is the target, and the nested Icon and Extra describe the floating
 * icon and the popup image, each with public fields.
 */
package com.baidu.xunta.entity;

/**
 * 启动活动：type 0 为普通活动（弹窗图片 extra，关闭后的小图标 icon），其他为红包活动
 */
public class ActivityInfo {
    private int type;
    private String link;
    private Icon icon;
    private Extra extra;

    public int getType() {
        return type;
    }

    public String getLink() {
        return link;
    }

    public Icon getIcon() {
        return icon;
    }

    public Extra getExtra() {
        return extra;
    }

    /**
     * 活动小图标，尺寸与边距单位为 dp
     */
    public static class Icon {
        public int show;
        public String img;
        public int width;
        public int height;
        /**
         * right and bottom are the icon's margins from those two edges, in dp.
         */
        public int right;
        public int bottom;
    }

    /**
     * 活动弹窗图片，尺寸与上边距单位为 dp
     */
    public static class Extra {
        public int show;
        public String img;
        public int width;
        public int height;
        /**
         * Extra has only a top margin and no horizontal one.
         */
        public int top;
    }
}

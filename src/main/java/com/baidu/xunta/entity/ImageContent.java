/*
 * Image set content, exposing only its list of title images.
 */
package com.baidu.xunta.entity;

import java.util.List;

/**
 * 图集内容
 */
public class ImageContent {
    private List<String> titleImages;

    public List<String> getTitleImages() {
        return titleImages;
    }
}

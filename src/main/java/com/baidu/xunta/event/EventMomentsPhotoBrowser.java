/*
 * Event wrapping a single PhotoBrowseInfo, set once by the constructor and read through the public
 * field.
 */
package com.baidu.xunta.event;

import com.baidu.xunta.entity.PhotoBrowseInfo;

/**
 * 点击图片后产生事件
 */
public class EventMomentsPhotoBrowser {

    public PhotoBrowseInfo info;

    public EventMomentsPhotoBrowser(PhotoBrowseInfo info) {
        this.info = info;
    }
}

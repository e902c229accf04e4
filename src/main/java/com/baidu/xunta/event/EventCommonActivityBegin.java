/*
 * Event posted by ActivityLogic.exec when the current ActivityInfo has type 0; it carries that
 * info.
 */
package com.baidu.xunta.event;

import com.baidu.xunta.entity.ActivityInfo;

/**
 * 普通活动开始（ActivityInfo type = 0）
 */
public class EventCommonActivityBegin {
    public ActivityInfo info;

    public EventCommonActivityBegin(ActivityInfo info) {
        this.info = info;
    }
}

/*
 * Event with one boolean, bShowAuthor, which is set through the constructor.
 */
package com.baidu.xunta.event;

/**
 * 推送跳转关注列表 时
 */
public class EventSwitchFollowFragment {

    public boolean bShowAuthor;

    public EventSwitchFollowFragment(boolean bShowAuthor) {
        this.bShowAuthor = bShowAuthor;
    }
}

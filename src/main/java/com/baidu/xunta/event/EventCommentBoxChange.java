/*
 * Event carrying a single public show flag for the comment box.
 */
package com.baidu.xunta.event;

public class EventCommentBoxChange {

    public boolean show;

    public EventCommentBoxChange(boolean show) {
        this.show = show;
    }
}

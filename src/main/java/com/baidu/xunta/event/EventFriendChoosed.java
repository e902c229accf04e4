/*
 * Event pairing a Friends entry with a boolean choosed flag; the constructor sets both public
 * fields as given.
 */
package com.baidu.xunta.event;

import com.baidu.xunta.entity.Friends;

/**
 * 选择好友后触发事件
 */
public class EventFriendChoosed {

    public boolean choosed;
    public Friends friend;

    public EventFriendChoosed(boolean choosed, Friends friend) {
        this.choosed = choosed;
        this.friend = friend;
    }
}

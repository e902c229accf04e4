package com.baidu.xunta.event;

/**
 * 邀请好友成功
 */
public class EventInviteFriends {

}

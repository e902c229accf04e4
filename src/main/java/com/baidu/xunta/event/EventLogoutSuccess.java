package com.baidu.xunta.event;

/**
 * 退出登录成功
 */
public class EventLogoutSuccess {
}

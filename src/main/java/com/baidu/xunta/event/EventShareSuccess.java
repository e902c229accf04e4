package com.baidu.xunta.event;

/**
 * 分享成功
 */
public class EventShareSuccess {
}

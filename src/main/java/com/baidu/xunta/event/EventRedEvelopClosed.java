package com.baidu.xunta.event;

/**
 * 红包弹层消失
 */
public class EventRedEvelopClosed {
}

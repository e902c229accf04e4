package com.baidu.xunta.event;

/**
 * 读书行为触发事件
 */
public class EventReadBehavear {
}

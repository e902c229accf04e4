package com.baidu.xunta.event;

/**
 * 定时红包活动开始
 */
public class EventRedEnvActivityBegin {
}

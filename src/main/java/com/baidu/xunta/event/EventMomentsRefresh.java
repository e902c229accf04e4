package com.baidu.xunta.event;

/**
 * 刷新朋友圈动态。
 */
public class EventMomentsRefresh {
}

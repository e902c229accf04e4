package com.baidu.xunta.event;

/**
 * 个人信息修改
 */
public class EventMineInfoChange {

}

package com.baidu.xunta.event;

/*
刷新 首页动态列表
* */

public class EventRefreshCircleList {
}

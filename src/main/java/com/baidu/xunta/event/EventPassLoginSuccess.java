package com.baidu.xunta.event;

/**
 * 密码登陆成功
 */

public class EventPassLoginSuccess {

}

package com.baidu.xunta.api.response;

/**
 * 登录与登出返回，只看是否成功
 */
public class LoginData {
}

package com.baidu.xunta.api.response;

/**
 * 登录返回与微信登录相同的字段；登出只看是否成功
 */
public class LoginData extends WXLoginData {
}

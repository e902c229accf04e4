/*
 * LoginLogic consumes this code, skipping any already in codeSet and calling wxlogin for the rest.
 */
package com.baidu.xunta.event;

/**
 * 微信登陆返回的code，用换取token
 */
public class EventLoginWeChatCode {

    public String code;

    public EventLoginWeChatCode(String code) {
        this.code = code;
    }
}

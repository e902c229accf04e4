/*
 * Holds the code as a public String field that is read directly, with no getter.
 */
package com.baidu.xunta.api.response;

/**
 * 获取手机验证码返回
 */
public class VerifyData {
    public String code;
}

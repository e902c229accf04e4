package com.baidu.xunta.api.response;

/**
 * 绑定手机返回，只看是否成功
 */
public class BindPhoneData {
}

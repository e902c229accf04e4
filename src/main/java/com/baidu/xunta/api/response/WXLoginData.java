/*
 * Also the base of LoginData, so both responses share these public fields.
 */
package com.baidu.xunta.api.response;

/**
 * 微信登录返回
 */
public class WXLoginData {
    public String token;
    public String nickname;
    /**
     * 1 表示新手红包已领取
     */
    public int redPktStatus;
    public int score;
    /**
     * 1 表示已绑定手机
     */
    public int isbindbd;
}

package com.baidu.sapi2.shell.result;

/**
 * Stand-in for the passport SDK's login result, as {@link com.baidu.sapi2.views.SmsLoginView}
 * fills it: code 0 on success with the masked phone in the message, a failure code and reason
 * otherwise.
 */
public class WebAuthResult {
    public static final int SUCCESS = 0;
    public static final int ERROR_PHONE = -101;
    public static final int ERROR_CODE = -102;

    public String accountType = "phone";
    private final int resultCode;
    private final String resultMsg;

    public WebAuthResult(int resultCode, String resultMsg) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getLoginType() {
        return "sms";
    }
}

package com.baidu.sapi2;

import com.baidu.sapi2.callback.SmsViewLoginCallback;

/**
 * Stand-in for the passport SDK's entry point: startSmsViewLogin hands the callback to the
 * {@link com.baidu.sapi2.views.SmsLoginView} on screen, which reports the sign-in through it and
 * leaves the signed-in account's bduss here. The extra params only tune the maker's web pages,
 * which the stand-in does not have.
 */
public class PassportSDK {
    private static final PassportSDK INSTANCE = new PassportSDK();

    private SmsViewLoginCallback smsCallback;
    private String bduss;

    public static PassportSDK getInstance() {
        return INSTANCE;
    }

    public void startSmsViewLogin(SmsViewLoginCallback callback, String extraParams) {
        smsCallback = callback;
    }

    public SmsViewLoginCallback getSmsViewLoginCallback() {
        return smsCallback;
    }

    /** The signed-in account's session credential, the same for every sign-in with its phone. */
    public String getBduss() {
        return bduss;
    }

    public void setBduss(String bduss) {
        this.bduss = bduss;
    }
}

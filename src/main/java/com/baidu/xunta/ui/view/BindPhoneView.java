/*
 * Declares callbacks for the outcome of sending a phone verification and of binding a phone.
 */
package com.baidu.xunta.ui.view;

public interface BindPhoneView {
    void sendTelNumVerifySuccess(String tel);

    void sendTelNumVerifyFail();

    void sendBindPhoneSuccess();

    void sendBindPhoneFail();
}

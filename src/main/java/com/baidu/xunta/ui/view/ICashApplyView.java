/*
 * Declares callbacks that receive a cash amount and the success or failure of a cash request.
 */
package com.baidu.xunta.ui.view;

public interface ICashApplyView {
    void initCashCount(float count);

    void cashSuccess(int status);

    void cashFailed();

}

/*
 * Declares callbacks that receive a balance and an earnings amount as floats.
 */
package com.baidu.xunta.ui.view;

public interface IMoneyView {

    void fillBlance(float balance);

    void fillEarn(float earn);
}

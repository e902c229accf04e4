/*
 * Declares a single callback, with no arguments, for a circle setting request succeeding.
 */
package com.baidu.xunta.ui.view;

public interface ICircleSettingView {
    void requestCircleSettingSuccess();
}

/*
 * Declares a single callback, with no arguments, for a successful content creation.
 */
package com.baidu.xunta.ui.view;

public interface CircleContentCreateView {
    void success();
}

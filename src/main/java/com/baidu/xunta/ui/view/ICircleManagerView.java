/*
 * Declares callbacks that receive a circle detail and a successful circle deletion.
 */
package com.baidu.xunta.ui.view;

import com.baidu.xunta.entity.CircleDetail;

public interface ICircleManagerView {
    void updateView(CircleDetail circleDetail);

    void circleDeleteSuccess();

}

/*
 * Declares callbacks for the user's circle list and for a share result code and message.
 */
package com.baidu.xunta.ui.view;

import com.baidu.xunta.entity.CircleEntity;

import java.util.List;

public interface IShareToCircleView {
    void updateMyCircle(List<CircleEntity> circleEntity);

    void shareResult(int code, String message);
}

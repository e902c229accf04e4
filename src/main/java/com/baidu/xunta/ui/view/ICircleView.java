/*
 * Declares callbacks for whether circle creation is offered, for the user's circle list, and for
 * the load and refresh results of moments, which are either a list, empty or an error.
 */
package com.baidu.xunta.ui.view;

import com.baidu.xunta.entity.CircleEntity;
import com.baidu.xunta.entity.Moments;

import java.util.List;

public interface ICircleView {
    void updateCircleCreate(boolean showCreateCircle);

    void updateMyCircle(List<CircleEntity> circleEntity);

    void onLoadMoments(List<Moments> datas);

    void onMomentsEmpty();

    void onRefreshMoments(List<Moments> datas);

    void onLoadMomentsError();

    void onRefreshMomentsError();
}

/*
 * Declares callbacks for loading and refreshing moments, each with an error form, and for
 * receiving a banner and circle power result.
 */
package com.baidu.xunta.ui.view;

import com.baidu.xunta.entity.CirclePower;
import com.baidu.xunta.entity.Moments;
import com.baidu.xunta.entity.MomentsBanner;

import java.util.List;

public interface IMomentsView {

    void onLoadMoments(List<Moments> data);

    void onLoadMomentsError();

    void onRefreshMoments(List<Moments> data);

    void onRefreshMomentsError();

    void onGetBanner(MomentsBanner data);

    void onGetCirclePower(CirclePower circlePower);
}

/*
 * Declares success and error callbacks for the current and history feed lists, plus a query the
 * implementer answers about whether it is the follow page.
 */
package com.baidu.xunta.ui.view;

import com.baidu.xunta.entity.News;

import java.util.List;

public interface IFeedsListView {
    void onGetFeedsListSuccess(List<News> newses);

    void onGetFeedsListError(String error);

    void onGetHistoryFeedsSuccess(List<News> newses);

    void onGetHistoryFeedsError(String error);

    boolean isFollowPage();
}

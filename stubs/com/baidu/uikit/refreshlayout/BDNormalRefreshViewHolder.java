package com.baidu.uikit.refreshlayout;

import android.content.Context;

/**
 * Stand-in for the maker's UI kit: the look of a BDRefreshLayout's refresh header. The layout's
 * SwipeRefreshLayout spinner uses the background colour; it has no place for the pull, release and
 * refreshing texts, which are kept here only.
 */
public class BDNormalRefreshViewHolder {
    int mRefreshViewBackgroundColorRes;
    private String mPullDownRefreshText;
    private String mReleaseRefreshText;
    private String mRefreshingText;

    public BDNormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
    }

    public void setRefreshViewBackgroundColorRes(int colorRes) {
        mRefreshViewBackgroundColorRes = colorRes;
    }

    public void setPullDownRefreshText(String text) {
        mPullDownRefreshText = text;
    }

    public void setReleaseRefreshText(String text) {
        mReleaseRefreshText = text;
    }

    public void setRefreshingText(String text) {
        mRefreshingText = text;
    }
}

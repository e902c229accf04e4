package com.baidu.uikit.adapter;

import android.content.Context;

import com.baidu.uikit.adapter.base.BaseViewHolder;

/**
 * Stand-in for the maker's UI kit: renders the rows of one view type for a BaseMultipleTypeAdapter,
 * from its layout. mContext is the row's context, set before each convert.
 */
public abstract class BaseItemProvider<T, V extends BaseViewHolder> {
    protected Context mContext;

    public abstract int viewType();

    public abstract int layout();

    public abstract void convert(V helper, T data, int position);
}

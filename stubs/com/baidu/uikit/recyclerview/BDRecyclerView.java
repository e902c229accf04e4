package com.baidu.uikit.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Stand-in for the maker's UI kit: a RecyclerView that lays its rows out in a list when no
 * LayoutManager has been set by the time it is attached. The list runs vertically unless the
 * layout gives android:orientation="horizontal".
 */
public class BDRecyclerView extends RecyclerView {
    private final int mOrientation;

    public BDRecyclerView(Context context) {
        this(context, null);
    }

    public BDRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BDRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.orientation});
        mOrientation = a.getInt(0, VERTICAL);
        a.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(getContext(), mOrientation, false));
        }
        super.onAttachedToWindow();
    }
}

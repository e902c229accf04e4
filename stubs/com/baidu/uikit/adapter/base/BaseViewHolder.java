package com.baidu.uikit.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Stand-in for the maker's UI kit: the row holder of BaseQuickAdapter. It finds the row's views by
 * id, sets their text, images and visibility, and registers views whose taps go to the adapter's
 * OnItemChildClickListener with the row's position.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final BaseQuickAdapter adapter;

    BaseViewHolder(View view, BaseQuickAdapter adapter) {
        super(view);
        this.adapter = adapter;
    }

    public <V extends View> V getView(int viewId) {
        return itemView.findViewById(viewId);
    }

    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    public void setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
    }

    public void setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
    }

    public void setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
    }

    public void setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
    }

    public void setChecked(int viewId, boolean checked) {
        ((Checkable) getView(viewId)).setChecked(checked);
    }

    /** Shown, or hidden while keeping its space. */
    public void setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /** Shown, or removed from the layout. */
    public void setGone(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** A row layout without this id is left alone, so providers can share one list of ids. */
    public void addOnClickListener(int viewId) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(v -> {
                BaseQuickAdapter.OnItemChildClickListener listener = adapter.getOnItemChildClickListener();
                if (listener != null) {
                    listener.onItemChildClick(adapter, v, getLayoutPosition());
                }
            });
        }
    }
}

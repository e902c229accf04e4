package com.baidu.uikit.adapter.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's UI kit: a RecyclerView adapter over mData that inflates a layout per row
 * and hands each row to convert. It routes taps on a row to the OnItemClickListener and taps on the
 * views registered with BaseViewHolder.addOnClickListener to the OnItemChildClickListener. With load
 * more enabled, showing the last row asks the RequestLoadMoreListener once for the next page, and
 * asks again only after loadMoreComplete, never after loadMoreEnd. There is no footer row, so an
 * adapter position is always the index of its item in mData.
 */
public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context mContext;
    protected List<T> mData;
    private int mLayoutResId;
    private RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private boolean mLoadMoreEnable;
    private boolean mLoading;
    private boolean mLoadMoreEnd;

    public BaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(VH helper, T item);

    /** The layout inflated for a row of this view type. */
    protected int getLayoutResId(int viewType) {
        return mLayoutResId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(getLayoutResId(viewType), parent, false);
        final VH holder = (VH) new BaseViewHolder(view, this);
        view.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(this, v, holder.getLayoutPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        convert(holder, mData.get(position));
        autoLoadMore(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
    }

    public List<T> getData() {
        return mData;
    }

    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
        // The rows after it move up one, so they are bound again with their new positions.
        notifyItemRangeChanged(position, mData.size() - position);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    public void setEnableLoadMore(boolean enable) {
        mLoadMoreEnable = enable;
    }

    /**
     * Besides binding the last row, a scroll that leaves the last row visible also asks for a page,
     * since a row kept in the list's cache is shown again without being bound.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mRequestLoadMoreListener = listener;
        mRecyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (view.getLayoutManager() instanceof LinearLayoutManager) {
                    autoLoadMore(((LinearLayoutManager) view.getLayoutManager()).findLastVisibleItemPosition());
                }
            }
        });
    }

    /** The page asked for has arrived; showing the last row may ask for the next one. */
    public void loadMoreComplete() {
        mLoading = false;
        mLoadMoreEnd = false;
    }

    /** There are no more pages; nothing more is asked for. */
    public void loadMoreEnd() {
        mLoading = false;
        mLoadMoreEnd = true;
    }

    private void autoLoadMore(int position) {
        if (!mLoadMoreEnable || mRequestLoadMoreListener == null || mLoading || mLoadMoreEnd
                || position < 0 || position != getItemCount() - 1) {
            return;
        }
        mLoading = true;
        // Posted, so a listener that changes the data does not do it in the middle of a layout.
        final RequestLoadMoreListener listener = mRequestLoadMoreListener;
        mRecyclerView.post(listener::onLoadMoreRequested);
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}

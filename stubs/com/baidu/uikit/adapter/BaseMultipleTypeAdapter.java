package com.baidu.uikit.adapter;

import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.baidu.uikit.adapter.base.BaseQuickAdapter;
import com.baidu.uikit.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Stand-in for the maker's UI kit: a BaseQuickAdapter whose rows come in several view types, one
 * BaseItemProvider per type. getViewType picks an item's type, and that type's provider gives the
 * layout and binds the row. Subclasses register their providers in registerItemProvider, which
 * finishInitialize calls once their own fields are set.
 */
public abstract class BaseMultipleTypeAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {
    protected ProviderDelegate mProviderDelegate = new ProviderDelegate();

    public BaseMultipleTypeAdapter(@Nullable List<T> data) {
        super(0, data);
    }

    public abstract void registerItemProvider();

    protected abstract int getViewType(T item);

    public void finishInitialize() {
        registerItemProvider();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return mProviderDelegate.providers.get(viewType).layout();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void convert(V helper, T item) {
        BaseItemProvider provider = mProviderDelegate.providers.get(helper.getItemViewType());
        provider.mContext = helper.itemView.getContext();
        provider.convert(helper, item, helper.getLayoutPosition());
    }

    /** The providers by view type; a later one of the same type replaces the earlier. */
    public static class ProviderDelegate {
        private final SparseArray<BaseItemProvider> providers = new SparseArray<>();

        public void registerProvider(BaseItemProvider provider) {
            providers.put(provider.viewType(), provider);
        }
    }
}

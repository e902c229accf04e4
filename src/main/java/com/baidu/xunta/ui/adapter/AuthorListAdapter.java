/*
 * Lists Author items with one item provider chosen at construction: list type 0 uses the vertical
 * provider, and any other value uses the horizontal one. Every item reports view type 101.
 */
package com.baidu.xunta.ui.adapter;

import android.support.annotation.Nullable;

import com.baidu.uikit.adapter.BaseMultipleTypeAdapter;
import com.baidu.uikit.adapter.base.BaseViewHolder;
import com.baidu.xunta.entity.Author;
import com.baidu.xunta.ui.provider.HorizontalAuthorItemProvider;
import com.baidu.xunta.ui.provider.VerticalAuthorItemProvider;

import java.util.List;

public class AuthorListAdapter extends BaseMultipleTypeAdapter<Author, BaseViewHolder> {
    private int mListType;

    public AuthorListAdapter(@Nullable List<Author> data, int listType) {
        super(data);
        mListType = listType;
        // mListType is assigned before finishInitialize, so it is already set when the adapter
        // finishes setup.
        finishInitialize();
    }

    @Override
    public void registerItemProvider() {
        if (mListType == 0) {
            mProviderDelegate.registerProvider(new VerticalAuthorItemProvider());
        } else {
            mProviderDelegate.registerProvider(new HorizontalAuthorItemProvider());
        }

    }

    @Override
    protected int getViewType(Author content) {
        return 101;
    }
}

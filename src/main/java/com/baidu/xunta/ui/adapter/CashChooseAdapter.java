/*
 * Holds cash amount options as a single-choice list. A child click on a row marks that row
 * checked, clears the rest, stores its index in selected and redraws all rows. getSelected returns
 * the chosen amount, or -1 while nothing has been picked.
 */
package com.baidu.xunta.ui.adapter;

import android.support.annotation.Nullable;

import com.baidu.uikit.adapter.BaseMultipleTypeAdapter;
import com.baidu.uikit.adapter.base.BaseViewHolder;
import com.baidu.xunta.ui.provider.CashChooseProvider;

import java.util.List;

public class CashChooseAdapter extends BaseMultipleTypeAdapter<CashChooseAdapter.CashChooce, BaseViewHolder> {

    public CashChooseAdapter(@Nullable List<CashChooce> data) {
        super(data);
        finishInitialize();
        setOnItemChildClickListener((adapter, view, position) -> {
            // Example: with options 10, 20 and 50, a click at position 2 leaves only 50 checked,
            // and getSelected returns 50.
            selected = position;
            for (CashChooce item : mData) {
                item.checked = false;
            }
            mData.get(position).checked = true;
            notifyDataSetChanged();
        });
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new CashChooseProvider(this));
    }

    @Override
    protected int getViewType(CashChooce cashChooce) {
        return 1;
    }

    public static class CashChooce {
        public int num;
        public boolean checked = false;

        public CashChooce(int num) {
            this.num = num;
        }
    }

    public int getSelected() {
        if (selected >= 0) {
            return mData.get(selected).num;
        }
        return -1;
    }

    /**
     * -1 means nothing chosen; it stays -1 until the first child click.
     */
    public int selected = -1;
}

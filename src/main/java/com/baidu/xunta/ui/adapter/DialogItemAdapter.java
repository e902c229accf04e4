/*
 * Shows a list of strings as buttons, one per item. Taps on each button's text view go to the
 * listener given at construction, as item-child clicks carrying the row position.
 */
package com.baidu.xunta.ui.adapter;

import android.support.annotation.Nullable;

import com.baidu.uikit.adapter.base.BaseQuickAdapter;
import com.baidu.uikit.adapter.base.BaseViewHolder;
import com.baidu.xunta.R;

import java.util.List;

public class DialogItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public DialogItemAdapter(@Nullable List<String> data,OnItemChildClickListener listener) {
        super(R.layout.item_dialog_btn, data);
        setOnItemChildClickListener(listener);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.text , item);
        helper.addOnClickListener(R.id.text);
    }
}

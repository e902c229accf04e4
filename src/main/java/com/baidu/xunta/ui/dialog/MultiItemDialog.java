/*
 * A dialog pinned to the bottom of the screen that lists the given strings through
 * DialogItemAdapter, with a cancel view that only closes it. The constructor wraps the caller's
 * listener so that the dialog is dismissed before the choice is passed on. It then sets the window
 * to full width at the bottom.
 */
package com.baidu.xunta.ui.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.uikit.adapter.base.BaseQuickAdapter;
import com.baidu.xunta.R;
import com.baidu.xunta.ui.adapter.DialogItemAdapter;
import com.baidu.xunta.ui.base.BaseViewDialog;

import java.util.Arrays;

/**
 * 底部弹出的选项列表，如"拍照"、"相册"。A choice closes the dialog and then goes to the
 * listener with its position.
 */
public class MultiItemDialog extends BaseViewDialog {

    /**
     * The listener must not be null: the wrapper calls it without a check.
     */
    public MultiItemDialog(Context context, String[] items, final BaseQuickAdapter.OnItemChildClickListener listener) {
        super(context, R.style.BottomDialog);
        RecyclerView list = findViewById(R.id.rv_items);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new DialogItemAdapter(Arrays.asList(items), new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                dismiss();
                // The position passed on is the index of the chosen string in items.
                listener.onItemChildClick(adapter, view, position);
            }
        }));
        // Cancel closes the dialog without calling the listener.
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A touch outside the window also closes it, again without calling the listener.
        setCanceledOnTouchOutside(true);
        // Sits at the bottom at full width, as tall as its items.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.dialog_multi_item;
    }
}

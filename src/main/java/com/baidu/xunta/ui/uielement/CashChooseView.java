/*
 * A BaseUIElement that shows five fixed cash amounts in a non-scrolling three-column grid and
 * reports the adapter's selection through getSelected.
 */
package com.baidu.xunta.ui.uielement;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import butterknife.BindView;

import com.baidu.xunta.R;
import com.baidu.xunta.ui.adapter.CashChooseAdapter;
import com.baidu.xunta.ui.base.BaseUIElement;
import com.baidu.xunta.ui.base.MyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class CashChooseView extends BaseUIElement{
    @BindView(R.id.cash_grid)
    public RecyclerView cashGrid;
    private CashChooseAdapter adapter;

    /**
     * Both constructors call init() after super(...), so cashGrid must already be bound when the
     * superclass constructor returns, or init() fails with a NullPointerException.
     */
    public CashChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CashChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init(){
        List<CashChooseAdapter.CashChooce> list = new ArrayList<>();
        list.add(new CashChooseAdapter.CashChooce(20));
        list.add(new CashChooseAdapter.CashChooce(50));
        list.add(new CashChooseAdapter.CashChooce(100));
        list.add(new CashChooseAdapter.CashChooce(200));
        list.add(new CashChooseAdapter.CashChooce(500));

        // Three columns for five entries give two rows, 20/50/100 then 200/500, and with scrolling
        // turned off the grid does not scroll inside its parent.
        MyGridLayoutManager layoutManager = new MyGridLayoutManager(getContext(), 3);
        layoutManager.setScrollEnabled(false);
        adapter = new CashChooseAdapter(list);
        cashGrid.setLayoutManager(layoutManager);
        cashGrid.setAdapter(adapter);
    }

    /**
     * Delegates to the adapter created in init(), which exists once construction has finished.
     */
    public int getSelected(){
        return adapter.getSelected();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_cash_num;
    }
}

/*
 * Binds one cash amount choice. It shows the amount between a yuan sign and the word 元 and
 * switches the background and text color by the item's checked flag. Taps on the background are
 * registered as child clicks.
 */
package com.baidu.xunta.ui.provider;

import com.baidu.uikit.adapter.BaseItemProvider;
import com.baidu.uikit.adapter.base.BaseViewHolder;
import com.baidu.xunta.R;
import com.baidu.xunta.ui.adapter.CashChooseAdapter;
import com.baidu.xunta.utils.UIUtils;

public class CashChooseProvider extends BaseItemProvider<CashChooseAdapter.CashChooce, BaseViewHolder> {

    protected CashChooseAdapter adapter;

    /**
     * Kept in a protected field for use by subclasses.
     */
    public CashChooseProvider(CashChooseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.item_cash_choose;
    }

    @Override
    public void convert(BaseViewHolder helper, CashChooseAdapter.CashChooce item, int position) {
        helper.addOnClickListener(R.id.item_cash_choose_bg);
        helper.setText(R.id.item_cash_choose_num, "¥" + item.num + "元");
        // Both branches set the background and the color, so a recycled view never keeps the look
        // of the other state.
        if (item.checked) {
            helper.setBackgroundRes(R.id.item_cash_choose_bg, R.drawable.btn_bg_cash_choose_r);
            helper.setTextColor(R.id.item_cash_choose_num, UIUtils.getColor(R.color.colorBase));
        } else {
            helper.setBackgroundRes(R.id.item_cash_choose_bg, R.drawable.btn_bg_cash_choose);
            helper.setTextColor(R.id.item_cash_choose_num, UIUtils.getColor(R.color.text_5));
        }
    }


}

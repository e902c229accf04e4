/*
 * Binds a moments row that has only text, putting the item's title into its single text view.
 */
package com.baidu.xunta.ui.provider;

import com.baidu.uikit.adapter.base.BaseViewHolder;
import com.baidu.xunta.R;
import com.baidu.xunta.entity.Moments;

public class MomentsTextProvider extends BaseMomentsProvider {

    public MomentsTextProvider(int mode) {
        super(mode);
    }

    @Override
    public int viewType() {
        return 0;
    }

    @Override
    public int layout() {
        return R.layout.moments_text;
    }

    @Override
    protected void setData(BaseViewHolder helper, Moments moments) {
        helper.setText(R.id.tv_content, moments.getTitle());
    }
}

/*
 * Lists circles to share to, each with an image, name, description and a checkbox. Tapping a row
 * first hides the soft keyboard, then flips the circle's isSelect flag and redraws only that row's
 * checkbox in place. convert redraws the checkbox from the same flag whenever the row is rebound,
 * so the two stay in agreement.
 */
package com.baidu.xunta.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.baidu.uikit.adapter.base.BaseQuickAdapter;
import com.baidu.uikit.adapter.base.BaseViewHolder;
import com.baidu.uikit.circleimg.CircleImageView;
import com.baidu.xunta.R;
import com.baidu.xunta.entity.CircleEntity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ShareToCircleAdapter extends BaseQuickAdapter<CircleEntity, BaseViewHolder> {
    /**
     * Kept for hintKeyBoard, which needs it to reach the input method service and the focused
     * view.
     */
    private Activity activity;

    public ShareToCircleAdapter(@Nullable List<CircleEntity> data, Activity activity) {
        super(R.layout.activity_share_circle_item, data);
        this.activity = activity;
        setOnItemClickListener((quickAdapter, view, position) -> {
            //关闭键盘
            hintKeyBoard();
            CircleEntity item = data.get(position);
            item.setSelect(!item.isSelect());
            // Updates the checkbox directly on the clicked view instead of notifying the adapter,
            // so the rest of the list is not rebound.
            ImageView select = view.findViewById(R.id.select);
            if (item.isSelect()) {
                select.setImageResource(R.drawable.checkbox_check);
            } else {
                select.setImageResource(R.drawable.checkbox_uncheck);
            }
        });
    }

    //获取InputMethodManager，隐藏软键盘
    public void hintKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && activity.getCurrentFocus() != null) {
            //拿到view的token 不为空
            if (activity.getCurrentFocus().getWindowToken() != null) {
                //表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleEntity item) {
        CircleImageView headimage = helper.getView(R.id.headimage);
        Glide.with(mContext).load(item.getCircleImg())
                .apply(new RequestOptions().circleCrop().placeholder(R.drawable.defhead))
                .into(headimage);
        helper.setText(R.id.circleName, item.getCircleName());
        helper.setText(R.id.circleDesc, item.getCircleDesc());
        // Rebinding reapplies the selection, so a recycled row never keeps another circle's
        // checkbox state.
        if (item.isSelect()) {
            helper.setImageResource(R.id.select, R.drawable.checkbox_check);
        } else {
            helper.setImageResource(R.id.select, R.drawable.checkbox_uncheck);
        }

    }
}

/*
 * Binds one author card with a round avatar, the name and a follow button; taps on the follow
 * button and the avatar are registered as child clicks.
 */
package com.baidu.xunta.ui.provider;

import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.uikit.adapter.BaseItemProvider;
import com.baidu.uikit.adapter.base.BaseViewHolder;
import com.baidu.xunta.R;
import com.baidu.xunta.entity.Author;
import com.baidu.xunta.utils.GlideUtils;
import com.baidu.xunta.utils.UIUtils;

public class HorizontalAuthorItemProvider extends BaseItemProvider<Author, BaseViewHolder> {

    @Override
    public int viewType() {
        return 101;
    }

    @Override
    public int layout() {
        return R.layout.item_horizontal_author;
    }

    @Override
    public void convert(BaseViewHolder helper, Author item, int position) {
        helper.addOnClickListener(R.id.tv_follow);
        helper.addOnClickListener(R.id.author_avatar);
        GlideUtils.loadRound(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.author_avatar));
        helper.setText(R.id.tv_title, item.getName());
        // Status 1 shows the followed state; any other value shows the unfollowed one.
        UIUtils.setViewFollowed((TextView) helper.getView(R.id.tv_follow), item.getStatus() == 1);
    }

}

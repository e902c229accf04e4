/*
 * Binds one author cell in a vertical list, showing the round avatar, the name and a follow
 * checkbox. Taps on the checkbox and on the avatar are sent to the adapter's child-click listener.
 */
package com.baidu.xunta.ui.provider;

import android.widget.ImageView;

import com.baidu.uikit.adapter.BaseItemProvider;
import com.baidu.uikit.adapter.base.BaseViewHolder;
import com.baidu.xunta.R;
import com.baidu.xunta.entity.Author;
import com.baidu.xunta.utils.GlideUtils;

/**
 * 推荐作者的时候的author条目的provider
 */

public class VerticalAuthorItemProvider extends BaseItemProvider<Author, BaseViewHolder> {
    @Override
    public int viewType() {
        return 101;
    }

    @Override
    public int layout() {
        return R.layout.item_vertical_author;
    }

    @Override
    public void convert(BaseViewHolder holder, Author data, int position) {
        // Registering these two views is what routes their taps to the adapter's item-child
        // listener.
        holder.addOnClickListener(R.id.cb_follow);
        holder.addOnClickListener(R.id.author_avatar);
        GlideUtils.loadRound(mContext, data.getAvatar(), (ImageView) holder.getView(R.id.author_avatar));
        holder.setText(R.id.author_title, data.getName());
        // Status 1 ticks the checkbox, and any other value leaves it unticked.
        holder.setChecked(R.id.cb_follow, data.getStatus() == 1);
    }
}

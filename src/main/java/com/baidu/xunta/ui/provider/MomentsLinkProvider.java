/*
 * Binds a moments row that shares a link. It shows an optional title, a link card with a shortened
 * title and description plus a thumbnail, and it opens the link in WebViewActivity on tap. A touch
 * listener swaps the card background while it is pressed, and the click listener does the
 * navigation.
 */
package com.baidu.xunta.ui.provider;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.uikit.adapter.base.BaseViewHolder;
import com.baidu.xunta.R;
import com.baidu.xunta.entity.Moments;
import com.baidu.xunta.entity.MomentsLink;
import com.baidu.xunta.ui.activity.WebViewActivity;
import com.baidu.xunta.utils.GlideUtils;
import com.baidu.xunta.utils.UIUtils;

public class MomentsLinkProvider extends BaseMomentsProvider {

    public MomentsLinkProvider(int mode) {
        super(mode);
    }

    @Override
    public int viewType() {
        return 3;
    }

    @Override
    public int layout() {
        return R.layout.moments_link;
    }

    @Override
    protected void setData(final BaseViewHolder helper, Moments moments) {

        String title = moments.getTitle();
        // An empty title removes the text view, so the card moves up instead of leaving a blank
        // line.
        if (TextUtils.isEmpty(title)) {
            helper.setGone(R.id.tv_content, false);
        } else {
            helper.setVisible(R.id.tv_content, true);
            helper.setText(R.id.tv_content, moments.getTitle());
        }

        MomentsLink link = moments.getContent().getLink();
        String linkTitle = link.getTitle();
        if (!TextUtils.isEmpty(linkTitle)) {
            // Titles longer than 9 characters are cut. For example, a 12-character title becomes
            // its first 9 characters plus '…', 10 in all.
            if (linkTitle.length() > 9) {
                linkTitle = linkTitle.substring(0, 9) + '…';
            }
            helper.setText(R.id.title, linkTitle);
        }

        String linkDesc = link.getDescription();
        if (!TextUtils.isEmpty(linkDesc)) {
            // The description allows 11 characters before cutting. A 20-character description
            // shows 11 characters plus '…'.
            if (linkDesc.length() > 11) {
                linkDesc = linkDesc.substring(0, 11) + '…';
            }
            helper.setText(R.id.desc, linkDesc);
        }

        ImageView imageView = helper.getView(R.id.thumb);
        GlideUtils.load(mContext, link.getImg(), imageView);

        final RelativeLayout rlLink = helper.getView(R.id.rl_link);
        // WebViewActivity reads the target address from the "url" extra.
        rlLink.setOnClickListener(v -> {
            Intent i = new Intent(mContext, WebViewActivity.class);
            i.putExtra("url", link.getLink());
            mContext.startActivity(i);
        });
        // ACTION_DOWN sets the pressed colour. ACTION_UP and ACTION_CANCEL restore the normal
        // colour, so a gesture that scrolls away does not leave the card tinted.
        rlLink.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    rlLink.setBackgroundColor(UIUtils.getColor(R.color.moments_link_press_bg));
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    rlLink.setBackgroundColor(UIUtils.getColor(R.color.moments_link_bg));
                    break;
                }
                case MotionEvent.ACTION_CANCEL: {
                    rlLink.setBackgroundColor(UIUtils.getColor(R.color.moments_link_bg));
                    break;
                }
            }
            // Returning false leaves the event unconsumed, so the click listener set above still
            // fires.
            return false;
        });
    }
}

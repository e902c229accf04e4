/*
 * Shared base for news feed rows. convert registers the follow, like, repost, avatar and author
 * views for child clicks. It fills author info when an author is present and article fields when a
 * material is present, then calls the subclass's setData inside a try that logs failures.
 */
package com.baidu.xunta.ui.provider;

import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.uikit.adapter.BaseItemProvider;
import com.baidu.uikit.adapter.base.BaseViewHolder;
import com.baidu.xunta.R;
import com.baidu.xunta.entity.Author;
import com.baidu.xunta.entity.News;
import com.baidu.xunta.utils.GlideUtils;
import com.baidu.xunta.utils.NumberUtils;
import com.baidu.xunta.utils.TimeUtils;
import com.baidu.xunta.utils.UIUtils;
import com.orhanobut.logger.Logger;

public abstract class BaseNewsItemProvider extends BaseItemProvider<News, BaseViewHolder> {
    private int channelId;

    public BaseNewsItemProvider(int channelId) {
        this.channelId = channelId;
    }

    @Override
    public void convert(BaseViewHolder helper, News item, int position) {
        helper.addOnClickListener(R.id.tv_follow);
        helper.addOnClickListener(R.id.ll_like);
        helper.addOnClickListener(R.id.ll_repost);
        helper.addOnClickListener(R.id.feeds_avatar);
        helper.addOnClickListener(R.id.tv_author);
        Author author = item.getAuthor();
        // Without an author, these views keep whatever an earlier bind put in them; the same holds
        // for the material fields below.
        if(author != null) {
            ImageView avatar = helper.getView(R.id.feeds_avatar);
            if (avatar != null) {
                GlideUtils.loadRound(mContext, author.getAvatar(), avatar);
            }
            helper.setText(R.id.tv_author, author.getName());
            helper.setText(R.id.tv_source, UIUtils.getAutchorTypeStr(author.getAuthorType()));
            // Author status 1 shows the followed state.
            UIUtils.setViewFollowed((TextView) helper.getView(R.id.tv_follow), author.getStatus() == 1);
        }
        if(item.getMeterial() != null) {
            helper.setText(R.id.tv_time, TimeUtils.getShortTime(item.getMeterial().getPublishTime().getTime()));
            helper.setText(R.id.tv_title, item.getMeterial().getTitle());
            // Read and praise counts both go through formatForUnit with 10000 as the unit; the
            // read label text follows the number.
            helper.setText(R.id.tv_read, NumberUtils.formatForUnit(10000, item.getMeterial().getReadTime()) + UIUtils.getString(R.string.article_read));
            // The repost count is always cleared to an empty string.
            helper.setText(R.id.tv_repost, "");
            helper.setText(R.id.tv_like, NumberUtils.formatForUnit(10000, item.getMeterial().getPraiseTime()));
            int likeStatus = item.getMeterial().getStatus();
            // Material status 1 marks the article as liked on both the button and the count view.
            UIUtils.setViewFeedLike((TextView) helper.getView(R.id.btn_like), (TextView) helper.getView(R.id.tv_like), likeStatus == 1);
        }
        try{
            setData(helper, item);
        }catch (Exception e){
            Logger.e(e, "item render error");
        }
    }

    protected abstract void setData(BaseViewHolder helper, News item);
}

/*
 * Shared base for moments list rows. convert registers the child click ids, fills the avatar,
 * nickname, time and delete button, and shows the circle entry in mode 1. It then builds the
 * praise and comment blocks from the moment's lists and calls the subclass's setData last. A
 * comment tap posts an EventMomentsCommentClick on the default EventBus, carrying the moment, its
 * row position and the comment id.
 */
package com.baidu.xunta.ui.provider;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.uikit.adapter.BaseItemProvider;
import com.baidu.uikit.adapter.base.BaseViewHolder;
import com.baidu.xunta.R;
import com.baidu.xunta.entity.Moments;
import com.baidu.xunta.entity.MomentsComment;
import com.baidu.xunta.entity.MomentsPraise;
import com.baidu.xunta.event.EventMomentsCommentClick;
import com.baidu.xunta.ui.activity.MomentsActivity;
import com.baidu.xunta.ui.widget.CommentsTextView;
import com.baidu.xunta.ui.widget.PraiseTextView;
import com.baidu.xunta.utils.CollectionUtils;
import com.baidu.xunta.utils.GlideUtils;
import com.baidu.xunta.utils.TimeUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseMomentsProvider extends BaseItemProvider<Moments, BaseViewHolder> {

    /**
     * Mode 1 shows the circle name and an entry to that circle's MomentsActivity. Any other value
     * leaves those views as the layout or an earlier bind set them.
     */
    private int mMode;

    public BaseMomentsProvider(int mode) {
        mMode = mode;
    }

    @Override
    public void convert(BaseViewHolder helper, Moments item, int position) {
        helper.addOnClickListener(R.id.menu_button);
        helper.addOnClickListener(R.id.tv_delete_moment);
        helper.addOnClickListener(R.id.tv_enter_circle);
        ImageView avatar = helper.getView(R.id.avatar);
        if(avatar != null){
            GlideUtils.loadRound(mContext, item.getUser().avatar, avatar);
        }
        helper.setText(R.id.nick, item.getUser().nickname);
        helper.setText(R.id.tv_time, TimeUtils.getShortTimeForMoments(item.getPublishTime().getTime()));
        // Power 1 shows the delete button; any other value hides it through setGone with false.
        if (item.getPower() == 1){
            helper.setVisible(R.id.tv_delete_moment,true);
        } else {
            helper.setGone(R.id.tv_delete_moment,false);
        }
        if (mMode == 1){
            TextView tvEnterCircle = helper.getView(R.id.tv_enter_circle);
            tvEnterCircle.setVisibility(View.VISIBLE);
            // The lambda captures this item, so each bind sets a new listener that opens the
            // circle of the moment now shown, with its id passed as a string extra.
            tvEnterCircle.setOnClickListener(view -> {
                Intent intent = new Intent(mContext, MomentsActivity.class);
                intent.putExtra("id", String.valueOf(item.getCircleInfo().id));
                mContext.startActivity(intent);
            });
            helper.setVisible(R.id.tv_circle_name, true);
            helper.setText(R.id.tv_circle_name,item.getCircleInfo().name);
        }
        // The block is hidden only when both lists are empty; otherwise each part below is shown
        // or hidden on its own.
        if(CollectionUtils.isEmpty(item.getPraises()) && CollectionUtils.isEmpty(item.getComments())){
            helper.setGone(R.id.comment_praise_layout, false);
        }else{
            helper.setVisible(R.id.comment_praise_layout, true);
            if(CollectionUtils.isEmpty(item.getPraises())){
                helper.setGone(R.id.praise, false);
            }else{
                helper.setVisible(R.id.praise, true);
                PraiseTextView praise = helper.getView(R.id.praise);
                List<PraiseTextView.PraiseInfo>  data = new ArrayList<>();
                // Praise ids are list positions, not user ids: three praises get ids 0, 1 and 2.
                int i = 0;
                for(MomentsPraise p: item.getPraises()){
                    PraiseTextView.PraiseInfo pBean = new PraiseTextView.PraiseInfo();
                    pBean.setId(i);
                    pBean.setNickname(p.getNickname());
                    data.add(pBean);
                    i++;
                }
                praise.setData(data);
            }
            if(CollectionUtils.isEmpty(item.getComments())){
                helper.setGone(R.id.comments, false);
            }else{
                helper.setVisible(R.id.comments, true);
                CommentsTextView comments = helper.getView(R.id.comments);
                // Set on every bind, so any line limit a previous use of this view set is
                // replaced.
                comments.setMaxlines(65535);
                List<CommentsTextView.CommentInfo>  data = new ArrayList<>();
                for(MomentsComment comment: item.getComments()){
                    CommentsTextView.CommentInfo commentInfo = new CommentsTextView.CommentInfo();
                    commentInfo.setId(comment.getId());
                    commentInfo.setComment(comment.getComment());
                    commentInfo.setNickname(comment.getUser().nickname);
                    // A comment with no re user is shown without a reply-to nickname.
                    if(comment.getRe() != null)
                        commentInfo.setToNickname(comment.getRe().nickname);
                    data.add(commentInfo);
                }
                comments.setData(data);
                // Replaced on each bind and capturing item and position, so a tap reports the
                // moment this row held at its last bind. Only comment item clicks post an event;
                // nickname and other clicks do nothing.
                comments.setOnCommentListener(new CommentsTextView.OnCommentListener() {
                    @Override
                    public void onNickNameClick(int id, CommentsTextView.CommentInfo commentInfo) {
                    }

                    @Override
                    public void onCommentItemClick(int id, CommentsTextView.CommentInfo commentInfo) {
                        EventBus.getDefault().post(new EventMomentsCommentClick(item, position, id));
                    }

                    @Override
                    public void onToNickNameClick(int id, CommentsTextView.CommentInfo commentInfo) {
                    }

                    @Override
                    public void onOtherClick() {

                    }
                });
            }
        }
        // setData runs after the shared views are filled. Its exceptions are logged, so one bad
        // moment does not stop the bind.
        try{
            setData(helper, item);
        }catch (Exception e){
            Logger.e(e, "item render error");
        }
    }

    protected abstract void setData(BaseViewHolder helper, Moments item);
}

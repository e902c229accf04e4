/*
 * Binds the circle notification list, where each non-null Message becomes a row with the sender, a
 * like or comment marker, a time and a preview of the post, and each null entry becomes a row
 * offering to load earlier messages. Clicking a null row hands control back to the owning
 * MessageActivity through showMoreMessage(). Clicking any other row opens MomentsDetailActivity
 * for that post. Null is the sentinel in both convert and the click handler, so both must keep
 * treating it the same way.
 */
package com.baidu.xunta.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.baidu.uikit.adapter.base.BaseQuickAdapter;
import com.baidu.uikit.adapter.base.BaseViewHolder;
import com.baidu.uikit.circleimg.CircleImageView;
import com.baidu.xunta.R;
import com.baidu.xunta.entity.Message;
import com.baidu.xunta.ui.activity.MessageActivity;
import com.baidu.xunta.ui.activity.MomentsDetailActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class CircleMessageAdapter extends BaseQuickAdapter<Message, BaseViewHolder> {
    private MessageActivity activity;

    public CircleMessageAdapter(@Nullable List<Message> data, MessageActivity activity) {
        super(R.layout.activity_message_item, data);
        this.activity = activity;
        setOnItemClickListener((quickAdapter, view, position) -> {
            Message message = data.get(position);
            //点击 查看之前消息
            if (message == null) {
                activity.showMoreMessage();
            } else {
                Intent intent = new Intent(mContext, MomentsDetailActivity.class);
                // The detail screen gets two extras: the content id under "contentId" and the
                // circle id under "id".
                intent.putExtra("contentId",message.getContentId());
                intent.putExtra("id",message.getCircleId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, Message item) {
        if (item == null) {
            // A null item is the load-earlier row, so only its prompt is visible and the message
            // body is hidden.
            helper.setVisible(R.id.showbeforemessage, true);
            helper.setVisible(R.id.datacontent, false);
        } else {
            helper.setVisible(R.id.showbeforemessage, false);
            helper.setVisible(R.id.datacontent, true);
            CircleImageView headimage = helper.getView(R.id.headimage);
            Glide.with(mContext).load(item.getAvatar())
                    .apply(new RequestOptions().circleCrop().placeholder(R.drawable.defhead))
                    .into(headimage);

            helper.setText(R.id.nickname, item.getNickname());
            // messageType 0 shows the like icon, and 1 shows the comment text. Other values show
            // neither. A reused row first hides what its last message showed.
            helper.setGone(R.id.zanicon, false);
            helper.setGone(R.id.comment, false);
            if (item.getMessageType() == 0) {
                helper.setVisible(R.id.zanicon, true);
            } else if (item.getMessageType() == 1) {
                helper.setVisible(R.id.comment, true);
                helper.setText(R.id.comment, item.getComment());
            }
            helper.setText(R.id.time, item.getFormatTime());
            // Rows are recycled, so all three preview views are hidden first and only the one
            // matching contentType is shown again. A contentType outside 0 to 2 leaves the preview
            // empty.
            helper.setGone(R.id.messagetitle, false);
            helper.setGone(R.id.messageimage, false);
            helper.setGone(R.id.messageimageicon, false);
            if (item.getContentType() == 0) { //文字
                helper.setText(R.id.messagetitle, item.getTitle());
                helper.setVisible(R.id.messagetitle, true);
            } else if (item.getContentType() == 1 || item.getContentType() == 2) {//图片或者视频
                ImageView imageView = helper.getView(R.id.messageimagesrc);
                //设置圆角显示
                RoundedCorners roundedCorners = new RoundedCorners(10);
                // Images and videos share the same thumbnail, with a 10-pixel corner radius and
                // the default image shown until the load finishes.
                Glide.with(mContext).load(item.getImg())
                        .apply(RequestOptions.bitmapTransform(roundedCorners).placeholder(R.mipmap.default_img))
                        .into(imageView);
                helper.setVisible(R.id.messageimage, true);
            }
            //如果是视频的话,加载视频图标
            if (item.getContentType() == 2) {
                // Type 2 ends with both the thumbnail and the video icon visible, while type 1
                // shows the thumbnail alone.
                helper.setVisible(R.id.messageimageicon, true);
            }
        }

    }
}

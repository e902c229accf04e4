/*
 * A frame layout holding a comment field and send button that starts hidden and is opened with
 * showCommentBox and closed with dismissCommentBox, both guarded by isShowing so repeated calls do
 * nothing. Opening sets the hint from the comment being replied to, restores a saved draft when
 * the moment id matches the previous one, shows the keyboard and posts EventCommentBoxChange(true)
 * on the default EventBus. Closing either saves the trimmed text as the draft or clears it, hides
 * the keyboard and posts EventCommentBoxChange(false). The send button passes the current reply
 * target and trimmed text to the registered listener.
 */
package com.baidu.xunta.ui.widget;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.xunta.R;
import com.baidu.xunta.entity.MomentsComment;
import com.baidu.xunta.event.EventCommentBoxChange;
import com.baidu.xunta.utils.UIUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.EventBus;

public class CommentInputBox extends FrameLayout {

    private EditText mInputContent;
    private TextView mSend;
    private OnCommentSendClickListener onCommentSendClickListener;
    /**
     * Comment being replied to; null means a new top-level comment, which also decides
     * getCommentType.
     */
    private MomentsComment mComment;
    /**
     * Moment id from the last showCommentBox call, compared against the next call to decide
     * whether to restore the draft.
     */
    private String momentId;
    /**
     * Trimmed text saved on a dismiss that keeps the draft; null after clearDraft.
     */
    private String draftString;
    private boolean isShowing;

    public CommentInputBox(Context context) {
        this(context, null);
    }

    public CommentInputBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentInputBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        // Inflates the layout with this view as parent, so findViewById below searches the
        // inflated children.
        inflate(context, R.layout.layout_comment_input, this);

        mInputContent = findViewById(R.id.edt_comment);

        mSend = findViewById(R.id.btn_send);

        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a listener the click is ignored; the text is trimmed and may be empty.
                if (onCommentSendClickListener != null) {
                    onCommentSendClickListener.onCommentSendClick(v, mComment, mInputContent.getText().toString().trim());
                }

            }
        });

        // Hidden at creation, matching isShowing starting false.
        setVisibility(View.GONE);
    }

    public void showCommentBox(@NonNull String momentId, @Nullable MomentsComment comment) {
        // While the box is visible, a new call keeps the current target and text instead of
        // switching to the new comment.
        if (isShowing) {
            return;
        }
        isShowing = true;
        mComment = comment;
        if (mComment != null) {
            // comment.getUser() must be non-null here or this throws.
            mInputContent.setHint("回复 " + comment.getUser().nickname + ":");
        } else {
            mInputContent.setHint("评论...");
        }

        // Example: dismissing with text "hi" for moment "a" saves "hi"; showing "a" again restores
        // it with the cursor at 2, even for a different reply target, while showing "b" empties
        // the field.
        if (TextUtils.equals(momentId, this.momentId) && draftString != null) {
            //fill the draftString
            mInputContent.setText(draftString);
            mInputContent.setSelection(draftString.length());
        } else {
            mInputContent.setText(null);
        }
        // Set after the comparison above, so that comparison sees the previous moment id.
        setMomentId(momentId);
        setVisibility(View.VISIBLE);
        UIUtils.showInputMethod(mInputContent, 150);
        EventBus.getDefault().post(new EventCommentBoxChange(true));
    }

    public void dismissCommentBox(boolean clearDraft) {
        if (!isShowing) {
            return;
        }
        isShowing = false;
        if (!clearDraft) {
            draftString = mInputContent.getText().toString().trim();
        } else {
            clearDraft();
        }
        UIUtils.hideInputMethod(mInputContent);

        setVisibility(View.GONE);
        EventBus.getDefault().post(new EventCommentBoxChange(false));
    }

    public void toggleCommentBox(@NonNull String momentId, @Nullable MomentsComment comment, boolean clearDraft) {
        if (isShowing) {
            // Dismissing ignores the passed momentId and comment.
            dismissCommentBox(clearDraft);
        } else {
            showCommentBox(momentId, comment);
        }
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void clearDraft() {
        draftString = null;
    }

    public String getMomentId() {
        return momentId;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public MomentsComment getCommentInfo() {
        return mComment;
    }

    public void setCommentInfo(MomentsComment comment) {
        this.mComment = comment;
    }

    public boolean isReply() {
        // Stricter than getCommentType: this also requires getRe() to be non-null, while
        // getCommentType reports a reply for any non-null comment.
        return mComment != null && mComment.getRe() != null;
    }

    @CommentType
    public int getCommentType() {
        return mComment != null ? CommentType.TYPE_REPLY : CommentType.TYPE_CREATE;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dismisses with the draft cleared; if the box is already hidden, dismiss returns early
        // and any saved draft stays.
        dismissCommentBox(true);
        super.onDetachedFromWindow();
    }

    public OnCommentSendClickListener getOnCommentSendClickListener() {
        return onCommentSendClickListener;
    }

    public void setOnCommentSendClickListener(OnCommentSendClickListener onCommentSendClickListener) {
        this.onCommentSendClickListener = onCommentSendClickListener;
    }

    public interface OnCommentSendClickListener {
        void onCommentSendClick(View v, MomentsComment comment, String commentContent);
    }

    /**
     * Source-retained IntDef, so only lint checks that annotated ints are one of these two values.
     */
    @IntDef({CommentType.TYPE_CREATE, CommentType.TYPE_REPLY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CommentType {
        int TYPE_CREATE = 0x10;
        int TYPE_REPLY = 0x11;
    }
}

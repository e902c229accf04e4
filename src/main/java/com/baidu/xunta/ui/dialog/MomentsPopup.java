/*
 * A focusable PopupWindow with a like entry and a comment entry for one moment. updateMomentInfo
 * must run before the popup is shown: it stores the moment and sets the like label.
 * showPopupWindow remembers the anchor and places the popup beside it. A click dismisses the popup
 * and hands the anchor, the moment and the like state to the listener.
 */
package com.baidu.xunta.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.xunta.R;
import com.baidu.xunta.entity.Moments;
import com.baidu.xunta.entity.MomentsPraise;

/**
 * 动态的点赞、评论弹窗，显示在菜单按钮左侧。
 * The like entry reads "取消" when the user's own praise (power 1) is already on the moment.
 */
public class MomentsPopup extends PopupWindow implements View.OnClickListener {

    private TextView mLike;
    private Moments mMoments;
    private boolean mLiked;
    private View mAnchor;
    private OnCommentPopupClickListener mListener;

    public MomentsPopup(Activity context) {
        // The last argument makes the popup focusable, so it receives key events such as back
        // while it is open.
        super(LayoutInflater.from(context).inflate(R.layout.popup_moments, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mLike = getContentView().findViewById(R.id.popup_like);
        mLike.setOnClickListener(this);
        getContentView().findViewById(R.id.popup_comment).setOnClickListener(this);
        // A background lets a touch outside close the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void setOnCommentPopupClickListener(OnCommentPopupClickListener listener) {
        mListener = listener;
    }

    public void updateMomentInfo(@NonNull Moments moments) {
        mMoments = moments;
        // Reset on each call so the like state of a moment shown earlier does not carry over.
        mLiked = false;
        if (moments.getPraises() != null) {
            for (MomentsPraise praise : moments.getPraises()) {
                // Any praise with power 1 counts; the loop goes on after a match, which leaves the
                // result unchanged.
                if (praise.getPower() == 1) {
                    mLiked = true;
                }
            }
        }
        mLike.setText(mLiked ? "取消" : "赞");
    }

    /**
     * Shows the popup left of the anchor, centred on it vertically.
     */
    public void showPopupWindow(View anchor) {
        mAnchor = anchor;
        View content = getContentView();
        // Measured without limits so the size is known before the popup is first shown.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The x offset of minus the popup's width puts its right edge at the anchor's left edge.
        // showAsDropDown starts just below the anchor, so moving up by (anchorHeight +
        // popupHeight) / 2 centres the two: an anchor of 40 and a popup of 100 give -70, which
        // puts the popup top 30 above the anchor top.
        showAsDropDown(anchor, -content.getMeasuredWidth(),
                -(anchor.getHeight() + content.getMeasuredHeight()) / 2);
    }

    @Override
    public void onClick(View v) {
        // Dismissed first; with no listener set, a click only closes the popup.
        dismiss();
        if (mListener == null) {
            return;
        }
        if (v.getId() == R.id.popup_like) {
            mListener.onLikeClick(mAnchor, mMoments, mLiked);
        } else {
            mListener.onCommentClick(mAnchor, mMoments);
        }
    }

    public interface OnCommentPopupClickListener {
        /**
         * @param cancelLike true when the user already likes the moment, so the click takes the
         *                   like back
         */
        void onLikeClick(View itemView, @NonNull Moments moments, boolean cancelLike);

        void onCommentClick(View itemView, @NonNull Moments moments);
    }
}

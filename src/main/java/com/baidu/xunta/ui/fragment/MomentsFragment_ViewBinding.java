/*
 * Wires views from an inflated layout into a MomentsFragment's fields and routes three clicks to
 * its handlers, then undoes all of it in unbind. The constructor looks up each id under source and
 * assigns it to a field. It keeps the three clicked views so that unbind can detach their
 * listeners after nulling the fragment's fields. A binding can be unbound once; a second unbind
 * call throws IllegalStateException.
 */
package com.baidu.xunta.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.uikit.recyclerview.BDRecyclerView;
import com.baidu.uikit.refreshlayout.BDRefreshLayout;
import com.baidu.xunta.R;
import com.baidu.xunta.ui.widget.CommentInputBox;
import com.baidu.xunta.ui.widget.MomentsFrame;

public class MomentsFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private MomentsFragment target;

    /**
     * Held only so unbind can remove the click listener; the fragment's own btnBack field is
     * nulled separately.
     */
    private View boundBtnBackView;

    private View boundBtnSettingView;

    private View boundPostView;

    @UiThread
    public MomentsFragment_ViewBinding(final MomentsFragment target, View source) {
        this.target = target;

        View view;
        // Optional lookups leave the field null when the layout has no view with that id, so the
        // fragment must null-check mContentView, mRefreshLayout and mNav.
        target.mContentView = Utils.findOptionalViewAsType(source, R.id.ll_content, "field 'mContentView'", LinearLayout.class);
        target.mRefreshLayout = Utils.findOptionalViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", BDRefreshLayout.class);
        target.mNav = Utils.findOptionalViewAsType(source, R.id.rl_navbar, "field 'mNav'", RelativeLayout.class);
        // Required lookups throw when the id is missing or the view has another type, and the
        // quoted text names the field in that error.
        target.mMomentsFrame = Utils.findRequiredViewAsType(source, R.id.moments_frame, "field 'mMomentsFrame'", MomentsFrame.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.frame_content, "field 'mContent'", FrameLayout.class);
        target.mRvMoments = Utils.findRequiredViewAsType(source, R.id.rv_moments, "field 'mRvMoments'", BDRecyclerView.class);
        target.commentBox = Utils.findRequiredViewAsType(source, R.id.comment_box, "field 'commentBox'", CommentInputBox.class);
        // One lookup serves both the click handler and the btnBack field, and the handler is what
        // makes this view required.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
        boundBtnBackView = view;
        // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables
        // clicking after an earlier one, so a quick double tap reaches onBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_settting, "method 'onSetting'");
        target.btnSetting = Utils.castView(view, R.id.btn_settting, "field 'btnSetting'", ImageView.class);
        boundBtnSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSetting();
            }
        });
        // The post view fills no fragment field, so unbind only removes its listener.
        view = Utils.findRequiredView(source, R.id.post, "method 'onPostClick'");
        boundPostView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPostClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MomentsFragment target = this.target;
        // Guards against a second unbind, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentView = null;
        target.mRefreshLayout = null;
        target.mNav = null;
        target.mMomentsFrame = null;
        target.mContent = null;
        target.mRvMoments = null;
        target.commentBox = null;
        target.btnBack = null;
        target.btnSetting = null;

        // The anonymous listeners capture target, so detaching them stops the views from keeping
        // the fragment reachable.
        boundBtnBackView.setOnClickListener(null);
        boundBtnBackView = null;
        boundBtnSettingView.setOnClickListener(null);
        boundBtnSettingView = null;
        boundPostView.setOnClickListener(null);
        boundPostView = null;
    }
}

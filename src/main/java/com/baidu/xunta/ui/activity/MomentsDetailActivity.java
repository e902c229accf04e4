/*
 * Opens a single moment by hosting a MomentsFragment in ll_content, with mode fixed at 2 and the
 * content id taken from the intent. Unlike MomentsActivity, the status bar is always white and the
 * "id" extra is read as an int rather than parsed from a string.
 */
package com.baidu.xunta.ui.activity;

import android.content.Intent;

import com.baidu.xunta.R;
import com.baidu.xunta.ui.base.BaseActivity;
import com.baidu.xunta.ui.base.BasePresenter;
import com.baidu.xunta.ui.fragment.MomentsFragment;
import com.baidu.xunta.utils.StatusBarUtil;

public class MomentsDetailActivity extends BaseActivity {

    private int mId;
    private int mMode;
    private String mContentId;
    private MomentsFragment momentsFragment;

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setStatusBarColor(this, R.color.white);
    }
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_moments;
    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        // getIntExtra falls back to 0 when the extra is absent or was not stored as an int.
        mId = intent.getIntExtra("id", 0);
        mContentId = intent.getStringExtra("contentId");
        mMode = 2;
        momentsFragment = MomentsFragment.newInstance(mId, mMode, mContentId);
        getSupportFragmentManager().beginTransaction().add(R.id.ll_content, momentsFragment).commitAllowingStateLoss();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

}

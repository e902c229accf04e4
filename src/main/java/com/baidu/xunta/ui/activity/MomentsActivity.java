/*
 * Shows a moments feed by hosting one MomentsFragment in the ll_content container. initView reads
 * the "id" and "mode" extras, builds the fragment from them with an empty content id, and adds it.
 * initStatusBar sets a white bar before KitKat. From KitKat on, it makes the bar transparent and
 * then defers a call into the fragment.
 */
package com.baidu.xunta.ui.activity;

import android.content.Intent;
import android.os.Build;

import com.baidu.xunta.R;
import com.baidu.xunta.ui.base.BaseActivity;
import com.baidu.xunta.ui.base.BasePresenter;
import com.baidu.xunta.ui.fragment.MomentsFragment;
import com.baidu.xunta.utils.StatusBarUtil;
import com.baidu.xunta.utils.UIUtils;

/**
 * 真正的朋友圈Activity页
 */
public class MomentsActivity extends BaseActivity{

    private int mMode;

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setStatusBarColor(this, R.color.white);
        }else { //设置动态状态栏为透明
            StatusBarUtil.transparencyBar(this);
            // The fragment call goes through postTaskDelay with zero delay rather than being made
            // here. momentsFragment is only assigned in initView, so it must be set before this
            // task runs.
            UIUtils.postTaskDelay(new Runnable() {
                @Override
                public void run() {
                    momentsFragment.transStatusBar();
                }
            }, 0);
        }
    }
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_moments;
    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        // The id arrives as a string extra and is parsed. A missing or non-numeric value makes
        // parseInt throw NumberFormatException.
        mId = Integer.parseInt(intent.getStringExtra("id"));
        mMode = intent.getIntExtra("mode",0);
        momentsFragment = MomentsFragment.newInstance(mId, mMode,"");
        // commitAllowingStateLoss commits even after the activity's state has been saved, instead
        // of throwing.
        getSupportFragmentManager().beginTransaction().add(R.id.ll_content, momentsFragment).commitAllowingStateLoss();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
    private MomentsFragment momentsFragment;
    public int mId;
}

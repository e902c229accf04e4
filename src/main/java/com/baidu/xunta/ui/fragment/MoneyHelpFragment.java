/*
 * Shows a help page whose invite button opens a share dialog. It has no presenter and loads no
 * data. invite is static and needs only an Activity. It does nothing unless LoginLogic reports a
 * bound phone number, and it picks a random title and a random content from two strings each.
 */
package com.baidu.xunta.ui.fragment;

import android.app.Activity;
import android.graphics.BitmapFactory;

import butterknife.OnClick;

import com.baidu.xunta.R;
import com.baidu.xunta.api.WebviewUrl;
import com.baidu.xunta.entity.ShareEntity;
import com.baidu.xunta.logic.LoginLogic;
import com.baidu.xunta.ui.base.BaseFragment;
import com.baidu.xunta.ui.base.BasePresenter;
import com.baidu.xunta.ui.dialog.ShareDialog;

import java.util.Random;

public class MoneyHelpFragment extends BaseFragment {

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_money_help;
    }

    @Override
    protected void loadData() {

    }


    @OnClick(R.id.invite_friend)
    public void onInviteFriendClick() {
        MoneyHelpFragment.invite(getActivity());
    }

    public static void invite(Activity activity) {
        // Returns silently, with no dialog or message, when no phone number is bound.
        if (!LoginLogic.getInstance().isBindTel()) {
            return;
        }
        ShareEntity shareEntity = new ShareEntity();
        String titles[] = {activity.getString(R.string.share_invite_title2), activity.getString(R.string.share_invite_title3)};

        // nextInt(2) returns 0 or 1, so each title is equally likely, and the content below is
        // drawn independently of it.
        shareEntity.title = titles[new Random().nextInt(titles.length)];

        String contents[] = {activity.getString(R.string.share_invite_content4), activity.getString(R.string.share_invite_content5)};

        shareEntity.content = contents[new Random().nextInt(contents.length)];

        shareEntity.bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_red_envelopes);
        shareEntity.url = WebviewUrl.FACE_TO_FACE;

        ShareDialog shareDialog = new ShareDialog(activity, shareEntity);
        shareDialog.setType(0);
        shareDialog.show();
    }
}

package com.baidu.xunta.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.xunta.R;
import com.baidu.xunta.entity.Message;
import com.baidu.xunta.ui.adapter.CircleMessageAdapter;
import com.baidu.xunta.ui.base.BaseActivity;
import com.baidu.xunta.ui.presenter.MessagePresenter;
import com.baidu.xunta.ui.uielement.TitleBarView;
import com.baidu.xunta.ui.view.ICircleMessageView;
import com.baidu.xunta.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A circle's messages (likes and comments on its moments). New messages come first; the stored
 * earlier ones stay behind a "show earlier messages" row (a null entry) until it is tapped.
 */
public class MessageActivity extends BaseActivity<MessagePresenter> implements ICircleMessageView {

    @BindView(R.id.message_title)
    TitleBarView titleBarView;
    @BindView(R.id.rv_message)
    RecyclerView recyclerView;
    @BindView(R.id.message_empty)
    TextView emptyText;

    /**
     * The adapter reads rows from this same list, so it is changed in place, never replaced.
     */
    private List<Message> mMessages = new ArrayList<>();
    private List<Message> mOldMessages;
    private CircleMessageAdapter adapter;
    private String circleId;

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setStatusBarColor(this, R.color.white);
    }

    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_message;
    }

    @Override
    public void initView() {
        super.initView();
        titleBarView.setTitle(getString(R.string.shell_message_title));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CircleMessageAdapter(mMessages, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        circleId = getIntent().getStringExtra("circleId");
        mPresenter.getCircleUnreadMessage(circleId);
    }

    /**
     * With new messages, the earlier ones wait behind the "show earlier" row; without any, the
     * earlier ones are shown at once.
     */
    @Override
    public void setCircleUnreadMessage(List<Message> messages, List<Message> oldmessage) {
        mMessages.clear();
        mOldMessages = oldmessage;
        boolean hasOld = oldmessage != null && oldmessage.size() > 0;
        if (messages != null && messages.size() > 0) {
            mMessages.addAll(messages);
            if (hasOld) {
                mMessages.add(null);
            }
        } else if (hasOld) {
            mMessages.addAll(oldmessage);
            mOldMessages = null;
        }
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(mMessages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces the "show earlier messages" row with the stored messages.
     */
    public void showMoreMessage() {
        mMessages.remove(null);
        if (mOldMessages != null) {
            mMessages.addAll(mOldMessages);
            mOldMessages = null;
        }
        adapter.notifyDataSetChanged();
    }
}

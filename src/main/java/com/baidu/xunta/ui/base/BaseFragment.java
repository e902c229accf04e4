package com.baidu.xunta.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.baidu.uikit.stateview.StateView;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the fragments. Data is loaded lazily: loadData runs once, the first time the fragment
 * is visible, whether it is a ViewPager page (setUserVisibleHint) or a tab that is shown and
 * hidden (onHiddenChanged). Later visibility changes go to onFragmentVisibleChange.
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment {

    protected T mPresenter;
    protected Activity mActivity;
    protected StateView mStateView;
    private View mRootView;

    private boolean isViewCreated = false;
    private boolean isFirstVisible = true;
    private boolean isFragmentVisible = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter comes first: a subclass may pick its layout from the arguments it reads.
        mPresenter = createPresenter();
        View rootView = inflater.inflate(provideContentViewId(), container, false);
        mRootView = rootView;
        ButterKnife.bind(this, rootView);
        mStateView = StateView.inject(getStateViewRoot());
        initView(rootView);
        initData();
        initListener();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        dispatchVisible(getUserVisibleHint() && !isHidden());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isViewCreated) {
            dispatchVisible(isVisibleToUser && !isHidden());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isViewCreated) {
            dispatchVisible(!hidden && getUserVisibleHint());
        }
    }

    private void dispatchVisible(boolean visible) {
        if (visible == isFragmentVisible) {
            return;
        }
        isFragmentVisible = visible;
        if (visible && isFirstVisible) {
            isFirstVisible = false;
            loadData();
        } else {
            onFragmentVisibleChange(visible);
        }
    }

    /**
     * The view the state view (loading, empty, retry) covers: the whole layout unless a subclass
     * names one of its bound views.
     */
    public View getStateViewRoot() {
        return mRootView;
    }

    protected abstract T createPresenter();

    protected abstract int provideContentViewId();

    /**
     * Runs once, the first time the fragment is visible.
     */
    protected abstract void loadData();

    /**
     * Visibility changes after the first one.
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    public void initView(View rootView) {
    }

    public void initData() {
    }

    public void initListener() {
    }

    public boolean isEventBusRegisted(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    public void registerEventBus(Object subscriber) {
        if (!isEventBusRegisted(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregisterEventBus(Object subscriber) {
        if (isEventBusRegisted(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isFragmentVisible = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}

/*
 * Holds a view and the shared HttpApi for one screen. It runs requests through one
 * CompositeDisposable on the io scheduler and delivers results on the main thread. detachView
 * drops the view, disposes those requests and unregisters the presenter from EventBus.
 */
package com.baidu.xunta.ui.base;

import com.baidu.xunta.api.Http;
import com.baidu.xunta.api.HttpApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public abstract class BasePresenter<V> {
    protected V mView;
    protected HttpApi mHttpApi;
    protected CompositeDisposable mDisposable = new CompositeDisposable();

    /**
     * mView and mHttpApi are set before a subclass constructor body runs.
     */
    public BasePresenter(V view) {
        Http.getInstance();
        mHttpApi = Http.getApi();
        attachView(view);
    }

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
        // A disposed composite stays disposed, so RxJava disposes at once any observer added later
        // through addSubscription.
        onUnsubscribe();
        // Unregistering only when registered lets detachView work for presenters that never called
        // registerEventBus.
        unregisterEventBus();
    }

    /**
     * The composite exists from the start, so detachView disposes every request added to it. Work
     * runs on the io scheduler and results come back on the main thread.
     */
    public void addSubscription(Observable<?> observable, DisposableObserver subscriber) {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber));
    }

    public void onUnsubscribe() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    public boolean isEventBusRegisted(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    public void registerEventBus(){
        if(!isEventBusRegisted(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregisterEventBus(){
        if(isEventBusRegisted(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}

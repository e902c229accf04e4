/*
 * Base for the app's screens. The final onCreate adds the activity to a shared static list, builds
 * the presenter, sets the layout and binds views. It then calls initView, initStatusBar, initData
 * and initListener in that order. Static fields track the resumed activity and a weakly held main
 * activity, and onBackPressed uses them for a press-twice-to-exit rule that finishes every listed
 * activity. Permission requests report through one stored PermissionListener. onDestroy removes
 * the activity from the list and detaches its presenter.
 */
package com.baidu.xunta.ui.base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import butterknife.ButterKnife;

import com.baidu.uikit.slide.SlidingLayout;
import com.baidu.uikit.stateview.StateView;
import com.baidu.xunta.listener.PermissionListener;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity {

    /**
     * Each BaseActivity is added in onCreate and removed in onDestroy, both under the list's own
     * lock, and exitApp finishes every entry.
     */
    public static List<Activity> mActivities = new LinkedList<Activity>();
    public HashMap<Integer, Object> callbackMap = new HashMap<Integer, Object>();
    public BaseActivity context;
    protected Bundle savedInstanceState;
    protected T mPresenter;
    protected StateView mStateView;
    private static long mPreTime = 0;
    /**
     * Held weakly so this static does not keep the main activity alive; once it is collected,
     * get() returns null and back presses fall through to the default behavior.
     */
    protected static WeakReference<Activity> mMainActivityRef;


    /**
     * Set in onResume and cleared in onPause, so it is null while no BaseActivity is resumed.
     */
    private static Activity mCurrentActivity;

    /**
     * Final, so subclasses shape creation only through createPresenter, provideContentViewId and
     * the init hooks.
     */
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (enableSlideClose()) {
            new SlidingLayout(this).bindActivity(this);
        }

        context = this;
        this.savedInstanceState = savedInstanceState;
        synchronized (mActivities) {
            mActivities.add(this);
        }
        // Runs before setContentView, so createPresenter must not touch views.
        mPresenter = createPresenter();
        setContentView(provideContentViewId());
        try{
            // Needs the content view set just above; a failure is only logged, and the init hooks
            // still run.
            ButterKnife.bind(this);
        }catch(Exception e){
            Logger.e(e, "bind error");
        }
        initView();
        initStatusBar();
        initData();
        initListener();
    }

    // 启用滑动关闭
    public boolean enableSlideClose() {
        return false;
    }

    protected abstract T createPresenter();
    protected abstract int provideContentViewId();

    @Override
    protected void onResume() {
        super.onResume();
        mCurrentActivity = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCurrentActivity = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        synchronized (mActivities) {
            mActivities.remove(this);
        }
        if (mPresenter != null) {
            // Detaching disposes the presenter's pending requests and unregisters it from
            // EventBus.
            mPresenter.detachView();
        }
    }

    /**
     * 退出应用
     */
    public static void exitApp() {
        // finish does not remove entries here; each activity leaves the list later in its own
        // onDestroy.
        ListIterator<Activity> iterator = mActivities.listIterator();
        while (iterator.hasNext()) {
            Activity next = iterator.next();
            next.finish();
        }
    }

    public static Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    /**
     * 设置主Activity
     * @param activity
     */
    public void setMainActivity(Activity activity) {
        mMainActivityRef = new WeakReference<>(activity);
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    public void initStatusBar() {
    }

    @Override
    public void onBackPressed() {
        // Example on the main screen: a press at 10000 ms is swallowed and stored in mPreTime. A
        // press at 11500 ms calls exitApp and then the default behavior. A press at 12500 ms would
        // instead be swallowed and restart the two-second window. Every other screen goes straight
        // to super.onBackPressed.
        if (mMainActivityRef != null) {
            Activity activity = mMainActivityRef.get();
            if (activity != null) {
                if (mCurrentActivity == activity) {
                    if (System.currentTimeMillis() - mPreTime > 2000) {
                        mPreTime = System.currentTimeMillis();
                        return;
                    } else {
                        exitApp();
                    }
                }
            }
        }
        super.onBackPressed();
    }

    public boolean isEventBusRegisted(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    public void registerEventBus(Object subscriber){
        if(!isEventBusRegisted(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregisterEventBus(Object subscriber){
        if(isEventBusRegisted(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * There is one fixed code, so a result reaches only the listener from the latest
     * requestRuntimePermission call.
     */
    private static final int PERMISSTION_REQ_CODE = 1;
    public PermissionListener mPermissionListener;

    /**
     * Only permissions not yet granted are requested. If all are already granted, onGranted runs
     * at once with no prompt.
     */
    public void requestRuntimePermission(String[] permissions, PermissionListener listener){
        mPermissionListener = listener;
        List<String> permissionList = new ArrayList<>();
        for(String permission: permissions){
            if(ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED){
                permissionList.add(permission);
            }
        }

        if(!permissionList.isEmpty()){
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), PERMISSTION_REQ_CODE);
        }else{
            listener.onGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == PERMISSTION_REQ_CODE){
            // An empty result array, which the platform sends when a request is interrupted,
            // produces no callback.
            if(grantResults.length > 0){
                List<String> deniedPermission = new ArrayList<>();
                // The two arrays are parallel, so the listener gets only the denied names, or
                // onGranted when none was denied.
                for(int i=0; i<grantResults.length; i++){
                    int grant = grantResults[i];
                    String permission = permissions[i];
                    if(grant != PackageManager.PERMISSION_GRANTED){
                        deniedPermission.add(permission);
                    }
                }
                if(deniedPermission.isEmpty()) mPermissionListener.onGranted();
                else mPermissionListener.onDenied(deniedPermission);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed here and handed to onBackPressed, so the second-press exit of
        // the main screen and the subclasses' overrides run on a back key press.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}

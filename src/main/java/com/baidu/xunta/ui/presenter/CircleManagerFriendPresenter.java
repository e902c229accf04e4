/*
 * Supports managing who belongs to an existing circle. It loads candidates to add and current
 * members to remove, sends add and delete requests with an id string, and loads nearby users for
 * that circle. Both lists go to the same updateFriends call, so the view shows whichever response
 * arrived last. Nearby users follow the same route as in circle creation: a location stored in
 * LoginLogic is reused, and an empty one is filled by a LocationClient fix guarded by isrequest.
 */
package com.baidu.xunta.ui.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.xunta.api.Http;
import com.baidu.xunta.api.HttpCallback;
import com.baidu.xunta.entity.CircleDetail;
import com.baidu.xunta.entity.Friends;
import com.baidu.xunta.logic.LoginLogic;
import com.baidu.xunta.ui.base.BasePresenter;
import com.baidu.xunta.ui.view.ICircleManagerFriendView;
import com.baidu.xunta.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class CircleManagerFriendPresenter extends BasePresenter<ICircleManagerFriendView> {

    /**
     * Shared by every lookup this presenter starts. Once the first fix has sent a request, fixes
     * from later lookups on this presenter only stop their client and send nothing.
     */
    public boolean isrequest = false;

    public CircleManagerFriendPresenter(ICircleManagerFriendView view) {
        super(view);
    }


    /**
     * 获取通讯录黑名单
     */
    public void requestAddList(int circleid) {
        // Candidates to add come back as a plain list. The fail override only calls the base
        // handling, so the view hears nothing on error.
        Http.request(mDisposable, Http.getApi().circleAddFriends(circleid), new HttpCallback<List<Friends>>() {
            @Override
            public void success(List<Friends> response) {
                if (response != null) {
                    mView.updateFriends(response);
                }
            }

            @Override
            public void fail(int retcode, String msg) {
                super.fail(retcode, msg);
            }
        });
    }


    /**
     * 获取通讯录白名单
     */
    public void requestDeleteList(int circleid) {
        // The members endpoint returns a CircleDetail, and only its friends list is passed on.
        Http.request(mDisposable, Http.getApi().circleDeleteFriends(circleid), new HttpCallback<CircleDetail>() {
            @Override
            public void success(CircleDetail response) {
                if (response != null) {
                    mView.updateFriends(response.getFriends());
                }
            }
        });
    }

    /**
     * 请求圈子添加用户
     *
     * @param circleid
     * @param userids
     */
    public void requestCircleAddUsers(Context context, int circleid, String userids) {
        // These dialogs use the default style and no message, unlike the upload dialogs in the
        // circle creation presenters.
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.show();
        Http.request(mDisposable, Http.getApi().circleAddUsers(circleid, userids), new HttpCallback<Object>() {
            @Override
            public void success(Object response) {
                // The view is notified before the dialog is cancelled; failure cancels the dialog
                // without any view callback.
                mView.requestCircleAddSuccess();
                dialog.cancel();
            }

            @Override
            public void fail(int retcode, String msg) {
                super.fail(retcode, msg);
                dialog.cancel();
            }
        });
    }

    /**
     * 请求圈子删除用户
     *
     * @param circleid
     * @param userids
     */
    public void requestCircleDeleteUsers(Context context, int circleid, String userids) {
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.show();
        Http.request(mDisposable, Http.getApi().circleDeleteUsers(circleid, userids), new HttpCallback<Object>() {
            @Override
            public void success(Object response) {
                mView.requestCircleDeleteSuccess();
                dialog.cancel();
            }

            @Override
            public void fail(int retcode, String msg) {
                super.fail(retcode, msg);
                dialog.cancel();
            }
        });
    }

    /**
     * 请求附近好友
     */
    public void requestNearbyFriends(Context context, final int circleID) {
        // circleID is final so the listener can pass it to the request once a fix arrives.
        if (isLocationEnabled(context)) {
            if (TextUtils.isEmpty(LoginLogic.getInstance().gps)) {
                LocationClient client = new LocationClient(UIUtils.getContext());

                client.registerLocationListener(new BDAbstractLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        // One fix is all the request needs, so the client stops at the first.
                        client.stop();
                        if (!isrequest) {

                            // The fix is stored as latitude,longitude; for example, 31.2 and 121.5
                            // give "31.2,121.5". It stays in LoginLogic, so later lookups skip the
                            // location client.
                            LoginLogic.getInstance().gps = bdLocation.getLatitude() + "," + bdLocation.getLongitude();
                            requestNearbyFriends(circleID);
                            isrequest = true;
                        }
                    }
                });
                client.start();
            } else {
                requestNearbyFriends(circleID);
            }
        } else {
            mView.locationIsUnavalible();
        }
    }

    public void requestNearbyFriends(int circleID) {
        // nearbyUserSetting gets the circle id along with the location, unlike the plain
        // nearbyUser call used while creating a circle.
        Http.request(mDisposable, Http.getApi().nearbyUserSetting(LoginLogic.getInstance().gps, circleID), new HttpCallback<List<Friends>>() {
            @Override
            public void success(List<Friends> response) {
                if (response != null) {
                    mView.updateNearbyFriends(response);
                }
            }
        });
    }


    /**
     * Location counts as on when, from KitKat, LOCATION_MODE is not off, with a missing setting
     * read as off. On older versions it counts as on when the allowed-providers string is
     * non-empty.
     */
    public boolean isLocationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            boolean isenabled = false;
            try {
                int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                isenabled = locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            return isenabled;
        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * Feeds ten identical sample friends to the main list only, with no network call; the nearby
     * list is left untouched.
     */
    public void testData() {
        List<Friends> friendsList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            Friends friends = new Friends();
            friends.setDistance(2f);
            friends.setNickname("aaa");
            friends.setAvatar("https://avatar.example/9/A/1/3_user.jpg");
            friendsList.add(friends);
        }
        mView.updateFriends(friendsList);
    }
}

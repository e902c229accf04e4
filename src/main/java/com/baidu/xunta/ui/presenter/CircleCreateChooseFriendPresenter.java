/*
 * Supports the friend-picking step of circle creation: it loads contact friends, loads nearby
 * users for the current location, and uploads the new circle with its image. Nearby users need a
 * location string in LoginLogic.getInstance().gps. When that string is empty and device location
 * is on, a LocationClient fetches a fix, stores it as latitude,longitude and then issues the
 * request. The isrequest flag, shared across calls on this presenter, lets only the first fix
 * trigger a request. Results reach the ICircleCreateChooseFriendView.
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
import com.baidu.xunta.R;
import com.baidu.xunta.api.Http;
import com.baidu.xunta.api.HttpCallback;
import com.baidu.xunta.api.ParamInterceptor;
import com.baidu.xunta.entity.Friends;
import com.baidu.xunta.logic.LoginLogic;
import com.baidu.xunta.ui.base.BasePresenter;
import com.baidu.xunta.ui.view.ICircleCreateChooseFriendView;
import com.baidu.xunta.utils.UIUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CircleCreateChooseFriendPresenter extends BasePresenter<ICircleCreateChooseFriendView> {


    /**
     * Set to true after the first location fix has triggered a nearby-users request. This class
     * never resets it, so later fixes on the same presenter only stop their client.
     */
    public boolean isrequest = false;

    public CircleCreateChooseFriendPresenter(ICircleCreateChooseFriendView view) {
        super(view);
    }

    /**
     * 请求通讯录好友列表
     */
    public void requestFriends() {
        Http.request(mDisposable, Http.getApi().circleCreateFriends(), new HttpCallback<List<Friends>>() {
            @Override
            public void success(List<Friends> response) {
                if (response != null) {
                    mView.updateFriends(response);
                }
            }
        });
    }


    /**
     * 请求附近好友
     */
    public void requestNearbyFriends(Context context) {
        if (isLocationEnabled(context)) {
            // A stored location is reused as is; only an empty value starts a new location lookup.
            if (TextUtils.isEmpty(LoginLogic.getInstance().gps)) {
                LocationClient client = new LocationClient(UIUtils.getContext());

                client.registerLocationListener(new BDAbstractLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        // One fix is all the request needs, so the client stops at the first.
                        client.stop();
                        if (!isrequest) {

                            // Latitude and longitude are joined with a comma; for example, 39.9
                            // and 116.4 become "39.9,116.4", the string passed to nearbyUser.
                            LoginLogic.getInstance().gps = bdLocation.getLatitude() + "," + bdLocation.getLongitude();
                            requestNearbyFriends();
                            isrequest = true;
                        }
                    }
                });
                client.start();
            } else {
                requestNearbyFriends();
            }
        } else {
            // When location is off, the view is told and no lookup or request happens.
            mView.locationIsUnavalible();
        }
    }

    /**
     * Sends whatever gps string LoginLogic holds, so callers of this overload need it filled
     * first; the Context overload does that before calling here.
     */
    public void requestNearbyFriends() {
        Http.request(mDisposable, Http.getApi().nearbyUser(LoginLogic.getInstance().gps), new HttpCallback<List<Friends>>() {
            @Override
            public void success(List<Friends> response) {
                if (response != null) {
                    mView.updateNearbyFriends(response);
                }
            }
        });
    }

    /**
     * 请求创建圈子
     *
     * @param name
     * @param gps
     * @param status
     * @param desc
     * @param userids
     * @param file
     */
    public void requestCreateCircle(Context context, String name, String gps, int status, String desc, String userids, File file) {
        // Name and desc are URL-encoded, while gps, status and userids are sent as given. The
        // image is added as the circle_img part after the form fields.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("circle_name", URLEncoder.encode(name));
        treeMap.put("circle_desc", URLEncoder.encode(desc));
        treeMap.put("gps", gps);
        treeMap.put("status", status + "");
        treeMap.put("userids", userids);
        MultipartBody.Builder builder = ParamInterceptor.getRequestBody(treeMap);
        builder.addFormDataPart("circle_img", file.getName(), requestFile);
        final ProgressDialog dialog = new ProgressDialog(context, R.style.PrograssDialogStyle);
        dialog.setMessage("正在上传");
        dialog.show();
        Http.request(mDisposable, Http.getApi().circleCreate(builder.build()), new HttpCallback<Object>() {
            @Override
            public void success(Object response) {
                mView.requestCreateCircleSuccess();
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
     * Fills both friend lists with ten identical sample friends at distance 2, without any network
     * call.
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
        mView.updateNearbyFriends(friendsList);
    }


    /**
     * From KitKat on, location counts as enabled when LOCATION_MODE is anything but off, and a
     * missing setting leaves the result false. Older versions instead check that the
     * allowed-providers string is non-empty.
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
}

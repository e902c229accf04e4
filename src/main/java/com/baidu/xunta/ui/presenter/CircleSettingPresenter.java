/*
 * Sends edits to a circle's settings as one multipart upload. Non-null text fields go into a
 * sorted map, ParamInterceptor turns that map into a form builder, and an optional image file is
 * appended as another part. A progress dialog stays up while the request runs and is cancelled on
 * both success and failure. On success the view is told, and a circle-list refresh event is
 * posted.
 */
package com.baidu.xunta.ui.presenter;

import android.app.ProgressDialog;
import android.content.Context;

import com.baidu.xunta.R;
import com.baidu.xunta.api.Http;
import com.baidu.xunta.api.HttpCallback;
import com.baidu.xunta.api.ParamInterceptor;
import com.baidu.xunta.event.EventRefreshCircleList;
import com.baidu.xunta.ui.base.BasePresenter;
import com.baidu.xunta.ui.view.ICircleSettingView;

import java.io.File;
import java.net.URLEncoder;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class CircleSettingPresenter extends BasePresenter<ICircleSettingView> {

    public CircleSettingPresenter(ICircleSettingView iView) {
        super(iView);
    }

    public void requestCircleSetting(final Context context, int circleId, String circleName, String circleDesc, String status, File file) {
        // TreeMap keeps the parameters in key order, and null fields are left out, so only the
        // supplied values are sent.
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("circle_id", "" + circleId);
        if (circleName != null) {
            // The name and description are URL-encoded before they go into the form.
            treeMap.put("circle_name", URLEncoder.encode(circleName));
        }
        if (circleDesc != null) {
            treeMap.put("circle_desc", URLEncoder.encode(circleDesc));
        }
        if (status != null) {
            treeMap.put("status", status);
        }
        MultipartBody.Builder builder = ParamInterceptor.getRequestBody(treeMap);
        if (file != null) {
            RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
            builder.addFormDataPart("circle_img", file.getName(), body);
        }
        // The dialog is created with the caller's context, so that context must be able to show a
        // dialog when this method is called.
        final ProgressDialog progressDialog = new ProgressDialog(context, R.style.PrograssDialogStyle);
        progressDialog.setMessage("正在上传");
        progressDialog.show();
        HttpCallback callback = new HttpCallback<Object>() {
            @Override
            public void success(Object response) {
                progressDialog.cancel();
                mView.requestCircleSettingSuccess();
                EventBus.getDefault().post(new EventRefreshCircleList());

            }

            @Override
            public void fail(int code, String msg) {
                super.fail(code, msg);
                progressDialog.cancel();
            }
        };

        Http.request(mDisposable, Http.getApi().circleSetting(builder.build()), callback);
    }
}

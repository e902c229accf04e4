/*
 * Publishes a post to a circle, either text with optional images or a video with an optional
 * thumbnail, through the same contentpublish endpoint. Both methods fill a sorted TreeMap of form
 * fields and turn it into a multipart builder with ParamInterceptor.getRequestBody. They then
 * append the file parts and show a ProgressDialog, which the success or failure callback cancels.
 * Only success reaches the view; failure just closes the dialog after the base callback handling.
 */
package com.baidu.xunta.ui.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.xunta.R;
import com.baidu.xunta.api.Http;
import com.baidu.xunta.api.HttpCallback;
import com.baidu.xunta.api.ParamInterceptor;
import com.baidu.xunta.ui.base.BasePresenter;
import com.baidu.xunta.ui.view.CircleContentCreateView;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CircleContentCreatePresenter extends BasePresenter<CircleContentCreateView> {


    public CircleContentCreatePresenter(CircleContentCreateView view) {
        super(view);
    }

    /**
     * 发表图文内容
     *
     * @param pathes
     */
    public void createImageCircleContent(final Context context, final List<String> pathes, final String text, String circle_id) {

        TreeMap<String, String> treeMap = new TreeMap<>();
        // The text is URL-encoded with the platform default charset and sent as both title and
        // desc. A null text throws here, before any request is made.
        treeMap.put("title", URLEncoder.encode(text));
        treeMap.put("desc", URLEncoder.encode(text));
        treeMap.put("is_publish_personal", "1");
        treeMap.put("circle_id", circle_id);
        // content_type records whether files follow: 1 when at least one image path is given, 0
        // for a text-only post; the video method always uses 2.
        if (pathes != null && pathes.size() > 0) {
            treeMap.put("content_type", "1");
        } else {
            treeMap.put("content_type", "0");
        }
        MultipartBody.Builder builder = ParamInterceptor.getRequestBody(treeMap);
        if (pathes != null && pathes.size() > 0) {
            for (int i = 0; i < pathes.size(); i++) {
                String path = pathes.get(i);
                File file = new File(path);
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
                // Each image gets its own part named by its index, so three paths produce imgs0,
                // imgs1 and imgs2 in list order.
                builder.addFormDataPart("imgs" + i, file.getName(), requestFile);
            }
        }

        final ProgressDialog dialog = new ProgressDialog(context, R.style.PrograssDialogStyle);
        dialog.setMessage("正在上传");
        // A text-only post shows no dialog, and the callbacks repeat the same test so they only
        // cancel a dialog that was shown.
        if (pathes != null && pathes.size() > 0) {
            dialog.show();
        }

        Http.request(mDisposable, Http.getApi().contentpublish(builder.build()), new HttpCallback<Object>() {
            @Override
            public void success(Object response) {
                mView.success();
                if (pathes != null && pathes.size() > 0) {
                    dialog.cancel();
                }
            }

            @Override
            public void fail(int retcode, String msg) {
                super.fail(retcode, msg);
                if (pathes != null && pathes.size() > 0) {
                    dialog.cancel();
                }
            }
        });
    }

    /**
     * 发表视频内容
     */
    public void createVideoCircleContent(Context context, String videoPath, String filderPath, String text, String circle_id) {

        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("title", URLEncoder.encode(text));
        treeMap.put("desc", URLEncoder.encode(text));
        treeMap.put("is_publish_personal", "1");
        treeMap.put("circle_id", circle_id);
        treeMap.put("content_type", "2");

        MultipartBody.Builder builder = ParamInterceptor.getRequestBody(treeMap);

        // An empty or null path skips its part, so a request can go out with no video or no
        // thumbnail while still marked content_type 2.
        if (!TextUtils.isEmpty(videoPath)) {
            File video = new File(videoPath);
            RequestBody videoFile = RequestBody.create(MediaType.parse("video/*"), video);
            builder.addFormDataPart("video", video.getName(), videoFile);
        }

        if (!TextUtils.isEmpty(filderPath)) {
            File img = new File(filderPath);
            RequestBody imgFile = RequestBody.create(MediaType.parse("image/*"), img);
            builder.addFormDataPart("thumbImg", img.getName(), imgFile);
        }

        final ProgressDialog dialog = new ProgressDialog(context, R.style.PrograssDialogStyle);
        dialog.setMessage("正在上传");
        // Unlike the image method, this method always shows the dialog, even when neither file
        // part was added.
        dialog.show();

        Http.request(mDisposable, Http.getApi().contentpublish(builder.build()), new HttpCallback<Object>() {
            @Override
            public void success(Object response) {
                mView.success();
                dialog.cancel();
            }

            @Override
            public void fail(int retcode, String msg) {
                super.fail(retcode, msg);
                dialog.cancel();
            }
        });

    }

}

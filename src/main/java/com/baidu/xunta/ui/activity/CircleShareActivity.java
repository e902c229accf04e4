/*
 * Shows a share card for a circle and lets the user pass it on. initData reads the circle's
 * details from the intent and shows the icon, title and description. It then builds a share-page
 * URL from those details and the logged-in user's name, and renders that URL as a QR code.
 * shareClick snapshots the card layout as a bitmap, makes sure a logo file exists in external
 * storage, and hands all of it with the URL to a ShareDialog. sharedURL is written in initData and
 * read by shareClick.
 */
package com.baidu.xunta.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.uikit.circleimg.CircleImageView;
import com.baidu.xunta.R;
import com.baidu.xunta.api.WebviewUrl;
import com.baidu.xunta.entity.ShareEntity;
import com.baidu.xunta.logic.LoginLogic;
import com.baidu.xunta.ui.base.BaseActivity;
import com.baidu.xunta.ui.base.BasePresenter;
import com.baidu.xunta.ui.dialog.ShareDialog;
import com.baidu.xunta.utils.BitmapUtils;
import com.baidu.xunta.utils.ShareUtils;
import com.baidu.xunta.utils.StatusBarUtil;
import com.baidu.xunta.zxing.encode.CodeCreator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class CircleShareActivity extends BaseActivity {

    @BindView(R.id.share_linear_layout)
    LinearLayout shareLinearLayout;
    @BindView(R.id.icon)
    CircleImageView iconImageView;
    @BindView(R.id.title_text_view)
    TextView titleTextView;
    @BindView(R.id.desc_text_view)
    TextView descTextView;
    @BindView(R.id.qr_image_view)
    ImageView qrImageView;

    /**
     * Link encoded into the QR code and passed to the share dialog.
     */
    private String sharedURL;
    private String title;
    private String desc;
    private String icon;
    private int circleId;
    private int count;
    private String userName;
    private String powerName;
    private String imgURL;

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setStatusBarColor(this, R.color.white);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_circle_share;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        desc = intent.getStringExtra("desc");
        icon = intent.getStringExtra("icon");
        circleId = intent.getIntExtra("circleId", 0);
        count = intent.getIntExtra("count", 0);
        powerName = intent.getStringExtra("powerName");
        imgURL = intent.getStringExtra("imgURL");
        LoginLogic.getInstance();
        userName = LoginLogic.getUserName();

        // Loads the icon cropped to a circle, showing the default head drawable while it loads.
        Glide.with(this).load(icon).apply(new RequestOptions().circleCrop().placeholder(R.drawable.defhead)).into(iconImageView);
        titleTextView.setText(title);
        descTextView.setText(desc);

        // Every extra goes into the query string, with count and ID as decimal text; HashMap gives
        // no fixed parameter order.
        Map<String,String> param = new HashMap<>();
        param.put("circlename", title);
        param.put("count", count+"");
        param.put("power", powerName);
        param.put("desc", desc);
        param.put("nickname", userName);
        param.put("circleid", circleId+"");
        param.put("img", imgURL);
        sharedURL = WebviewUrl.SHARED_PAGE + getUrlParamsByMap(param);
        try {
            // If building the QR bitmap throws, a toast reports it and the image view keeps
            // whatever it showed before; sharedURL is still set for sharing.
            Bitmap bitmap = CodeCreator.createQRCode(sharedURL);
            qrImageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            Toast.makeText(this, "生成二维码失败", Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.share_button)
    public void shareClick() {

        ShareEntity entity = new ShareEntity();
        entity.title = "您的好友" + userName + "发现了一个很有趣的圈子！";
        entity.content = "快来加入"+title+"圈子，与老友一起愉快玩耍吧～";
        // The image is a snapshot of the whole card layout, including the QR code, as it currently
        // appears.
        entity.image = ShareUtils.getInstance().generateBitmap(shareLinearLayout);
        entity.bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_logo);
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator +"聚顺心";
        String fileName = "share_logo.png";
        String filePath = path+File.separator+fileName;
        // The logo is written to external storage only when the file is missing, so later shares
        // reuse the saved copy; its path goes to the dialog alongside the in-memory bitmap.
        if (!BitmapUtils.isFileExist(filePath)) {

            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
            BitmapUtils.saveImageToSD(context, bitmap, path, fileName);
        }
        entity.shareImagePath = filePath;
        entity.url = sharedURL;
        ShareDialog dialog =new ShareDialog(context, entity);
        dialog.setType(1);
        dialog.show();
    }

    /**
     * Joins the map into key=value pairs separated by '&', encoding each value, but not the keys,
     * as UTF-8 form data. Example: {count=5, desc=a b} gives "count=5&desc=a+b", in the map's
     * iteration order. A value that makes encoding throw, such as null, is sent as an empty
     * string; a null or empty map yields an empty string.
     */
    private static String getUrlParamsByMap(Map<String, String> map) {
        if (map == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String value = "";
            try {
                value = URLEncoder.encode(entry.getValue(), "utf-8");
            } catch (Exception e) {

            }
            sb.append(entry.getKey() + "=" + value);
            sb.append("&");
        }
        String s = sb.toString();
        // Drops the separator appended after the last pair.
        if (s.endsWith("&")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }
}

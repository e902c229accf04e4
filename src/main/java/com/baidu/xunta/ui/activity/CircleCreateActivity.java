/*
 * Runs the first step of creating a circle: the user types a name and description, chooses whether
 * anyone may join, and picks a cover image from the camera or the album. The image choice arrives
 * through a PictureChooseUtil callback, which stores the file path in the path field and shows it
 * in img. onActivityResult has to pass OK results on to PictureChooseUtil for those callbacks to
 * run. Next checks the name and the image, then passes all four values as extras to
 * CircleCreateChooseFriendActivity. This screen finishes when an EventCircleCreate arrives, which
 * that screen posts after the circle is created.
 */
package com.baidu.xunta.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.baidu.uikit.adapter.base.BaseQuickAdapter;
import com.baidu.xunta.R;
import com.baidu.xunta.event.EventCircleCreate;
import com.baidu.xunta.ui.base.BaseActivity;
import com.baidu.xunta.ui.base.BasePresenter;
import com.baidu.xunta.ui.dialog.MultiItemDialog;
import com.baidu.xunta.ui.uielement.TitleBarView;
import com.baidu.xunta.utils.GlideUtils;
import com.baidu.xunta.utils.PictureChooseUtil;
import com.baidu.xunta.utils.StatusBarUtil;
import com.baidu.xunta.utils.UIUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleCreateActivity extends BaseActivity {


    @BindView(R.id.titlebar)
    TitleBarView titlebar;
    @BindView(R.id.circlename)
    EditText circlename;
    @BindView(R.id.circle_content)
    EditText circleContent;
    @BindView(R.id.next)
    Button next;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.img_path)
    TextView imagText;
    @BindView(R.id.checkbox1)
    RadioButton checkbox1;
    @BindView(R.id.checkbox2)
    RadioButton checkbox2;
    /**
     * Starts false, the value checkbox1 stands for; it only changes when a radio button becomes
     * checked, so each uncheck event is ignored.
     */
    boolean allowAnyOneGetin = false;


    /**
     * An empty string means no image has been chosen yet; onNextClicked blocks on that, and a
     * cancelled pick leaves the previous path in place.
     */
    String path = "";

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setStatusBarColor(this, R.color.white);
    }


    @Override
    public void initView() {
        super.initView();

    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Registers this activity so that the @Subscribe method onCircleCreate below can receive
        // EventCircleCreate.
        registerEventBus(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_create_circle;
    }


    @OnCheckedChanged({R.id.checkbox1, R.id.checkbox2})
    public void onRadioCheck(CompoundButton button, boolean isChecked) {
        switch (button.getId()) {
            case R.id.checkbox1:
                if (isChecked) {
                    allowAnyOneGetin = false;
                }
                break;
            case R.id.checkbox2:
                if (isChecked) {
                    allowAnyOneGetin = true;
                }
                break;
        }
    }

    @OnClick(R.id.img)
    public void onImgClicked() {
        // Position 0 is the first dialog item and leads to the camera; any other position opens
        // the album.
        MultiItemDialog multiItemDialog = new MultiItemDialog(this, new String[]{"拍照", "相册"}, new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (position == 0) {//拍照
                    // The lambda parameter named path hides the field, so the field is reached
                    // through CircleCreateActivity.this; a bare assignment here would only change
                    // the parameter.
                    PictureChooseUtil.takePhoteFromCamera(context, path -> {
                        CircleCreateActivity.this.path = path;
                        GlideUtils.load(context, CircleCreateActivity.this.path, img);
                    });
                } else {
                    // Only the first returned path is used, and a null or empty result leaves the
                    // current image unchanged.
                    PictureChooseUtil.takePhotoFromAlbum(context, 1, false, (compressedImages, video) -> {
                        if (compressedImages != null && !compressedImages.isEmpty()) {
                            path = compressedImages.get(0);
                            GlideUtils.load(context, path, img);
                        }
                    });

                }
            }
        });
        multiItemDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results return here, so PictureChooseUtil never sees them and no
        // pick callback fires.
        if (resultCode != RESULT_OK)
            return;

        PictureChooseUtil.onPictureChooseActivityResult(context, requestCode, resultCode, data);

    }

    @OnClick(R.id.next)
    public void onNextClicked() {

        // Trimming rejects names made only of whitespace, but the untrimmed text is what gets sent
        // at the next step.
        if (TextUtils.isEmpty(circlename.getText().toString().trim())) {
            Toast.makeText(this, "名称不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(this, "头像未上传", Toast.LENGTH_LONG).show();
            return;
        }
        // Extras are read back by key in CircleCreateChooseFriendActivity.initData, so the keys
        // "name", "content", "allow" and "img" must match on both sides.
        Intent intent = new Intent(this, CircleCreateChooseFriendActivity.class);
        intent.putExtra("name", circlename.getText().toString());
        intent.putExtra("content", circleContent.getText().toString());
        intent.putExtra("allow", allowAnyOneGetin);
        intent.putExtra("img", path);
        startActivity(intent);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hides the keyboard at the start of each touch, and still passes the event to super so
        // that taps reach their views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            UIUtils.hideKeyboard(ev, getCurrentFocus(), this);
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Delivered on the main thread, so finish() runs on the UI thread even if the event is posted
     * elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCircleCreate(EventCircleCreate circleCreate){
        finish();
    }
}

/*
 * Edits an existing circle's name, description, verification setting and picture, starting from
 * values passed in the launching intent. initView fills the form from the extras. When the "power"
 * extra is false, it makes the screen read-only by hiding the confirm button and disabling the
 * inputs. The radio buttons update needToVerify, and the picture dialog stores a newly chosen
 * local file in path. onNextClicked compares the form with the values read at start, so the
 * presenter only receives what changed; a successful save returns RESULT_OK to the caller and
 * closes the screen.
 */
package com.baidu.xunta.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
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
import com.baidu.xunta.ui.base.BaseActivity;
import com.baidu.xunta.ui.dialog.MultiItemDialog;
import com.baidu.xunta.ui.presenter.CircleSettingPresenter;
import com.baidu.xunta.ui.uielement.TitleBarView;
import com.baidu.xunta.ui.view.ICircleSettingView;
import com.baidu.xunta.utils.GlideUtils;
import com.baidu.xunta.utils.PictureChooseUtil;

import java.io.File;

public class CircleSettingActivity extends BaseActivity<CircleSettingPresenter> implements ICircleSettingView {

    @BindView(R.id.titlebar)
    TitleBarView titlebar;
    @BindView(R.id.circlename)
    EditText circleName;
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
     * Values as received from the intent; onNextClicked compares the form against them to decide
     * which fields changed.
     */
    private int circleId;
    private String name;
    private String desc;
    private boolean status;
    private String imgURL;

    @Override
    protected CircleSettingPresenter createPresenter() {
        return new CircleSettingPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();

        titlebar.setTitle("圈子设置");

        Intent intent = getIntent();
        circleId = intent.getIntExtra("circleId", 0);
        name = intent.getStringExtra("title");
        circleName.setText(name);

        desc = intent.getStringExtra("desc");
        // Turning a missing description into an empty string lets the later equals check run
        // without a null receiver.
        desc = desc == null ? "" : desc;
        circleContent.setText(desc);

        status = intent.getBooleanExtra("status", false);
        // needToVerify starts equal to status, so statusChanged stays false until the user picks
        // the other radio button.
        needToVerify = status;
        checkbox1.setChecked(!needToVerify);
        checkbox2.setChecked(needToVerify);

        imgURL = intent.getStringExtra("img");
        GlideUtils.load(context, imgURL, img);

        boolean power = intent.getBooleanExtra("power", false);
        if (power) {
            next.setText("完成");
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            next.setVisibility(View.INVISIBLE);
            circleName.setEnabled(false);
            // Without focus the description can still be read but not edited, and it does not
            // raise the keyboard.
            circleContent.setFocusable(false);
            circleContent.setFocusableInTouchMode(false);
            img.setEnabled(false);
            checkbox1.setEnabled(false);
            checkbox2.setEnabled(false);
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    /**
     * Current choice of the verification radio pair: false for checkbox1, true for checkbox2.
     */
    boolean needToVerify = false;

    @OnCheckedChanged({R.id.checkbox1, R.id.checkbox2})
    public void onRadioCheck(CompoundButton view, boolean checked) {
        switch (view.getId()) {
            case R.id.checkbox1:
                // Only the newly checked button updates the flag; the unchecked event from the
                // other button is ignored, so each switch sets the value once.
                if (checked) {
                    needToVerify = false;
                }
                break;
            case R.id.checkbox2:
                if (checked) {
                    needToVerify = true;
                }
                break;
        }
    }
    /**
     * Local path of a newly picked picture; empty means the picture was not replaced, and
     * onNextClicked treats any non-empty value as a change.
     */
    String path = "";
    @OnClick(R.id.img)
    public void onImgClicked() {
        new MultiItemDialog(this, new String[]{"拍照", "相册"}, new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 is the first dialog item and goes to the camera; any other position
                // opens the album picker.
                if (position == 0) {
                    PictureChooseUtil.takePhoteFromCamera(context, path -> {
                        CircleSettingActivity.this.path = path;
                        GlideUtils.load(context, CircleSettingActivity.this.path, img);
                    });
                } else {
                    PictureChooseUtil.takePhotoFromAlbum(context, 1, false, (pics, video) -> {
                        // Only the first returned picture is used; a null or empty result leaves
                        // the previous path and preview untouched.
                        if (pics != null && !pics.isEmpty()) {
                            CircleSettingActivity.this.path = pics.get(0);
                            GlideUtils.load(context, CircleSettingActivity.this.path, img);
                        }
                    });
                }
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results stop here, so the picture helper only sees RESULT_OK data.
        if (resultCode != RESULT_OK) {
            return;
        }
        PictureChooseUtil.onPictureChooseActivityResult(context, requestCode, resultCode, data);
    }

    @OnClick(R.id.next)
    public void onNextClicked() {
        String name = circleName.getText().toString();
        if(TextUtils.isEmpty(name)) {
            Toast.makeText(this, "名称不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        String des = circleContent.getText().toString();

         // Example: the screen started with status false and the user checked checkbox2, so
         // statusChanged is true and the status is sent as "1"; a name left as it was gives null
         // for the name.
         boolean nameChanged = !this.name.equals(name);
         boolean desChanged = !this.desc.equals(des);
         boolean statusChanged = this.status != this.needToVerify;
         boolean imgChanged = false;
        if (!path.isEmpty()) {
            imgChanged = true;
        }
        // With nothing changed the screen closes without a request and without setting a result.
        if (!nameChanged && !desChanged && !statusChanged && !imgChanged) {
            finish();
            return;
        }
        // Each unchanged field is passed as null; the status goes as the string "1" or "0", and
        // the picture as a File built from path.
        mPresenter.requestCircleSetting(
                context,
                circleId,
                nameChanged ? name : null,
                desChanged ? des : null,
                statusChanged ? (needToVerify ? 1 : 0)+"" : null,
                imgChanged ? new File(path) : null
        );
    }

    @Override
    public void requestCircleSettingSuccess() {
        Toast.makeText(this, "设置成功", Toast.LENGTH_LONG).show();
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_create_circle;
    }
}

/*
 * Composes a circle post of text plus either up to nine images or one video. Picked image paths
 * live in paths, which the grid adapter shows. It keeps an empty entry as the last item, used as
 * the add button. Choosing a video hides the grid, shows its thumbnail and compresses it in the
 * background. The create button then sends either a video or an image post through the presenter
 * with the id from the launching intent. EventBus image removals edit paths, and onDestroy deletes
 * the temporary thumbnail and compressed file.
 */
package com.baidu.xunta.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.uikit.adapter.base.BaseQuickAdapter;
import com.baidu.xunta.R;
import com.baidu.xunta.event.EventImageRemove;
import com.baidu.xunta.event.EventMomentsRefresh;
import com.baidu.xunta.ui.adapter.ImageChooseAdapter;
import com.baidu.xunta.ui.base.BaseActivity;
import com.baidu.xunta.ui.dialog.MultiItemDialog;
import com.baidu.xunta.ui.presenter.CircleContentCreatePresenter;
import com.baidu.xunta.ui.view.CircleContentCreateView;
import com.baidu.xunta.utils.GlideUtils;
import com.baidu.xunta.utils.PictureChooseUtil;
import com.baidu.xunta.utils.StatusBarUtil;
import com.baidu.xunta.utils.UIUtils;
import com.baidu.xunta.utils.VideoUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleContentCreateActivity extends BaseActivity<CircleContentCreatePresenter> implements
        CircleContentCreateView {

    @BindView(R.id.edit)
    EditText editText;

    @BindView(R.id.grid)
    public RecyclerView grid;

    @BindView(R.id.video)
    public ImageView videoImg;

    @BindView(R.id.video_layout)
    public RelativeLayout videoLayout;

    ImageChooseAdapter adapter;

    public String id;

    /**
     * Largest number of images; paths holds one more entry for the add cell.
     */
    public static final int MAXCOUNT = 9;

    /**
     * Image paths followed by a trailing "" add cell; new images are always inserted before that
     * last entry so the add cell stays at the end.
     */
    List<String> paths = new ArrayList<>();

    /**
     * Path of the compressed video to post; null or empty means the post is sent as images.
     */
    String myvideo;

    String myvideoThumb;

    /**
     * Set only when compression produced a new file, so onDestroy deletes that copy and never the
     * user's original video.
     */
    String myvideocache;

    @Override
    protected CircleContentCreatePresenter createPresenter() {
        return new CircleContentCreatePresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_circle_content_create;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setStatusBarColor(this, R.color.white);
    }

    @Override
    public void initView() {
        super.initView();
        // Registration happens in initView and is undone in onDestroy; onImageDelete depends on
        // it.
        registerEventBus(this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        grid.setLayoutManager(gridLayoutManager);
        paths.add("");
        adapter = new ImageChooseAdapter(paths);
        grid.setAdapter(adapter);
        adapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            // The last grid cell is the add cell, so tapping it opens the chooser; any other cell
            // opens the image viewer at that position.
            if (position == adapter.getItemCount() - 1) {
                chooseImg();
            } else {
                Intent intent = new Intent(this, ImageDetailActivity.class);
                intent.putExtra("entity", new ImageDetailActivity.ImageDetailEntity(position, this.adapter.getPaths()));
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
    }

    public void chooseImg() {
        // paths includes the add cell, so this blocks at 10 entries, i.e. once nine images are
        // picked.
        if (paths.size() > MAXCOUNT) {
            Toast.makeText(this, "最多只能选择9张图片", Toast.LENGTH_LONG).show();
            return;
        }

        final MultiItemDialog dialog = new MultiItemDialog(this, new String[] {
                "拍照",
                "相册"
        }, new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {
                if (position == 0) {
                    PictureChooseUtil.takePhoteFromCamera(context, (String s) -> {
                        paths.add(paths.size() - 1, s);
                        CircleContentCreateActivity.this.adapter.notifyDataSetChanged();
                    });
                } else {
                    // True only while no image has been picked yet.
                    boolean onlyvideo = (paths.size() == 1);
                    PictureChooseUtil.takePhotoFromAlbum(context,
                            MAXCOUNT + 1 - paths.size(),
                            onlyvideo,
                            (List<String> pics, String video) -> {
                                if (TextUtils.isEmpty(video)) {
                                    //拿到图片
                                    for (String s : pics) {
                                        paths.add(paths.size() - 1, s);
                                    }
                                    CircleContentCreateActivity.this.adapter.notifyDataSetChanged();
                                } else {
                                    try {
                                        myvideoThumb = VideoUtils.getThumb(video);
                                        videoLayout.setVisibility(View.VISIBLE);
                                        // The grid is hidden while a video is chosen, so the post
                                        // holds either images or a video, not both.
                                        grid.setVisibility(View.GONE);
                                        GlideUtils.load(context, myvideoThumb, videoImg);
                                        //压缩视频
                                        //得到视频
                                        VideoUtils.compress(context, video, (String compressed) -> {
                                        myvideo = compressed;
                                        // When compression returns the original path, nothing is
                                        // marked for deletion.
                                        if (!video.equals(myvideo)) {
                                            myvideocache = myvideo;
                                        }

                                        // A null result means no usable video, so the grid comes
                                        // back and the user is told the allowed length.
                                        if (myvideo == null) {
                                            videoLayout.setVisibility(View.GONE);
                                            grid.setVisibility(View.VISIBLE);
                                            Toast.makeText(context, "请选择时长在15秒到6分钟的视频文件", Toast.LENGTH_LONG).show();
                                        }
                                        });
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            }

        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are forwarded to the picture chooser utility; cancelled picks
        // are ignored.
        if (resultCode != RESULT_OK) return;
        PictureChooseUtil.onPictureChooseActivityResult(context, requestCode, resultCode, data);
    }

    @OnClick(R.id.create)
    public void onCreateBtnClicked() {
        String content = editText.getText().toString();
        List<String> imgs = adapter.getPaths();
        // Whitespace-only text counts as empty and blocks posting.
        if (TextUtils.isEmpty(content.trim())) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
        } else {
            //先判断是视频朋友圈还是图片朋友圈
            if (TextUtils.isEmpty(myvideo) || TextUtils.isEmpty(myvideoThumb)) {
                mPresenter.createImageCircleContent(context, imgs, content, id);
            } else {
                mPresenter.createVideoCircleContent(context, myvideo, myvideoThumb, content, id);
            }


        }
    }

    @OnClick(R.id.back)
    public void onBackBtnClicked() {
        finish();
    }

    @OnClick(R.id.video_layout)
    public void onVideolayoutClicked() {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(VideoActivity.URL, myvideo);
        intent.putExtra(VideoActivity.TITLE, "");
        intent.putExtra(VideoActivity.THUMB, myvideoThumb);
        context.startActivity(intent);
    }

    @Override
    public void success() {
        Toast.makeText(this, "发布成功", Toast.LENGTH_LONG).show();
        // Tells other screens listening on the bus to reload their moments before this one closes.
        EventBus.getDefault().post(new EventMomentsRefresh());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);

        //清除缓存的文件
        clearCacheFile(myvideocache);
        clearCacheFile(myvideoThumb);
    }

    void clearCacheFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        // A missing file is skipped silently; a failed delete is not reported.
        if (file.exists()) {
            file.delete();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageDelete(EventImageRemove eventImageRemove) {
        if (paths == null) {
            return;
        }
        for (String s : paths) {
            // Only the first matching path is removed, and the loop must stop right after, since
            // changing the list while iterating would throw.
            if (s.equals(eventImageRemove.path)) {
                paths.remove(s);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every finger-down may hide the keyboard, but the event still goes on to normal
                // dispatch so taps keep working.
                UIUtils.hideKeyboard(ev, getCurrentFocus(), this);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}

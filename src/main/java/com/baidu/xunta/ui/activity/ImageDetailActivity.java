/*
 * Copies the paths from the "entity" extra into its own list, which the inner pager adapter reads
 * for the page count and for each page's picture. The pager opens at the tapped position. The
 * position text is refreshed on every page change and after each removal. A confirmed delete
 * removes the current path and posts it. The screen then closes if no path remains; otherwise the
 * pages are rebuilt.
 */
package com.baidu.xunta.ui.activity;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.xunta.R;
import com.baidu.xunta.event.EventImageRemove;
import com.baidu.xunta.ui.base.BaseActivity;
import com.baidu.xunta.ui.base.BasePresenter;
import com.baidu.xunta.ui.dialog.CustomAlertDialog;
import com.baidu.xunta.utils.GlideUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The pictures picked for a new post, one page each, starting at the one tapped. Removing a
 * picture posts EventImageRemove with its path, so the post screen drops it too.
 */
public class ImageDetailActivity extends BaseActivity {

    /**
     * The tapped position and the picked paths, sent as the "entity" extra.
     */
    public static class ImageDetailEntity implements Serializable {
        /**
         * Zero-based index of the first page to show.
         */
        public int position;
        /**
         * The paths in display order. The activity copies them into its own list, so its removals
         * leave this list unchanged.
         */
        public List<String> paths;

        public ImageDetailEntity(int position, List<String> paths) {
            this.position = position;
            this.paths = paths;
        }
    }

    @BindView(R.id.vp_image)
    ViewPager viewPager;
    @BindView(R.id.image_index)
    TextView indexText;

    /**
     * The activity's own copy, shared with the adapter; removal changes it in place.
     */
    private List<String> mPaths = new ArrayList<>();
    private ImagePagerAdapter mAdapter;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: the screen works from the intent alone.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_image_detail;
    }

    @Override
    public void initView() {
        super.initView();
        // The "entity" extra is required; without it entity is null and the addAll below fails.
        ImageDetailEntity entity = (ImageDetailEntity) getIntent().getSerializableExtra("entity");
        mPaths.addAll(entity.paths);
        mAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndex();
            }
        });
        // Jumps without animation; ViewPager clamps a position past the end to the last page.
        viewPager.setCurrentItem(entity.position, false);
        // Called directly so the text is set even when the start page is already page 0 and no
        // selection event fires.
        updateIndex();
    }

    private void updateIndex() {
        // One-based for display: page 0 of 3 reads 1/3.
        indexText.setText((viewPager.getCurrentItem() + 1) + "/" + mPaths.size());
    }

    @OnClick(R.id.image_back)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.image_delete)
    public void onDeleteClick() {
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setTitle(getString(R.string.shell_dialog_title));
        dialog.setMessage(getString(R.string.shell_image_delete_confirm));
        dialog.setNegativeButton(getString(R.string.shell_cancel), null);
        dialog.setPositiveButton(getString(R.string.shell_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                removeCurrent();
            }
        });
        dialog.show();
    }

    private void removeCurrent() {
        // remove(int) returns the removed path, which the event carries. For example, removing
        // page 1 of [a, b, c] posts b and leaves [a, c].
        String path = mPaths.remove(viewPager.getCurrentItem());
        EventBus.getDefault().post(new EventImageRemove(path));
        // Once the last picture is gone there is nothing to page through, so the screen closes
        // instead of refreshing.
        if (mPaths.isEmpty()) {
            finish();
            return;
        }
        // Because getItemPosition returns POSITION_NONE, every page is rebuilt from the shorter
        // list, and ViewPager keeps its index within the new count. For example, removing the last
        // of three pages lands on index 1.
        mAdapter.notifyDataSetChanged();
        // Runs after the refresh, so both the current item and the size reflect the removal.
        updateIndex();
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Read live from mPaths, so a removal changes the page count at the next refresh.
            return mPaths.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key is its ImageView itself, so a view matches its key by identity.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page is a new full-size ImageView, loaded from the path at its position.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            GlideUtils.load(ImageDetailActivity.this, mPaths.get(position), imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The key here is the view that instantiateItem returned.
            container.removeView((View) object);
        }

        /**
         * Pages are rebuilt after a removal, so none shows a picture that moved.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}

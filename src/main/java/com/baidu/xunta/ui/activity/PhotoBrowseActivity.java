/*
 * Shows a moment's pictures in a full-screen pager, opened through startToPhotoBrowseActivity,
 * which passes a PhotoBrowseInfo as a Parcelable extra. initView reads that extra back and gives
 * the pager an adapter that builds one ImageView per photo URL. It also keeps the dot indicator in
 * step through a page-change listener. Nothing here uses a presenter, so none is created.
 */
package com.baidu.xunta.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.baidu.xunta.R;
import com.baidu.xunta.entity.PhotoBrowseInfo;
import com.baidu.xunta.ui.base.BaseActivity;
import com.baidu.xunta.ui.base.BasePresenter;
import com.baidu.xunta.ui.widget.HackyViewPager;
import com.baidu.xunta.ui.widget.indicator.DotIndicator;
import com.bumptech.glide.Glide;

/**
 * A moment's pictures full size on black, one page each, starting at the one tapped, with a dot
 * per picture. The thumbnail shows while the full picture loads; a tap on a picture closes it.
 */
public class PhotoBrowseActivity extends BaseActivity {

    /**
     * The launcher and initView must use this same key for the info to arrive.
     */
    private static final String KEY_INFO = "photo_browse_info";

    @BindView(R.id.vp_photo)
    HackyViewPager mPhotoViewPager;
    @BindView(R.id.v_bg)
    View mBlackBackground;
    @BindView(R.id.indicator)
    DotIndicator mDotIndicator;

    private PhotoBrowseInfo mInfo;

    public static void startToPhotoBrowseActivity(Activity activity, PhotoBrowseInfo info) {
        Intent intent = new Intent(activity, PhotoBrowseActivity.class);
        intent.putExtra(KEY_INFO, info);
        activity.startActivity(intent);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_photo_browse;
    }

    @Override
    public void initView() {
        super.initView();
        // Precondition: the intent carries KEY_INFO, as startToPhotoBrowseActivity sets it; every
        // call below dereferences mInfo.
        mInfo = getIntent().getParcelableExtra(KEY_INFO);
        mPhotoViewPager.setAdapter(new PhotoPagerAdapter());
        // One dot per photo URL, the same count that getCount reports.
        mDotIndicator.init(mInfo.getPhotoUrls().size());
        mPhotoViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mDotIndicator.setCurrentPosition(position);
            }
        });
        // false jumps straight to the tapped page without a scroll animation.
        mPhotoViewPager.setCurrentItem(mInfo.getCurrentPhotoPosition(), false);
        // Set directly because setCurrentItem fires no onPageSelected when the start page is
        // already current, for example position 0.
        mDotIndicator.setCurrentPosition(mInfo.getCurrentPhotoPosition());
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Pages follow getPhotoUrls; getThumbUrls needs at least as many entries, because
            // instantiateItem indexes both lists by the same position.
            return mInfo.getPhotoUrls().size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its ImageView, as instantiateItem returns it.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(v -> finish());
            // The grid's thumbnail (already cached) shows until the full picture arrives.
            Glide.with(PhotoBrowseActivity.this)
                    .load(mInfo.getPhotoUrls().get(position))
                    .thumbnail(Glide.with(PhotoBrowseActivity.this).load(mInfo.getThumbUrls().get(position)))
                    .into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The pager calls this for pages it drops; the object is the ImageView added in
            // instantiateItem.
            container.removeView((View) object);
        }
    }
}

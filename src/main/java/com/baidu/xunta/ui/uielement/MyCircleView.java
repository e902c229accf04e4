/*
 * Pages a list of CircleEntity items into a ViewPager with six items per page, each page a
 * non-scrolling three-column RecyclerView, while TabSwitchPointView dots track the current page.
 * init first sizes the pager for one or two grid rows, then moves items with messages to the
 * front, then drains the list into pages. It consumes the caller's list, which ends up empty
 * unless it held more than 300 items.
 */
package com.baidu.xunta.ui.uielement;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.baidu.xunta.R;
import com.baidu.xunta.entity.CircleEntity;
import com.baidu.xunta.ui.adapter.CircleAdapter;
import com.baidu.xunta.ui.base.BaseUIElement;
import com.baidu.xunta.ui.base.MyGridLayoutManager;
import com.baidu.xunta.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCircleView extends BaseUIElement {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tab_point)
    TabSwitchPointView tabPoint;

    public MyCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(List<CircleEntity> allItems) {
        initHeight(allItems);
        // Removing at i and reinserting at 0 shifts only the earlier entries, so each original
        // item is still checked once. Items with messages end up first, in reverse of their
        // original order: [a, b*, c, d*] becomes [d, b, a, c].
        for(int i = 0; i<allItems.size();i++){
            CircleEntity circle = allItems.get(i);
            if(circle.getMessagecount()>0){
                allItems.remove(i);
                allItems.add(0,circle);
            }
        }
        ArrayList<View> pages = new ArrayList<>();
        // 将所有的子页面添加到ArrayList中
        for (int k = 0; k < 50; k++) {
            if(allItems.isEmpty()){
                break;
            }
            List<CircleEntity> pageItems = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                if(allItems.isEmpty()){
                    break;
                }
                CircleEntity circle = allItems.remove(0);
                pageItems.add(circle);
            }


            RecyclerView recyclerView = new RecyclerView(getContext());
            MyGridLayoutManager layoutManager = new MyGridLayoutManager(getContext(), 3);
            layoutManager.setScrollEnabled(false);
            CircleAdapter adapter = new CircleAdapter(pageItems);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            pages.add(recyclerView);
        }

        // The dot count must equal the page count, and onPageSelected below moves the highlight to
        // the page being shown.
        tabPoint.init(pages.size());

        viewPager.setAdapter(new mypagerAdapter(pages));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabPoint.setSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initHeight(List<CircleEntity> allItems){
        if(allItems==null){
            return;
        }
        // Up to three items fit in one row of the three-column grid and get a pager height of 138
        // dp; more items may need two rows and get 280 dp.
        if(allItems.size()<=3){
            ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
            layoutParams.height = UIUtils.dip2Px(138);
            viewPager.setLayoutParams(layoutParams);

        } else {
            ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
            layoutParams.height = UIUtils.dip2Px(280);
            viewPager.setLayoutParams(layoutParams);

        }
    }

    /**
     * Serves the prebuilt page views directly: the view added in instantiateItem is also the key
     * object, which is why isViewFromObject can compare by identity.
     */
    class mypagerAdapter extends PagerAdapter {
        private ArrayList<View> pages;

        public mypagerAdapter(ArrayList<View> pages) {
            this.pages = pages;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            if (pages.get(position) != null) {
                container.removeView(pages.get(position));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            container.addView(pages.get(position));

            return pages.get(position);
        }

        @Override
        public int getCount() {

            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            return object == view;
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_my_circle;
    }
}

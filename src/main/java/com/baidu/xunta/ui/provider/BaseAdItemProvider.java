/*
 * Shared base for feed ad rows: convert fills the title and source, lets the subclass fill the
 * rest through setData, then puts an AdClickAreaListener on the whole ad area. That listener tells
 * a tap from a drag by the distance between the press and release points. A tap builds a click
 * parameter from its own data and from drag totals kept on the FeedsListAdapter, then opens the
 * url or the native action. The helpers give single views their own listeners; because onTouch
 * returns true, a touch on such a view is consumed there and never reaches the area listener.
 */
package com.baidu.xunta.ui.provider;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.uikit.adapter.BaseItemProvider;
import com.baidu.uikit.adapter.base.BaseViewHolder;
import com.baidu.xunta.R;
import com.baidu.xunta.app.MainApp;
import com.baidu.xunta.entity.AdContent;
import com.baidu.xunta.entity.News;
import com.baidu.xunta.ui.activity.WebViewActivity;
import com.baidu.xunta.ui.adapter.FeedsListAdapter;
import com.baidu.xunta.utils.AdUtils;
import com.orhanobut.logger.Logger;

public abstract class BaseAdItemProvider extends BaseItemProvider<News, BaseViewHolder> {
    private int channelId;
    /**
     * Pixel limit per axis between press and release for a tap; a distance of 10 or more on either
     * axis counts as a drag.
     */
    private final static int TOUCH_SLOP = 10;

    public BaseAdItemProvider(int channelId) {
        this.channelId = channelId;
    }

    @Override
    public void convert(BaseViewHolder helper, News item, int position) {
        // Title and source are set before setData, so they show even when the subclass throws.
        AdContent content = item.getAd();
        helper.setText(R.id.tv_title, content.getTitle());
        helper.setText(R.id.tv_ad_source, content.getUserName());
        // Any exception from the subclass, such as a missing ad item, is logged, so the row still
        // gets its area listener below.
        try{
            setData(helper, item);
        }catch (Exception e){
            Logger.e(e, "ad render error");
        }
        final View clickView = helper.getView(R.id.ll_ad);
        final FeedsListAdapter feedsAdapter = (FeedsListAdapter) helper.getAdapter();
        // Set on every bind, which replaces the listener left by the ad this recycled row showed
        // before.
        clickView.setOnTouchListener(new AdClickAreaListener(content, clickView, feedsAdapter
                , content.getUrl(), content.getNaAction()));
    }

    /**
     * 广告点击区域触摸监听:
     *  区分点击与滑动,点击时生成点击参数并打开广告,滑动时累加到adapter的滑动数据
     *  列表滑动过程中可能收不到down事件,此时在move中补记按下时间
     */
    public class AdClickAreaListener implements View.OnTouchListener {
        /**
         * View whose size goes into the click parameter. For image and button listeners this is
         * ll_ad, not the touched view.
         */
        private View clickArea;
        /**
         * When null, a tap opens nothing and a drag is not counted.
         */
        private FeedsListAdapter adapter;
        private String url;
        private String naAction;
        /**
         * The same AdContent is shared by the area, image and button listeners of one ad, so the
         * points and dTime written here are seen by all of them.
         */
        private AdContent ad;

        public AdClickAreaListener(AdContent content, View clickArea, FeedsListAdapter adapter, String url, String naAction) {
            this.ad = content;
            this.clickArea = clickArea;
            this.adapter = adapter;
            this.url = url;
            this.naAction = naAction;
        }

        /**
         * 执行广告点击:
         *  有url时打开网页,有naAction时唤起对应应用
         * @param url 广告点击地址
         * @param ckParam 广告的点击参数,拼接在url后
         * @param naAction 唤起应用的协议地址
         */
        public void performClick(String url, String ckParam, String naAction) {
            //页浏览协议点击
            if(!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(MainApp.getContext(), WebViewActivity.class);
                intent.putExtra("url", url + ckParam); //合并clickurl和ckparam
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // started from the application context
                MainApp.getContext().startActivity(intent);
            }

            //唤起nativeAPP
            if(!TextUtils.isEmpty(naAction)) {
                Intent intent = new Intent();
                // Only this start is wrapped in a try, because no installed activity may handle
                // the parsed uri; such a failure is logged.
                Uri uri = Uri.parse(naAction);
                intent.setData(uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try{
                    MainApp.getContext().startActivity(intent);
                }catch (Exception e){
                    Logger.e("Ad performClick:", e);
                }
            }
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // The action is compared without masking, so multi-pointer actions fall to default and
            // are ignored.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The press and release points both come from the touched view's coordinates,
                    // so the slop test compares like with like.
                    ad.dx = (int) event.getX();
                    ad.dy = (int) event.getY();
                    ad.dTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The list can take the down event during a scroll; the first move then stands
                    // in for the down point and time.
                    if(0 == ad.dTime) {
                        ad.dx = (int) event.getX();
                        ad.dy = (int) event.getY();
                        ad.dTime = System.currentTimeMillis();
                    }
                    break;
                case MotionEvent.ACTION_UP: {
                    ad.ux = (int) event.getX();
                    ad.uy = (int) event.getY();
                    ad.uTime = System.currentTimeMillis();
                    // Milliseconds between press and release. The press is used up, so a next
                    // gesture without a down event takes its own first move.
                    long clickTime = ad.uTime - ad.dTime;
                    ad.dTime = 0;
                    //判断是否有效点击
                    if(Math.abs(ad.ux - ad.dx) < TOUCH_SLOP
                            && Math.abs(ad.uy - ad.dy) < TOUCH_SLOP) {
                        //移动距离在阈值内,视为点击,生成广告点击参数
                        int CRC = AdUtils.generateCRC(url, ad.getImTimeSign(), clickTime, ad.ux);
                        int ux = ad.ux;
                        int uy = ad.uy;
                        int width = clickArea.getWidth();
                        int height = clickArea.getHeight();
                        int TMNum, TMTime;
                        if (adapter != null) {
                            TMNum = adapter.mTouchMoveNum;
                            TMTime = adapter.mTouchMoveTotaltime;
                            // Order: CRC, hold time in ms narrowed to int, release x and y, area
                            // width and height, drag count, drag time total, 0, then release x and
                            // y again.
                            int[] params = {CRC, (int)clickTime, ux, uy, width, height, TMNum, TMTime, 0, ux, uy};
                            // Kept on the ad as well as passed on, so the last tap's parameter
                            // stays with the AdContent.
                            ad.ckParam = AdUtils.constructCK(params);
                            performClick(url, ad.ckParam, naAction);
                        }
                    } else {
                        //移动距离超出阈值,视为滑动,累加滑动数据
                        if (adapter != null) {
                            // The totals live on the adapter, so drags on any ad row of that list
                            // add to what the next tap on any ad reports. For example, drags of
                            // 300 and 200 ms add 2 to the count and 500 to the time.
                            adapter.mTouchMoveNum++;
                            adapter.mTouchMoveTotaltime += clickTime;
                        }
                    }

                    break;
                }
                default:
                    break;
            }
            // Returning true consumes every event, so the view's own touch and click handling does
            // not run.
            return true;
        }

    }

    /**
     * Fills the views specific to the layout. convert calls it inside a try, so a throw here is
     * logged and does not end the bind.
     */
    protected abstract void setData(BaseViewHolder helper, News item);

    /**
     * position indexes the ad's item list; an empty link leaves the view without a listener, also
     * when the row showed another ad before, so a touch there goes to the whole ad area.
     */
    protected void addImgAdLink(BaseViewHolder helper, final AdContent content, int id, int position) {
        if(TextUtils.isEmpty(content.getItem().get(position).link)) {
            helper.getView(id).setOnTouchListener(null);
            return;
        }
        final View clickView = helper.getView(R.id.ll_ad);
        final FeedsListAdapter feedsAdapter = (FeedsListAdapter) helper.getAdapter();
        helper.getView(id).setOnTouchListener(new AdClickAreaListener(content, clickView, feedsAdapter
                , content.getItem().get(position).link, null));
    }

    /**
     * The button opens its link in the web view and also runs an action. The action is a tel: uri
     * when a phone is set, else the button protocol. For example, phone "123" gives "tel:123".
     */
    protected void addComButtonAdLink(BaseViewHolder helper, final AdContent content) {
        final View clickView = helper.getView(R.id.ll_ad);
        final FeedsListAdapter feedsAdapter = (FeedsListAdapter) helper.getAdapter();
        String naAction;
        View callButton = helper.getView(R.id.tv_call);
        if(!TextUtils.isEmpty(content.getButton().phone)) {
            naAction = "tel:" + content.getButton().phone;
        }else{
            naAction = content.getButton().protocol;
        }
        callButton.setOnTouchListener(new AdClickAreaListener(content, clickView, feedsAdapter
                , content.getButton().link, naAction));
    }

}

/*
 * Tests FeedsListAdapter inside a bare Activity's RecyclerView. show builds the list from a
 * recommend page, counts load-more requests in asked and records each child tap as view id at
 * position in taps. The tests reach rows through row, which scrolls and idles before returning the
 * bound view. They click children, dispatch synthetic touches to ad areas or post EventBus events.
 * Then they check tap routing, load-more gating, ad click URLs and author cards.
 */
package com.baidu.xunta.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.xunta.AppTest;
import com.baidu.xunta.R;
import com.baidu.xunta.api.Http;
import com.baidu.xunta.api.WebviewUrl;
import com.baidu.xunta.entity.AdContent;
import com.baidu.xunta.entity.Author;
import com.baidu.xunta.entity.News;
import com.baidu.xunta.entity.Recommend;
import com.baidu.xunta.event.EventRefreshFollowStatus;
import com.baidu.xunta.utils.AdUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feed adapter and its providers route taps by row position and ask for pages once at a time. */
public class FeedsListAdapterTest extends AppTest {
    /**
     * taps and asked are filled only by the listeners show installs; list is replaced by each show
     * call and read by row and the author test.
     */
    private final List<String> taps = new ArrayList<>();
    private int asked;
    private RecyclerView list;

    private FeedsListAdapter show(List<News> page) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        // The page is copied, so adapter edits such as remove(0) leave the caller's page list as
        // fetched.
        FeedsListAdapter adapter = new FeedsListAdapter(2, new ArrayList<>(page));
        list.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        // The load-more callback only bumps asked, so asked equals the number of times the adapter
        // requested a page.
        adapter.setOnLoadMoreListener(() -> asked++, list);
        adapter.setOnItemChildClickListener((a, view, position) -> taps.add(view.getId() + "@" + position));
        return adapter;
    }

    private static List<News> page() {
        return Http.getApi().getRecommend(2, 0, 0, 0).blockingFirst().<Recommend>getData().getContents();
    }

    /** The feed's single-picture ad: the 7th of the items older than the first page's ad. */
    private static News singlePictureAd() {
        return Http.getApi().getRecommend(2, 2, page().get(2).getFeedid(), 0).blockingFirst().<Recommend>getData().getContents().get(6);
    }

    private View row(int position) {
        // Scrolling and then idling lays out the target row, so findViewHolderForAdapterPosition
        // finds a holder for it.
        list.scrollToPosition(position);
        ShadowLooper.shadowMainLooper().idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void childTapsCarryTheRowsPositionAndLoadMoreIsAskedOncePerPage() {
        login("rules-pages");
        List<News> page = page();
        FeedsListAdapter adapter = show(page);
        // Worked case: the like at row 5 records ll_like@5. remove(0) then shifts every row up
        // one, and the follow at row 4 records tv_follow@4, so each tap carries its row's position
        // at the time of the tap.
        row(5).findViewById(R.id.ll_like).performClick();
        adapter.remove(0);
        row(4).findViewById(R.id.tv_follow).performClick();
        assertEquals(R.id.ll_like + "@5", taps.get(0));
        assertEquals(R.id.tv_follow + "@4", taps.get(1));

        // After the removal, row 5 shows page item 6, so its second author card belongs to
        // page.get(6)'s second recommended author.
        RecyclerView authors = row(5).findViewById(R.id.rv_authors);
        authors.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_follow).performClick();
        String second = page.get(6).getRecAuthors().get(1).getAuthorId();
        waitFor("follow", () -> {
            for (Author a : page().get(6).getRecAuthors()) {
                // == binds before !=, so this fails when an author's followed state differs from
                // being the second author: exactly that author must have status 1.
                if (a.getStatus() == 1 != a.getAuthorId().equals(second)) return false;
            }
            return true;
        });

        // Reaching the end twice, with a trip to the top between, asks only once while that
        // request is still open.
        row(adapter.getItemCount() - 1);
        row(0);
        row(adapter.getItemCount() - 1);
        assertEquals(1, asked);
        // Appending data does not allow another request; asked stays 1.
        adapter.getData().addAll(page);
        adapter.notifyDataSetChanged();
        row(adapter.getItemCount() - 1);
        assertEquals(1, asked);
        // loadMoreComplete allows requests again, so the next visit to the end makes asked 2.
        adapter.loadMoreComplete();
        row(0);
        row(adapter.getItemCount() - 1);
        assertEquals(2, asked);
        // After loadMoreEnd no request is made, even once more rows are appended.
        adapter.loadMoreEnd();
        adapter.getData().addAll(page);
        adapter.notifyDataSetChanged();
        row(0);
        row(adapter.getItemCount() - 1);
        assertEquals(2, asked);
    }

    @Test
    public void adTapOpensItsUrlWithAClickParameterThatCountsEarlierSwipes() {
        List<News> page = page();
        show(page);
        View area = row(2).findViewById(R.id.ll_ad);
        // The first touch moves 40 px before release and the second 3 px; the url must come from
        // the second, with the first counted.
        touch(area, 40);
        touch(area, 3);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AdContent ad = page.get(2).getAd();
        Uri url = Uri.parse(opened.getStringExtra("url"));
        assertTrue(url.toString(), url.toString().startsWith(ad.getUrl() + "&ck="));
        String[] ck = url.getQueryParameter("ck").split("\\.");
        int[] f = new int[ck.length];
        // Each dot-separated part of ck is read as a base-36 integer.
        for (int i = 0; i < ck.length; i++) f[i] = Integer.parseInt(ck[i], 36);
        assertEquals(AdUtils.generateCRC(ad.getUrl(), ad.getImTimeSign(), f[1], 8), f[0]);
        // touch(area, 3) releases at (5 + 3, 5 + 2) = (8, 7), matching the third and fourth parts;
        // the next two are the ad area's size, and the last, 1, counts the one earlier 40 px move.
        assertEquals("8 7 " + area.getWidth() + " " + area.getHeight() + " 1", f[2] + " " + f[3] + " " + f[4] + " " + f[5] + " " + f[6]);
    }

    @Test
    public void adRowsBoundToAnotherAdOpenThatAdAndTheCallButtonDials() {
        News hear = singlePictureAd();
        // The single-picture ad's first picture gets a link of its own for the first binding.
        hear.getAd().getItem().get(0).link = "http://ads.example/hear/photo";
        FeedsListAdapter adapter = show(Arrays.asList(page().get(2), hear));
        // The call button dials through the application context, which needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        touch(row(0).findViewById(R.id.tv_call), 0);
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:4000000000", dial.getDataString());
        assertTrue((dial.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // the same rows, bound again to two ads whose pictures have no link of their own
        adapter.getData().set(0, page().get(2));
        adapter.getData().set(1, singlePictureAd());
        for (News ad : adapter.getData()) ad.getAd().getItem().get(0).link = "";
        adapter.notifyDataSetChanged();
        // Row 0 is tapped on iv_img1 and row 1 on iv_img; with picture links emptied, each must
        // open its current ad's own url with a ck parameter, not a target left from the first
        // binding.
        for (int i = 0; i < 2; i++) {
            View area = row(i);
            tap(area, area.findViewById(i == 0 ? R.id.iv_img1 : R.id.iv_img));
            String url = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url");
            assertTrue(url, url.startsWith(adapter.getData().get(i).getAd().getUrl() + "&ck="));
        }
    }

    @Test
    public void eachAuthorCardOpensItsOwnAuthorsAndHearsNoMoreOnceItsListIsGone() {
        // Each item comes from its own page() call, and fewer drops its first author, so the two
        // rows' author lists differ.
        News all = page().get(6);
        News fewer = page().get(6);
        fewer.getRecAuthors().remove(0);
        show(Arrays.asList(all, fewer));
        RecyclerView authors = row(0).findViewById(R.id.rv_authors);
        // The first avatar in row 0 opens USER_DETAIL followed by that author's id, started from
        // the list's Activity.
        authors.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.author_avatar).performClick();
        Intent opened = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(WebviewUrl.USER_DETAIL + all.getRecAuthors().get(0).getAuthorId(), opened.getStringExtra("url"));

        // once the list has left the screen, a follow elsewhere no longer reaches its cards
        ((ViewGroup) list.getParent()).removeView(list);
        EventBus.getDefault().post(new EventRefreshFollowStatus(fewer.getRecAuthors().get(0).getAuthorId(), 1));
        assertEquals(0, fewer.getRecAuthors().get(0).getStatus());
    }

    /** A press and release on the middle of part, given to the row as a finger gives it. */
    private static void tap(View row, View part) {
        // getDrawingRect gives part's bounds in its own coordinates, and
        // offsetDescendantRectToMyCoords moves them into row's, so events sent to row land on
        // part's centre and pass through the row's own touch handling.
        Rect r = new Rect();
        part.getDrawingRect(r);
        ((ViewGroup) row).offsetDescendantRectToMyCoords(part, r);
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
    }

    /** A press at (5, 5) released dx further right and 2 lower. */
    private static void touch(View view, int dx) {
        // Coordinates are in view's own space; the release comes 60 ms after the press.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 5 + dx, 7, 0));
    }
}

/*
 * Checks where media taps on a moment lead. A picture in the multi-image grid opens
 * PhotoBrowseActivity once, at the tapped index, and a video moment opens VideoActivity with its
 * player started. Both tests open a circle space, find the row by its title, click a child view,
 * and build the started activity from its intent.
 */
package com.baidu.xunta.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.baidu.videoplayer.VideoPlayer;
import com.baidu.xunta.AppTest;
import com.baidu.xunta.R;
import com.baidu.xunta.ui.fragment.CircleFragmentTest;
import com.baidu.xunta.ui.widget.MultiImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.baidu.xunta.ui.fragment.MomentsFragmentTest.openSpace;
import static com.baidu.xunta.ui.fragment.MomentsFragmentTest.started;
import static com.baidu.xunta.ui.fragment.MomentsFragmentTest.row;
import static com.baidu.xunta.ui.fragment.MomentsFragmentTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J25: a moment's pictures open once in PhotoBrowseActivity, its video plays in VideoActivity. */
public class PhotoBrowseActivityTest extends AppTest {

    @Test
    public void picturesOpenOnceAtTheTappedOne() {
        MomentsActivity space = openSpace("browse-pictures");
        // Row positions run one ahead of titles, as the video test also shows with
        // titles(space).get(0) at row 1.
        int pos = titles(space).indexOf("分享几张今天拍的照片") + 1;
        MultiImageView grid = row(space, pos).findViewById(R.id.image);
        ((ViewGroup) grid.getChildAt(0)).getChildAt(1).performClick();
        // The click went to the second picture in the grid's first row, so the pager must open at
        // item 1 of 3; assertNull proves the tap started no second activity.
        PhotoBrowseActivity browse = Robolectric.buildActivity(PhotoBrowseActivity.class, started(PhotoBrowseActivity.class)).setup().get();
        assertNull(shadowOf(space).getNextStartedActivity());
        ViewPager pager = browse.findViewById(R.id.vp_photo);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Clicking the shown page finishes the browser.
        pager.getChildAt(0).performClick();
        assertTrue(browse.isFinishing());
    }

    @Test
    public void videoPlaysInVideoActivity() {
        MomentsActivity space = openSpace("browse-video");
        // The video moment is published after the space is open; posting EventMomentsRefresh makes
        // the space reload so the new moment comes first.
        CircleFragmentTest.publish(1, "广场舞视频", true);
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.baidu.xunta.event.EventMomentsRefresh());
        waitFor("video moment", () -> titles(space).get(0).equals("广场舞视频"));
        row(space, 1).findViewById(R.id.iv_img).performClick();
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, started(VideoActivity.class)).setup().get();
        VideoPlayer player = video.findViewById(R.id.player);
        // The player's url is the failure message; any state other than STATE_NORMAL means
        // playback was started.
        assertTrue(player.url, player.url.endsWith("dance.mp4"));
        assertTrue(player.currentState != VideoPlayer.STATE_NORMAL);
    }
}

/*
 * Feeds a ViewPager with one fragment page per channel, pairing the fragment and the channel title
 * at the same index. switchAuthorFragment swaps page 0 between a FollowAuthorFragment and a
 * FeedsListFragment for channel 1, then refreshes the pager. getItemPosition reports POSITION_NONE
 * for a fragment no longer in the list, so the replaced page is rebuilt.
 */
package com.baidu.xunta.ui.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.baidu.xunta.R;
import com.baidu.xunta.entity.Channel;
import com.baidu.xunta.event.EventRefreshChannel;
import com.baidu.xunta.ui.fragment.FeedsListFragment;
import com.baidu.xunta.ui.fragment.FollowAuthorFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChannelListAdapter extends FragmentStatePagerAdapter {

    private List<Channel> mChannels;

    private List<Fragment> mFragments;
    private boolean bShowAuthor = false;
    private FollowAuthorFragment authorFragment;

    public ChannelListAdapter(List<Channel> channels, List<Fragment> fragments, android.support.v4.app.FragmentManager fm) {
        super(fm);
        // Null lists become empty, so getCount gives 0; titles are read by the same index as
        // fragments, so the channel list needs at least as many entries.
        mFragments = fragments == null ? new ArrayList<>() : fragments;
        mChannels = channels == null ? new ArrayList<>() : channels;
    }

    public void switchAuthorFragment(boolean show) {
        // bShowAuthor starts false, so calling switchAuthorFragment(false) before any true does
        // nothing.
        if (bShowAuthor == show) return;
        if (show) {
            authorFragment = new FollowAuthorFragment();
            // Needs at least one page; on an empty list set(0, ...) throws
            // IndexOutOfBoundsException.
            mFragments.set(0, authorFragment);
        } else {
            FeedsListFragment fragment = new FeedsListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("channelId", 1);
            fragment.setArguments(bundle);
            mFragments.set(0, fragment);
        }
        bShowAuthor = show;
        // Page 0 lives in the ViewPager: getItemPosition's POSITION_NONE for the fragment it held makes
        // it take the new one; the other pages keep theirs.
        notifyDataSetChanged();
        if(!show){
            // Only on the switch back to the feed, EventRefreshChannel(1) is posted for channel 1.
            EventBus.getDefault().post(new EventRefreshChannel(1));
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mChannels.get(position).name;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int position = mFragments.indexOf(object);
        return position < 0 ? POSITION_NONE : position;
    }
}

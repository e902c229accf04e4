package com.baidu.location;

/**
 * Stand-in for the maker's location listener: {@link LocationClient} calls it on the main thread
 * with each position it reports.
 */
public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}

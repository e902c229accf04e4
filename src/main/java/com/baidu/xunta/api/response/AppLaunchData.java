/*
 * Read-only launch response; redPktStatus is 0 when it is never set.
 */
package com.baidu.xunta.api.response;

/**
 * 首次启动返回
 */
public class AppLaunchData {
    /**
     * 1 表示新手红包已领取
     */
    private int redPktStatus;

    public int getRedPktStatus() {
        return redPktStatus;
    }
}

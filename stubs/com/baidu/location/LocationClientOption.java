package com.baidu.location;

/**
 * Stand-in for the maker's location options: whether {@link LocationClient} looks up the address,
 * and the span between updates in ms (under 1000: a single report).
 */
public class LocationClientOption {
    boolean isNeedAddress;
    int scanSpan;

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}

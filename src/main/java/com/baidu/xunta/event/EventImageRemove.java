/*
 * Event carrying the path string of an image to be removed.
 */
package com.baidu.xunta.event;

public class EventImageRemove {

    public String path;

    public EventImageRemove(String path) {
        this.path = path;
    }
}

/*
 * Event carrying a name and a details string, both stored exactly as the constructor receives
 * them.
 */
package com.baidu.xunta.event;

/**
 * js调起客户端
 */
public class EventJavaScript {

    public String name;
    public String details;

    public EventJavaScript(String name, String details) {
        this.name = name;
        this.details = details;
    }
}

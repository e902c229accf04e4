/*
 * Home channel with public fields, built directly through its three-argument constructor.
 */
package com.baidu.xunta.entity;

/**
 * 首页频道
 */
public class Channel {
    public int type;
    public String name;
    public int id;

    public Channel(int type, String name, int id) {
        this.type = type;
        this.name = name;
        this.id = id;
    }
}

/*
 * Event carrying the new avatar bytes; the array is stored and returned as is, not copied.
 */
package com.baidu.xunta.event;

/**
 * 头像修改，带新头像的图片数据
 */
public class EventPortraitChange {

    private byte[] imageByte;

    public EventPortraitChange(byte[] imageByte) {
        this.imageByte = imageByte;
    }

    public byte[] getImageByte() {
        return imageByte;
    }
}

/*
 * Parcelable bundle passed to the photo viewer. It carries the full-size and thumbnail lists, the
 * on-screen Rect of each thumbnail and the tapped index. create is the factory, and
 * createFromParcel calls it with values read back in the order writeToParcel wrote them.
 */
package com.baidu.xunta.entity;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 图片浏览信息：原图与缩略图地址、各缩略图在屏幕上的位置，以及当前点击的位置。
 * 以 Parcelable 放进 Intent 传给浏览页。
 */
public class PhotoBrowseInfo implements Parcelable {
    private List<String> photoUrls;
    private List<String> thumbUrls;
    private List<Rect> viewLocalRects;
    private int currentPhotoPosition;

    public static PhotoBrowseInfo create(List<String> photoUrls, List<String> thumbUrls,
                                         List<Rect> viewLocalRects, int currentPhotoPosition) {
        PhotoBrowseInfo info = new PhotoBrowseInfo();
        // The lists are stored as passed, not copied.
        info.photoUrls = photoUrls;
        info.thumbUrls = thumbUrls;
        info.viewLocalRects = viewLocalRects;
        info.currentPhotoPosition = currentPhotoPosition;
        return info;
    }

    public List<String> getPhotoUrls() {
        return photoUrls;
    }

    public List<String> getThumbUrls() {
        return thumbUrls;
    }

    public List<Rect> getViewLocalRects() {
        return viewLocalRects;
    }

    public int getCurrentPhotoPosition() {
        return currentPhotoPosition;
    }

    @Override
    public int describeContents() {
        // 0 because none of the contents is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in createFromParcel: two string lists, then
        // the Rect list, then the int. Reordering either side mixes up the fields.
        dest.writeStringList(photoUrls);
        dest.writeStringList(thumbUrls);
        dest.writeTypedList(viewLocalRects);
        dest.writeInt(currentPhotoPosition);
    }

    public static final Creator<PhotoBrowseInfo> CREATOR = new Creator<PhotoBrowseInfo>() {
        @Override
        public PhotoBrowseInfo createFromParcel(Parcel source) {
            // Java evaluates these arguments left to right, which is what keeps the read order the
            // same as the write order.
            return create(source.createStringArrayList(), source.createStringArrayList(),
                    source.createTypedArrayList(Rect.CREATOR), source.readInt());
        }

        @Override
        public PhotoBrowseInfo[] newArray(int size) {
            return new PhotoBrowseInfo[size];
        }
    };
}

package com.baidu.xunta.utils;

import android.content.Context;
import android.widget.ImageView;

import com.baidu.xunta.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide. The url may be a web address or a local file path.
 */
public class GlideUtils {

    /**
     * Loads with the app's default image as the placeholder.
     */
    public static void load(Context context, String url, ImageView imageView) {
        load(context, url, imageView, R.mipmap.default_img);
    }

    /**
     * placeholder is a drawable resource, or -1 for none.
     */
    public static void load(Context context, String url, ImageView imageView, int placeholder) {
        RequestOptions options = new RequestOptions();
        if (placeholder != -1) {
            options = options.placeholder(placeholder);
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * Loads cropped to a circle, for avatars, with the default head as the placeholder.
     */
    public static void loadRound(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.defhead))
                .into(imageView);
    }
}

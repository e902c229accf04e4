/*
 * Shows a grid of chosen image paths and registers a tap target on each image. An empty path is
 * drawn as a take-picture tile, and getPaths returns the paths without the final entry.
 */
package com.baidu.xunta.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.baidu.uikit.adapter.base.BaseQuickAdapter;
import com.baidu.uikit.adapter.base.BaseViewHolder;
import com.baidu.xunta.R;
import com.baidu.xunta.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageChooseAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ImageChooseAdapter(@Nullable List<String> data) {
        super(R.layout.item_image_choose, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.addOnClickListener(R.id.img);
        ImageView imageView = helper.getView(R.id.img);
        // When the whole list holds exactly one item, it shows the take_pic3 tile whatever that
        // item contains. Otherwise an empty path shows take_pic2, and a non-empty path is loaded
        // as an image.
        if (getItemCount() == 1){
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.drawable.take_pic3);
        } else  if (TextUtils.isEmpty(item)) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.drawable.take_pic2);
        }else {
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            GlideUtils.load(mContext,item,imageView);
        }


    }



    public List<String> getPaths(){
        List<String> paths = new ArrayList<>();
        if (mData == null || mData.isEmpty()){
            return  paths;
        }
        paths.addAll(mData);
        // Drops the final entry, so ["a", "b", ""] gives ["a", "b"]. A null or empty list returns
        // an empty list.
        paths.remove(paths.size() - 1);
        return  paths;

    }
}

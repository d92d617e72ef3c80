/*
 * Shows each image URL from the list in a row's ImageView, loaded by Glide with no fade animation.
 */
package com.work.yyjiayou.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.work.yyjiayou.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * 选择图片填充adapter
 */

public class ImageShowAdapter extends CommonAdapter<String>{

    public ImageShowAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(final ViewHolder holder, final String url, int position) {
        ImageView imgSelect = holder.getView(R.id.image_show);
        // Loading is asynchronous, so the image appears after convert returns, and a recycled view
        // is given the new URL on each bind.
        Glide.with(mContext).load(url).dontAnimate().into(imgSelect);
    }
}

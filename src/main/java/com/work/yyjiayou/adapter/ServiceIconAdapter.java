/*
 * Loads service icons into list rows with Glide in one of two modes fixed at construction. A value
 * that does not start with http is stripped of quotes and backslashes and joined to the app server
 * prefix, while a value that does is used as given. Mode 0 loads straight into the ImageView; any
 * other mode loads a Bitmap and hands it to fitBitmapToView, which sizes the view from the screen
 * and the image ratio.
 */
package com.work.yyjiayou.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.work.yyjiayou.R;
import com.work.yyjiayou.utils.ViewBitmapUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * 服务图标适配器
 */

public class ServiceIconAdapter extends CommonAdapter<String>{

    private int imageMode = 0;

    public ServiceIconAdapter(Context context, int layoutId, List<String> datas, int imageMode) {
        super(context, layoutId, datas);
        this.imageMode = imageMode;
    }

    @Override
    protected void convert(final ViewHolder holder, String icon, int position) {

        // A JSON-escaped value such as "img\/a.png" wrapped in quotes becomes img/a.png before the
        // prefix is added.
        if (!icon.startsWith("http")){
            icon = icon.replace("\"","");
            icon = icon.replace("\\","");
            if (imageMode == 0) {
                Glide.with(mContext).load("http://www.appserver.example/"+icon).dontAnimate()
                        .into((ImageView) holder.getView(R.id.service_icon));
            }else{
                Glide.with(mContext).load("http://www.appserver.example/"+icon).asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                fitBitmapToView(mContext, holder.getView(R.id.service_icon), resource);
                            }
                        });
            }
        }else{
            if (imageMode == 0) {
                Glide.with(mContext).load(icon).dontAnimate().into((ImageView) holder.getView(R.id.service_icon));
            }else{
                Glide.with(mContext).load(icon).asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                fitBitmapToView(mContext, holder.getView(R.id.service_icon), resource);
                            }
                        });
            }
        }
    }

    /**
     * 动态调整图片大小
     * 宽图以宽度为准缩放
     * 长图以高度为准缩放
     */
    public static void fitBitmapToView(Context context, ImageView iconView, Bitmap bitmap) {
        ViewGroup.LayoutParams params = iconView.getLayoutParams();
        // A null bitmap returns early and leaves the view as it was.
        if (bitmap == null) return;

        int bWidth = bitmap.getWidth();
        int bHeight = bitmap.getHeight();
        float rate = ((float) bWidth) / ((float) bHeight);

        int screenWidth = ViewBitmapUtils.getScreenWidth(context);
        int screenHeight = ViewBitmapUtils.getScreenHeight(context);

        // The integer division runs before the float conversion, so the bounds are whole pixels: a
        // 1080×1920 screen gives maxWidth 648 and maxHeight 640.
        float maxWidth = (screenWidth * 3) / 5;
        float maxHeight = (screenHeight * 1) / 3;

        // Wide or square images take maxWidth and derive their height from the ratio (400×200
        // gives 648×324); tall ones take maxHeight (200×400 gives 320×640).
        if (bWidth >= bHeight){
            params.width = (int)maxWidth;
            params.height = (int)(maxWidth / rate);
        }else{
            params.width = (int)(maxHeight * rate);
            params.height = (int)maxHeight;
        }

        // FIT_XY stretches the bitmap to exactly the computed size, which keeps its proportions
        // because that size came from the same ratio.
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        iconView.setAdjustViewBounds(true);

        iconView.setLayoutParams(params);
        iconView.setImageBitmap(bitmap);
    }
}

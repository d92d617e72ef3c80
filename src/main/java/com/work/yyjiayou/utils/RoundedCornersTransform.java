/*
 * A Glide BitmapTransformation that centre-crops the source into an outWidth by outHeight bitmap
 * and draws it inside a rounded rectangle, leaving the corners transparent. The radius is given in
 * dp and converted to pixels once, at construction. getId carries the dp value so Glide's cache
 * keeps results for different radii apart.
 */
package com.work.yyjiayou.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation: centre-crops the image to the target size and rounds its corners.
 */
public class RoundedCornersTransform extends BitmapTransformation {
    private final float mRadius;   // dp
    private final float mRadiusPx;

    public RoundedCornersTransform(Context context, float radius) {
        super(context);
        mRadius = radius;
        mRadiusPx = radius * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Reuses a pooled bitmap of the exact size and config when the pool has one; otherwise a
        // new bitmap is allocated.
        Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        }
        // The pixels outside the rounded rectangle are not drawn, so the bitmap needs alpha for
        // them to show as transparent.
        result.setHasAlpha(true);
        // Scale to cover the target and centre, as centerCrop does.
        float scale = Math.max((float) outWidth / toTransform.getWidth(),
                (float) outHeight / toTransform.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // For a 200x100 source into 100x100: scale is max(0.5, 1) = 1 and the x shift is
        // (100-200)/2 = -50, cropping 50 px from each side.
        matrix.postTranslate((outWidth - toTransform.getWidth() * scale) / 2f,
                (outHeight - toTransform.getHeight() * scale) / 2f);
        // The shader carries the scaled, centred image, so drawRoundRect paints it only inside the
        // rounded rectangle; CLAMP repeats edge pixels if any area were left uncovered.
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(shader);
        new Canvas(result).drawRoundRect(new RectF(0, 0, outWidth, outHeight), mRadiusPx, mRadiusPx, paint);
        return result;
    }

    @Override
    public String getId() {
        return "RoundedCornersTransform.radius=" + mRadius;
    }
}

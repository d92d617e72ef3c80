/*
 * Passes both constructors straight to the circleimageview library's CircleImageView and adds no
 * behaviour of its own.
 */
package com.work.yyjiayou.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round avatar view.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

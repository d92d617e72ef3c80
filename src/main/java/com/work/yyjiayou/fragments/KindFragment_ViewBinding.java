/*
 * Binds three views of KindFragment from a layout root and clears them again. The constructor
 * finds each view by id with findRequiredViewAsType, which fails when a view is missing or of
 * another type. unbind nulls the fragment's fields and drops its own reference, so a second call
 * throws IllegalStateException.
 */
package com.work.yyjiayou.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.work.yyjiayou.R;
import com.work.yyjiayou.utils.VerticalViewPager;

public class KindFragment_ViewBinding implements Unbinder {
  private KindFragment target;

  @UiThread
  public KindFragment_ViewBinding(KindFragment target, View source) {
    this.target = target;

    target.verLl = Utils.findRequiredViewAsType(source, R.id.ver_ll, "field 'verLl'", LinearLayout.class);
    target.verPage = Utils.findRequiredViewAsType(source, R.id.ver_page, "field 'verPage'", VerticalViewPager.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verLl = null;
    target.verPage = null;
    target.tvRight = null;
  }
}

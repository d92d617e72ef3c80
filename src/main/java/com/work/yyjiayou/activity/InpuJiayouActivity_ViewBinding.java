/*
 * Connects InpuJiayouActivity's annotated fields and click handler to views found under a source
 * view, and undoes that on unbind. The constructor looks up each required view by id, casts it to
 * the field's type and stores it on the target. tv_left and btn_save get debounced listeners that
 * forward to onViewClicked. unbind reverses all of this once: it clears the target reference,
 * nulls every bound field and detaches both listeners.
 */
package com.work.yyjiayou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.work.yyjiayou.R;

public class InpuJiayouActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes it the check that rejects a second unbind.
   */
  private InpuJiayouActivity target;

  /**
   * These references are kept only so unbind can detach the listeners set on these views.
   */
  private View leftView;
  private View saveView;

  @UiThread
  public InpuJiayouActivity_ViewBinding(InpuJiayouActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source, and the description string
    // names the field in that error, so every view listed here must exist in the layout.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    leftView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession before
    // forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtAmount'", EditText.class);
    target.txtSaving = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txtSaving'", TextView.class);
    target.txtPayAmount = Utils.findRequiredViewAsType(source, R.id.txt_address_one, "field 'txtPayAmount'", TextView.class);
    target.txtStation = Utils.findRequiredViewAsType(source, R.id.txt_one, "field 'txtStation'", TextView.class);
    target.txtVipPrice = Utils.findRequiredViewAsType(source, R.id.txt_two, "field 'txtVipPrice'", TextView.class);
    target.qiangjia = Utils.findRequiredViewAsType(source, R.id.qiangjia, "", TextView.class);
    target.txtOilGun = Utils.findRequiredViewAsType(source, R.id.txt_three, "field 'txtOilGun'", TextView.class);
    target.ly_zfb = Utils.findRequiredViewAsType(source, R.id.ll_two, "", LinearLayout.class);
    target.ly_wx = Utils.findRequiredViewAsType(source, R.id.ll_one, "", LinearLayout.class);
    target.iv_wx = Utils.findRequiredViewAsType(source, R.id.rb_one, "field 'iv_wx'", ImageView.class);
    target.iv_zfb = Utils.findRequiredViewAsType(source, R.id.rb_two, "field 'iv_zfb'", ImageView.class);
    target.fuwufei = Utils.findRequiredViewAsType(source, R.id.fuwufei, "", TextView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", LinearLayout.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", LinearLayout.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
    target.line3 = Utils.findRequiredViewAsType(source, R.id.line3, "field 'line3'", LinearLayout.class);
    // btn_save has no field on the activity; only its listener and this saved reference are kept.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InpuJiayouActivity target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.txtAmount = null;
    target.txtSaving = null;
    target.txtPayAmount = null;
    target.txtStation = null;
    target.txtVipPrice = null;
    target.qiangjia = null;
    target.txtOilGun = null;
    target.ly_zfb = null;
    target.ly_wx = null;
    target.iv_wx = null;
    target.iv_zfb = null;
    target.fuwufei = null;
    target.text1 = null;
    target.line1 = null;
    target.text2 = null;
    target.line2 = null;
    target.text3 = null;
    target.line3 = null;

    // Removing the listeners stops these views from reaching the activity through the forwarding
    // callbacks once it is unbound.
    leftView.setOnClickListener(null);
    leftView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}

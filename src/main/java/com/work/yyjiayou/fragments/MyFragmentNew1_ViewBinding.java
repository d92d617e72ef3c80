/*
 * Connects MyFragmentNew1 to its inflated layout. The constructor looks up each annotated view by
 * id and assigns it to the fragment's fields. It also attaches a click listener that forwards to
 * onViewClicked on each of the sixteen clickable views, keeping each one in a field so it can be
 * detached later. unbind reverses this once, nulling the fragment's view fields and removing every
 * listener; a null target marks the binding as already cleared.
 */
package com.work.yyjiayou.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.work.yyjiayou.R;
import com.work.yyjiayou.widget.CircleImageView;

public class MyFragmentNew1_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MyFragmentNew1 target;

  /**
   * This field and the view fields below are kept only so unbind can remove their click listeners.
   */
  private View viewTxtKf;

  private View viewDhJiayoumoney;

  private View viewDaihang;

  private View viewCommonProblem;

  private View viewTxtJxsrukou;

  private View viewTxtCzdd;

  private View viewTxtCz;

  private View viewLlJiayou;

  private View viewLlVip;

  private View viewTxtFk;

  private View viewTxtAbout;

  private View viewItButton;

  private View viewTvTen;

  private View viewTxtDd;

  private View viewTxtSet;

  private View viewTxtTj;

  @UiThread
  public MyFragmentNew1_ViewBinding(final MyFragmentNew1 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has the
    // wrong type, naming the field in the message.
    target.jiayoumoney = Utils.findRequiredViewAsType(source, R.id.jiayou_money, "field 'jiayoumoney'", TextView.class);
    target.nctime = Utils.findRequiredViewAsType(source, R.id.nc_time, "field 'nctime'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.head2 = Utils.findRequiredViewAsType(source, R.id.head_2, "field 'head2'", CircleImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'tvUsername'", TextView.class);
    target.txtYe = Utils.findRequiredViewAsType(source, R.id.txt_ye, "field 'txtYe'", TextView.class);
    target.txt_vip = Utils.findRequiredViewAsType(source, R.id.txt_vip, "field 'txt_vip'", TextView.class);
    target.linear_jxs = Utils.findRequiredViewAsType(source, R.id.linear_jxs, "field 'linear_jxs'", LinearLayout.class);
    target.linear_money = Utils.findRequiredViewAsType(source, R.id.linear_money, "field 'linear_money'", LinearLayout.class);
    // daihang is both a field and a click target, so it is looked up once, cast into the field,
    // and then given a listener.
    view = Utils.findRequiredView(source, R.id.daihang, "field 'daihang' and method 'onViewClicked'");
    target.daihang = Utils.castView(view, R.id.daihang, "field 'daihang'", TextView.class);
    viewDaihang = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view and the ones after it are click targets only, so they are found without a cast and
    // the message names the method.
    view = Utils.findRequiredView(source, R.id.txt_kf, "method 'onViewClicked'");
    viewTxtKf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.DH_jiayoumoney, "method 'onViewClicked'");
    viewDhJiayoumoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_problem, "method 'onViewClicked'");
    viewCommonProblem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_jxsrukou, "method 'onViewClicked'");
    viewTxtJxsrukou = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_CZDD, "method 'onViewClicked'");
    viewTxtCzdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_CZ, "method 'onViewClicked'");
    viewTxtCz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jiayou, "method 'onViewClicked'");
    viewLlJiayou = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vip, "method 'onViewClicked'");
    viewLlVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_fk, "method 'onViewClicked'");
    viewTxtFk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_about, "method 'onViewClicked'");
    viewTxtAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.it_button, "method 'onViewClicked'");
    viewItButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ten, "method 'onViewClicked'");
    viewTvTen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_dd, "method 'onViewClicked'");
    viewTxtDd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_set, "method 'onViewClicked'");
    viewTxtSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_tj, "method 'onViewClicked'");
    viewTxtTj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragmentNew1 target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code that touches these views gets null.
    target.jiayoumoney = null;
    target.nctime = null;
    target.phone = null;
    target.swipeRefreshLayout = null;
    target.head2 = null;
    target.tvUsername = null;
    target.txtYe = null;
    target.txt_vip = null;
    target.linear_jxs = null;
    target.linear_money = null;
    target.daihang = null;

    // Each listener is detached before its reference is dropped, so the views no longer call back
    // into the fragment.
    viewDaihang.setOnClickListener(null);
    viewDaihang = null;
    viewTxtKf.setOnClickListener(null);
    viewTxtKf = null;
    viewDhJiayoumoney.setOnClickListener(null);
    viewDhJiayoumoney = null;
    viewCommonProblem.setOnClickListener(null);
    viewCommonProblem = null;
    viewTxtJxsrukou.setOnClickListener(null);
    viewTxtJxsrukou = null;
    viewTxtCzdd.setOnClickListener(null);
    viewTxtCzdd = null;
    viewTxtCz.setOnClickListener(null);
    viewTxtCz = null;
    viewLlJiayou.setOnClickListener(null);
    viewLlJiayou = null;
    viewLlVip.setOnClickListener(null);
    viewLlVip = null;
    viewTxtFk.setOnClickListener(null);
    viewTxtFk = null;
    viewTxtAbout.setOnClickListener(null);
    viewTxtAbout = null;
    viewItButton.setOnClickListener(null);
    viewItButton = null;
    viewTvTen.setOnClickListener(null);
    viewTvTen = null;
    viewTxtDd.setOnClickListener(null);
    viewTxtDd = null;
    viewTxtSet.setOnClickListener(null);
    viewTxtSet = null;
    viewTxtTj.setOnClickListener(null);
    viewTxtTj = null;
  }
}

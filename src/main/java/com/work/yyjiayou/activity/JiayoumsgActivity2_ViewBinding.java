/*
 * Assigns the activity's radio group and two radio button fields from the given view tree when the
 * activity is bound, and sets them back to null on unbind. Utils.findRequiredViewAsType throws if
 * a view id is missing or has the wrong type.
 */
package com.work.yyjiayou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.work.yyjiayou.R;

public class JiayoumsgActivity2_ViewBinding implements Unbinder {
  private JiayoumsgActivity2 activity;

  @UiThread
  public JiayoumsgActivity2_ViewBinding(JiayoumsgActivity2 activity, View source) {
    this.activity = activity;

    activity.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_type_type1, "field 'radioGroup'", RadioGroup.class);
    activity.radioButton1 = Utils.findRequiredViewAsType(source, R.id.radiobutton_1, "field 'radioButton1'", RadioButton.class);
    activity.radioButton2 = Utils.findRequiredViewAsType(source, R.id.radiobutton_2, "field 'radioButton2'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JiayoumsgActivity2 target = this.activity;
    // A second unbind throws, because the first one clears the stored activity before it nulls the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.radioGroup = null;
    target.radioButton1 = null;
    target.radioButton2 = null;
  }
}

/*
 * Wires the activity's view fields to the views in its layout and clears them again. The
 * constructor looks each field up by id in the given root view and casts it to the field's type.
 * unbind nulls every field and drops the target.
 */
package com.work.yyjiayou.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.work.yyjiayou.R;

public class RechargeActivity2_ViewBinding implements Unbinder {
    private RechargeActivity2 target;

    @UiThread
    public RechargeActivity2_ViewBinding(RechargeActivity2 target, View source) {
        this.target = target;

        target.bg_head = Utils.findRequiredViewAsType(source, R.id.bg_head, "field 'bg_head'", LinearLayout.class);
        target.tv_left = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tv_left'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.gv_fee = Utils.findRequiredViewAsType(source, R.id.gv_fee, "", RecyclerView.class);
        target.lv_type = Utils.findRequiredViewAsType(source, R.id.lv_type, "field 'lv_type'", ListView.class);
        target.txt_address = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txt_address'", TextView.class);
        target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
        target.btButton = Utils.findRequiredViewAsType(source, R.id.bt_button, "field 'btButton'", Button.class);
        target.cardnum = Utils.findRequiredViewAsType(source, R.id.card_num, "field 'cardnum'", TextInputEditText.class);
        target.pass_word = Utils.findRequiredViewAsType(source, R.id.password, "field 'pass_word'", TextInputEditText.class);
        target.rg_type = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rg_type'", RadioGroup.class);
        target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", LinearLayout.class);
        target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", LinearLayout.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RechargeActivity2 target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bg_head = null;
        target.tv_left = null;
        target.tv_title = null;
        target.gv_fee = null;
        target.lv_type = null;
        target.txt_address = null;
        target.tv_confirm = null;
        target.btButton = null;
        target.cardnum = null;
        target.pass_word = null;
        target.rg_type = null;
        target.line = null;
        target.line1 = null;
        target.tvRight = null;
    }
}

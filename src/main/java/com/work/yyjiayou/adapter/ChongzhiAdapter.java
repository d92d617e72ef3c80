/*
 * Binds FeeBean recharge amounts into a BaseQuickAdapter list. Each row's tv_title gets the item's
 * title, and the rb_one check box mirrors the item's checked flag. A change of selection therefore
 * shows only after the flags change and the rows are bound again.
 */
package com.work.yyjiayou.adapter;

import android.support.annotation.Nullable;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.work.yyjiayou.R;
import com.work.yyjiayou.bean.FeeBean;

import java.util.List;

/**
 * Recharge amounts: each row shows the amount's title and whether it is checked.
 */
public class ChongzhiAdapter extends BaseQuickAdapter<FeeBean.FeesBean, BaseViewHolder> {
    public ChongzhiAdapter(int layoutResId, @Nullable List<FeeBean.FeesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeeBean.FeesBean item) {
        helper.setText(R.id.tv_title, item.title);
        ((CheckBox) helper.getView(R.id.rb_one)).setChecked(item.isChecked());
    }
}

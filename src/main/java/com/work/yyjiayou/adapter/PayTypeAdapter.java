/*
 * Binds PayBean pay types into an AbsListView through CommonAdapter. Each row shows the title in
 * tv_title and sets the rb_one check box from the item's checked flag. A new selection appears
 * only once the flags are changed and the rows are bound again.
 */
package com.work.yyjiayou.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.work.yyjiayou.R;
import com.work.yyjiayou.bean.PayBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * Pay types: each row shows the type's title and whether it is checked.
 */
public class PayTypeAdapter extends CommonAdapter<PayBean> {
    public PayTypeAdapter(Context context, int layoutId, List<PayBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, PayBean item, int position) {
        holder.setText(R.id.tv_title, item.title);
        ((CheckBox) holder.getView(R.id.rb_one)).setChecked(item.isChecked());
    }
}

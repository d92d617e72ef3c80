/*
 * Renders fee items as rows with a title, a header background and a checkbox whose state follows
 * the item's checked flag, so a toggle is made by changing the data and refreshing the adapter.
 */
package com.work.yyjiayou.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.work.yyjiayou.R;
import com.work.yyjiayou.bean.FeeBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class FeeAdapter extends CommonAdapter<FeeBean.FeesBean> {
    public FeeAdapter(Context context, int layoutId, List<FeeBean.FeesBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final FeeBean.FeesBean item, final int position) {
        holder.setText(R.id.tv_title, item.title);
        LinearLayout linearLayout = holder.getView(R.id.ll_head);
        // Only the last row gets icon_gray_fee3: with three items, position 2 uses it and
        // positions 0 and 1 use icon_gray_fee.
        if (mDatas.size() - 1 == position) {
            linearLayout.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_gray_fee3));
        } else {
            linearLayout.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_gray_fee));
        }
        CheckBox checkBox = holder.getView(R.id.rb_one);
        // Both branches set the checkbox because rows are recycled and would otherwise keep an
        // earlier item's checked state.
        if (mDatas.get(position).isChecked()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }
}

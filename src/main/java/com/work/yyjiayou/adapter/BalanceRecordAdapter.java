/*
 * Binds each balance-record item to a list row, showing the action label, a signed amount in yuan,
 * the formatted pay time and the balance after it; CommonAdapter handles view reuse and calls
 * convert once for each visible position.
 */
package com.work.yyjiayou.adapter;

import android.content.Context;

import com.work.yyjiayou.R;
import com.work.yyjiayou.bean.BalanceRecordListBean;
import com.work.yyjiayou.utils.DateUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * @用途: 余额记录
 */
public class BalanceRecordAdapter extends CommonAdapter<BalanceRecordListBean.BalanceRecordListChildBean> {
    public BalanceRecordAdapter(Context context, int layoutId, List<BalanceRecordListBean.BalanceRecordListChildBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final BalanceRecordListBean.BalanceRecordListChildBean item, int position) {
        holder.setText(R.id.tv_one, item.getAction_zh());
        // Every action value, including recharge and draw, takes the same branch, so all rows look
        // alike; symbol "+" with money "50" shows as "+50元".
        switch (item.getAction()) {
            case "recharge":
            case "draw":
            default:
                holder.setText(R.id.tv_two,item.getAction_symbol()+item.getMoney() + "元");
                holder.setText(R.id.tv_three, DateUtils.formatTime(item.getPay_time()));
                holder.setText(R.id.tv_four, "余额：" + item.getAll_money());
                break;
        }
    }
}

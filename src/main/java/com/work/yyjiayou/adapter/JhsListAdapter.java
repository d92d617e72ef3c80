/*
 * Binds JhsListbean items into rows through CommonAdapter's convert. Each row shows the picture,
 * title, group-buy count, group price, struck-through original price, commission and sold count.
 * Tapping a row starts PromotionDetailsActivity, passing the item's id in a Bundle under
 * "num_iid".
 */
package com.work.yyjiayou.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.work.yyjiayou.R;
import com.work.yyjiayou.activity.PromotionDetailsActivity;
import com.work.yyjiayou.bean.JhsListbean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class JhsListAdapter extends CommonAdapter<JhsListbean> {
    /**
     * Formats the parsed original price and commission with exactly two decimals.
     */
    DecimalFormat priceFormat = new DecimalFormat("0.00");

    @Override
    protected void convert(ViewHolder holder, final JhsListbean item, int position) {
        ImageView photo = holder.getView(R.id.image);
        // No placeholder is set, so the image view shows whatever Glide loads for the given path.
        Glide.with(mContext).load(item.getPict_url()).dontAnimate().into(photo);
        TextView titleText = holder.getView(R.id.title_child);
        titleText.setText(item.getTitle());
        holder.setText(R.id.tx2, item.getJdd_num() + "人拼团");
        TextView tx2_2 = holder.getView(R.id.tx2_2);
        tx2_2.setText("¥:" + item.getJdd_price());
        TextView text3 = holder.getView(R.id.tx3);
        text3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中滑线
        // The original price arrives as a string and is parsed with Float.valueOf, so a null or
        // non-numeric value throws; e.g. "39.9" shows "原价:39.90元".
        text3.setText("原价:" + priceFormat.format(Float.valueOf(item.getOrig_price())) + "元");
        // A null commission falls back to "0", which shows "奖:0.00元".
        holder.setText(R.id.tx4, "奖:" + priceFormat.format(Float.valueOf(item.getCommission()==null?"0":item.getCommission())) + "元");
        holder.setText(R.id.tx5, "已售:" + item.getSell_num());
        // A new listener is set on every bind so the tap always uses the item currently bound to
        // this recycled row, captured through the final parameter.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("num_iid", item.getItem_id());
                Intent intent = new Intent(mContext, PromotionDetailsActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    public JhsListAdapter(Context context, int layoutId, List<JhsListbean> datas) {
        super(context, layoutId, datas);
    }
}

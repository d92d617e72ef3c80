/*
 * Binds goods to rows through BaseQuickAdapter, showing a thumbnail with a placeholder, the name,
 * the VIP price, a struck-through market price and an estimated earning. The price, discount and
 * commission strings are parsed as doubles, so a non-numeric value throws NumberFormatException
 * during binding.
 */
package com.work.yyjiayou.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.work.yyjiayou.R;
import com.work.yyjiayou.bean.Wphbean;
import com.work.yyjiayou.utils.SpUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Rows for Wphbean goods, built like the other goods adapters from a layout and a list of items.
 */
public class WphAdatper extends BaseQuickAdapter<Wphbean, BaseViewHolder> {
    /**
     * Prints two fixed decimals, so 12.5 becomes 12.50; it is used for prices and for rounding the
     * rate.
     */
    DecimalFormat priceFormat = new DecimalFormat("0.00");

    @Override
    protected void convert(BaseViewHolder helper, final Wphbean item) {
        ImageView image = helper.getView(R.id.image);
        Glide.with(mContext).load(item.goodsThumbUrl)
                .placeholder(R.drawable.no_banner)
                .dontAnimate()
                .into(image);

        TextView titleText = helper.getView(R.id.title_child);
        titleText.setText(item.goodsName);//商品名称

        // vipPrice is parsed and reformatted, so "9.9" shows as ¥9.90, while marketPrice below is
        // shown as the raw string.
        helper.setText(R.id.tx2, "¥" + priceFormat.format(Double.valueOf(item.vipPrice)));
        TextView priceText = helper.getView(R.id.tx2_2);
        priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 带划线的原价
        priceText.setText(item.marketPrice);

        TextView discountText = helper.getView(R.id.tx3);
        double vipPrice = Double.valueOf(item.vipPrice);
        double discount = Double.parseDouble(item.discount);
        discountText.setText(priceFormat.format(vipPrice * discount));
        discountText.setVisibility(View.GONE);
        double commission = Double.parseDouble(item.commission);
        // The stored integer percentage is divided by 100 and rounded to two decimals, then
        // multiplied by the commission: rate 35 and commission 10 give 0.35 × 10, shown as 3.50,
        // and an unset rate gives 0.00.
        double rate = Double.parseDouble(priceFormat.format((float) SpUtils.getInt(mContext, "rate", 0) / 100));
        helper.setText(R.id.tx4, "预估赚:" + priceFormat.format(commission * rate));//返利比例

    }

    public WphAdatper(int layoutResId, @Nullable List<Wphbean> data) {
        super(layoutResId, data);
    }
}

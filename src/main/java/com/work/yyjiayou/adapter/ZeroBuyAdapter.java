/*
 * Binds ZeroBuyBean items to goods rows, showing a picture with a placeholder, the name, the price
 * after the coupon, the struck-through original price, the coupon amount and the subsidy.
 */
package com.work.yyjiayou.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.work.yyjiayou.R;
import com.work.yyjiayou.bean.ZeroBuyBean;
import com.work.yyjiayou.utils.NumberUtils;

import java.util.List;

public class ZeroBuyAdapter extends BaseQuickAdapter<ZeroBuyBean.Item, BaseViewHolder> {

    public ZeroBuyAdapter(int layoutResId, @Nullable List<ZeroBuyBean.Item> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ZeroBuyBean.Item item) {
        ImageView image = helper.getView(R.id.image);
        Glide.with(mContext).load(item.pict_url)
                .placeholder(R.drawable.no_banner)
                .dontAnimate()
                .into(image);

        TextView titleText = helper.getView(R.id.title_child);
        titleText.setText(item.goods_name);

        //优惠券价格
        double amount =  NumberUtils.toDouble(item.zk_final_price) -  NumberUtils.toDouble(item.coupon_amount);
        helper.setText(R.id.tx2, String.format("%.2f",amount));
        //原价
        TextView priceText = helper.getView(R.id.tx2_2);
        priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The original price and coupon amount are shown as the raw strings, with no reformatting.
        priceText.setText(item.zk_final_price);

        //优惠券
        TextView discountText = helper.getView(R.id.tx3);
        discountText.setText(item.coupon_amount);

        // The subsidy is shown as received after the 补贴¥ prefix, so 3 reads 补贴¥3.
        helper.setText(R.id.tx4, "补贴¥" + item.subsidy_amount);

    }
}

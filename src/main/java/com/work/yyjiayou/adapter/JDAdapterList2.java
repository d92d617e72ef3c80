/*
 * Binds each MyGoodsResp to a list row through BaseQuickAdapter's convert callback. It loads the
 * first image and puts a label drawable in front of the title. It shows the struck-through
 * original price, the first coupon's discount and the price after that discount. It also shows a
 * reward figure and the 30-day order count. The reward is computed from the displayed final price,
 * the commission share and a "rate" integer read through SpUtils, so the price text must be set
 * before the reward is worked out. Delete taps are passed, with the row's position, to the
 * listener from setItemClickListener; if none is set they do nothing.
 */
package com.work.yyjiayou.adapter;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.work.yyjiayou.R;
import com.work.yyjiayou.bean.MyGoodsResp;
import com.work.yyjiayou.utils.SpUtils;
import com.work.yyjiayou.utils.DrawableImageSpan;

import java.text.DecimalFormat;
import java.util.List;

public class JDAdapterList2 extends BaseQuickAdapter<MyGoodsResp, BaseViewHolder> {
    /**
     * Two-decimal pattern used for every money figure and for the rounding steps inside the reward
     * calculation, e.g. 1.5 formats as "1.50".
     */
    DecimalFormat priceFormat = new DecimalFormat("0.00");
    /**
     * Optional; while it is null, taps on a row's delete view are ignored.
     */
    private ShopRecyclerAdapter.ItemClickListener clickListener;

    public JDAdapterList2(int layoutResId, @Nullable List<MyGoodsResp> data) {
        super(layoutResId, data);
    }

    public void setItemClickListener(ShopRecyclerAdapter.ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Rebuilt on every convert call, so these fields only ever hold the values of the row bound
     * last.
     */
    SpannableString titleSpan;
    Drawable labelDrawable;
    @Override
    protected void convert(BaseViewHolder helper, MyGoodsResp item) {
        //显示图片
        ImageView photo = helper.getView(R.id.image);
        // Without image info or with an empty image list, Glide gets an empty path, so the
        // no_banner placeholder replaces whatever picture a recycled row showed before.
        if (item.imageInfo == null || item.imageInfo.getImageList().length == 0) {
            Glide.with(mContext).load("").placeholder(R.drawable.no_banner).dontAnimate().into(photo);
        } else {
            Glide.with(mContext).load(item.imageInfo.getImageList()[0].getUrl()).placeholder(R.drawable.no_banner).dontAnimate().into(photo);
        }
        // The first of the three leading spaces is covered by the label drawable; the other two
        // keep it apart from the name.
        titleSpan = new SpannableString("   " + item.getSkuName());
        labelDrawable = mContext.getResources().getDrawable(R.mipmap.label_jd);
        // An ImageSpan draws its drawable within the drawable's bounds, so without setBounds the
        // label would have zero size and not appear.
        labelDrawable.setBounds(0, 0, labelDrawable.getMinimumWidth(), labelDrawable.getMinimumHeight());
        titleSpan.setSpan(new DrawableImageSpan(labelDrawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) helper.getView(R.id.title_child)).setText(titleSpan);

        TextView text2 = helper.getView(R.id.tx2_2);
        text2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中滑线
        //原价
        text2.setText("原价:¥" + (item.priceInfo != null ? item.priceInfo.getPrice() : 0.0));
        //优惠券
        TextView text3 = helper.getView(R.id.tx3);
        // Shows "0" when coupon info is missing or the coupon list is empty.
        if (item.couponInfo == null || item.couponInfo.getCouponList().length == 0) {
            text3.setText("0");
        } else {
            text3.setText(item.couponInfo.getCouponList()[0].getDiscount() + "");
        }
        TextView text22 = helper.getView(R.id.tx2);
        // A null priceInfo or couponInfo, or an empty coupon list, throws here and the catch shows
        // the undiscounted price instead; e.g. price 20.0 and discount 5 give "¥15.00".
        try {
            text22.setText("¥" + priceFormat.format((item.priceInfo.getPrice()) - (item.couponInfo.getCouponList()[0].getDiscount())));
        } catch (Exception e) {
            text22.setText("¥" + priceFormat.format(item.priceInfo.getPrice()));
        }
        if (item.commissionInfo == null) {
            helper.setText(R.id.tx4, "奖:" + 0);
        } else {
            // The final price is read back from the text by stripping "¥", so the reward uses the
            // rounded two-decimal value, e.g. "¥15.00" gives 15.0.
            Double price = Double.valueOf(text22.getText().toString().replace("¥", ""));
            // Commission share is a percentage rounded to two decimals; e.g. 20 becomes 0.20, and
            // with rate 50 (0.50) and price 15.00 the reward is 15 × 0.2 × 0.5 = "奖:1.50".
            Double amount = Double.valueOf(priceFormat.format(item.commissionInfo.getCommissionShare() / 100.0));
            helper.setText(R.id.tx4, "奖:" + priceFormat.format(price * amount * Double.parseDouble((priceFormat.format(SpUtils.getInt(mContext, "rate", 0) / 100f)))));

        }
        // Counts under 1000 are shown as they are; larger ones are divided by 10000 and suffixed
        // 万, e.g. 25000 shows "2.50万" and 5000 shows "0.50万".
        if (item.getInOrderCount30Days() < 1000L) {
            helper.setText(R.id.tx5, "销量:" + item.getInOrderCount30Days());
        } else {
            helper.setText(R.id.tx5, "销量:" + priceFormat.format(item.getInOrderCount30Days() / 10000f) + "万");
        }
        //添加删除监听
        helper.getView(R.id.tv_delete).setTag(helper.getAdapterPosition());
        helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(v, (Integer) v.getTag());
                }
            }
        });
    }
}

/*
 * Binds each merchant group to a row through the CommonAdapter base. The row's txt_name shows the
 * group's name, and Glide loads the group's icon into service_icon. The no_banner drawable shows
 * until the image arrives, and dontAnimate skips the fade between the two.
 */
package com.work.yyjiayou.merchantadapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.work.yyjiayou.R;
import com.work.yyjiayou.merchantbean.MerchantGroupbean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Merchant groups of the home page: icon and name.
 */
public class MerchanthomeIconAdapter extends CommonAdapter<MerchantGroupbean> {
    public MerchanthomeIconAdapter(Context context, int layoutId, List<MerchantGroupbean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MerchantGroupbean item, int position) {
        holder.setText(R.id.txt_name, item.name);
        Glide.with(mContext).load(item.icon).placeholder(R.drawable.no_banner).dontAnimate()
                .into((ImageView) holder.getView(R.id.service_icon));
    }
}

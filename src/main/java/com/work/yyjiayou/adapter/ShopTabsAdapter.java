/*
 * Fills each shop tab cell with its name and an icon that Glide loads from the tab's icon path
 * joined to the app server prefix.
 */
package com.work.yyjiayou.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.work.yyjiayou.R;
import com.work.yyjiayou.bean.ShopTabsChildBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class ShopTabsAdapter extends CommonAdapter<ShopTabsChildBean> {
    public ShopTabsAdapter(Context context, int layoutId, List<ShopTabsChildBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final ShopTabsChildBean item, int position) {
        holder.setText(R.id.txt_name, item.getName());
        // The icon value is appended as it is, so it has to be a path relative to the server root.
        Glide.with(mContext).load("http://www.appserver.example/" + item.getIcon()).into( (ImageView) holder.getView(R.id.img_icon));

    }
}

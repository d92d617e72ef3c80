/*
 * Binds message-center items to RecyclerView rows showing an image, the title, a shortened publish
 * time and a read count. Tapping a row opens NewsActivity with that item's title, its article id
 * and type "1" as extras.
 */
package com.work.yyjiayou.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.work.yyjiayou.R;
import com.work.yyjiayou.activity.NewsActivity;
import com.work.yyjiayou.bean.MessageCenterBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class XtAdapter extends CommonAdapter<MessageCenterBean.MessageCenterChildBean> {
    public XtAdapter(Context context, int layoutId, List<MessageCenterBean.MessageCenterChildBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final MessageCenterBean.MessageCenterChildBean item, int position) {
        // The image path is relative to the app server, and if loading fails Glide shows the xt
        // drawable.
        Glide.with(mContext).load("http://www.appserver.example/" + item.getImg()).error(R.drawable.xt).into( (ImageView) holder.getView(R.id.round_img));
        holder.setText(R.id.txt_name,item.getTitle());

        // Drops the last three characters of pubtime, so "12:30:45" shows as "12:30"; a string
        // shorter than three characters throws StringIndexOutOfBoundsException.
        holder.setText(R.id.txt_address, item.getPubtime().substring(0,item.getPubtime().length()-3));
        holder.setText(R.id.txt_share_num, item.getClicknum() + "人阅读");
        // The click handler captures this bind's item, so a recycled row opens the article it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, NewsActivity.class);
                intent.putExtra("title",item.getTitle());
                intent.putExtra("article_id", item.getArticle_id());
                intent.putExtra("type", "1");
                mContext.startActivity(intent);
            }
        });
    }
}

/*
 * Feeds a RecyclerView with station items, showing brand and store name, store, city and VIP
 * prices, the address, a distance in kilometres and a logo. onCreateViewHolder and
 * onBindViewHolder hand off to createMyHolder and bindViewHolder, which inflate the row and fill a
 * MyHolder. Taps go to one optional ItemClickListener with a type string: the row sends "jy" and
 * the distance view sends "dh", each with the position given to that bind.
 */
package com.work.yyjiayou.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.work.yyjiayou.R;
import com.work.yyjiayou.bean.XJBean;

import java.text.DecimalFormat;
import java.util.List;

public class XJJiayoulistAdapter extends RecyclerView.Adapter {
    private List<XJBean> items;
    private Context context;
    DecimalFormat priceFormat = new DecimalFormat("0.00");
    /**
     * This field is optional; while it is null, taps do nothing because both click handlers check
     * it first.
     */
    private ItemClickListener listener;

    public XJJiayoulistAdapter(Context context, List<XJBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast works because onCreateViewHolder only ever returns MyHolder instances from
        // createMyHolder.
        bindViewHolder((MyHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMyHolder(parent, viewType);
    }

    public MyHolder createMyHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching it lets the row take the RecyclerView's
        // layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jiayou_xiaoju, parent, false);
        return new MyHolder(view);
    }

    public void bindViewHolder(MyHolder holder, final int position) {
        holder.nameText.setText(items.get(position).brand_name + "(" + items.get(position).store_name + ")");
        holder.storePriceText.setText("￥" + items.get(position).store_price);
        holder.cityPriceText.setText("城市：" + items.get(position).city_price);
        // 地址
        holder.addressText.setText(items.get(position).province_name + items.get(position).city_name + items.get(position).address);
        // distance is a string in metres, parsed and divided by 1000, so "1500" shows as 1.50Km; a
        // non-numeric string throws NumberFormatException.
        holder.distanceText.setText(priceFormat.format(Double.parseDouble(items.get(position).distance) / 1000) + "Km");
        Glide.with(context).load(items.get(position).store_logo).into(holder.logoImage);
        holder.vipPriceText.setText("VIP价格：" + items.get(position).vip_price);
        // Listeners are set again on every bind, so a recycled row reports the position of its
        // current item rather than the one it was first bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, "jy", position);
                }
            }
        });
        // The distance view has its own click listener, so a tap on it reports "dh" and does not
        // also fire the row's "jy" click.
        holder.distanceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, "dh", position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private TextView nameText, cityPriceText, navigateText, distanceText, addressText, vipPriceText, storePriceText;
        private TextView buyButton;
        private ImageView logoImage;

        public MyHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.itemjiayoulist_name);
            buyButton = view.findViewById(R.id.itemjiayoulist_buybutton);
            storePriceText = view.findViewById(R.id.itemjiayoulist_pric1);
            cityPriceText = view.findViewById(R.id.itemjiayoulist_pric);
            navigateText = view.findViewById(R.id.itemjiayoulist_juli);
            distanceText = view.findViewById(R.id.itemjiayoulist_daohang);
            addressText = view.findViewById(R.id.itemjiayoulist_address);
            logoImage = view.findViewById(R.id.itemjiayoulist_img);
            vipPriceText = view.findViewById(R.id.itemjiayoulist_jiangjia);
        }
    }

    /**
     * Receives the tapped view, the type string set in bindViewHolder, and the row position.
     */
    public interface ItemClickListener {
        void onItemClick(View view, String type, int position);
    }
}

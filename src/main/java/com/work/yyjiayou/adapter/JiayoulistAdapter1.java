/*
 * RecyclerView adapter that shows StationListBean.Item rows using layout item_jiayou_2. Every row
 * is filled the same way: name, discounted price, struck-through official price, address,
 * distance, and the difference between the two prices. Row taps and distance taps are reported as
 * "jy" and "dh", with the bound position, to an optional Jiayoulist1ItemActionListener.
 */
package com.work.yyjiayou.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.work.yyjiayou.R;
import com.work.yyjiayou.bean.StationListBean;

import java.text.DecimalFormat;
import java.util.List;

// 加油列表适配器
public  class JiayoulistAdapter1 extends RecyclerView.Adapter{
    private Context context;
    /**
     * Same list object the caller passed in; callers must notify the adapter after changing it.
     */
    private List<StationListBean.Item> items;
    private Jiayoulist1ItemActionListener listener;
    /**
     * Two-decimal pattern for the distance and the price reduction.
     */
    DecimalFormat priceFormat = new DecimalFormat("0.00");
    public JiayoulistAdapter1(Context context, List<StationListBean.Item> items) {
        this.context = context;
        this.items = items;
    }

    public void setItemActionListener(Jiayoulist1ItemActionListener listener){
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((Jiayoulist1ViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever rows move.
        return position;
    }

    public Jiayoulist1ViewHolder createItemViewHolder(ViewGroup parent, int viewType){
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jiayou_2, parent, false);
        return new Jiayoulist1ViewHolder(itemView);
    }

    /**
     * Every text in this row layout is overwritten on each bind, so recycled rows need no
     * clearing.
     */
    public void bindItem(Jiayoulist1ViewHolder holder, final int position){
            holder.nameText.setText(items.get(position).stationName);
            // Prices are shown exactly as stored strings; only the reduction parses them.
            holder.salePriceText.setText("¥ "+items.get(position).directFeeRemark);
        Log.d("sjdssdfh",items.get(position).directFeeRemark);
            holder.priceText.setText("国标价："+items.get(position).originalDirectFeeRemark);
        Log.d("sjdsdfh",items.get(position).originalDirectFeeRemark);
            // setFlags replaces the paint's flags, leaving strike-through as the only flag on this
            // text.
            holder.priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中滑线
           holder.addressText.setText(items.get(position).address);
           // Unlike the Jiayoulistbean adapters, the distance is not divided by 1000 before the Km
           // suffix, e.g. "2.4" shows "2.40Km".
           holder.navigateText.setText(priceFormat.format(Double.parseDouble(items.get(position).distance))+"Km");
        Log.d("sjdshdf",items.get(position).distance);
           // Both prices must parse as numbers or this throws; e.g. original "7.20" and direct
           // "6.90" give "直降:0.30元".
           holder.discountText.setText("直降:"+
                    priceFormat.format(Double.parseDouble(items.get(position).originalDirectFeeRemark)-Double.parseDouble(items.get(position).directFeeRemark))+"元"
            );

        // Handlers are set again on each bind and capture that bind's position; the listener is
        // checked at tap time, so it can be set after binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onItemAction(v,"jy",position);
                }
            }
        });
        holder.navigateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onItemAction(v,"dh",position);
                }
            }
        });

    }


     /**
      * Holds the views found once per inflated row; this layout's holder has no logo image, label
      * or official-price view.
      */
     class Jiayoulist1ViewHolder extends RecyclerView.ViewHolder{

        private TextView discountText;

        private TextView salePriceText;
        private TextView nameText;
        private TextView priceText;
        private TextView distanceText;
        private TextView navigateText;
        private TextView addressText;
        private TextView buyButton;
        public Jiayoulist1ViewHolder(View itemView) {
            super(itemView);
            this.nameText=itemView.findViewById(R.id.itemjiayoulist_name);
            this.buyButton = itemView.findViewById(R.id.itemjiayoulist_buybutton);
            this.priceText=itemView.findViewById(R.id.itemjiayoulist_pric);
            this.distanceText=itemView.findViewById(R.id.itemjiayoulist_juli);
            this.navigateText=itemView.findViewById(R.id.itemjiayoulist_daohang);
            this.addressText=itemView.findViewById(R.id.itemjiayoulist_address);
            this.discountText=itemView.findViewById(R.id.itemjiayoulist_jiangjia);
            this.salePriceText=itemView.findViewById(R.id.itemjiayoulist_pric1);
        }
    }

    public interface Jiayoulist1ItemActionListener {
        public void onItemAction(View v, String action, int position);
    }
}

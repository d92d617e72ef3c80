/*
 * RecyclerView adapter that shows Jiayoulistbean rows using the item_jiayou_xiaoju layout, like
 * JiayoulistAdapter. Instead of reading gas_channel, it picks a branch by which field is present:
 * store_id, then station_id, then img, otherwise a default. Each branch sets its own distance
 * text. All rows share the strike-through paint and the "jy"/"dh" click reporting to an optional
 * Jiayoulist10ItemActionListener.
 */
package com.work.yyjiayou.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.work.yyjiayou.R;
import com.work.yyjiayou.bean.Jiayoulistbean;

import java.text.DecimalFormat;
import java.util.List;

// 加油列表适配器
public  class JiayoulistAdapter10 extends RecyclerView.Adapter{
    private Context context;
    /**
     * Same list object the caller passed in; callers must notify the adapter after changing it.
     */
    private List<Jiayoulistbean> items;
    private Jiayoulist10ItemActionListener listener;
    /**
     * Two-decimal pattern for converted prices, price differences and distances.
     */
    DecimalFormat priceFormat = new DecimalFormat("0.00");
    public JiayoulistAdapter10(Context context, List<Jiayoulistbean> items) {
        this.context = context;
        this.items = items;
    }

    public void setItemActionListener(Jiayoulist10ItemActionListener listener){
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((Jiayoulist10ViewHolder) holder, position);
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

    public Jiayoulist10ViewHolder createItemViewHolder(ViewGroup parent, int viewType){
        // Shares its row layout with JiayoulistAdapter, so the same view ids are looked up in the
        // holder.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jiayou_xiaoju, parent, false);
        return new Jiayoulist10ViewHolder(itemView);
    }

    /**
     * Only these two texts need clearing because every branch sets the other texts itself.
     */
    public void bindItem(Jiayoulist10ViewHolder holder, final int position){
        // a recycled row still holds the texts of the station it showed before
        holder.discountText.setText("");
        holder.officialPriceText.setText("");

        // Checks run in order, so a bean with both store_id and station_id is shown as a store
        // row.
        if (items.get(position).store_id!=null){
            holder.nameText.setText(items.get(position).store_name);
            holder.labelText.setText("油站：");
            // Store prices are in hundredths and must be present here, unlike vip_price; e.g.
            // "3456" shows "￥34.56".
            holder.salePriceText.setText("￥"+priceFormat.format(Double.parseDouble(items.get(position).store_price)/100));
            Log.d("ofjgfa",items.get(position).store_price);
            holder.priceText.setText("城市："+priceFormat.format(Double.parseDouble(items.get(position).city_price)/100));
            holder.addressText.setText(items.get(position).province_name+items.get(position).city_name+items.get(position).address);
            // Distance is treated as metres in every branch, e.g. "1234" shows "1.23Km".
            holder.navigateText.setText(priceFormat.format(Double.parseDouble(items.get(position).distance)/1000)+"Km");
            Glide.with(context).load(items.get(position).store_logo).into(holder.logoImage);
            // Without a VIP price the discount text stays empty, as cleared above.
            if (items.get(position).vip_price!=null){
                holder.discountText.setText("VIP价格：" + priceFormat.format(Double.parseDouble(items.get(position).vip_price)/100));
                Log.d("ofjgfas",items.get(position).vip_price);
            }
        }
        else if (items.get(position).station_id!=null){
            holder.nameText.setText(items.get(position).station_name);
            holder.labelText.setText("优惠价：");
            holder.salePriceText.setText("¥"+items.get(position).discount_price);
            holder.priceText.setText("升/"+items.get(position).oil_code);
            holder.addressText.setText(items.get(position).location);
            holder.navigateText.setText(priceFormat.format(Double.parseDouble(items.get(position).distance)/1000)+"Km");
            Glide.with(context).load(items.get(position).station_pic).into(holder.logoImage);
            holder.discountText.setText("直降" + priceFormat.format(Double.parseDouble(items.get(position).country_price)-Double.parseDouble(items.get(position).discount_price)));
            holder.officialPriceText.setText("国标价:"+items.get(position).country_price);
        }
        else if (items.get(position).img!=null){
            holder.nameText.setText(items.get(position).gas_name);
            holder.labelText.setText("枪价：");
            holder.salePriceText.setText("¥"+items.get(position).pricegun);
            holder.priceText.setText("升/"+items.get(position).oil_no);
            holder.addressText.setText(items.get(position).provincename+items.get(position).cityname+items.get(position).countyname+items.get(position).gasaddress);
            holder.navigateText.setText(priceFormat.format(Double.parseDouble(items.get(position).distance)/1000)+"Km");
            // The logo path is appended to a fixed base address.
            Glide.with(context).load("http://www.station-assets.example/"+items.get(position).img).into(holder.logoImage);
            holder.discountText.setText("国标价"+items.get(position).priceofficial);
            holder.officialPriceText.setText("国标价:"+items.get(position).priceofficial);
        }
        else{

            holder.nameText.setText(items.get(position).gas_name);
            holder.labelText.setText("优惠价：");
            holder.salePriceText.setText("¥ "+items.get(position).priceyfq);
            holder.priceText.setText("国标价："+items.get(position).priceofficial);
            holder.addressText.setText(items.get(position).gasaddress);
            holder.navigateText.setText(priceFormat.format(Double.parseDouble(items.get(position).distance)/1000)+"Km");
            Glide.with(context).load(items.get(position).gaslogosmall).into(holder.logoImage);
            holder.discountText.setText("直降:"+
                    priceFormat.format(Double.parseDouble(items.get(position).priceofficial)-Double.parseDouble(items.get(position).priceyfq))+"元"
            );
        }

        // setFlags replaces all paint flags, so anti-aliasing is passed along with strike-through.
        holder.officialPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG); //中滑线
        // Handlers capture the position of this bind.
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
      * Holds the row's views, found once per inflated row, so bindItem does not search the view
      * tree on every bind.
      */
     class Jiayoulist10ViewHolder extends RecyclerView.ViewHolder{
        private TextView officialPriceText;
        private ImageView logoImage;
        private TextView discountText;
        private TextView labelText;
        private TextView salePriceText;
        private TextView nameText;
        private TextView priceText;
        private TextView distanceText;
        private TextView navigateText;
        private TextView addressText;
        private TextView buyButton;
        public Jiayoulist10ViewHolder(View itemView) {
            super(itemView);
            this.nameText=itemView.findViewById(R.id.itemjiayoulist_name);
            this.officialPriceText = itemView.findViewById(R.id.priceofficial);
            this.buyButton = itemView.findViewById(R.id.itemjiayoulist_buybutton);
            this.priceText=itemView.findViewById(R.id.itemjiayoulist_pric);
            this.distanceText=itemView.findViewById(R.id.itemjiayoulist_juli);
            this.navigateText=itemView.findViewById(R.id.itemjiayoulist_daohang);
            this.addressText=itemView.findViewById(R.id.itemjiayoulist_address);
            this.logoImage=itemView.findViewById(R.id.itemjiayoulist_img);
            this.discountText=itemView.findViewById(R.id.itemjiayoulist_jiangjia);
            this.salePriceText=itemView.findViewById(R.id.itemjiayoulist_pric1);
            this.labelText=itemView.findViewById(R.id.text_names);
        }
    }

    /**
     * action is "jy" for a row tap and "dh" for a tap on the distance text.
     */
    public interface Jiayoulist10ItemActionListener {
        public void onItemAction(View v, String action, int position);
    }
}

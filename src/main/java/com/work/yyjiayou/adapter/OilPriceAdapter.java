/*
 * Lists oil price entries as selectable cells labeled with each entry's oil name, highlighting the
 * one at selectedPosition. The highlight follows setSelectedPosition only once the adapter
 * redraws, since getView checks the index for each row. Recycled cells reuse an OilPriceHolder
 * kept in the view tag, and only new cells are inflated from the shared cell layout.
 */
package com.work.yyjiayou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.work.yyjiayou.R;
import com.work.yyjiayou.bean.Jymsgbean;

import java.util.List;

public class OilPriceAdapter extends BaseAdapter {


    private Context context;
    private List<Jymsgbean.Item.oilPriceList> oilPrices;
    /**
     * Defaults to the first entry, and the value is not bounds-checked, so an index past the end
     * highlights nothing.
     */
    public int selectedPosition = 0;


    public OilPriceAdapter(Context context, List<Jymsgbean.Item.oilPriceList> oilPrices) {
        this.context = context;
        this.oilPrices = oilPrices;

    }

    /**
     * 选中某项的方法
     *
     * @param position
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return oilPrices.size();
    }

    @Override
    public Object getItem(final int position) {
        return oilPrices.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Row ids are only positions, so they stay the same for a slot even when the entry in it
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        OilPriceHolder holder = null;
        if (view == null) {
            view = View.inflate(context, R.layout.item_jymsgsku, null);
            holder = new OilPriceHolder();
            holder.nameText = view.findViewById(R.id.item_name);
            view.setTag(holder);
        } else {
            holder = (OilPriceHolder) view.getTag();
        }
        // Each bind resets background and text colour, because a reused cell still shows the style
        // from its previous position.
        if (selectedPosition == position) {
            holder.nameText.setBackgroundResource(R.drawable.commodity_listitem_ck);//设置点中的商品样式
            holder.nameText.setTextColor(Color.parseColor("#ffffff"));

        } else {
            holder.nameText.setBackgroundResource(R.drawable.commodity_listitem);//设置未点中的商品样式
            holder.nameText.setTextColor(Color.parseColor("#000000"));
        }

        holder.nameText.setText(oilPrices.get(position).oilName);

        return view;
    }

    private static class OilPriceHolder {

        private TextView nameText;
    }

}

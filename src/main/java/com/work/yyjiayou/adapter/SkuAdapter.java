/*
 * Shows a list of strings as selectable cells, each labeled with the string followed by 号, and
 * highlights the cell at selectedPosition. A selection change shows only after setSelectedPosition
 * is called and the list redraws. A holder cached in each view's tag avoids repeated view lookups
 * on recycled cells.
 */
package com.work.yyjiayou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.work.yyjiayou.R;

import java.util.List;

public class SkuAdapter extends BaseAdapter {
    private Context context;
    List<String> items;

    public SkuAdapter(Context context, List<String> items) {
        this.items = items;
        this.context = context;

    }

    /**
     * Defaults to the first cell, and any index outside the list leaves every cell in the
     * unselected style.
     */
    public int selectedPosition = 0;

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
        return items.size();
    }

    @Override
    public Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Ids are just positions, so they do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        SkuHolder holder = null;
        if (view == null) {
            view = View.inflate(context, R.layout.item_jymsgsku, null);
            holder = new SkuHolder();
            holder.nameText = view.findViewById(R.id.item_name);
            view.setTag(holder);
        } else {
            holder = (SkuHolder) view.getTag();
        }
        // Both styles are set on every bind because a recycled cell may still carry the other one.
        if (selectedPosition == position) {
            holder.nameText.setBackgroundResource(R.drawable.commodity_listitem_ck);//设置点中的商品样式
            holder.nameText.setTextColor(Color.parseColor("#ffffff"));

        } else {
            holder.nameText.setBackgroundResource(R.drawable.commodity_listitem);//设置未点中的商品样式
            holder.nameText.setTextColor(Color.parseColor("#000000"));
        }
        if (items.get(position).contains("-")) {
            String[] all = items.get(position).split("-");
            for (String ss : all) {
                Log.d("aaaa", ss);
            }
        }
        // For item "92" the cell reads 92号.
        holder.nameText.setText(items.get(position) + "号");

        for (int i = 0; i < items.size(); i++) {
          Log.d("fafa", String.valueOf(items.get(position)));
        }
        return view;
    }

    private static class SkuHolder {
        private TextView nameText;
    }
}

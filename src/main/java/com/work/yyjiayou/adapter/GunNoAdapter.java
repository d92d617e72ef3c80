/*
 * Shows gun numbers as selectable text cells and highlights the one at selectedPosition. To move
 * the highlight, a caller sets the index with setSelectedPosition and then refreshes the adapter,
 * because getView reads the index only when a row is redrawn. A holder stored in each view's tag
 * means findViewById runs only when a new cell is inflated.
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

public class GunNoAdapter extends BaseAdapter {


    private Context context;
    private List<Jymsgbean.Item.oilPriceList.gunNos> gunNos;
    /**
     * Starts at the first cell and is never checked against the list size, so an index outside
     * 0..count-1 leaves every cell unhighlighted.
     */
    public int selectedPosition = 0;

    public GunNoAdapter(Context context, List<Jymsgbean.Item.oilPriceList.gunNos> gunNos) {
        this.gunNos = gunNos;
        this.context = context;

    }

    /**
     * 选中某项的方法
     * @param position
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return gunNos.size();
    }

    @Override
    public Object getItem(final int position) {
        return gunNos.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        GunNoHolder holder = null;
        // A null view means there is no recycled cell, so one is inflated and its holder is
        // attached as the tag for later reuse.
        if (view == null) {
            view = View.inflate(context, R.layout.item_jymsgsku, null);
            holder = new GunNoHolder();
            holder.nameText = view.findViewById(R.id.item_name);
            view.setTag(holder);
        } else {
            holder = (GunNoHolder) view.getTag();
        }

        // Both styles are applied on every bind so that a reused cell drops the style it had for
        // its previous position.
        if (selectedPosition == position) {
            holder.nameText.setBackgroundResource(R.drawable.commodity_listitem_ck);//设置点中的商品样式
            holder.nameText.setTextColor(Color.parseColor("#ffffff"));

        } else {
            holder.nameText.setBackgroundResource(R.drawable.commodity_listitem);//设置未点中的商品样式
            holder.nameText.setTextColor(Color.parseColor("#000000"));
        }

        // The label adds 号 after the gun number, so gunNo 3 reads 3号.
        holder.nameText.setText(gunNos.get(position).gunNo + "号");

        return view;
    }



    private static class GunNoHolder {

        private TextView nameText;
    }

}

/*
 * Shows oil grades as selectable text cells and highlights the cell at selectedPosition. A
 * selection change appears only after setSelectedPosition is called and the adapter is told to
 * redraw, since the index is read in getView. Each inflated cell keeps an OilNoHolder in its tag,
 * so recycled cells skip the view lookup.
 */
package com.work.yyjiayou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.work.yyjiayou.R;
import com.work.yyjiayou.bean.JiayoumsgBean;

import java.util.List;

public class OilNoAdapter extends BaseAdapter {

    private Context context;
    private List<JiayoumsgBean.JiayoumsgBeans.oilPriceList> oilNos;
    /**
     * The first cell is selected by default, and an out-of-range index simply leaves no cell
     * highlighted.
     */
    public int selectedPosition = 0;

    public OilNoAdapter(Context context, List<JiayoumsgBean.JiayoumsgBeans.oilPriceList> oilNos) {
        this.context = context;
        this.oilNos = oilNos;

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
        return oilNos.size();
    }

    @Override
    public Object getItem(final int position) {
        return oilNos.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        OilNoHolder holder = null;
        // New cells are inflated only when the list has none to recycle; otherwise the cached
        // holder is fetched from the tag.
        if (view == null) {
            view = View.inflate(context, R.layout.item_jymsgsku, null);
            holder = new OilNoHolder();
            holder.nameText = view.findViewById(R.id.item_name);
            view.setTag(holder);
        } else {
            holder = (OilNoHolder) view.getTag();
        }
        // Selected and unselected styles are both set explicitly because recycled cells carry over
        // their last background and text colour.
        if (selectedPosition == position) {
            holder.nameText.setBackgroundResource(R.drawable.commodity_listitem_ck);//设置点中的商品样式
            holder.nameText.setTextColor(Color.parseColor("#ffffff"));

        } else {
            holder.nameText.setBackgroundResource(R.drawable.commodity_listitem);//设置未点中的商品样式
            holder.nameText.setTextColor(Color.parseColor("#000000"));
        }

        // oil_no is shown exactly as received, with no suffix, unlike the gun-number cells.
        holder.nameText.setText(oilNos.get(position).oil_no);

        return view;
    }

    private static class OilNoHolder {

        private TextView nameText;
    }

}

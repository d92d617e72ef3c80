package com.work.yyjiayou.adapter;

import android.view.View;

/**
 * Tap callbacks of the shop's goods lists.
 */
public class ShopRecyclerAdapter {
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}

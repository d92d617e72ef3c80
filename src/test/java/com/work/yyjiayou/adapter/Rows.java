/*
 * Helpers shared by the adapter tests: beans parses JSON strings into beans, rows returns each row
 * view of a RecyclerView or BaseAdapter, texts joins chosen TextViews, and loaded reads the model
 * of the request stored as an image view's tag.
 */
package com.work.yyjiayou.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Beans from JSON; an adapter's rows as its list lays them out; a row's texts; what Glide was asked to load. */
class Rows {
    /**
     * A fresh Gson per string; Gson's string parsing is lenient, so the single-quoted values and
     * unquoted keys in the tests parse.
     */
    static <T> List<T> beans(Class<T> type, String... json) {
        List<T> beans = new ArrayList<>();
        for (String j : json) beans.add(new Gson().fromJson(j, type));
        return beans;
    }

    static View[] rows(Context context, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // An exact 20000-pixel square lets the LinearLayoutManager lay out every row;
        // findViewHolderForAdapterPosition returns null for any row left unlaid, which would throw
        // below.
        int size = View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 20000, 20000);
        View[] rows = new View[adapter.getItemCount()];
        for (int i = 0; i < rows.length; i++) rows[i] = list.findViewHolderForAdapterPosition(i).itemView;
        return rows;
    }

    static View[] rows(Context context, BaseAdapter adapter) {
        View[] rows = new View[adapter.getCount()];
        // A null convertView makes each position inflate a fresh row, and the FrameLayout parent
        // gives inflation its layout params.
        for (int i = 0; i < rows.length; i++) rows[i] = adapter.getView(i, null, new FrameLayout(context));
        return rows;
    }

    static String texts(View row, int... ids) {
        StringBuilder b = new StringBuilder();
        // Each id must name a TextView in the row; a missing id throws NullPointerException and a
        // non-TextView ClassCastException.
        for (int id : ids) b.append(((TextView) row.findViewById(id)).getText()).append('|');
        return b.toString();
    }

    /**
     * Reads the private field model from the view's tag object by reflection; a missing field or a
     * denied access becomes an AssertionError, failing the test.
     */
    static Object loaded(View image) {
        try {
            Object request = image.getTag();
            Field model = request.getClass().getDeclaredField("model");
            model.setAccessible(true);
            return model.get(request);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

/*
 * Robolectric checks for the four selectable-list adapters: each adapter's rows are built through
 * Rows, then every row's label, text colour and background are compared against the expected
 * selected index. check registers a counting DataSetObserver before building rows, so any notify
 * fired while binding fails the test. Tests that call setSelectedPosition do so before checking,
 * and the first test checks once more after moving the selection.
 */
package com.work.yyjiayou.adapter;

import static com.work.yyjiayou.adapter.Rows.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.work.yyjiayou.R;
import com.work.yyjiayou.bean.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The four choice lists of item_jymsgsku: labels, and the selected row white on the checked background. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceAdaptersTest {
    /**
     * The application context both builds rows and loads the drawables whose constant states are
     * compared.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Only the row at selected should be white on commodity_listitem_ck; every other listed row
     * should be black on commodity_listitem.
     */
    private void check(BaseAdapter adapter, int selected, String... labels) {
        int[] changes = {0};
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // Rows.rows calls getView for each position, so a notifyDataSetChanged inside binding
        // would raise the counter checked next.
        View[] rows = Rows.rows(context, adapter);
        assertEquals("binding a row changes no data", 0, changes[0]);
        for (int i = 0; i < labels.length; i++) {
            TextView name = rows[i].findViewById(R.id.item_name);
            boolean on = i == selected;
            assertEquals(labels[i], name.getText().toString());
            assertEquals(on ? Color.WHITE : Color.BLACK, name.getCurrentTextColor());
            // getDrawable returns a new Drawable on each call, so identity of the shared constant
            // state is what shows the same resource was used.
            assertSame(context.getDrawable(on ? R.drawable.commodity_listitem_ck : R.drawable.commodity_listitem)
                    .getConstantState(), name.getBackground().getConstantState());
        }
    }

    @Test
    public void oilNumbersStartWithTheFirstSelected() {
        OilNoAdapter adapter = new OilNoAdapter(context, beans(JiayoumsgBean.JiayoumsgBeans.oilPriceList.class,
                "{oil_no:'92#'}", "{oil_no:'95#'}"));
        // No setSelectedPosition call precedes this check, so row 0 must already be selected by
        // default.
        check(adapter, 0, "92#", "95#");
        adapter.setSelectedPosition(1);
        check(adapter, 1, "92#", "95#");
    }

    @Test
    public void skusGunsAndOilsHighlightTheSetRow() {
        SkuAdapter adapter = new SkuAdapter(context, Arrays.asList("1", "2-3"));
        adapter.setSelectedPosition(1);
        // The labels gain the 号 suffix, for example "2-3" is shown as "2-3号".
        check(adapter, 1, "1号", "2-3号");
        GunNoAdapter guns = new GunNoAdapter(context, beans(Jymsgbean.Item.oilPriceList.gunNos.class,
                "{gunNo:'3'}", "{gunNo:'5'}"));
        guns.setSelectedPosition(1);
        check(guns, 1, "3号", "5号");
        OilPriceAdapter oils = new OilPriceAdapter(context, beans(Jymsgbean.Item.oilPriceList.class,
                "{oilName:'汽油'}", "{oilName:'柴油'}"));
        oils.setSelectedPosition(1);
        check(oils, 1, "汽油", "柴油");
    }
}

/*
 * Robolectric checks of the goods adapters, each bound into a RecyclerView through Rows.rows and
 * read back as '|'-joined texts of fixed view ids. Some tests also tap a row or its delete view
 * and check the started Intent or the reported position. Two tests store "rate" first because the
 * shown reward is derived from it.
 */
package com.work.yyjiayou.adapter;

import static com.work.yyjiayou.adapter.Rows.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.work.yyjiayou.R;
import com.work.yyjiayou.activity.PromotionDetailsActivity;
import com.work.yyjiayou.bean.*;
import com.work.yyjiayou.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The goods rows of item_goods. */
@RunWith(RobolectricTestRunner.class)
public class GoodsAdaptersTest {
    /**
     * Order of the joined fields; a view with no text contributes an empty field, giving the "||"
     * runs below.
     */
    private static final int[] SHOWN = {R.id.title_child, R.id.tx2, R.id.tx2_2, R.id.tx3, R.id.tx4, R.id.tx5};
    /**
     * A real started Activity lets row clicks start activities that shadowOf records.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void zeroBuyShowsThePriceAfterCoupon() {
        View[] rows = rows(activity, new ZeroBuyAdapter(R.layout.item_goods, beans(ZeroBuyBean.Item.class,
                "{goods_name:'A',zk_final_price:'10.5',coupon_amount:'3',subsidy_amount:'1'}",
                "{goods_name:'B',zk_final_price:'20',subsidy_amount:'2'}")));
        // 10.5 minus coupon 3 gives 7.50 at two decimals; B has no coupon, so its price is 20.00
        // and its coupon field is empty.
        assertEquals("A|7.50|10.5|3|补贴¥1||", texts(rows[0], SHOWN));
        assertEquals("B|20.00|20||补贴¥2||", texts(rows[1], SHOWN));
    }

    @Test
    public void groupBuyRowOpensItsDetails() {
        View[] rows = rows(activity, new JhsListAdapter(activity, R.layout.item_goods, beans(JhsListbean.class,
                "{item_id:'7',title:'J',jdd_num:'2',jdd_price:'9.9',orig_price:'19.9',commission:'1.5',sell_num:'8'}",
                "{item_id:'8',title:'K',jdd_num:'3',jdd_price:'5',orig_price:'6',sell_num:'0'}")));
        // Commission 1.5 shows as 1.50; K has no commission, so it shows 0.00 and orig_price 6
        // shows as 6.00.
        assertEquals("J|2人拼团|¥:9.9|原价:19.90元|奖:1.50元|已售:8|", texts(rows[0], SHOWN));
        assertEquals("K|3人拼团|¥:5|原价:6.00元|奖:0.00元|已售:0|", texts(rows[1], SHOWN));
        rows[1].performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Class name and num_iid extra are joined so a single assertion checks both.
        assertEquals(PromotionDetailsActivity.class.getName() + "8",
                started.getComponent().getClassName() + started.getStringExtra("num_iid"));
    }

    @Test
    public void vipGoodsEstimateFromTheStoredRate() {
        // The rate must be stored before the rows are bound, since binding reads it.
        SpUtils.put(activity, "rate", 35);
        View[] rows = rows(activity, new WphAdatper(R.layout.item_goods, beans(Wphbean.class,
                "{goodsName:'W',vipPrice:'12.3',marketPrice:'20',discount:'0.5',commission:'10'}",
                "{goodsName:'V',vipPrice:'8',marketPrice:'9',discount:'1',commission:'4'}")));
        int[] shown = {R.id.title_child, R.id.tx2, R.id.tx2_2, R.id.tx4};
        // Estimated earnings are commission × rate / 100: 10 × 35 / 100 = 3.50 for W and 4 × 35 /
        // 100 = 1.40 for V.
        assertEquals("W|¥12.30|20|预估赚:3.50|", texts(rows[0], shown));
        assertEquals("V|¥8.00|9|预估赚:1.40|", texts(rows[1], shown));
    }

    @Test
    public void goodsShowCouponPriceRewardSalesAndReportDelete() {
        SpUtils.put(activity, "rate", 35);
        JDAdapterList2 adapter = new JDAdapterList2(R.layout.item_goods, beans(MyGoodsResp.class,
                "{skuName:'K',priceInfo:{price:100},couponInfo:{couponList:[{discount:20}]},"
                        + "commissionInfo:{commissionShare:20},inOrderCount30Days:999}",
                "{skuName:'L',priceInfo:{price:59.9},couponInfo:{couponList:[]},inOrderCount30Days:1000}"));
        final int[] deleted = {-1};
        // The listener records which row's delete view reported the click.
        adapter.setItemClickListener((view, position) -> deleted[0] = position);
        View[] rows = rows(activity, adapter);
        // 80 after the coupon × 20% commission × 35% rate
        assertEquals("   K|¥80.00|原价:¥100.0|20.0|奖:5.60|销量:999|", texts(rows[0], SHOWN));
        // L has an empty coupon list and no commissionInfo, so price stays 59.9 with coupon and
        // reward both 0; 1000 sales cross the threshold and show as 1000 / 10000 = 0.10万, while
        // 999 stays raw.
        assertEquals("   L|¥59.90|原价:¥59.9|0|奖:0|销量:0.10万|", texts(rows[1], SHOWN));
        rows[1].findViewById(R.id.tv_delete).performClick();
        assertEquals(1, deleted[0]);
    }
}

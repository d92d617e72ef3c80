/*
 * Robolectric checks of the station adapters over the same four stations of channels 2, 4, 1 and
 * 3: row texts, the image load target, and the action strings listeners receive for a row tap and
 * a distance tap. check runs the shared assertions for the two adapters that take Jiayoulistbean
 * and differ only in the channel 1 row. Another test rebinds one holder to show that a store row
 * clears the discount fields a station row had set.
 */
package com.work.yyjiayou.adapter;

import static com.work.yyjiayou.adapter.Rows.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.work.yyjiayou.R;
import com.work.yyjiayou.bean.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The station rows of item_jiayou_xiaoju and item_jiayou_2, and their "jy" (row) and "dh" (distance) taps. */
@RunWith(RobolectricTestRunner.class)
public class StationAdaptersTest {
    /**
     * SHOWN2 below drops text_names and priceofficial, which the layout of the later adapters is
     * read without.
     */
    private static final int[] SHOWN = {R.id.itemjiayoulist_name, R.id.text_names, R.id.itemjiayoulist_pric1,
            R.id.itemjiayoulist_pric, R.id.itemjiayoulist_address, R.id.itemjiayoulist_jiangjia, R.id.priceofficial,
            R.id.itemjiayoulist_daohang};
    private static final int[] SHOWN2 = {R.id.itemjiayoulist_name, R.id.itemjiayoulist_pric1, R.id.itemjiayoulist_pric,
            R.id.itemjiayoulist_address, R.id.itemjiayoulist_jiangjia, R.id.itemjiayoulist_daohang};
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    /**
     * Listeners append action name then position, so tap's two clicks yield "jy1dh0".
     */
    private final StringBuilder taps = new StringBuilder();
    // a store (channel 2), a station (4), a gas station with img (1) and one with neither (3)
    private final List<Jiayoulistbean> stations = beans(Jiayoulistbean.class,
            "{gas_channel:'2',store_id:'1',store_name:'S2',store_price:'689',city_price:'712',vip_price:'650',"
                    + "province_name:'粤',city_name:'深',address:'A',distance:'2350'}",
            "{gas_channel:'4',station_id:'4',station_name:'S4',discount_price:'7.10',country_price:'7.50',"
                    + "oil_code:'92',location:'L',distance:'1000'}",
            "{gas_channel:'1',img:'a.png',gas_name:'S1',pricegun:'7.2',priceofficial:'7.8',oil_no:'95',"
                    + "provincename:'P',cityname:'C',countyname:'X',gasaddress:'G',distance:'500'}",
            "{gas_channel:'3',gas_name:'S3',priceyfq:'7.25',priceofficial:'7.80',gasaddress:'G',distance:'12340'}");

    /**
     * Taps row 1 itself, then row 0's distance view, in that order.
     */
    private String tap(View[] rows) {
        rows[1].performClick();
        rows[0].findViewById(R.id.itemjiayoulist_daohang).performClick();
        return taps.toString();
    }

    private void check(RecyclerView.Adapter<?> adapter, String gasRow) {
        View[] rows = rows(activity, adapter);
        // store_price 689 and city_price 712 are divided by 100 to 6.89 and 7.12, and distance
        // 2350 m shows as 2.35Km.
        assertEquals("S2|油站：|￥6.89|城市：7.12|粤深A|VIP价格：6.50||2.35Km|", texts(rows[0], SHOWN));
        // 7.50 - 7.10 = 0.40 is the drop, oil_code 92 becomes 升/92 and 1000 m becomes 1.00Km.
        assertEquals("S4|优惠价：|¥7.10|升/92|L|直降0.40|国标价:7.50|1.00Km|", texts(rows[1], SHOWN));
        // 7.80 - 7.25 = 0.55 is shown as 直降:0.55元 and 12340 m as 12.34Km.
        assertEquals("S3|优惠价：|¥ 7.25|国标价：7.80|G|直降:0.55元||12.34Km|", texts(rows[3], SHOWN));
        // The channel 1 image path gets the station asset base.
        assertEquals("http://www.station-assets.example/a.png", loaded(rows[2].findViewById(R.id.itemjiayoulist_img)));
        assertEquals(gasRow, texts(rows[2], SHOWN));
        assertEquals("jy1dh0", tap(rows));
    }

    @Test
    public void stationsShowTheFieldsOfTheirChannel() {
        JiayoulistAdapter adapter = new JiayoulistAdapter(activity, stations);
        adapter.setItemActionListener((v, action, position) -> taps.append(action).append(position));
        // The channel 1 bean has no vip_price, so this adapter shows vip价格:0.00.
        check(adapter, "S1|枪价：|¥7.2|城市价：7.8|PCXG|vip价格:0.00||0.50Km|");
    }

    @Test
    public void stationsShowTheFieldsOfTheirId() {
        JiayoulistAdapter10 adapter = new JiayoulistAdapter10(activity, stations);
        adapter.setItemActionListener((v, action, position) -> taps.append(action).append(position));
        // This adapter shows the oil number 升/95 and the official price in place of a VIP price
        // for channel 1.
        check(adapter, "S1|枪价：|¥7.2|升/95|PCXG|国标价7.8|国标价:7.8|0.50Km|");
    }

    @Test
    public void aReboundRowDropsThePricesOfTheStationBefore() {
        // A channel 4 station, then a store lacking discount fields.
        List<Jiayoulistbean> two = Arrays.asList(stations.get(1), beans(Jiayoulistbean.class,
                "{gas_channel:'2',store_id:'2',store_name:'S',store_price:'689',city_price:'712',distance:'1'}").get(0));
        for (RecyclerView.Adapter adapter : new RecyclerView.Adapter[]{new JiayoulistAdapter(activity, two),
                new JiayoulistAdapter10(activity, two)}) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), 0);
            adapter.bindViewHolder(holder, 0);
            // Binding the store row into the holder that just showed the station must clear the
            // station's discount and official-price texts.
            adapter.bindViewHolder(holder, 1);
            assertEquals("||", texts(holder.itemView, R.id.itemjiayoulist_jiangjia, R.id.priceofficial));
        }
    }

    @Test
    public void directDiscountStationsShowTheDrop() {
        JiayoulistAdapter1 adapter = new JiayoulistAdapter1(activity, beans(StationListBean.Item.class,
                "{stationName:'N',directFeeRemark:'7.20',originalDirectFeeRemark:'7.80',address:'A',distance:'3.456'}",
                "{stationName:'M',directFeeRemark:'6',originalDirectFeeRemark:'6.5',address:'B',distance:'12'}"));
        adapter.setItemActionListener((v, action, position) -> taps.append(action).append(position));
        View[] rows = rows(activity, adapter);
        // Drop is 7.80 - 7.20 = 0.60; these distances are already in km, so 3.456 rounds to 3.46Km
        // and 12 shows as 12.00Km.
        assertEquals("N|¥ 7.20|国标价：7.80|A|直降:0.60元|3.46Km|", texts(rows[0], SHOWN2));
        assertEquals("M|¥ 6|国标价：6.5|B|直降:0.50元|12.00Km|", texts(rows[1], SHOWN2));
        assertEquals("jy1dh0", tap(rows));
    }

    @Test
    public void storesShowBrandAndDistance() {
        XJJiayoulistAdapter adapter = new XJJiayoulistAdapter(activity, beans(XJBean.class,
                "{brand_name:'B',store_name:'S',store_price:'6.9',city_price:'7.1',vip_price:'6.5',"
                        + "province_name:'粤',city_name:'深',address:'A',distance:'2500'}",
                "{brand_name:'C',store_name:'T',store_price:'7',city_price:'8',vip_price:'6',"
                        + "province_name:'P',city_name:'Q',address:'R',distance:'40'}"));
        adapter.setItemClickListener((v, type, position) -> taps.append(type).append(position));
        View[] rows = rows(activity, adapter);
        // Name is brand(store); prices appear as given without scaling, while 2500 m shows as
        // 2.50Km and 40 m as 0.04Km.
        assertEquals("B(S)|￥6.9|城市：7.1|粤深A|VIP价格：6.5|2.50Km|", texts(rows[0], SHOWN2));
        assertEquals("C(T)|￥7|城市：8|PQR|VIP价格：6|0.04Km|", texts(rows[1], SHOWN2));
        assertEquals("jy1dh0", tap(rows));
    }
}

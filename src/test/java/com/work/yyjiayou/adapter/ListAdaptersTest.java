/*
 * Robolectric checks of the remaining list adapters: each test builds rows with Rows helpers, then
 * reads texts, check states, backgrounds, Glide load targets or the Intent a tap starts.
 * fitBitmapToView is called directly with an ImageView whose LayoutParams the test keeps, so the
 * sizes it writes can be read back. Relative icon paths for services and shop tabs are expected
 * with the app server base prefixed, while pictures load exactly as given.
 */
package com.work.yyjiayou.adapter;

import static com.work.yyjiayou.adapter.Rows.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.work.yyjiayou.R;
import com.work.yyjiayou.activity.NewsActivity;
import com.work.yyjiayou.bean.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The other lists: fees, balance records, messages, service icons, pictures and shop tabs. */
@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {
    /**
     * A real started Activity lets clicks start activities that shadowOf records.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void feesShowTitleCheckAndLastRowBackground() {
        View[] rows = rows(activity, new FeeAdapter(activity, R.layout.item_recharge2,
                beans(FeeBean.FeesBean.class, "{title:'50元'}", "{title:'100元',checked:true}")));
        for (int i = 0; i < 2; i++) {
            assertEquals(i == 0 ? "50元|" : "100元|", texts(rows[i], R.id.tv_title));
            assertEquals(i == 1, ((CheckBox) rows[i].findViewById(R.id.rb_one)).isChecked());
            // Only the last of the two rows uses icon_gray_fee3 as its header background; the
            // first uses icon_gray_fee.
            assertSame(activity.getDrawable(i == 0 ? R.mipmap.icon_gray_fee : R.mipmap.icon_gray_fee3).getConstantState(),
                    rows[i].findViewById(R.id.ll_head).getBackground().getConstantState());
        }
    }

    @Test
    public void balanceRecordsShowMoneyTimeAndBalance() {
        View[] rows = rows(activity, new BalanceRecordAdapter(activity, R.layout.item_balance_record,
                beans(BalanceRecordListBean.BalanceRecordListChildBean.class,
                        "{action:'recharge',action_zh:'充值',action_symbol:'+',money:'50',pay_time:'1700000000',all_money:'150'}",
                        "{action:'pay',action_zh:'加油',action_symbol:'-',money:'20',pay_time:'昨天',all_money:'130'}")));
        int[] shown = {R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four};
        // A numeric pay_time is read as seconds: 1700000000 × 1000 ms formatted as date and
        // hour:minute in the default zone; non-numeric text such as 昨天 is shown unchanged.
        assertEquals(String.format("充值|+50元|%tF %<tR|余额：150|", 1700000000000L), texts(rows[0], shown));
        assertEquals("加油|-20元|昨天|余额：130|", texts(rows[1], shown));
    }

    @Test
    public void messageRowOpensTheArticle() {
        View[] rows = rows(activity, new XtAdapter(activity, R.layout.item_xt, beans(MessageCenterBean.MessageCenterChildBean.class,
                "{article_id:'11',title:'T1',img:'a.png',pubtime:'2024-01-02 03:04:05',clicknum:'12'}",
                "{article_id:'12',title:'T2',img:'b.png',pubtime:'2024-02-03 04:05:06',clicknum:'0'}")));
        int[] shown = {R.id.txt_name, R.id.txt_address, R.id.txt_share_num};
        // pubtime is cut to minutes, dropping the seconds.
        assertEquals("T1|2024-01-02 03:04|12人阅读|T2|2024-02-03 04:05|0人阅读|", texts(rows[0], shown) + texts(rows[1], shown));
        rows[1].performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Tapping the second row opens NewsActivity with its title, its article_id and type "1".
        assertEquals(NewsActivity.class.getName() + " T2 12 1", started.getComponent().getClassName() + " "
                + started.getStringExtra("title") + " " + started.getStringExtra("article_id") + " " + started.getStringExtra("type"));
    }

    @Test
    public void serviceIconsGetServerBaseWhenRelative() {
        View[] rows = rows(activity, new ServiceIconAdapter(activity, R.layout.service_home_grid_item,
                Arrays.asList("\"img\\/a.png\"", "https://cdn.example/b.png"), 0));
        assertEquals("http://www.appserver.example/img/a.png", loaded(rows[0].findViewById(R.id.service_icon)));
        assertEquals("https://cdn.example/b.png", loaded(rows[1].findViewById(R.id.service_icon)));
    }

    @Test
    public void fitBitmapToViewScalesWideAndTall() {
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        // Bounds the icon to three fifths of the screen width and one third of its height.
        int maxWidth = screen.widthPixels * 3 / 5, maxHeight = screen.heightPixels / 3;
        ImageView icon = new ImageView(activity);
        // The same LayoutParams object stays attached, so width and height read afterwards are the
        // values fitBitmapToView wrote.
        ViewGroup.LayoutParams size = new ViewGroup.LayoutParams(1, 1);
        icon.setLayoutParams(size);
        Bitmap wide = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        ServiceIconAdapter.fitBitmapToView(activity, icon, wide);
        // A 200x100 bitmap is capped at maxWidth with height half of it, keeping the 2:1 ratio.
        assertEquals(maxWidth + "x" + maxWidth / 2, size.width + "x" + size.height);
        assertSame(wide, ((BitmapDrawable) icon.getDrawable()).getBitmap());
        ServiceIconAdapter.fitBitmapToView(activity, icon, Bitmap.createBitmap(100, 300, Bitmap.Config.ARGB_8888));
        // A 100x300 bitmap is capped at maxHeight with width a third of it.
        assertEquals(maxHeight / 3 + "x" + maxHeight, size.width + "x" + size.height);
    }

    @Test
    public void picturesLoadAsGiven() {
        View[] rows = rows(activity, new ImageShowAdapter(activity, R.layout.item_image_show,
                Arrays.asList("a.jpg", "http://x.example/b.jpg")));
        // Unlike service icons, the relative picture path is passed to Glide with no server base.
        assertEquals("a.jpg", loaded(rows[0].findViewById(R.id.image_show)));
        assertEquals("http://x.example/b.jpg", loaded(rows[1].findViewById(R.id.image_show)));
    }

    @Test
    public void shopTabsShowNameAndServerIcon() {
        View[] rows = rows(activity, new ShopTabsAdapter(activity, R.layout.item_shop_tab, beans(ShopTabsChildBean.class,
                "{name:'美食',icon:'i/1.png'}", "{name:'酒店',icon:'i/2.png'}")));
        assertEquals("美食|酒店|", texts(rows[0], R.id.txt_name) + texts(rows[1], R.id.txt_name));
        // Shop tab icons get the app server base, so i/2.png becomes a full URL.
        assertEquals("http://www.appserver.example/i/2.png", loaded(rows[1].findViewById(R.id.img_icon)));
    }
}

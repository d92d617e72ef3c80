/*
 * Robolectric tests of the station detail screen (JiayoumsgActivity2) and the fuel order screen
 * (InpuJiayouActivity) against the backend that AppTestBase starts. station and loaded open a
 * detail by id, and loaded also waits for the name to appear. order opens the order screen with
 * the extras that the detail passes on. text, prices and figures read shown texts joined by
 * spaces. sentOrder waits for exactly one recorded order. Station ids 1 to 4 and 9 differ in
 * backend data, covering oil kinds, guns, empty lists and an unknown station.
 */
package com.work.yyjiayou.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.work.yyjiayou.AppTestBase;
import com.work.yyjiayou.R;
import com.work.yyjiayou.adapter.OilNoAdapter;
import com.work.yyjiayou.adapter.SkuAdapter;
import com.work.yyjiayou.bean.JiayoumsgBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.TreeMap;

public class StationOrderTest extends AppTestBase {
    /**
     * Extra names in the order the detail passes them; order() and the first test's extras check
     * both depend on this order.
     */
    private static final String[] KEYS = {"title", "gas_id", "pricegun", "gunprice", "gun_no", "oil_no", "pingtai", "fee_user"};

    private static JiayoumsgActivity2 station(String id) {
        // Name and address are built from the id so the shown texts can be checked; id 1 gives 站1
        // and 路1.
        Intent i = new Intent(app(), JiayoumsgActivity2.class).putExtra("gas_id", id).putExtra("gas_name", "站" + id)
                .putExtra("gasaddress", "路" + id).putExtra("img", backend.url() + "/s.png");
        return Robolectric.buildActivity(JiayoumsgActivity2.class, i).setup().get();
    }

    private static JiayoumsgActivity2 loaded(String id) throws Exception {
        JiayoumsgActivity2 a = station(id);
        // The name fills only after the backend answers, so an empty name means the screen is
        // still loading.
        waitFor(() -> text(a, R.id.jymsg_name).length() > 0);
        return a;
    }

    /** The fuel order for station 1's 92# at gun {@code gun}, as the station detail starts it. */
    private static InpuJiayouActivity order(String gun) {
        // Lines up with KEYS: title 站1, gas_id 1, pricegun 6.50, gunprice 7.00, gun_no from the
        // argument, oil_no 92#, pingtai 0.1 and fee_user 0.05.
        String[] values = {"站1", "1", "6.50", "7.00", gun, "92#", "0.1", "0.05"};
        Intent i = new Intent(app(), InpuJiayouActivity.class);
        for (int k = 0; k < KEYS.length; k++) {
            i.putExtra(KEYS[k], values[k]);
        }
        return Robolectric.buildActivity(InpuJiayouActivity.class, i).setup().get();
    }

    private static String text(Activity a, int... ids) {
        String[] texts = new String[ids.length];
        for (int k = 0; k < ids.length; k++) {
            texts[k] = ((TextView) a.findViewById(ids[k])).getText().toString();
        }
        // Empty texts leave nothing between the separators, so three empty figures read as two
        // spaces.
        return String.join(" ", texts);
    }

    private static String prices(Activity a) {
        return text(a, R.id.jiayoumsg_youjia, R.id.jiayoumsg_Bbenzhan, R.id.jiayoumsg_Bguobiao);
    }

    /** Saving, service fee and amount to pay. */
    private static String figures(Activity a) {
        return text(a, R.id.txt_phone, R.id.fuwufei, R.id.txt_address_one);
    }

    private static void type(Activity a, String amount) {
        ((EditText) a.findViewById(R.id.txt_name)).setText(amount);
    }

    private static String sentOrder() throws Exception {
        waitFor(() -> backend.orders.size() == 1);
        // TreeMap sorts the fields by key, so the comparison does not depend on the backend map's
        // order.
        return new TreeMap<>(backend.orders.get(0)).toString();
    }

    @Test
    public void stationDetailShowsPricesOfPickedOilAndGunAndOpensOrder() throws Exception {
        JiayoumsgActivity2 a = loaded("1");
        assertEquals("站1 路1", text(a, R.id.jymsg_name, R.id.jymsg_address));
        // The detail first shows the first oil's price and two differences; picking another oil
        // must update all three.
        assertEquals("6.50 0.50 0.70", prices(a));
        GridView oils = a.findViewById(R.id.jymsg_recy1), guns = a.findViewById(R.id.jymsg_recy2);
        assertEquals(2, oils.getCount());
        assertEquals(3, guns.getCount());
        // performItemClick selects item 1 as a tap would, and the adapter's selectedPosition
        // follows it.
        oils.performItemClick(null, 1, 1);
        assertEquals("7.00 0.50 0.75", prices(a));
        assertEquals(1, ((OilNoAdapter) oils.getAdapter()).selectedPosition);
        // The gun list follows the picked oil: the second oil's first gun is 4.
        assertEquals("4", guns.getAdapter().getItem(0));
        guns.performItemClick(null, 1, 1);
        assertEquals(1, ((SkuAdapter) guns.getAdapter()).selectedPosition);
        a.findViewById(R.id.jymsg_button).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(InpuJiayouActivity.class.getName(), started.getComponent().getClassName());
        StringBuilder extras = new StringBuilder();
        for (String k : KEYS) {
            extras.append(started.getStringExtra(k)).append(' ');
        }
        // The extras carry the picked oil 95# and gun 5, which is the second entry of that oil's
        // gun list, together with that oil's prices 7.00 and 7.50.
        assertEquals("站1 1 7.00 7.50 5 95# 0.1 0.05 ", extras.toString());
        a.findViewById(R.id.jiayoumsg_lyback).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void petrolAndDieselRadiosFilterOilsAndShowOnlyWhenStationHasThem() throws Exception {
        JiayoumsgActivity2 a = loaded("1");
        RadioButton petrol = a.findViewById(R.id.radiobutton_1), diesel = a.findViewById(R.id.radiobutton_2);
        // Station 1 has both kinds, so petrol starts checked and both radios are shown.
        assertTrue(petrol.isChecked() && petrol.isShown() && diesel.isShown());
        diesel.performClick();
        GridView oils = a.findViewById(R.id.jymsg_recy1), guns = a.findViewById(R.id.jymsg_recy2);
        assertEquals(1, oils.getCount());
        assertEquals("0#", ((JiayoumsgBean.JiayoumsgBeans.oilPriceList) oils.getAdapter().getItem(0)).oil_no);
        // The diesel filter leaves one oil, 0#, with its own prices and first gun 6; going back to
        // petrol restores both oils.
        assertEquals("6.30 0.50 0.70", prices(a));
        assertEquals("6", guns.getAdapter().getItem(0));
        petrol.performClick();
        assertEquals(2, oils.getCount());
        assertEquals("6.50 0.50 0.70", prices(a));

        a = loaded("2");
        petrol = a.findViewById(R.id.radiobutton_1);
        diesel = a.findViewById(R.id.radiobutton_2);
        // Station 2 has only diesel, so the petrol radio is GONE and diesel starts checked.
        assertEquals(View.GONE, petrol.getVisibility());
        assertTrue(diesel.isChecked() && diesel.isShown());
        assertEquals(2, ((GridView) a.findViewById(R.id.jymsg_recy1)).getCount());
        assertEquals("6.20 0.50 0.75", prices(a));
    }

    @Test
    public void stationsWithoutOilsOrWithAGunlessOilStillShow() throws Exception {
        JiayoumsgActivity2 a = loaded("3");
        // Station 3's first oil has no guns, yet its prices still show; its second oil has one
        // gun.
        assertEquals("6.50 0.50 0.70", prices(a));
        GridView oils = a.findViewById(R.id.jymsg_recy1), guns = a.findViewById(R.id.jymsg_recy2);
        assertEquals(0, guns.getCount());
        oils.performItemClick(null, 1, 1);
        assertEquals(1, guns.getCount());
        oils.performItemClick(null, 0, 0);
        a.findViewById(R.id.jymsg_button).performClick();
        // Ordering the gunless oil still opens the order screen, passing an empty gun_no.
        assertEquals("", shadowOf(a).getNextStartedActivity().getStringExtra("gun_no"));

        a = loaded("4");
        assertEquals(0, ((GridView) a.findViewById(R.id.jymsg_recy1)).getCount());
        a.findViewById(R.id.jymsg_button).performClick();
        // Station 4 has no oils, so the button starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void unknownStationShowsBackendMessageAndButtonDoesNothing() throws Exception {
        JiayoumsgActivity2 a = station("9");
        // For an unknown id, the backend's error text is shown as a toast.
        waitFor(() -> "加油站不存在".equals(ShadowToast.getTextOfLatestToast()));
        a.findViewById(R.id.jymsg_button).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void fuelOrderShowsFiguresForTypedAmountAndSendsOrder() throws Exception {
        InpuJiayouActivity a = order("2");
        assertEquals("站1 92#2 6.50 7.00", text(a, R.id.txt_one, R.id.txt_three, R.id.txt_two, R.id.qiangjia));
        type(a, "100");
        // Amount 100 at gun price 7.00 and price 6.50: the saving is 100-100/7*6.5 = 7.14, the fee
        // is 7.14*0.1 = 0.71, and the amount to pay is 100-7.14+0.71 = 93.57.
        assertEquals("7.14 0.71 93.57", figures(a));
        a.findViewById(R.id.btn_save).performClick();
        // The sent order drops the # from the oil number, carries the amount to pay as price and
        // uses the signed-in token.
        assertEquals("{allprice=100, gas_id=1, gun_no=2, kind=fuel, oil_no=92, pay_method=wxpay, price=93.57, token=tok-1001}",
                sentOrder());
        // A further 90 s of looper time must not send a second copy of the order.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(90));
        settle();
        assertEquals(1, backend.orders.size());
    }

    @Test
    public void presetsShowSavingsAndFillAmountAndEmptyingClearsFigures() throws Exception {
        InpuJiayouActivity a = order("2");
        // Preset savings for the amounts 200, 300 and 400 at these prices; 200*0.5/7 = 14.29.
        assertEquals("14.29 21.43 28.57", text(a, R.id.text1, R.id.text2, R.id.text3));
        View line2 = a.findViewById(R.id.line2);
        line2.performClick();
        assertEquals("300", text(a, R.id.txt_name));
        // Preset 300 gives a saving of 21.43, a fee of 2.14 and 300-21.43+2.14 = 280.71 to pay.
        assertEquals("21.43 2.14 280.71", figures(a));
        // The picked preset takes the biaqian1 background, and typing another amount reverts it to
        // biaoqian.
        assertEquals(a.getResources().getDrawable(R.drawable.biaqian1).getConstantState(), line2.getBackground().getConstantState());
        type(a, "");
        // An empty amount, and a lone dot, both clear the three figures.
        assertEquals("  ", figures(a));
        type(a, ".");
        assertEquals("  ", figures(a));
        assertEquals(a.getResources().getDrawable(R.drawable.biaoqian).getConstantState(), line2.getBackground().getConstantState());
    }

    @Test
    public void saveRefusesEmptyAmountAndShowsBackendRefusal() throws Exception {
        InpuJiayouActivity a = order("9");
        a.findViewById(R.id.btn_save).performClick();
        // Saving with no amount shows an empty-text toast and sends nothing.
        assertEquals("", ShadowToast.getTextOfLatestToast());
        settle();
        assertTrue(backend.orders.isEmpty());
        type(a, "100");
        a.findViewById(R.id.btn_save).performClick();
        // Gun 9 is refused by the backend and its message is shown, with nothing recorded.
        waitFor(() -> "该油号没有此油枪".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.orders.isEmpty());
        backend.stop();
        a.findViewById(R.id.btn_save).performClick();
        // Once the backend is stopped, the error_network string is shown instead.
        waitFor(() -> a.getString(R.string.error_network).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void alipayOrderShowsAlipayAnswer() throws Exception {
        InpuJiayouActivity a = order("2");
        a.findViewById(R.id.ll_two).performClick();
        type(a, "100");
        a.findViewById(R.id.btn_save).performClick();
        // Tapping ll_two switches the payment method to Alipay.
        assertTrue(sentOrder().contains("pay_method=alipay"));
        // the SDK answers unpaid here; its memo is shown (a paid answer would show "")
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
    }

    @Test
    public void orderIsSentBy90sAfterAmountLastChanged() throws Exception {
        InpuJiayouActivity a = order("2");
        // A second screen that is typed into and then destroyed must send nothing later, as the 90
        // s idle below shows.
        ActivityController<InpuJiayouActivity> left = Robolectric.buildActivity(InpuJiayouActivity.class, a.getIntent()).setup();
        type(left.get(), "100");
        left.destroy();
        type(a, "100");
        type(a, "");
        // Emptying the amount cancels the pending send: after 90 s nothing is sent and no toast
        // appears.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(90));
        settle();
        assertTrue(backend.orders.isEmpty());
        assertEquals(0, ShadowToast.shownToastCount()); // nothing sent, so no refusal shown
        type(a, "100");
        // Each change restarts the 90 s wait. Typing 150 after 60 s resets it, nothing is sent 60
        // s later, and 30 s more (90 s after the last change) sends 150.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        type(a, "150");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        settle();
        assertTrue(backend.orders.isEmpty());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(sentOrder().contains("allprice=150,"));
    }
}

/*
 * Robolectric tests of the recharge screen against the test backend. They cover paying for a fixed
 * amount with Alipay or WeChat, recharging with a card typed in or scanned from a QR code, picking
 * an address, and the confirmation on back. start builds the activity and waits for the four fee
 * rows, and row lets lists lay out before a child is fetched. Server-side effects are read back
 * through backend.orders and backend.balance, and the WeChat API is swapped for a proxy that
 * captures the PayReq.
 */
package com.work.yyjiayou.my;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mylhyl.acp.AcpActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.work.yyjiayou.AppTestBase;
import com.work.yyjiayou.CaiNiaoApplication;
import com.work.yyjiayou.R;
import com.work.yyjiayou.activity.MyScanActivity1;
import com.work.yyjiayou.mall.AddressActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

public class RechargeActivity2Test extends AppTestBase {
    private RechargeActivity2 a;

    private RechargeActivity2 start() throws Exception {
        a = Robolectric.buildActivity(RechargeActivity2.class).setup().get();
        // The fee grid fills asynchronously; waiting for all four rows keeps row lookups from
        // finding an empty grid.
        waitFor(() -> ((RecyclerView) a.findViewById(R.id.gv_fee)).getAdapter().getItemCount() == 4);
        return a;
    }

    /** Row i of a list or grid once laid out. */
    private View row(int list, int i) {
        // Runs tasks due within the next 100 ms so the list has laid out its children; getChildAt
        // counts visible children, which match adapter positions only while the list is
        // unscrolled.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((ViewGroup) a.findViewById(list)).getChildAt(i);
    }

    private boolean checked(int list, int i) {
        return ((CheckBox) row(list, i).findViewById(R.id.rb_one)).isChecked();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
    }

    private void type(int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void userPaysAnAmountWithAlipayThenRechargesACard() throws Exception {
        start();
        assertEquals("充值200元", ((TextView) row(R.id.gv_fee, 1).findViewById(R.id.tv_title)).getText().toString());
        // Picking row 0 then row 1 must leave only row 1 checked, while the first payment type,
        // Alipay, is already checked without any click.
        row(R.id.gv_fee, 0).performClick();
        row(R.id.gv_fee, 1).performClick();
        assertTrue(checked(R.id.gv_fee, 1));
        assertFalse(checked(R.id.gv_fee, 0));
        assertTrue(checked(R.id.lv_type, 0));
        click(R.id.tv_confirm);
        waitFor(() -> toast() != null && !toast().isEmpty()); // Alipay's memo: unpaid
        Map<String, String> order = backend.orders.get(0);
        assertEquals("tok-1001 2 alipay recharge", order.get("token") + " " + order.get("fee_id") + " "
                + order.get("pay_method") + " " + order.get("kind"));

        click(R.id.rb_direct);
        type(R.id.card_num, "880001");
        type(R.id.password, "111111");
        click(R.id.bt_button);
        waitFor(a::isFinishing);
        assertEquals("充值成功", toast());
        // The card adds its value on the server: 128.50 + 50.00 gives 178.50.
        assertEquals("178.50", backend.balance("tok-1001"));
    }

    @Test
    public void confirmNeedsAnAmountAndTheSecondPayTypeGoesToWechat() throws Exception {
        final PayReq[] sent = {null};
        CaiNiaoApplication.wxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class[]{IWXAPI.class}, (p, m, args) -> (sent[0] = (PayReq) args[0]) == null);
        start();
        click(R.id.tv_confirm);
        settle();
        // With no amount picked, confirm shows an empty toast and sends no order.
        assertEquals("", toast());
        assertTrue(backend.orders.isEmpty());

        ListView types = a.findViewById(R.id.lv_type);
        types.performItemClick(row(R.id.lv_type, 1), 1, 1);
        assertTrue(checked(R.id.lv_type, 1));
        assertFalse(checked(R.id.lv_type, 0));
        row(R.id.gv_fee, 0).performClick();
        click(R.id.tv_confirm);
        waitFor(() -> sent[0] != null);
        assertEquals("wxpay", backend.orders.get(0).get("pay_method"));
        assertEquals("1900000109", sent[0].partnerId);
        // The prepay id is "wx" plus the order number, which starts with "CZ" and the user id, so
        // uid 1001 gives wxCZ1001 followed by a six-digit sequence.
        assertTrue(sent[0].prepayId.startsWith("wxCZ1001"));
    }

    @Test
    public void cardNeedsBothFieldsANetworkAndAnAcceptedCard() throws Exception {
        start();
        click(R.id.rb_direct);
        type(R.id.card_num, "880001");
        click(R.id.bt_button);
        settle();
        // A card number without a password is refused with an empty toast and no request; the next
        // step checks the reverse case.
        assertEquals("", toast());
        type(R.id.card_num, "");
        type(R.id.password, "111111");
        click(R.id.bt_button);
        settle();
        assertEquals("", toast());

        type(R.id.card_num, "880002");
        click(R.id.bt_button);
        waitFor(() -> "卡号或密码错误".equals(toast()));
        assertFalse(a.isFinishing());

        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        type(R.id.password, "222222");
        click(R.id.bt_button);
        // The network toast is checked right after the click, without settling, so it must appear
        // before any request is made; the balance below stays at 128.50.
        assertEquals(a.getString(R.string.error_network), toast());
        settle();
        assertEquals("128.50", backend.balance("tok-1001"));
    }

    @Test
    public void radioButtonsSwitchPanelsAndAScannedCardFillsBothFields() throws Exception {
        start();
        int[] views = {R.id.line, R.id.line1, R.id.tv_right};
        click(R.id.rb_direct);
        for (int i = 0; i < 3; i++) {
            // In direct mode line becomes GONE while line1 and the scan button tv_right become
            // VISIBLE.
            assertEquals(new int[]{View.GONE, View.VISIBLE, View.VISIBLE}[i], a.findViewById(views[i]).getVisibility());
        }
        click(R.id.tv_right);
        // Without the camera permission the scan button opens the permission library's
        // AcpActivity, built here from that intent to answer the request.
        AcpActivity acp = Robolectric.buildActivity(AcpActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        acp.onRequestPermissionsResult(0xAC, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("拒绝权限不能使用扫一扫", toast());
        shadowOf(a).getNextStartedActivity(); // the system's permission screen
        assertNull(shadowOf(a).getNextStartedActivity());

        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(R.id.tv_right);
        IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
        // With the permission granted the scanner starts at once, for a result with request code
        // 6.
        assertEquals(6, scan.requestCode);
        MyScanActivity1 s = Robolectric.buildActivity(MyScanActivity1.class, scan.intent).setup().get();
        // The scanner's preview is the first child of its content view; the fake holder lets the
        // test fire the surface callbacks by hand.
        FakeSurfaceHolder surface = shadowOf((SurfaceView) ((ViewGroup) s.findViewById(android.R.id.content)).getChildAt(0))
                .getFakeSurfaceHolder();
        for (SurfaceHolder.Callback c : surface.getCallbacks()) {
            c.surfaceCreated(surface); // the system hands the preview its surface
        }
        Camera camera = ReflectionHelpers.getField(s, "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Preview frames are NV21: width × height luminance bytes plus half that again of chroma,
        // so a 640×480 preview needs 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        shadowOf(camera).invokePreviewCallback(frame);
        // An all-zero frame holds no code, so the scanner keeps running.
        assertFalse(s.isFinishing());
        String json = "{\"card_num\":\"880003\",\"password\":\"333333\"}";
        // The QR text is a URL whose card parameter carries the card number and password as Base64
        // JSON.
        String url = "http://www.app-backend.example/card?card=" + Base64.encodeToString(json.getBytes(), Base64.NO_WRAP);
        BitMatrix code = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, size.width, size.height);
        for (int i = 0; i < size.width * size.height; i++) {
            // Only the luminance plane is drawn: pixel (i % width, i / width) is 0 for a dark
            // module and 255 for a light one, and the chroma bytes stay as allocated.
            frame[i] = code.get(i % size.width, i / size.width) ? 0 : (byte) 255;
        }
        shadowOf(camera).invokePreviewCallback(frame);
        assertTrue(s.isFinishing());
        Intent result = shadowOf(s).getResultIntent();
        assertEquals(url, result.getStringExtra("SCAN_RESULT"));
        shadowOf(a).receiveResult(scan.intent, Activity.RESULT_OK, result);
        assertEquals("880003", ((TextView) a.findViewById(R.id.card_num)).getText().toString());
        assertEquals("333333", ((TextView) a.findViewById(R.id.password)).getText().toString());
        for (String other : new String[]{"http://www.app-backend.example/card", url.replace("card=", "card=!")}) {
            // The second URL puts '!' before the Base64 text, so its card value cannot be decoded;
            // neither result may overwrite the fields.
            a.onActivityResult(6, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", other)); // no card here
        }
        assertEquals("880003", ((TextView) a.findViewById(R.id.card_num)).getText().toString());

        click(R.id.rb_my);
        assertEquals(View.VISIBLE, a.findViewById(R.id.line).getVisibility());
        // Switching back with rb_my shows line again and makes tv_right INVISIBLE rather than
        // GONE.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_right).getVisibility());
    }

    @Test
    public void aPickedAddressIsShown() throws Exception {
        start();
        click(R.id.txt_address);
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("2", pick.intent.getStringExtra("type"));
        AddressActivity p = Robolectric.buildActivity(AddressActivity.class, pick.intent).setup().get();
        ListView list = (ListView) ((ViewGroup) p.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Position 1 picks the second of the user's two addresses, which finishes the picker with
        // that choice as its result.
        list.performItemClick(null, 1, 1);
        assertTrue(p.isFinishing());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(p).getResultIntent());
        assertTrue(((TextView) a.findViewById(R.id.txt_address)).getText().toString().contains("广州市天河区体育西路8号"));
    }

    @Test
    public void backAsksWhileAPickedAmountIsUnpaid() throws Exception {
        start().onBackPressed();
        // With no amount picked, back finishes at once without a dialog.
        assertTrue(a.isFinishing());

        start();
        row(R.id.gv_fee, 0).performClick();
        a.onBackPressed();
        // Once an amount is picked, back asks first: the negative button keeps the screen, the
        // positive one leaves.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(a.isFinishing());
        a.onBackPressed();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());

        start();
        row(R.id.gv_fee, 0).performClick();
        // Clearing the user lets the test see the account reloaded after payment.
        CaiNiaoApplication.setUserBean(null);
        Handler alipay = ReflectionHelpers.getField(a, "payHandler"); // Alipay answers paid
        // A message with what 1 and resultStatus 9000 goes straight to the activity's own
        // payHandler.
        alipay.obtainMessage(1, Collections.singletonMap("resultStatus", "9000")).sendToTarget();
        waitFor(() -> CaiNiaoApplication.getUserBean() != null);
        assertEquals("1001", CaiNiaoApplication.getUserInfo().user_detail.user_id);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}

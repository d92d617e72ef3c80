/*
 * Robolectric tests of the home fragment hosted by MainActivity, run against the backend that
 * AppTestBase provides and restarts. open builds the activity and waits until merchants, auth
 * labels and page dots have loaded; later steps drive the refresh layout, search, a location
 * update, the city picker and taps, each followed by looper idling and waitFor because loads
 * complete asynchronously. Geocoding is shadowed so any coordinates resolve to 深圳市.
 */
package com.work.yyjiayou.fragments;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.work.yyjiayou.AppTestBase;
import com.work.yyjiayou.MainActivity;
import com.work.yyjiayou.R;
import com.work.yyjiayou.b.ApiConfig;
import com.work.yyjiayou.merchantactivity.MerchantlistActivity;
import com.work.yyjiayou.merchantactivity.MerchantmsgActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class KindFragment1Test extends AppTestBase {
    /**
     * Kept so the destroy test can drive the activity lifecycle.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private KindFragment1 home;

    /** A Geocoder that places every fix in 深圳市. */
    @Implements(Geocoder.class)
    public static class ShenzhenGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address a = new Address(Locale.CHINA);
            a.setLocality("深圳市");
            return Collections.singletonList(a);
        }
    }

    /**
     * Valid only after open, once the fragment's view exists.
     */
    private <T extends View> T view(int id) {
        return home.getView().findViewById(id);
    }

    private RecyclerView list() {
        return view(R.id.merchanthome_merchantrecy);
    }

    /**
     * Counts adapter items, not laid-out children, so it includes rows scrolled out of view.
     */
    private int rows() {
        return list().getAdapter().getItemCount();
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * getChildAt returns null for an index the RadioGroup lacks, which open relies on to wait for
     * the second dot.
     */
    private RadioButton dot(int i) {
        return (RadioButton) ((RadioGroup) view(R.id.page_rg)).getChildAt(i);
    }

    /**
     * The first fragment is the home page; the first load gives 10 merchants, 3 auth entries and
     * two page dots.
     */
    private void open() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        home = (KindFragment1) activity.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> rows() == 10 && home.authList.size() == 3 && dot(1) != null);
        settle();
    }

    /** Runs the refresh layout's animations. */
    private static void animate() {
        // Advances the main looper one second of virtual time so pending animations and posted
        // callbacks run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Animating before waiting lets the load start; 13 rows means the next page added 3 to the
     * first 10, and the trailing animate finishes the indicator.
     */
    private void loadMore() throws Exception {
        ((SmartRefreshLayout) view(R.id.refresh_layout)).autoLoadMore();
        animate();
        waitFor(() -> rows() == 13);
        animate();
    }

    private TextView city() {
        return view(R.id.merchanthome_selectaddress);
    }

    @Test
    public void homeShowsBannersGroupsMerchantsLoadsMoreAndSearches() throws Exception {
        open();
        ViewPager banner = (ViewPager) ((ViewGroup) view(R.id.merchanthome_banner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        RecyclerView grid = view(R.id.merchanthome_typerecy);
        // Twelve groups spread over two grid pages, hence two dots.
        assertEquals(12, grid.getAdapter().getItemCount());
        assertEquals("美食", text(grid.getChildAt(0), R.id.txt_name));
        assertEquals(2, ((RadioGroup) view(R.id.page_rg)).getChildCount());
        assertTrue(dot(0).isChecked());
        // Dots are measured and square.
        assertTrue(dot(1).getWidth() > 0 && dot(1).getHeight() == dot(1).getWidth());
        assertEquals("中石化加油站(南山)", text(list().getChildAt(0), R.id.merchant_name));
        assertEquals("实名认证", text(list().getChildAt(0), R.id.merchant_auth));
        assertEquals("企业认证", text(list().getChildAt(1), R.id.merchant_auth));

        loadMore();
        // Child 12 is the thirteenth row, one added by the second page.
        assertEquals("阳光洗车", text(list().getChildAt(12), R.id.merchant_name));

        ((EditText) view(R.id.merchanthome_etseek)).setText("加油站");
        view(R.id.txt_search).performClick();
        animate();
        // A search replaces the list with its 3 results.
        waitFor(() -> rows() == 3);
        assertEquals("壳牌加油站(宝安)", text(list().getChildAt(2), R.id.merchant_name));
    }

    @Test
    public void scrollingTheGridToPageTwoChecksTheSecondDot() throws Exception {
        open();
        RecyclerView grid = view(R.id.merchanthome_typerecy);
        // Scrolling by one grid width moves to page two, which should move the check to the second
        // dot.
        grid.scrollBy(grid.getWidth(), 0);
        assertTrue(dot(1).isChecked());
        assertFalse(dot(0).isChecked());
    }

    @Test
    @Config(shadows = ShenzhenGeocoder.class)
    public void locationFixSetsCityAndReloadsThenPickerPicksOrCancels() throws Exception {
        open();
        // Loading a second page first shows that the location update restarts paging at 10 rows.
        loadMore();
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(22.54);
        fix.setLongitude(113.95);
        // Calls the listener directly; the shadow geocoder names the city and the coordinates are
        // copied into ApiConfig.
        home.locationListener.onLocationChanged(fix);
        assertEquals("深圳市", city().getText().toString());
        assertEquals(113.95, ApiConfig.longitude, 0);
        assertEquals(22.54, ApiConfig.latitude, 0);
        waitFor(() -> rows() == 10);
        settle();
        assertEquals(10, rows());

        city().performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("深圳市", shadowOf(picker).getItems()[0].toString());
        // Cancelling shows one toast and keeps the current city.
        picker.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("深圳市", city().getText().toString());

        loadMore();
        city().performClick();
        // the code's hot cities have empty names
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Picking an entry whose name is empty sets an empty city and triggers a reload to 10
        // rows.
        assertEquals("", city().getText().toString());
        assertEquals("", ApiConfig.city);
        waitFor(() -> rows() == 10);
    }

    @Test
    public void aFailedLoadEndsTheIndicatorAndKeepsThePageAndAPickedCityEmptiesTheList() throws Exception {
        open();
        SmartRefreshLayout refresh = view(R.id.refresh_layout);
        // With the backend stopped, the next load fails with the network error toast.
        backend.stop();
        int toasts = ShadowToast.shownToastCount();
        refresh.autoLoadMore();
        animate();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(activity.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
        animate();
        // After the failure the refresh indicator returns to None and the loaded page stays.
        assertEquals(RefreshState.None, refresh.getState());
        startBackend();
        loadMore();

        backend.stop();
        int toasts2 = ShadowToast.shownToastCount();
        city().performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // Picking a city empties the list right away, before the failing request reports its
        // toast.
        assertEquals(0, list().getChildCount());
        waitFor(() -> ShadowToast.shownToastCount() > toasts2);
    }

    @Test
    public void leavingTheHomePageStopsTheLocationClient() throws Exception {
        open();
        // The location client runs while the home page is shown and is stopped when the activity
        // is destroyed.
        assertTrue(home.locationClient.isStarted());
        controller.destroy();
        assertFalse(home.locationClient.isStarted());
    }

    @Test
    public void groupAndMerchantTapsOpenTheirScreens() throws Exception {
        open();
        ((RecyclerView) view(R.id.merchanthome_typerecy)).getChildAt(1).performClick();
        Intent group = shadowOf(activity).getNextStartedActivity();
        assertEquals(MerchantlistActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("洗车", group.getStringExtra("title"));
        assertEquals("2", group.getStringExtra("groupid"));

        list().getChildAt(1).performClick();
        Intent merchant = shadowOf(activity).getNextStartedActivity();
        assertEquals(MerchantmsgActivity.class.getName(), merchant.getComponent().getClassName());
        assertEquals("2", merchant.getStringExtra("msgid"));
        // Tapping a merchant also stores its coordinates as strings in ApiConfig.
        assertEquals("22.5402", ApiConfig.merchantLat);
        assertEquals("113.9305", ApiConfig.merchantLng);
    }
}

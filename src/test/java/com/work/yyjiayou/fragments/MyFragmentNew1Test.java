/*
 * Robolectric tests of the my tab on the main screen, run against the test backend. Each test
 * signs in with a token through open, builds MainActivity and switches to the tab; openLoaded also
 * waits until balance and phone are filled. Tests then check names, row visibility, toasts and the
 * intents that clicks start. Every open call resets the activity field, and all helpers read from
 * it. click drains the main looper and then takes the next started intent off Robolectric's queue,
 * so each click sees only the screen it opened.
 */
package com.work.yyjiayou.fragments;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.work.yyjiayou.AppTestBase;
import com.work.yyjiayou.MainActivity;
import com.work.yyjiayou.R;
import com.work.yyjiayou.activity.*;
import com.work.yyjiayou.login.WelActivity;
import com.work.yyjiayou.my.*;
import com.work.yyjiayou.utils.SpUtils;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MyFragmentNew1Test extends AppTestBase {
    private MainActivity activity;

    /** Signs in with the token, starts the main screen and opens the my tab. */
    private void open(String token) {
        signIn(token);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) activity.findViewById(R.id.main_tabs)).check(R.id.tab_my);
        // Checking the tab commits the fragment switch asynchronously; flushing it here lets
        // findViewById reach the tab's views at once.
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    private void openLoaded(String token) throws Exception {
        open(token);
        // Waiting on both balance and phone keeps assertions from running before the account data
        // has arrived.
        waitFor(() -> text(R.id.txt_ye).length() > 0 && text(R.id.phone).length() > 0);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Clicks the view and returns the screen it started (null if none). */
    private Intent click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so a click that starts nothing
        // yields null even after earlier clicks did start screens.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertStarts(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void signedInUserSeesAccountAndLogsOut() throws Exception {
        openLoaded("tok-1001");
        assertEquals("张三", text(R.id.tvUsername));
        assertEquals("13800001001", text(R.id.phone));
        assertEquals("128.50", text(R.id.txt_ye));
        assertEquals("黄金会员", text(R.id.txt_vip));

        activity.findViewById(R.id.tv_ten).performClick();
        Intent[] started = new Intent[1];
        // Logging out starts WelActivity only after the backend answers, so this polls the queue
        // instead of using click, which looks only once; the one-element array lets the lambda
        // keep the intent it took off the queue.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertStarts(WelActivity.class, started[0]);
        // The token must be cleared to an empty string, not removed: the default passed here is
        // null, so a removed token would give null and fail.
        assertEquals("", SpUtils.getString(app(), "token", null));
        // the backend ended the token: signing in with it again is refused
        open("tok-1001");
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(R.id.tvUsername));
    }

    @Test
    public void agentSeesAgentRowsSharesAndWithdrawsBalance() throws Exception {
        openLoaded("tok-1001");
        assertTrue(shown(R.id.linear_jxs));
        assertFalse(shown(R.id.daihang));
        assertStarts(MyShareUrlActivity.class, click(R.id.txt_tj));
        Intent withdraw = click(R.id.it_button);
        assertStarts(PutForwardActivity.class, withdraw);
        assertEquals("128.50", withdraw.getStringExtra("balance"));
    }

    @Test
    public void plainUserWithoutNicknameOrAlipaySeesPhoneAndIsRefused() throws Exception {
        openLoaded("tok-1003");
        assertEquals("13800001003", text(R.id.tvUsername));
        assertFalse(shown(R.id.linear_jxs));
        assertTrue(shown(R.id.daihang));
        // A plain user's share entry starts nothing and only shows the refusal toast.
        assertNull(click(R.id.txt_tj));
        assertEquals("抱歉，您暂无此项功能权限", ShadowToast.getTextOfLatestToast());
        assertStarts(BindActivity.class, click(R.id.it_button));
    }

    @Test
    public void withoutTokenNothingLoads() throws Exception {
        open("");
        // With no token there is no condition to wait for, so settle just lets pending work
        // finish; null below means no toast was shown at all.
        settle();
        assertEquals("", text(R.id.txt_ye));
        assertEquals("", text(R.id.tvUsername));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutNetworkShowsNetworkError() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline before the screen opens.
        shadowOf(cm).setActiveNetworkInfo(null);
        open("tok-1001");
        settle();
        assertEquals(app().getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.txt_ye));
    }

    @Test
    public void menuEntriesOpenTheirScreens() throws Exception {
        openLoaded("tok-1001");
        // ids and screens are parallel arrays: ids[i] must open screens[i], so an entry has to be
        // added to both at the same place.
        int[] ids = {R.id.ll_jiayou, R.id.DH_jiayoumoney, R.id.daihang, R.id.ll_vip, R.id.txt_kf, R.id.txt_set,
                R.id.common_problem, R.id.txt_CZDD, R.id.txt_CZ, R.id.head_2};
        Class<?>[] screens = {JiayouRecordActivity.class, DHJiayouMoneyActivity.class, RechargeActivity3.class,
                NewClassActivity.class, KfActivity.class, SetActivity.class, NewClassActivity1.class,
                ChognzhiOrderActivity.class, RechargeActivity2.class, MyInformationActivity.class};
        for (int i = 0; i < ids.length; i++) {
            assertStarts(screens[i], click(ids[i]));
        }
        Intent about = click(R.id.txt_about);
        assertStarts(NewsActivity.class, about);
        assertEquals("27", about.getStringExtra("article_id"));
        assertEquals("关于我们", about.getStringExtra("title"));
        Intent feedback = click(R.id.txt_fk);
        assertStarts(FeedBackActivity.class, feedback);
        assertEquals(1, feedback.getIntExtra("type", 0));
        Intent money = click(R.id.linear_money);
        assertStarts(CommissionActivity.class, money);
        assertEquals(1, money.getIntExtra("type", 0));
        Intent agent = click(R.id.txt_jxsrukou);
        assertStarts(WebViewActivity6.class, agent);
        // The agent page URL ends with the signed-in user's id, 1001 for tok-1001.
        assertTrue(agent.getStringExtra("url").endsWith("agent_id=1001"));
    }

    @Test
    public void ordersEntryShowsOrdersPage() throws Exception {
        openLoaded("tok-1001");
        click(R.id.txt_dd);
        activity.getSupportFragmentManager().executePendingTransactions();
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Every fragment must be hidden except OrderFragment, which must be the one visible.
            assertEquals(f instanceof OrderFragment, f.isVisible());
        }
    }

    @Test
    public void pullToRefreshReloadsAndStopsSpinner() throws Exception {
        openLoaded("tok-1001");
        ((TextView) activity.findViewById(R.id.txt_ye)).setText("");
        ((TextView) activity.findViewById(R.id.tvUsername)).setText("");
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe);
        swipe.setRefreshing(true);
        // mListener is a private field of the support library's SwipeRefreshLayout; calling its
        // listener directly runs the same refresh a pull gesture would, and this lookup breaks if
        // that field is renamed.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The refresh counts as done only when the spinner has stopped and the balance is back.
        waitFor(() -> !swipe.isRefreshing() && text(R.id.txt_ye).length() > 0);
        assertEquals("128.50", text(R.id.txt_ye));
        assertEquals("张三", text(R.id.tvUsername));
    }
}

/*
 * Robolectric tests of MainActivity's tabs. The launched activity must show KindFragment1.
 * Checking each tab must leave exactly one visible fragment of the expected class. The category
 * fragment's fields must be bound to the views with the matching ids.
 */
package com.work.yyjiayou;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.work.yyjiayou.fragments.KindFragment;
import com.work.yyjiayou.fragments.KindFragment1;
import com.work.yyjiayou.fragments.MyFragmentNew1;
import com.work.yyjiayou.fragments.OrderFragment;

import com.work.yyjiayou.utils.VerticalViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestBase {
    /**
     * Returns the single visible fragment, or null; the assert fails the test as soon as a second
     * visible fragment is found.
     */
    private static Fragment shown(MainActivity activity) {
        Fragment visible = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                assertEquals(null, visible);
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void launcherShowsHomeAndEachTabItsFragment() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(activity) instanceof KindFragment1);
        RadioGroup tabs = activity.findViewById(R.id.main_tabs);
        Class<?>[] expected = {KindFragment.class, OrderFragment.class, MyFragmentNew1.class, KindFragment1.class};
        int[] ids = {R.id.tab_kind, R.id.tab_order, R.id.tab_my, R.id.tab_home};
        // The order walks away from home and back, so checking tab_home last shows that returning
        // re-shows KindFragment1.
        for (int i = 0; i < ids.length; i++) {
            tabs.check(ids[i]);
            // Runs pending fragment transactions now so the visibility check sees the result of
            // the tab change.
            activity.getSupportFragmentManager().executePendingTransactions();
            assertTrue(expected[i].isInstance(shown(activity)));
        }
    }

    @Test
    public void categoryPageBindsItsViews() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) activity.findViewById(R.id.main_tabs)).check(R.id.tab_kind);
        activity.getSupportFragmentManager().executePendingTransactions();
        KindFragment kind = (KindFragment) shown(activity);
        int[] ids = {R.id.ver_ll, R.id.ver_page, R.id.tv_right};
        String[] fields = {"verLl", "verPage", "tvRight"};
        for (int i = 0; i < ids.length; i++) {
            // Reads private fields by reflection; assertSame demands the field hold the very view
            // found by id.
            Field field = KindFragment.class.getDeclaredField(fields[i]);
            field.setAccessible(true);
            assertSame(kind.getView().findViewById(ids[i]), field.get(kind));
        }
        assertTrue(kind.getView().findViewById(R.id.ver_page) instanceof VerticalViewPager);
    }
}

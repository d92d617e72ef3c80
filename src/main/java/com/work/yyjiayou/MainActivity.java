/*
 * Hosts four tab pages in one container and keeps each one alive once it has been created.
 * Checking a radio button in main_tabs turns that button's position in the group into a page
 * index. showTab then hides the current page and shows the chosen one, or adds it on first use,
 * all in one transaction.
 */
package com.work.yyjiayou;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;

import com.work.yyjiayou.fragments.KindFragment;
import com.work.yyjiayou.fragments.KindFragment1;
import com.work.yyjiayou.fragments.MyFragmentNew1;
import com.work.yyjiayou.fragments.OrderFragment;

/**
 * The main screen: home, category, orders and my page, one at a time, switched by the tab row.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Indexed by tab position: 0 is KindFragment1, 1 is KindFragment, 2 is OrderFragment and any
     * other index is MyFragmentNew1. Each slot stays null until its page is first shown.
     */
    private final Fragment[] fragments = new Fragment[4];
    /**
     * -1 means no page has been shown yet, so the first showTab has nothing to hide.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RadioGroup tabs = findViewById(R.id.main_tabs);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The index is the checked button's position among the group's children. For
                // example, checking the third child gives 2, which shows OrderFragment.
                showTab(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
        // Checking the button fires the listener above, so the start page is the one at tab_home's
        // position.
        tabs.check(R.id.tab_home);
    }

    private void showTab(int index) {
        // Selecting the tab already shown does nothing, so the page is never hidden and shown
        // again in the same transaction.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            fragments[index] = index == 0 ? new KindFragment1() : index == 1 ? new KindFragment()
                    : index == 2 ? new OrderFragment() : new MyFragmentNew1();
            transaction.add(R.id.main_container, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        current = index;
    }
}

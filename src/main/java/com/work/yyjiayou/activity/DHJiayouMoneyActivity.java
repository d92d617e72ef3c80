/*
 * An activity with no layout or behavior beyond AppCompatActivity's.
 */
package com.work.yyjiayou.activity;

import android.support.v7.app.AppCompatActivity;

public class DHJiayouMoneyActivity extends AppCompatActivity {
}

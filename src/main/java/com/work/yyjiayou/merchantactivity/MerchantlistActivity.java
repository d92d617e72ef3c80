/*
 * An AppCompatActivity subclass that adds no members of its own.
 */
package com.work.yyjiayou.merchantactivity;

import android.support.v7.app.AppCompatActivity;

public class MerchantlistActivity extends AppCompatActivity {
}

/*
 * An activity that adds nothing to AppCompatActivity: no layout, no logic.
 */
package com.work.yyjiayou.activity;

import android.support.v7.app.AppCompatActivity;

public class BindActivity extends AppCompatActivity {
}

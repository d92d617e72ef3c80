/*
 * An activity that adds nothing to AppCompatActivity: no layout, no logic.
 */
package com.work.yyjiayou.login;

import android.support.v7.app.AppCompatActivity;

public class WelActivity extends AppCompatActivity {
}

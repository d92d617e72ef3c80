/*
 * An AppCompatActivity subclass that adds no members of its own.
 */
package com.work.yyjiayou.my;

import android.support.v7.app.AppCompatActivity;

public class PutForwardActivity extends AppCompatActivity {
}

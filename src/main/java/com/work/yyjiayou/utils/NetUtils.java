/*
 * Reports whether the active network is connected, looking it up through the application
 * instance's connectivity service. A missing service and no active network both give false.
 */
package com.work.yyjiayou.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.work.yyjiayou.CaiNiaoApplication;

/**
 * Tells whether the device has a connected network.
 */
public class NetUtils {
    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) CaiNiaoApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

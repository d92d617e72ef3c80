// Small replacement for the Acp permission library's entry point,
// written for this project because the library is not served.
package com.mylhyl.acp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class Acp {
    /** The request waiting for AcpActivity's answer. */
    static AcpOptions pendingOptions;
    static AcpListener pendingListener;

    private final Context context;

    private Acp(Context context) {
        this.context = context;
    }

    public static Acp getInstance(Context context) {
        return new Acp(context);
    }

    public void request(AcpOptions options, AcpListener listener) {
        boolean all = true;
        for (String p : options.getPermissions()) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                all = false;
                break;
            }
        }
        if (all) {
            listener.onGranted();
            return;
        }
        pendingOptions = options;
        pendingListener = listener;
        Intent intent = new Intent(context, AcpActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

// Plain stand-in (not a rebuild) for the Alibaba auth SDK's KernelContext,
// written for this project because the SDK is not served.
package com.ali.auth.third.core.context;

import android.content.Context;

public class KernelContext {
    private static Context applicationContext;

    public static void init(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}

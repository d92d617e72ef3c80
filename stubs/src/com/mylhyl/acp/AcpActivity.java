// Small replacement for the Acp permission library's invisible request screen,
// written for this project because the library is not served.
package com.mylhyl.acp;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import java.util.ArrayList;
import java.util.List;

public class AcpActivity extends Activity {
    private static final int REQUEST = 0xAC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        super.onCreate(savedInstanceState);
        if (Acp.pendingOptions == null) {
            finish();
        } else if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, Acp.pendingOptions.getPermissions(), REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Denied permissions go straight to onDenied here, unlike the library, which can first
        // show the rationale or settings dialog set in its options.
        if (requestCode != REQUEST) return;
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        AcpListener listener = Acp.pendingListener;
        Acp.pendingOptions = null;
        Acp.pendingListener = null;
        finish();
        if (listener == null) return;
        if (denied.isEmpty()) listener.onGranted();
        else listener.onDenied(denied);
    }
}

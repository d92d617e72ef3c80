// Small replacement for the Acp permission library's listener,
// written for this project because the library is not served.
package com.mylhyl.acp;

import java.util.List;

public interface AcpListener {
    void onGranted();

    void onDenied(List<String> permissions);
}

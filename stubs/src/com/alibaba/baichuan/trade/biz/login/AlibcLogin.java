// Plain stand-in (not a rebuild) for the Alibaba Baichuan SDK's login class,
// written for this project because the SDK is not served.
package com.alibaba.baichuan.trade.biz.login;

public class AlibcLogin {
    private static final AlibcLogin INSTANCE = new AlibcLogin();

    private AlibcLogin() {
    }

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }
}

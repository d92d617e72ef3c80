/*
 * Sets up process-wide state when the app starts. It keeps the Application instance for static
 * access, initializes the Ali auth KernelContext, and creates and registers the WeChat API under
 * ApiConfig.wxAppId. The user info and UserBean are plain static fields that other screens set and
 * read; they start out null and last only as long as the process.
 */
package com.work.yyjiayou;

import android.app.Application;

import com.ali.auth.third.core.context.KernelContext;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.work.yyjiayou.b.ApiConfig;
import com.work.yyjiayou.bean.UserBean;
import com.work.yyjiayou.bean.UserInfoBean;

/**
 * The application: holds the WeChat API and the signed-in user's info.
 */
public class CaiNiaoApplication extends Application {
    public static IWXAPI wxApi;
    private static CaiNiaoApplication instance;
    private static UserInfoBean userInfo;
    private static UserBean userBean;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run; HttpClient.post reads the stored token
        // through it.
        instance = this;
        KernelContext.init(this);
        wxApi = WXAPIFactory.createWXAPI(this, ApiConfig.wxAppId, true);
        wxApi.registerApp(ApiConfig.wxAppId);
    }

    public static CaiNiaoApplication getInstance() {
        return instance;
    }

    public static UserInfoBean getUserInfo() {
        return userInfo;
    }

    public static void setUserInfo(UserInfoBean info) {
        userInfo = info;
    }

    public static UserBean getUserBean() {
        return userBean;
    }

    public static void setUserBean(UserBean bean) {
        userBean = bean;
    }
}

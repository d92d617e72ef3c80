/*
 * Shows the signed-in user's account page. On each resume (when online and a token is stored) and
 * on pull-to-refresh, it posts two requests, one for the balance and one for the profile, and
 * fills the bound views from their JSON replies. The profile reply is also parsed into
 * UserInfoBean and UserBean and stored on CaiNiaoApplication. onViewClicked later reads that
 * stored info to choose between screens, so those taps rely on a profile load having succeeded.
 * Taps on the menu views all pass through one onViewClicked switch. Logout clears the stored
 * credentials in both PrefsHelper and SpUtils and then opens WelActivity.
 */
package com.work.yyjiayou.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cz.msebera.android.httpclient.Header;

import com.ali.auth.third.core.context.KernelContext;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.google.gson.Gson;
import com.work.yyjiayou.CaiNiaoApplication;
import com.work.yyjiayou.R;
import com.work.yyjiayou.utils.NetUtils;
import com.work.yyjiayou.utils.PrefsHelper;
import com.work.yyjiayou.utils.SpUtils;
import com.work.yyjiayou.activity.BindActivity;
import com.work.yyjiayou.activity.ChognzhiOrderActivity;
import com.work.yyjiayou.activity.CommissionActivity;
import com.work.yyjiayou.activity.DHJiayouMoneyActivity;
import com.work.yyjiayou.activity.FeedBackActivity;
import com.work.yyjiayou.activity.JiayouRecordActivity;
import com.work.yyjiayou.activity.KfActivity;
import com.work.yyjiayou.activity.NewClassActivity;
import com.work.yyjiayou.activity.NewClassActivity1;
import com.work.yyjiayou.activity.NewsActivity;
import com.work.yyjiayou.activity.SetActivity;
import com.work.yyjiayou.activity.WebViewActivity6;
import com.work.yyjiayou.base.BaseLazyFragment;
import com.work.yyjiayou.bean.UserBean;
import com.work.yyjiayou.bean.UserInfoBean;
import com.work.yyjiayou.http.HttpClient;
import com.work.yyjiayou.login.WelActivity;
import com.work.yyjiayou.my.MyInformationActivity;
import com.work.yyjiayou.my.MyShareUrlActivity;
import com.work.yyjiayou.my.PutForwardActivity;
import com.work.yyjiayou.my.RechargeActivity2;
import com.work.yyjiayou.my.RechargeActivity3;
import com.work.yyjiayou.widget.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的页面
 */

public class MyFragmentNew1 extends BaseLazyFragment  {

    /**
     * Filled from user_msg.coupons in the profile reply.
     */
    @BindView(R.id.jiayou_money)
    TextView jiayoumoney;

    /**
     * Filled from user_msg.expiration_date in the profile reply.
     */
    @BindView(R.id.nc_time)
    TextView nctime;

    @BindView(R.id.phone)
    TextView phone;

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.head_2)
    CircleImageView head2;

    @BindView(R.id.tvUsername)
    TextView tvUsername;

    /**
     * Shows the balance from loadBalance; onViewClicked reads this text back to pass the balance
     * to PutForwardActivity.
     */
    @BindView(R.id.txt_ye)
    TextView txtYe;

    @BindView(R.id.txt_vip)
    TextView txt_vip;

    /**
     * Shown instead of daihang when user_msg.is_agent is "Y"; the two swap when it is "N".
     */
    @BindView(R.id.linear_jxs)
    LinearLayout linear_jxs;

    /**
     * Its click handler is set by hand in onCreateView and opens CommissionActivity with type 1.
     */
    @BindView(R.id.linear_money)
    LinearLayout linear_money;

    @BindView(R.id.daihang)
    TextView daihang;

    /**
     * Logout blanks the token, group_id, accout and password keys in this store.
     */
    private PrefsHelper userStore;//用户全局变量
    /**
     * Read once when the view is created; logout sends this cached value, so a token saved later
     * is not seen until the view is recreated.
     */
    private String token;
    private AlibcLogin alibcLogin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind has to run before the listeners below are set, because the bound fields
        // such as swipeRefreshLayout stay null until then.
        View rootView = inflater.inflate(R.layout.activity_wode, container, false);
        ButterKnife.bind(this, rootView);
        initLogin();
        // The token used for logout comes from PrefsHelper, while onResume and the profile request
        // read the token from SpUtils.
        userStore = PrefsHelper.getInstance(context);
        token = userStore.getString("token");
        // A pull runs both requests, but only loadUserInfo's onFinish stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadBalance();
                loadUserInfo();
            }
        });
        head2.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                openActivity(MyInformationActivity.class);
            }
        });
        linear_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, CommissionActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
            }
        });
        return rootView;
    }

    /**
     * 百川会员部分
     */
    private void initLogin(){
        alibcLogin = AlibcLogin.getInstance();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // When offline, an error message is shown and nothing is loaded.
        if (!NetUtils.isConnected()) {
            showMessage(getResources().getString(R.string.error_network));
            return;
        }

        // An empty SpUtils token means no user is signed in, so both requests are skipped.
        if("".equals(SpUtils.get(context,"token",""))){
            return;
        }
        loadBalance();
        loadUserInfo();
    }

    /**
     * 获取用户信息
     */
    private void loadUserInfo() {
        // Posts with empty params. onFinish stops the refresh spinner whether the request succeeds
        // or fails.
        RequestParams params = new RequestParams();
        HttpClient.post("http://www.app-backend.example//app.php?c=User&a=getUserMsg", params, new TextHttpResponseHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    String data = jsonObject.optString("data");
                    // Code 0 means success; for any other code the server's msg is shown.
                    if (code == 0) {
                        UserInfoBean info = null;
                        // When data is empty, info stays null and the check below returns before
                        // any view changes, leaving the stored user info as it was.
                        if (!TextUtils.isEmpty(data)) {
                            Gson gson = new Gson();
                            info = gson.fromJson(data.trim(), UserInfoBean.class);
                            CaiNiaoApplication.setUserInfo(info);    //存储用户信息
                        }

                        if(info == null) return;
                        // UserBean combines fields from both user_detail and user_msg with the
                        // SpUtils token; the avatar is later read back from this stored bean.
                        UserBean userBean = new UserBean(info.user_detail.user_id, info.user_msg.group_id, SpUtils.get(context,"token","") ,info.user_detail.avatar, info.user_detail.nickname, info.user_msg.is_forever);
                        CaiNiaoApplication.setUserBean(userBean);
                        if (CaiNiaoApplication.getUserBean() == null) return;

                        // A nickname that matches the Base64 pattern is shown decoded, any other
                        // non-empty nickname is shown as is, and an empty nickname falls back to
                        // the phone number.
                        if (!TextUtils.isEmpty(info.user_detail.nickname)){
                            if (isBase64(info.user_detail.nickname)){
                                tvUsername.setText(decodeBase64(info.user_detail.nickname, "utf-8"));
                            }else {
                                tvUsername.setText(info.user_detail.nickname);
                            }
                        }else {
                            tvUsername.setText(info.user_msg.phone);
                        }

                        phone.setText(info.user_msg.phone);

                        // Any is_agent value other than "Y" or "N" leaves both views' visibility
                        // unchanged.
                        if ("Y".equals(info.user_msg.is_agent)) {
                            linear_jxs.setVisibility(View.VISIBLE);
                            daihang.setVisibility(View.GONE);
                        } else if ("N".equals(info.user_msg.is_agent)) {
                            linear_jxs.setVisibility(View.GONE);
                            daihang.setVisibility(View.VISIBLE);
                        }
                        jiayoumoney.setText(info.user_msg.coupons);
                        nctime.setText(info.user_msg.expiration_date);
                        txt_vip.setText(info.user_msg.group_name);
                        // A non-empty avatar is loaded into head2; otherwise the default_avatar
                        // from SpUtils is used. Both paths show app_icon while loading and on
                        // error.
                        if (CaiNiaoApplication.getUserBean().getAvatar() != null && !CaiNiaoApplication.getUserBean().getAvatar().equals("")) {
                            Glide.with(context)
                                    .load(CaiNiaoApplication.getUserBean().getAvatar())
                                    .placeholder(R.mipmap.app_icon)
                                    .error(R.mipmap.app_icon)
                                    .dontAnimate()
                                    .into(head2);
                        } else {
                            Glide.with(context)
                                    .load(SpUtils.get(context,"default_avatar",""))
                                    .placeholder(R.mipmap.app_icon)
                                    .error(R.mipmap.app_icon)
                                    .dontAnimate()
                                    .into(head2);
                        }
                    } else {
                        showMessage(msg);
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged, so the views keep their previous values.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {

            }

            @Override
            public void onStart() {
                super.onStart();
            }
        });
    }

    /**
     * The string must be whole 4-character groups of the Base64 alphabet, with the last group
     * allowed to end in = or ==. For example, the 8-character "abcdAB==" matches, while a
     * 6-character string or one containing a space does not.
     */
    private static boolean isBase64(String str) {
        String base64Pattern = "^([A-Za-z0-9+/]{4})*"
                + "([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$";
        return Pattern.matches(base64Pattern, str);
    }

    /**
     * An empty charset defaults to UTF-8. If the charset is not supported, the exception is logged
     * and an empty string is returned.
     */
    private String decodeBase64(String input, String charset) {
        if (TextUtils.isEmpty(charset)) {
            charset = "UTF-8";
        }
        byte[] bytes = Base64.decode(input, Base64.DEFAULT);
        String nickname = "";
        try {
            nickname = new String(bytes, charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return nickname;
    }

    /**
     * 更新余额
     */
    private void loadBalance() {
        // On code 0, data.balance is both shown in txtYe and saved in SpUtils under
        // "my_money_four". A reply without data or balance throws a JSONException, which is caught
        // and logged.
        RequestParams params = new RequestParams();
        HttpClient.post("http://www.app-backend.example//app.php?c=UserBalanceRecord&a=statistics2", params, new TextHttpResponseHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    if (code == 0) {
                        txtYe.setText(""+jsonObject.getJSONObject("data").getString("balance"));
                        SpUtils.put(context, "my_money_four",jsonObject.getJSONObject("data").getString("balance"));
                    } else {
                        showMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {

            }

            @Override
            public void onStart() {
                super.onStart();
            }
        });
    }

    /**
     * Every id listed here is wired to this one method by MyFragmentNew1_ViewBinding, and each tap
     * is dispatched on the view id.
     */
    @OnClick({R.id.tv_ten,R.id.txt_kf,R.id.txt_about, R.id.txt_set, R.id.txt_fk,R.id.txt_jxsrukou, R.id.txt_dd, R.id.txt_CZ,R.id.common_problem,R.id.txt_CZDD,R.id.daihang,R.id.it_button,R.id.ll_jiayou,R.id.DH_jiayoumoney,R.id.ll_vip,R.id.txt_tj})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.it_button:
                // Without an alipay_account, the user is sent to BindActivity first; otherwise the
                // withdrawal screen opens with the current balance.
                if (CaiNiaoApplication.getUserInfo().user_msg.alipay_account==null){
                    openActivity(BindActivity.class);
                }else {
                    Bundle bundle2 = new Bundle();
                    // The text of txtYe, with its label prefix removed if present, is passed on as
                    // the "balance" string.
                    String balance = txtYe.getText().toString().replace("余额: ","");
                    bundle2.putString("balance",balance);
                    openActivity(PutForwardActivity.class,bundle2);
                }
                break;
            case R.id.ll_jiayou:
                openActivity(JiayouRecordActivity.class);
                break;
            case R.id.DH_jiayoumoney:
                openActivity(DHJiayouMoneyActivity.class);
                break;
            case R.id.daihang:
                openActivity(RechargeActivity3.class);
                break;
            case R.id.ll_vip:
                openActivity(NewClassActivity.class);
                break;
            case R.id.txt_dd:
                // Switches the host activity's main_tabs RadioGroup to tab_order rather than
                // starting a new screen.
                onOrderClicked();
                break;
            case R.id.txt_kf:
                openActivity(KfActivity.class);
                break;
            case R.id.txt_set:
                openActivity(SetActivity.class);
                break;
            case R.id.common_problem:
                openActivity(NewClassActivity1.class);
                break;
            case R.id.txt_about:
                //关于我们
                NewsActivity.start(context, "27", "关于我们");
                break;
            case R.id.txt_fk:
                Intent intent = new Intent(context, FeedBackActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.txt_jxsrukou:
                Intent intent2 = new Intent(context, WebViewActivity6.class);
                // The web page address is built by appending the user's uid as agent_id.
                intent2.putExtra("url", "http://www.app-backend.example//agent.php/IndexShow/index?agent_id=" + CaiNiaoApplication.getUserInfo().user_msg.uid);
                startActivity(intent2);
                break;
            case R.id.txt_CZDD:
                openActivity(ChognzhiOrderActivity.class);
                break;
            case R.id.txt_CZ:
                openActivity(RechargeActivity2.class);
                break;
            case R.id.tv_ten:
                logout();
                break;
            case R.id.txt_tj:
                // Non-agents ("N") get a centered toast shown through KernelContext's application
                // context, and agents ("Y") open MyShareUrlActivity. Any other value does nothing.
                if (CaiNiaoApplication.getUserInfo().user_msg.is_agent.equals("N")){
                    Toast toast = Toast.makeText(KernelContext.getApplicationContext(), "抱歉，您暂无此项功能权限", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }else if (CaiNiaoApplication.getUserInfo().user_msg.is_agent.equals("Y")){
                    openActivity(MyShareUrlActivity.class);
                }
                break;
        }
    }

    /**
     * 订单点击
     */
    private void onOrderClicked() {
        ((RadioGroup) getActivity().findViewById(R.id.main_tabs)).check(R.id.tab_order);
    }

    /**
     * 退出登录
     */
    private void logout() {
        // When offline, the network error is shown and no logout request is sent.
        if (!NetUtils.isConnected()) {
            showMessage(getResources().getString(R.string.error_network));
            return;
        }

        RequestParams params = new RequestParams();
        // Sends the token cached when the view was created.
        params.put("token", token);
        HttpClient.post("http://www.app-backend.example//app.php?c=User&a=loginout", params, new TextHttpResponseHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");

                    // Both branches clear the same keys, so the credentials are wiped whatever
                    // code the server returns. If userStore is null, nothing is cleared but
                    // WelActivity still opens.
                    if (userStore != null) {
                        if (code == 0) {
                            userStore.put("token", "");
                            userStore.put("group_id", "");
                            userStore.put("accout", "");
                            userStore.put("password", "");
                            SpUtils.put(getActivity(), "token", "");
                        } else {
                            userStore.put("token", "");
                            userStore.put("group_id", "");
                            userStore.put("accout", "");
                            userStore.put("password", "");
                            SpUtils.put(getActivity(), "token", "");
                        }
                    }
                    // A reply that fails to parse skips both the clearing and this navigation,
                    // leaving the user on this page.
                    openActivity(WelActivity.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                // On request failure, the user stays signed in and only sees the network error.
                showMessage(getResources().getString(R.string.error_network));
            }

            @Override
            public void onStart() {
                super.onStart();
                // The progress shown here is hidden again in onFinish.
                showProgress();
            }
        });
    }



    /**
     * Left empty; the loading happens in onResume instead.
     */
    @Override
    protected void lazyLoad() {
    }
}

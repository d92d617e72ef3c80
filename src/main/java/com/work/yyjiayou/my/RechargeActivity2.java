/*
 * Runs a recharge screen with two routes: redeeming a prepaid card by number and password, or
 * buying a listed fee package online through Alipay or WeChat. The fee list is fetched into
 * feeList, and tapping an entry records its id in selectedFeeId; confirming posts that id with the
 * chosen method and hands the server's AppParameters to the matching payment SDK. Alipay runs on a
 * worker thread and reports back through payHandler, which sets paid and refreshes the cached user
 * info on success. Back navigation reads selectedFeeId and paid to decide whether to ask before
 * leaving. initListener uses feeAdapter, so initData must run before it.
 */
package com.work.yyjiayou.my;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cz.msebera.android.httpclient.Header;

import com.alipay.sdk.app.PayTask;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.work.yyjiayou.CaiNiaoApplication;
import com.work.yyjiayou.R;
import com.work.yyjiayou.utils.LogUtils;
import com.work.yyjiayou.utils.NetUtils;
import com.work.yyjiayou.utils.PrefsHelper;
import com.work.yyjiayou.utils.SpUtils;
import com.work.yyjiayou.utils.ToastHelper;
import com.work.yyjiayou.activity.MyScanActivity1;
import com.work.yyjiayou.adapter.ChongzhiAdapter;
import com.work.yyjiayou.adapter.PayTypeAdapter;
import com.work.yyjiayou.b.ApiConfig;
import com.work.yyjiayou.base.BaseActivity;
import com.work.yyjiayou.bean.FeeBean;
import com.work.yyjiayou.bean.PayBean;
import com.work.yyjiayou.bean.PayResult;
import com.work.yyjiayou.bean.Response;
import com.work.yyjiayou.bean.UserBean;
import com.work.yyjiayou.bean.UserInfoBean;
import com.work.yyjiayou.http.HttpClient;
import com.work.yyjiayou.http.JsonResponseHandler;
import com.work.yyjiayou.mall.AddressActivity;
import com.work.yyjiayou.mallbean.AddressBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fee and pay-type selections live in plain fields shared by the click listeners, the network
 * callbacks and payHandler.
 */
public class RechargeActivity2 extends BaseActivity {

    @BindView(R.id.bg_head)
    LinearLayout bg_head;

    @BindView(R.id.tv_left)
    TextView tv_left;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.gv_fee)
    RecyclerView gv_fee;
    @BindView(R.id.lv_type)
    ListView lv_type;
    @BindView(R.id.txt_address)
    TextView txt_address;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.bt_button)
    Button btButton;
    @BindView(R.id.card_num)
    TextInputEditText cardnum;
    @BindView(R.id.password)
    TextInputEditText pass_word;
    @BindView(R.id.rg_type)
    RadioGroup rg_type;
    @BindView(R.id.line)
    LinearLayout line;
    @BindView(R.id.line1)
    LinearLayout line1;
    @BindView(R.id.tv_right)
    TextView tvRight;
    private PrefsHelper prefs;
    /**
     * The adapter is built around this exact list, so loadFeeList refills it in place with
     * clear/addAll; assigning a new list would leave the adapter showing the old one.
     */
    private List<FeeBean.FeesBean> feeList = new ArrayList<FeeBean.FeesBean>();
    ChongzhiAdapter feeAdapter = null;
    /**
     * Order matters: index 0 is Alipay (type 1) and index 1 is WeChat (type 2), and payOrder picks
     * the method only from whether index 0 is checked.
     */
    private List<PayBean> payTypes = new ArrayList<PayBean>();
    PayTypeAdapter payTypeAdapter = null;
    /**
     * Set only in payHandler's Alipay success branch; handleExit reads it to skip the leave-unpaid
     * prompt.
     */
    private boolean paid = false;
    /**
     * Read once in initData and sent with the pay request.
     */
    String  token;

    /**
     * Filled from the AddressActivity result (request code 1) and rendered into txt_address.
     */
    private AddressBean address;

    @Override
    protected void initView() {
        // The layout must be set before binding, because the generated binder looks each required
        // view up in it and throws if one is missing.
        setContentView(R.layout.ac_chognzhi);
        ButterKnife.bind(this);
        //设置选中监听器
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            //checkedId和选中的RadioButton的id一致
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb_my shows the card-redeem panel (line) and hides the scan entry tvRight;
                // rb_direct shows line1 instead and turns tvRight into a red tappable text that
                // opens the scanner.
                if (checkedId == R.id.rb_my) {
                    tvRight.setVisibility(View.INVISIBLE);
                    line.setVisibility(View.VISIBLE);
                    line1.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_direct) {
                    line.setVisibility(View.GONE);
                    line1.setVisibility(View.VISIBLE);
                    tvRight.setText("");
                    tvRight.setTextSize(16);
                    tvRight.setTextColor(getResources().getColor(R.color.red1));
                    tvRight.setVisibility(View.VISIBLE);

                }
            }
        });
    }

    @Override
    protected void initData() {
        prefs = PrefsHelper.getInstance(this);
        token = prefs.getString("token");
        bg_head.setBackgroundColor(getResources().getColor(R.color.white));
        tv_left.setVisibility(View.VISIBLE);
        // setCompoundDrawables draws a drawable only within its own bounds, so they are set to its
        // minimum size first.
        Drawable left = getResources().getDrawable(R.mipmap.icon_back);
        left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
        tv_left.setCompoundDrawables(left, null, null, null);
        tv_left.setVisibility(View.VISIBLE);
        tv_title.setText("");
        tv_title.setTextColor(getResources().getColor(R.color.col_333));

        gv_fee.setLayoutManager(new LinearLayoutManager(this));
        feeAdapter = new ChongzhiAdapter(R.layout.item_recharge2, feeList);
        gv_fee.setAdapter(feeAdapter);

        payTypeAdapter = new PayTypeAdapter(this, R.layout.item_paytype, payTypes);
        lv_type.setAdapter(payTypeAdapter);
        // Alipay starts checked, so a method is selected even if the user never touches the list.
        PayBean alipay = new PayBean();
        alipay.title = "";
        alipay.type = 1;
        alipay.setChecked(true);
        payTypes.add(alipay);
        PayBean wxpay = new PayBean();
        wxpay.title = "";
        wxpay.type = 2;
        payTypes.add(wxpay);
        payTypeAdapter.notifyDataSetChanged();
        // Called after the adapter is attached, so the callback's notifyDataSetChanged refreshes a
        // bound view.
        loadFeeList();
    }

    @Override
    protected void initListener() {

        btButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cardNum = getInputText(cardnum);
                String password = getInputText(pass_word);
                // The card number is checked before the password, so only the first missing field
                // is reported.
                if (TextUtils.isEmpty(cardNum)) {
                    showMessage("");
                } else if (TextUtils.isEmpty(password)) {
                    showMessage("");
                } else {
                    RequestParams params = new RequestParams();
                    params.put("card_num", cardNum);
                    params.put("password", password);
                    submitRecharge(params);
                }

            }
        });
        txt_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 routes the picked address back to onActivityResult.
                Intent in = new Intent(RechargeActivity2.this, AddressActivity.class);
                in.putExtra("type", "2");
                startActivityForResult(in, 1);
            }
        });
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The scanner is started only once the camera permission is granted; its result
                // comes back under request code 6.
                Acp.getInstance(RechargeActivity2.this).request(new AcpOptions.Builder()
                                .setPermissions(Manifest.permission.CAMERA)
                                .build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                startActivityForResult(new Intent(RechargeActivity2.this, MyScanActivity1.class), 6);
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                showMessage("\u62d2\u7edd\u6743\u9650\u4e0d\u80fd\u4f7f\u7528\u626b\u4e00\u626b");
                            }
                        });
            }
        });
        lv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every entry before checking the tapped one keeps exactly one method
                // checked, which payOrder's index-0 test relies on.
                for (PayBean type : payTypes) {
                    type.setChecked(false);
                }
                payTypes.get(position).setChecked(true);
                payTypeAdapter.notifyDataSetChanged();
            }
        });


        feeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same single-choice rule for fees; the tapped fee's id also becomes
                // selectedFeeId.
                for (FeeBean.FeesBean f : feeList) {
                    f.setChecked(false);
                }
                selectedFeeId = feeList.get(position).id;
                feeList.get(position).setChecked(true);
                adapter.notifyDataSetChanged();

            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedFeeId stays "" until a fee is tapped, so this blocks paying with nothing
                // selected.
                if (!selectedFeeId.equals("")) {
                    payOrder();
                } else {
                    Toast.makeText(RechargeActivity2.this, "", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Posts with no parameters and replaces feeList with the server's list. The adapter is
     * notified even when the response is not a success, leaving the old contents in place.
     */
    private void loadFeeList() {
        String url = "http://www.app-backend.example//app.php?c=Recharge&a=getFeeList";
        RequestParams params = new RequestParams();
        HttpClient.post(url, params, new JsonResponseHandler<FeeBean>(new TypeToken<Response<FeeBean>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<FeeBean> response) {
                if (response.isSuccess()) {
                    List<FeeBean.FeesBean> list = response.getData().list;

                    feeList.clear();
                    feeList.addAll(list);
                }
                feeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastHelper.showToast(RechargeActivity2.this, getResources().getString(R.string.error_network));
            }
        });
    }

    /**
     * With no connection it shows the network error and sends nothing. Otherwise it shows progress
     * until the request finishes. A code of 0 shows the server message and closes the screen,
     * while any other code shows the message and keeps the form.
     */
    private void submitRecharge(RequestParams params) {
        if (!NetUtils.isConnected()) {
            ToastHelper.showToast(this, getResources().getString(R.string.error_network));
            return;
        }

        HttpClient.post("http://www.app-backend.example//app.php?c=Card&a=recharge", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showProgress("");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {

                // Decoded with the platform default charset.
                String decryString = new String(bytes);
                LogUtils.log("BaseActivity", decryString.toString());
                String msg;
                try {
                    JSONObject json = new JSONObject(decryString);
                    int code = json.optInt("code");
                    msg = json.optString("msg");
                    if (code == 0) {
                        showMessage(msg);
                        finish();
                    } else {
                        showMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.log("BaseActivity", e.toString());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                LogUtils.log("BaseActivity", throwable.getMessage());

                ToastHelper.showToast(RechargeActivity2.this, throwable.getMessage());
            }
        });
    }

    String selectedFeeId = "";
    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * it handles messages there and can touch views. It receives the Map that payV2 returns,
     * tagged with what = 1.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showMessage("");
                        paid = true;
                        // Re-fetches the user record so the cached user data reflects the
                        // recharge.
                        refreshUserInfo();
                    } else {
                        showMessage(payResult.getMemo());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sends token, fee_id and pay_method ("alipay" when index 0 is checked, else "wxpay"). A code
     * of "0" starts the chosen SDK with the returned AppParameters, and any other code shows the
     * server's msg.
     */
    private void payOrder() {
        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("fee_id", selectedFeeId);
        params.put("pay_method", payTypes.get(0).isChecked() ? "alipay" : "wxpay");

        HttpClient.post("http://www.app-backend.example//app.php?c=Recharge&a=pay", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                LogUtils.logError("", "onFailure()--" + responseString);
                ToastHelper.showToast(RechargeActivity2.this, getResources().getString(R.string.error_network));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                LogUtils.logError("", "onSuccess()--" + responseString);

                try {
                    JSONObject response = new JSONObject(responseString);
                    // getString converts a numeric code to text, so both 0 and "0" in the response
                    // match.
                    if ("0".equals(response.getString("code"))) {
                        if (payTypes.get(0).isChecked()) {
                            JSONObject data = response.optJSONObject("data");
                            final String signdata = data.optString("AppParameters");

                            // payV2 blocks until the user finishes in the Alipay flow, so it runs
                            // on a new thread and posts its result map to payHandler.
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    // 构造PayTask 对象
                                    PayTask alipay = new PayTask(RechargeActivity2.this);
                                    // 调用支付接口，获取支付结果
                                    Map<String, String> result = alipay.payV2(signdata, true);

                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = result;
                                    payHandler.sendMessage(msg);
                                }
                            };

                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else {
                            try {

                                JSONObject data = response.getJSONObject("data");
                                String appParameters = data.getString("AppParameters");
                                // Removes the first double-quote character before parsing; for
                                // example a value of "{"prepayid":"x"} becomes {"prepayid":"x"}.
                                // If what remains is not a JSON object, the catch below swallows
                                // it and no request is sent.
                                String wxParamsJson = appParameters.replaceFirst("\"", "");
                                JSONObject wxParams = new JSONObject(wxParamsJson);

                                // App id comes from ApiConfig and the other signed fields from the
                                // server; sendReq hands the request to WeChat, and no result is
                                // handled on this screen.
                                PayReq req = new PayReq();
                                req.appId = ApiConfig.wxAppId;
                                req.partnerId = wxParams.getString("partnerid");
                                req.prepayId = wxParams.getString("prepayid");
                                req.nonceStr = wxParams.getString("noncestr");
                                req.timeStamp = wxParams.getString("timestamp");
                                req.packageValue = "";
                                req.sign = wxParams.getString("sign");
                                CaiNiaoApplication.wxApi.sendReq(req);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }

                    } else {
                        ToastUtils.showLongToast(RechargeActivity2.this,
                                response.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onStart() {
                super.onStart();
                // Paired with hideProgress in onFinish, which runs after both success and failure.
                showProgress();
            }

        });
    }

    /**
     * Loads the current user. When code is 0 and data is non-empty, it parses data with Gson and
     * stores it on the application, then builds a UserBean from it. Failures and parse errors
     * leave the cached user unchanged.
     */
    private void refreshUserInfo() {
        RequestParams params = new RequestParams();
        HttpClient.post("http://www.app-backend.example//app.php?c=User&a=getUserMsg", params, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject json = new JSONObject(responseString);
                    int code = json.optInt("code");
                    json.optString("msg");
                    String data = json.optString("data");
                    UserInfoBean userInfoBean = null;
                    if (code == 0) {
                        if (!TextUtils.isEmpty(data)) {
                            Gson gson = new Gson();
                            userInfoBean = gson.fromJson(data.trim(), UserInfoBean.class);
                            CaiNiaoApplication.setUserInfo(userInfoBean);
                        }

                        // Still null when data was empty, so no UserBean is built in that case.
                        if (userInfoBean != null) {
                            UserBean userBean = new UserBean(userInfoBean.user_detail.user_id,
                                    userInfoBean.user_msg.group_id, SpUtils.getString(RechargeActivity2.this, "token", ""),
                                    userInfoBean.user_detail.avatar,userInfoBean.user_detail.nickname,userInfoBean.user_msg.is_forever);
                            CaiNiaoApplication.setUserBean(userBean);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }


            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
            }

        });
    }

    private void handleExit() {
        // Asks only when a fee is selected and no Alipay success was recorded. The first listener
        // leaves the screen, and the second does nothing, so the user stays.
        if (!paid && !"".equals(selectedFeeId)) {
            showConfirmDialog("",
                    "\u60a8\u7684\u8ba2\u5355\u5f53\u524d\u8fd8\u6ca1\u6709\u652f\u4ed8,\u7a0d\u540e\u652f\u4ed8\u5417",
                    new ConfirmListener() {

                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    }, new ConfirmListener() {

                        @Override
                        public void onConfirm() {
                        }
                    }, "", "");
        } else {
            finish();
        }
    }

    /**
     * The system back key goes through the unpaid prompt; the header back arrow calls finish
     * directly.
     */
    @Override
    public void onBackPressed() {
        handleExit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The scan text is parsed as a URI whose "card" query parameter holds Base64 of a JSON
        // object with card_num and password. For example ?card=<Base64 of
        // {"card_num":"123","password":"456"}> fills the two fields with 123 and 456.
        if (resultCode == RESULT_OK && requestCode == 6) {
            String result = data.getStringExtra("SCAN_RESULT");
            Log.d("", result);
            Uri uri = Uri.parse(result);
            String cardParam = uri.getQueryParameter("card");
            Log.d("", "" + cardParam);
            if (cardParam != null && !("").equals(cardParam)) {
                try {
                    String cardJson = new String(Base64.decode(cardParam.getBytes(), Base64.DEFAULT));
                    JSONObject cardInfo = new JSONObject(cardJson);
                    String card = cardInfo.getString("card_num");
                    String password = cardInfo.getString("password");
                    cardnum.setText(card);
                    pass_word.setText(password);
                } catch (JSONException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 1) {
            // Reads the AddressBean put under "address" and renders region and street, then
            // consignee and phone in a smaller grey font via Html.fromHtml.
            Bundle b = data.getExtras();
            address = (AddressBean) b.get("address");
            String html = "" + address.province + address.city + address.county + address.detail_address + "</big></font><br/><font size='14px'color='#A9A9A9'>" + address.consignee + "" +
                    address.contact_number + "</font>";
            txt_address.setText(Html.fromHtml(html));
        }
    }

}

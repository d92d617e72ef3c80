/*
 * Shows a fuel purchase screen for one station and gun, works out the saving, fee and amount due
 * as the user types or picks a preset, and places an order that ends in a WeChat or Alipay
 * payment. Station name, prices, oil and gun numbers and the pingtai factor all arrive as Intent
 * extras and are read again from the Intent on every calculation. initView fills the fixed labels
 * and preset savings, and initListener wires the payment choice, the presets and the amount
 * watcher. submitOrder runs either from the save button or from a 90-second timer that restarts on
 * each amount change. The reply's AppParameters go to the WeChat SDK, or to Alipay's PayTask on a
 * worker thread whose result comes back through payHandler.
 */
package com.work.yyjiayou.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cz.msebera.android.httpclient.Header;

import com.alipay.sdk.app.PayTask;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.work.yyjiayou.R;
import com.work.yyjiayou.base.BaseActivity;
import com.work.yyjiayou.bean.PayResult;
import com.work.yyjiayou.bean.WeixinPayBean;
import com.work.yyjiayou.b.ApiConfig;
import com.work.yyjiayou.http.HttpClient;
import com.work.yyjiayou.utils.SpUtils;

import java.text.DecimalFormat;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/********************
 * 加油页面
 */
public class InpuJiayouActivity extends BaseActivity {

    /**
     * Views are injected by ButterKnife.bind through InpuJiayouActivity_ViewBinding, so these
     * fields are null before binding and after unbind.
     */
    @BindView(R.id.txt_one)
    TextView txtStation;
  @BindView(R.id.txt_two)
    TextView txtVipPrice;
  @BindView(R.id.qiangjia)
    TextView qiangjia;

    @Override
    protected void initView() {
        setContentView(R.layout.lay_input);
        ButterKnife.bind(this);
         tvLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("");
        txtStation.setText(getIntent().getStringExtra("title"));

        // A missing gunprice or pricegun extra shows as 0.00 in these two labels.
        if(getIntent().getStringExtra("gunprice")==null){
            qiangjia.setText("0.00");
        }else {
            qiangjia.setText(getIntent().getStringExtra("gunprice"));
        }
        if(getIntent().getStringExtra("pricegun")==null){
            txtVipPrice.setText("0.00");
        }else {
            txtVipPrice.setText(getIntent().getStringExtra("pricegun"));
        }

        // Each preset label shows the saving for that spend: litres bought (amount / gunprice)
        // times the per-litre difference gunprice - pricegun. With gunprice 7.00 and pricegun
        // 6.50, 200 / 7.00 * 0.50 = 14.2857, shown as 14.29; 300 and 400 give 21.43 and 28.57.
        text1.setText(priceFormat.format((200/Double.valueOf(getIntent().getStringExtra("gunprice")))*((Double.valueOf(getIntent().getStringExtra("gunprice")))-(Double.valueOf(getIntent().getStringExtra("pricegun"))))) + "");
        text2.setText(priceFormat.format((300/Double.valueOf(getIntent().getStringExtra("gunprice")))*((Double.valueOf(getIntent().getStringExtra("gunprice")))-(Double.valueOf(getIntent().getStringExtra("pricegun"))))) + "");
        text3.setText(priceFormat.format((400/Double.valueOf(getIntent().getStringExtra("gunprice")))*((Double.valueOf(getIntent().getStringExtra("gunprice")))-(Double.valueOf(getIntent().getStringExtra("pricegun"))))) + "");
            // Oil number and gun number are joined with no separator, e.g. 92# and 3 give 92#3.
            txtOilGun.setText(getIntent().getStringExtra("oil_no")+""+getIntent().getStringExtra("gun_no"));

    }

    @Override
    protected void initListener() {
        // payMethod is the only state the payment choice changes; onSuccess reads it when the
        // reply arrives, not when the order was sent.
        ly_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_wx.setImageResource(R.mipmap.pay_prexhdpi);
                iv_zfb.setImageResource(R.mipmap.pay_norxhdpi);
                payMethod = "wxpay";
            }
        });
        ly_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_wx.setImageResource(R.mipmap.pay_norxhdpi);
                iv_zfb.setImageResource(R.mipmap.pay_prexhdpi);
                payMethod = "alipay";
            }
        });

        // Each preset writes its amount first, which fires afterTextChanged and resets all three
        // backgrounds, so the chosen highlight has to be set after setText or it would be wiped.
        line1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtAmount.setText("200");
                line1.setBackground(getResources().getDrawable(R.drawable.biaqian1));
                line2.setBackground(getResources().getDrawable(R.drawable.biaoqian));
                line3.setBackground(getResources().getDrawable(R.drawable.biaoqian));
            }
        });
        line2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtAmount.setText("300");
                line1.setBackground(getResources().getDrawable(R.drawable.biaoqian));
                line2.setBackground(getResources().getDrawable(R.drawable.biaqian1));
                line3.setBackground(getResources().getDrawable(R.drawable.biaoqian));
            }
        });
        line3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtAmount.setText("400");
                line1.setBackground(getResources().getDrawable(R.drawable.biaoqian));
                line2.setBackground(getResources().getDrawable(R.drawable.biaoqian));
                line3.setBackground(getResources().getDrawable(R.drawable.biaqian1));
            }
        });

        txtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // An empty field or a lone dot cannot be parsed as a number, so the derived fields
                // are blanked and the pending auto-submit is cancelled without being rescheduled.
                if ("".equals(txtAmount.getText().toString().trim()) || ".".equals(txtAmount.getText().toString().trim())) {
                    txtPayAmount.setText("");
                    txtSaving.setText("");
                    fuwufei.setText("");
                    line1.setBackground(getResources().getDrawable(R.drawable.biaoqian));
                    line2.setBackground(getResources().getDrawable(R.drawable.biaoqian));
                    line3.setBackground(getResources().getDrawable(R.drawable.biaoqian));
                    timeoutHandler.removeCallbacks(timeoutTask);
                    return;
                } else {
                    // Any typed value clears the preset highlights; a preset click sets its own
                    // highlight again after this runs.
                    line1.setBackground(getResources().getDrawable(R.drawable.biaoqian));
                    line2.setBackground(getResources().getDrawable(R.drawable.biaoqian));
                    line3.setBackground(getResources().getDrawable(R.drawable.biaoqian));
                    // Fee = saving × the pingtai extra. With amount 200, gunprice 7.00, pricegun
                    // 6.50 and pingtai 0.1, the saving is 14.2857 and the fee is 1.4286, shown as
                    // 1.43.
                    fuwufei.setText(priceFormat.format(((Double.valueOf(txtAmount.getText().toString().trim()) / Double.valueOf(getIntent().getStringExtra("gunprice")))*((Double.valueOf(getIntent().getStringExtra("gunprice")))-(Double.valueOf(getIntent().getStringExtra("pricegun"))))
                            * Double.valueOf(getIntent().getStringExtra("pingtai"))))
                            + "");

                    txtSaving.setText(priceFormat.format((Double.valueOf(txtAmount.getText().toString().trim()) / Double.valueOf(getIntent().getStringExtra("gunprice")))*((Double.valueOf(getIntent().getStringExtra("gunprice")))
                           -(Double.valueOf(getIntent().getStringExtra("pricegun"))))) + "");

                    // Amount due = amount − saving + fee, computed on unrounded values: 200 −
                    // 14.2857 + 1.4286 = 187.1429, shown as 187.14. submitOrder sends this text as
                    // price.
                    txtPayAmount.setText(priceFormat.format(
                            (Double.valueOf(txtAmount.getText().toString().trim()))
                                    - (Double.valueOf(txtAmount.getText().toString().trim()) / Double
                                   .valueOf(getIntent().getStringExtra("gunprice")))*((Double.valueOf(getIntent().getStringExtra("gunprice")))
                                    -(Double.valueOf(getIntent().getStringExtra("pricegun"))))

                                    + (Double.valueOf(txtAmount.getText().toString().trim()) / Double
                                   .valueOf(getIntent().getStringExtra("gunprice")))*((Double.valueOf(getIntent().getStringExtra("gunprice")))
                                    -(Double.valueOf(getIntent().getStringExtra("pricegun"))))
                                    * Double.valueOf(getIntent().getStringExtra("pingtai")))+"");
                }
                // 金额变动后重新计时，90秒后自动提交订单
                if (timeoutTask != null) {
                    // Removing before posting keeps at most one pending auto-submit, so fast
                    // typing never queues several orders.
                    timeoutHandler
                      .removeCallbacks(timeoutTask);
                }
                timeoutHandler.postDelayed(timeoutTask, 90000);
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Bound to txt_name, this is the editable amount that every calculation and the order read
     * from.
     */
    @BindView(R.id.txt_name)
    EditText txtAmount;
    @BindView(R.id.txt_phone)
    TextView txtSaving;
    @BindView(R.id.txt_address_one)
    TextView txtPayAmount;
    @BindView(R.id.txt_three)
    TextView txtOilGun;
    @BindView(R.id.ll_two)
    LinearLayout ly_zfb;
    @BindView(R.id.ll_one)
    LinearLayout ly_wx;
    @BindView(R.id.rb_one)
    ImageView iv_wx;
    @BindView(R.id.rb_two)
    ImageView iv_zfb;
    @BindView(R.id.fuwufei)
    TextView fuwufei;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.line1)
    LinearLayout line1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.line2)
    LinearLayout line2;
    @BindView(R.id.text3)
    TextView text3;
    @BindView(R.id.line3)
    LinearLayout line3;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Back closes the screen. Save submits unless the amount text is exactly empty; submitOrder
     * then reads the field again and trims it.
     */
    @OnClick({R.id.tv_left, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.btn_save:
                if ("".equals(txtAmount.getText().toString())) {
                    ToastUtils.showLongToast(this, "");
                    return;
                }
                submitOrder();
                break;
        }
    }

    private String payMethod = "wxpay";// 支付方式 微信wxpay 支付宝：alipay
    private DecimalFormat priceFormat = new DecimalFormat("0.00");// 金额格式
    /**
     * Created when the activity is constructed on the main thread, so the timeout task runs there
     * and may touch views.
     */
    private Handler timeoutHandler = new Handler();// 超时handler
    /**
     * Fires 90 seconds after the last amount change and submits with whatever amount and payment
     * method are selected at that moment.
     */
    private Runnable timeoutTask = new Runnable() {// 超时任务
        @Override
        public void run() {
                submitOrder();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Cancels the pending auto-submit so the timer cannot place an order after this hook has run.
     */
    @Override
    protected void release() {
        timeoutHandler.removeCallbacks(timeoutTask);
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // Cancelling first means a manual submit and the timer cannot both send an order for the
        // same edit.
        timeoutHandler.removeCallbacks(timeoutTask);
        RequestParams params = new RequestParams();
        // An empty token is sent when none is stored.
        params.put("token", SpUtils.getString(this, "token", ""));
        params.put("gas_id", getIntent().getStringExtra("gas_id"));
        params.put("gun_no", getIntent().getStringExtra("gun_no"));
        // The # marks are stripped from the oil number before sending, e.g. 92# becomes 92.
        params.put("oil_no",
                getIntent().getStringExtra("oil_no").replaceAll("#", ""));
        params.put("allprice", txtAmount.getText().toString().trim());// 加油金额

        // price is the formatted amount-due text, so it has two decimals, or is empty if the
        // amount could not be parsed.
        params.put("price", txtPayAmount.getText().toString().trim());

        params.put("pay_method", payMethod);// 支付方式

        // The response callbacks run on the thread that started the request, here the main thread,
        // so they can update views; onStart and onFinish bracket the request with the loading
        // indicator.
        HttpClient
                .post("http://www.app-backend.example//app.php?c=Gas&a=createOrder", params, new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int code, Header[] headers,
                                                 String responseString, Throwable throwable) {
                        Log.d("", "" + responseString);
                        showToast(getResources().getString(R.string.error_network));
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response) {
                        Log.d("", response);
                        try {
                            JSONObject json = new JSONObject(response);
                            // Only code 0 with a data object goes on to payment. Other codes show
                            // the server's msg, and a code-0 reply without data does nothing.
                            if ("0".equals(json.optString("code"))) {
                                final JSONObject data = json.optJSONObject("data");
                                if (data != null) {
                                    final String appParameters = data.optString("AppParameters");
                                    // For WeChat the AppParameters string is parsed into weixinPay
                                    // first, because callWeixinPay reads that field.
                                    if (payMethod.equals("wxpay")) {
                                        parseWeixinPay(appParameters);
                                        callWeixinPay();
                                    } else if (payMethod.equals("alipay")) {
                                        // 支付宝支付
                                        Runnable runnable = new Runnable() {

                                            @Override
                                            public void run() {
                                                // payV2 blocks until the Alipay flow returns, so it
                                                // runs on a new thread and passes its result map to
                                                // payHandler as message 1.
                                                PayTask alipay = new PayTask(
                                                  InpuJiayouActivity.this);
                                                Map<String, String> result = alipay
                                                  .payV2(appParameters, true);

                                                Message msg = new Message();
                                                msg.what = 1;
                                                msg.obj = result;
                                                payHandler.sendMessage(msg);
                                            }
                                        };
                                        new Thread(runnable).start();
                                    }
                                }
                            } else {
                                showToast(json.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Runs on the main thread and wraps the Alipay result map in PayResult. Status 9000 counts as
     * success and posts the string order on EventBus for subscribers; any other status shows the
     * memo text.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {// 支付成功
                        showToast("");
                        EventBus.getDefault().post("order");
                    } else {
                        showToast(payResult.getMemo());
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Filled by parseWeixinPay and read by callWeixinPay; it holds the parameters of the latest
     * WeChat order only.
     */
    WeixinPayBean weixinPay;

    /**
     * Each key is read with getString, so a missing key throws and is printed, and the setters
     * after it do not run.
     */
    private void parseWeixinPay(String data) {
        // 解析微信支付返回的数据
        try {
            JSONObject json = new JSONObject(data);
            weixinPay = new WeixinPayBean();
            weixinPay.setAppId(json.getString("appid"));
            weixinPay.setNonceStr(json.getString("noncestr"));
            weixinPay.setPackage1(json.getString("package"));
            weixinPay.setPartnerid(json.getString("partnerid"));
            weixinPay.setPrepayid(json.getString("prepayid"));
            weixinPay.setTimeStamp(json.getString("timestamp"));
            weixinPay.setSign(json.getString("sign"));

            Log.i("", "appid:"
                    + json.getString("appid")
                    + "\nnoncestr:"
                    + json.getString("noncestr")
                    + "\npackage:"
                    + json.getString("package")
                    + "\npartnerid:"
                    + json.getString("partnerid")
                    + "\nprepayid:"
                    + json.getString("prepayid")
                    + "\ntimestamp:"
                    + json.getString("timestamp")
                    + "\nsign:"
                    + json.getString("sign"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*******************
     * 调起微信支付
     *********/
    private void callWeixinPay() {
        // The request's appId comes from ApiConfig.wxAppId, not from the appid in the reply, and
        // registerApp runs before sendReq. sendReq only launches WeChat; this method does not
        // receive the payment result.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(
                InpuJiayouActivity.this,
                ApiConfig.wxAppId, false);
        msgApi.registerApp(ApiConfig.wxAppId);

        PayReq req = new PayReq();
        req.appId = ApiConfig.wxAppId;
        req.partnerId = weixinPay.getPartnerid();
        req.prepayId = weixinPay.getPrepayid();
        req.packageValue = weixinPay.getPackage1();
        req.nonceStr = weixinPay.getNonceStr();
        req.timeStamp = weixinPay.getTimeStamp();
        req.sign = weixinPay.getSign();
        msgApi.sendReq(req);

        Log.i("", "appid:" + req.appId + "\nnoncestr:"
                + req.nonceStr + "\npackage:"
                + req.packageValue + "\npartnerid:"
                + req.partnerId + "\nprepayid:"
                + req.prepayId + "\ntimestamp:"
                + req.timeStamp + "\nsign:" + req.sign);
    }
}

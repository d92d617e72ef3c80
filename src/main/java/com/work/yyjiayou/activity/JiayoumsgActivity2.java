/*
 * Shows one gas station's oil grades, prices and gun numbers, fetched by gas_id, and passes the
 * chosen grade, gun and prices on to InpuJiayouActivity. initView lays out the screen, binds the
 * views and starts the request. The response fills allOilPrices with every grade and
 * displayedOilPrices with the subset for the checked radio button. The oil grid, the radio group
 * and the gun grid all write the same selected* fields and selectedIndex. The navigation button
 * reads those fields, so it does nothing until a loaded response has produced a selection.
 */
package com.work.yyjiayou.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cz.msebera.android.httpclient.Header;

import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.google.gson.Gson;
import com.work.yyjiayou.R;
import com.work.yyjiayou.adapter.OilNoAdapter;
import com.work.yyjiayou.adapter.SkuAdapter;
import com.work.yyjiayou.base.BaseActivity;
import com.work.yyjiayou.bean.JiayoumsgBean;
import com.work.yyjiayou.http.HttpClient;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JiayoumsgActivity2 extends BaseActivity {
    /**
     * Station-level data from the response's msg object; it is null until the request succeeds,
     * and the navigation button reads its fee_pt and fee_user.
     */
    JiayoumsgBean.JiayoumsgBeans stationDetail;
    private TextView stationName;
    private TextView addressView;
    private TextView navButton;
    private GridView oilGrid;
    private GridView gunGrid;
    private OilNoAdapter oilAdapter;
    private SkuAdapter gunAdapter;
    private LinearLayout backLayout;
    private ImageView stationImage;
    private TextView vipPriceView;
    private TextView localPriceView;
    private TextView nationalPriceView;
    private String selectedOilNo;
    private String selectedVipPrice;
    private String selectedGunPrice;
    /**
     * Stays empty when the selected grade has no gun numbers.
     */
    private String selectedGunNo = "";
    /**
     * Formats price differences to two decimals, so 7.5 - 6.9 = 0.6000000000000005 prints as
     * "0.60".
     */
    DecimalFormat priceFormat = new DecimalFormat("0.00");
    /**
     * Position in displayedOilPrices of the grade the gun grid belongs to; the gun click handler
     * reads gun numbers from this entry, so it must be updated whenever the oil selection or the
     * filter changes.
     */
    int selectedIndex = 0;

    @Override
    protected void initView() {
        setStatusBarColor(getResources().getColor(R.color.red1));
        setContentView(R.layout.activitt_zxxd);
        // Binding must follow setContentView so the radio views exist, and must come before
        // initViews so the radio fields are set before the response callback uses them.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void bindListeners() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Filtering rebuilds displayedOilPrices in place from allOilPrices: the first
                // button keeps grades whose oil_no lacks the character "0", such as "92" or "95",
                // and the second keeps those containing it, such as "0" or "-10".
                if (checkedId == R.id.radiobutton_1) {
                    displayedOilPrices.clear();
                    for (int i = 0; i < allOilPrices.size(); i++) {
                        if (!allOilPrices.get(i).oil_no.contains("0")) {
                            displayedOilPrices.add(allOilPrices.get(i));
                        }
                    }
                } else if (checkedId == R.id.radiobutton_2) {
                    // The second filter runs only while its button is shown, and the response
                    // handler shows it only when some grade contains "0".
                    if (radioButton2.getVisibility() == View.VISIBLE) {
                        displayedOilPrices.clear();
                        for (int i = 0; i < allOilPrices.size(); i++) {
                            if (allOilPrices.get(i).oil_no.contains("0")) {
                                displayedOilPrices.add(allOilPrices.get(i));
                            }
                        }
                    }

                }
                // After a filter change the first entry becomes the selection, with its first gun
                // number, or "" when it has none.
                if (displayedOilPrices != null) {
                    selectedGunNo = displayedOilPrices.get(0).gunNos.isEmpty() ? "" : displayedOilPrices.get(0).gunNos.get(0);
                    selectedOilNo = displayedOilPrices.get(0).oil_no;
                    selectedVipPrice = displayedOilPrices.get(0).price_vip;
                    selectedGunPrice = displayedOilPrices.get(0).pricegun;
                }
                // Without a VIP price the raw gun and official prices are shown; with one, each
                // line shows its difference from the VIP price, so gun 7.50, VIP 6.90 and official
                // 7.80 give 0.60 and 0.90.
                if (displayedOilPrices.get(0).price_vip == null) {
                    vipPriceView.setText("");
                    localPriceView.setText(displayedOilPrices.get(0).pricegun + "");
                    nationalPriceView.setText(displayedOilPrices.get(0).priceofficial + "");
                } else {
                    vipPriceView.setText(displayedOilPrices.get(0).price_vip + "");
                    localPriceView.setText(priceFormat.format(Double.parseDouble(displayedOilPrices.get(0).pricegun) - Double.parseDouble(displayedOilPrices.get(0).price_vip)));
                    nationalPriceView.setText(priceFormat.format(Double.parseDouble(displayedOilPrices.get(0).priceofficial) - Double.parseDouble(displayedOilPrices.get(0).price_vip)));
                }
                oilAdapter.setSelectedPosition(0);
                // Reset together with the adapter highlight so that the gun grid's click handler
                // reads the entry now at the top.
                selectedIndex = 0;
                oilAdapter.notifyDataSetChanged();

                if (displayedOilPrices != null) {
                    // The gun grid gets a new adapter for the first entry's gun numbers, which
                    // drops any earlier gun highlight.
                    gunAdapter = new SkuAdapter(JiayoumsgActivity2.this, displayedOilPrices.get(0).gunNos);
                    gunGrid.setAdapter(gunAdapter);
                }
            }
        });
    }

    @Override
    protected void release() {

    }

    public void initViews() {
        oilGrid = findViewById(R.id.jymsg_recy1);
        gunGrid = findViewById(R.id.jymsg_recy2);
        stationImage = findViewById(R.id.jymsg_img);
        stationName = findViewById(R.id.jymsg_name);
        addressView = findViewById(R.id.jymsg_address);
        navButton = findViewById(R.id.jymsg_button);
        backLayout = findViewById(R.id.jiayoumsg_lyback);
        vipPriceView = findViewById(R.id.jiayoumsg_youjia);
        localPriceView = findViewById(R.id.jiayoumsg_Bbenzhan);
        nationalPriceView = findViewById(R.id.jiayoumsg_Bguobiao);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        navButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedOilNo is set only after a successful response with at least one grade,
                // and stationDetail is assigned before that, so it is non-null below.
                if (selectedOilNo == null) {
                    return;
                }
                Intent i = new Intent(JiayoumsgActivity2.this, InpuJiayouActivity.class);
                i.putExtra("title", stationName.getText().toString());
                i.putExtra("gas_id", getIntent().getStringExtra("gas_id"));
                // The key "pricegun" carries the VIP price and "gunprice" carries the gun price;
                // the receiving screen must read them by these keys.
                i.putExtra("pricegun", selectedVipPrice);
                i.putExtra("gunprice", selectedGunPrice);
                i.putExtra("gun_no", selectedGunNo);
                i.putExtra("oil_no", selectedOilNo);
                i.putExtra("pingtai", stationDetail.fee_pt);
                i.putExtra("fee_user", stationDetail.fee_user);
                startActivity(i);
            }
        });
        // 加载加油站油品信息以及价格
        loadOilPrices();
    }

    /**
     * Posts the station id from the launching intent. On a success code it builds both price lists
     * and wires up the grids on the UI thread.
     */
    private void loadOilPrices() {
        RequestParams par = new RequestParams();
        par.put("gas_id", getIntent().getStringExtra("gas_id"));
        Log.d("",par.toString());
        HttpClient.post("http://www.app-backend.example//app.php?c=Gas&a=getOilPrice",par ,new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String resultJson) {
                Log.d("",resultJson);
                try {
                    JSONObject jsobject = new JSONObject(resultJson);
                    // A code of "0" marks success; any other code shows the response's msg in a
                    // toast.
                    if ("0".equals(jsobject.getString("code"))) {
                        JSONObject jsdata = jsobject.getJSONObject("data");
                        Log.d("",jsdata.toString());
                        JSONObject jsContent = jsdata.getJSONObject("msg");
                        Log.d("",jsContent.toString());
                        //解析获取站点信息
                        stationDetail = new Gson().fromJson(jsContent.toString(), JiayoumsgBean.JiayoumsgBeans.class);
                        Log.d("",stationDetail.fee_user + "");
                        JSONArray oilPriceArray = jsContent.getJSONArray("oilPriceList");
                        Log.d("",oilPriceArray.toString());
                        Log.d("",oilPriceArray.length()+"");
                        for (int i1 = 0; i1 < oilPriceArray.length(); i1++) {
                            // Each element is parsed twice, so the two lists hold separate
                            // objects. displayedOilPrices is later cleared and refilled, while
                            // allOilPrices keeps the full set for every filter.
                            displayedOilPrices.add(new Gson().fromJson(oilPriceArray.getJSONObject(i1).toString(), JiayoumsgBean.JiayoumsgBeans.oilPriceList.class));
                            allOilPrices.add(new Gson().fromJson(oilPriceArray.getJSONObject(i1).toString(), JiayoumsgBean.JiayoumsgBeans.oilPriceList.class));
                            Log.d("",displayedOilPrices.toString());
                            Log.d("",allOilPrices.toString());
                        }
                        // View updates and adapter setup are posted through runOnUiThread so they
                        // run on the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                stationName.setText(getIntent().getStringExtra("gas_name"));
                                addressView.setText(getIntent().getStringExtra("gasaddress"));
                                Glide.with(JiayoumsgActivity2.this).load(""+getIntent().getStringExtra("img")).into(stationImage);
                                // The adapter is created even for an empty list. The early return
                                // then leaves both grids without adapters and the selections null,
                                // so navigation stays disabled.
                                oilAdapter = new OilNoAdapter(JiayoumsgActivity2.this, displayedOilPrices);
                                if (displayedOilPrices.isEmpty()) {
                                    return;
                                }
                                if (displayedOilPrices != null) {
                                    selectedGunNo = displayedOilPrices.get(0).gunNos.isEmpty() ? "" : displayedOilPrices.get(0).gunNos.get(0);
                                    selectedOilNo = displayedOilPrices.get(0).oil_no;
                                    selectedVipPrice = displayedOilPrices.get(0).price_vip;
                                    selectedGunPrice = displayedOilPrices.get(0).pricegun;
                                }
                                if (displayedOilPrices.get(0).price_vip == null) {
                                    vipPriceView.setText("");
                                    localPriceView.setText(displayedOilPrices.get(0).pricegun + "");
                                    nationalPriceView.setText(displayedOilPrices.get(0).priceofficial + "");
                                } else {
                                    vipPriceView.setText(displayedOilPrices.get(0).price_vip + "");
                                    localPriceView.setText(priceFormat.format(Double.parseDouble(displayedOilPrices.get(0).pricegun) - Double.parseDouble(displayedOilPrices.get(0).price_vip)));
                                    nationalPriceView.setText(priceFormat.format(Double.parseDouble(displayedOilPrices.get(0).priceofficial) - Double.parseDouble(displayedOilPrices.get(0).price_vip)));
                                }
                                oilGrid.setAdapter(oilAdapter);
                                // Tapping a grade makes it the selection, shows its prices by the
                                // same rule as above, moves the highlight and rebuilds the gun
                                // grid for that grade.
                                oilGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        if (displayedOilPrices != null) {
                                            selectedOilNo = displayedOilPrices.get(position).oil_no;
                                            selectedVipPrice = displayedOilPrices.get(position).price_vip;
                                            selectedGunPrice = displayedOilPrices.get(position).pricegun;
                                            // The first gun of the tapped grade is preselected, or
                                            // "" if it has none.
                                            selectedGunNo = displayedOilPrices.get(position).gunNos.isEmpty() ? "" : displayedOilPrices.get(position).gunNos.get(0);
                                        }
                                        if (displayedOilPrices.get(position).price_vip == null) {
                                            vipPriceView.setText("");
                                            localPriceView.setText(displayedOilPrices.get(position).pricegun + "");
                                            nationalPriceView.setText(displayedOilPrices.get(position).priceofficial + "");
                                        } else {
                                            vipPriceView.setText(displayedOilPrices.get(position).price_vip + "");
                                            localPriceView.setText(priceFormat.format(Double.parseDouble(displayedOilPrices.get(position).pricegun) - Double.parseDouble(displayedOilPrices.get(position).price_vip)));
                                            nationalPriceView.setText(priceFormat.format(Double.parseDouble(displayedOilPrices.get(position).priceofficial) - Double.parseDouble(displayedOilPrices.get(position).price_vip)));
                                        }
                                        oilAdapter.setSelectedPosition(position);
                                        selectedIndex = position;
                                        oilAdapter.notifyDataSetChanged();

                                        if (displayedOilPrices != null) {
                                            gunAdapter = new SkuAdapter(JiayoumsgActivity2.this, displayedOilPrices.get(position).gunNos);
                                            gunGrid.setAdapter(gunAdapter);
                                        }
                                    }
                                });
                                //选择枪号
                                if (displayedOilPrices != null) {
                                    gunAdapter = new SkuAdapter(JiayoumsgActivity2.this, displayedOilPrices.get(0).gunNos);
                                    gunGrid.setAdapter(gunAdapter);
                                }

                                if (displayedOilPrices != null) {
                                    // Each button is made visible when at least one grade matches:
                                    // the first for an oil_no containing "92", "95" or "98", the
                                    // second for any containing "0".
                                    for (int i = 0; i < displayedOilPrices.size(); i++) {
                                        Log.d("",displayedOilPrices.get(i).oil_no);
                                        if (displayedOilPrices.get(i).oil_no.contains("92")||displayedOilPrices.get(i).oil_no.contains("95")||displayedOilPrices.get(i).oil_no.contains("98")) {
                                            radioButton1.setVisibility(View.VISIBLE);
                                        }

                                        if (displayedOilPrices.get(i).oil_no.contains("0")) {
                                            radioButton2.setVisibility(View.VISIBLE);
                                        }
                                        if (displayedOilPrices.get(i).oil_no.contains("92")||displayedOilPrices.get(i).oil_no.contains("95")||displayedOilPrices.get(i).oil_no.contains("98")) {
                                            radioButton1.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    // The first button takes precedence when both are shown, and
                                    // checking it narrows displayedOilPrices to grades without
                                    // "0". If the group's listener from bindListeners is
                                    // registered by then, checking a button also fires it, which
                                    // reapplies the filter and selects the first entry.
                                    if (radioButton1.getVisibility() == View.VISIBLE) {
                                        radioButton1.setChecked(true);
                                        displayedOilPrices.clear();
                                        for (int i = 0; i < allOilPrices.size(); i++) {
                                            if (!allOilPrices.get(i).oil_no.contains("0")) {
                                                displayedOilPrices.add(allOilPrices.get(i));
                                            }
                                        }
                                    } else if (radioButton2.getVisibility() == View.VISIBLE) {
                                        radioButton2.setChecked(true);
                                        if (radioButton2.getVisibility() == View.VISIBLE) {
                                            displayedOilPrices.clear();
                                            for (int i = 0; i < allOilPrices.size(); i++) {
                                                if (allOilPrices.get(i).oil_no.contains("0")) {
                                                    displayedOilPrices.add(allOilPrices.get(i));
                                                }
                                            }
                                        }

                                    }

                                    // Rebuilds the gun grid for the entry at selectedIndex of the
                                    // now-filtered list.
                                    gunAdapter = new SkuAdapter(JiayoumsgActivity2.this, displayedOilPrices.get(selectedIndex).gunNos);
                                    gunGrid.setAdapter(gunAdapter);
                                }
                                gunGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // The tapped position indexes the gun numbers of the grade
                                        // at selectedIndex. The other fields are refreshed from
                                        // that same grade, so all four describe one grade and one
                                        // gun.
                                        selectedGunNo = displayedOilPrices.get(selectedIndex).gunNos.get(position);
                                        selectedOilNo = displayedOilPrices.get(selectedIndex).oil_no;
                                        selectedVipPrice = displayedOilPrices.get(selectedIndex).price_vip;
                                        selectedGunPrice = displayedOilPrices.get(selectedIndex).pricegun;
                                        // Only the gun highlight moves; the oil selection and the
                                        // price labels stay as they were.
                                        gunAdapter.setSelectedPosition(position);
                                        gunAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        });
                    } else {
                        Toast.makeText(JiayoumsgActivity2.this, "" + jsobject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                    // Runs for both success and error codes and logs the current size of the
                    // filtered list.
                    Log.e("size", displayedOilPrices.size() + "");

                } catch (JSONException e) {
                    // A malformed response is only logged, which leaves the screen empty and
                    // navigation disabled.
                    e.printStackTrace();
                }

            }

            // Network and HTTP failures are ignored, so the screen stays unfilled.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }
    /**
     * These three fields are assigned by JiayoumsgActivity2_ViewBinding when ButterKnife.bind runs
     * and are cleared by its unbind.
     */
    @BindView(R.id.radiobutton_1)
    RadioButton radioButton1;
    @BindView(R.id.radiobutton_2)
    RadioButton radioButton2;
    @BindView(R.id.rg_type_type1)
    RadioGroup radioGroup;
    /**
     * Grades currently shown in the oil grid, a filtered subset of allOilPrices; every grid
     * position and selectedIndex refers to this list.
     */
    public List<JiayoumsgBean.JiayoumsgBeans.oilPriceList> displayedOilPrices = new ArrayList<>();
    /**
     * Every grade from the last response, used as the source each time a filter is applied.
     */
    public List<JiayoumsgBean.JiayoumsgBeans.oilPriceList> allOilPrices = new ArrayList<>();

}

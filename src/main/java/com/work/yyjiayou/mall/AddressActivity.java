/*
 * Lets the user pick a saved address. It posts the address list request through HttpClient and
 * fills a plain ListView with one two-line entry per address. On a tap it returns the matching
 * AddressBean as the address extra with RESULT_OK. The beans and their display strings sit in two
 * lists that grow together, so a row's position indexes its bean.
 */
package com.work.yyjiayou.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.work.yyjiayou.http.HttpClient;
import com.work.yyjiayou.mallbean.AddressBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * Lists the user's addresses; the one tapped is handed back as the address extra.
 */
public class AddressActivity extends AppCompatActivity {
    /**
     * Kept in the same order as the adapter's rows; both are only appended, in the same loop, so
     * their indexes match.
     */
    private final List<AddressBean> addresses = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("address", addresses.get(position)));
                finish();
            }
        });
        loadAddresses();
    }

    private void loadAddresses() {
        // The params carry no token, so HttpClient adds the stored one.
        HttpClient.post("http://www.app-backend.example//app.php?c=UserAddress&a=getList", new RequestParams(), new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject json = new JSONObject(responseString);
                    // A nonzero code shows the backend's msg as a toast and leaves the list empty.
                    // optInt treats a missing code as 0.
                    if (json.optInt("code") != 0) {
                        Toast.makeText(AddressActivity.this, json.optString("msg"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // If data or list is missing, a JSONException goes to the catch before any row
                    // is added.
                    JSONArray list = json.getJSONObject("data").getJSONArray("list");
                    for (int i = 0; i < list.length(); i++) {
                        // A bad entry partway through stops the loop, leaving the rows that were
                        // already added.
                        AddressBean a = new Gson().fromJson(list.getJSONObject(i).toString(), AddressBean.class);
                        addresses.add(a);
                        // The first line holds the consignee and contact number; the second joins
                        // province, city, county and detail_address with no separators. A null
                        // field appears as the text null.
                        adapter.add(a.consignee + " " + a.contact_number + "\n" + a.province + a.city + a.county + a.detail_address);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }
}

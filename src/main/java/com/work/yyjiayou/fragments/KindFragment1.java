package com.work.yyjiayou.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import c.a.a.a.e_2;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.b_2;
import com.bumptech.glide.load.g;
import com.c.a.a.p;
import com.c.a.a.t;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.c.d_2;
import com.work.yyjiayou.R;
import com.work.yyjiayou.b.ApiConfig;
import com.work.yyjiayou.prefs.SpUtils;
import com.work.yyjiayou.base.BaseLazyFragment;
import com.work.yyjiayou.bean.BannerBean;
import com.work.yyjiayou.bean.Response;
import com.work.yyjiayou.http.HttpClient;
import com.work.yyjiayou.http.JsonResponseHandler;
import com.work.yyjiayou.merchantactivity.MerchantlistActivity;
import com.work.yyjiayou.merchantactivity.MerchantmsgActivity;
import com.work.yyjiayou.merchantadapter.MerchanthomeIconAdapter;
import com.work.yyjiayou.merchantadapter.MerchantlistAdapter1;
import com.work.yyjiayou.merchantbean.Authbean;
import com.work.yyjiayou.merchantbean.MerchantGroupbean;
import com.work.yyjiayou.merchantbean.Merchantlistbean;
import com.work.yyjiayou.utils.PagerGridLayoutManager;
import com.work.yyjiayou.utils.PagerGridSnapHelper;
import com.work.yyjiayou.utils.RoundedCornersTransform;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.zaaach.citypicker.b.c_2;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KindFragment1 extends BaseLazyFragment implements View.OnClickListener {

	private RecyclerView typeRecycler;
	private RecyclerView merchantRecycler;
	private Banner banner;
	private RadioGroup pageGroup;
	private SmartRefreshLayout refreshLayout;

	private EditText searchInput;
	private TextView addressView;

	private int page = 1;

	private View rootView;
	private LayoutInflater inflater;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_kind_1, container,
				false);
		ButterKnife.bind(this, rootView);

		rootView.findViewById(R.id.txt_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshLayout.i();
			}
		});



		this.inflater = LayoutInflater.from(getContext());
		initViews();
		initData();
		return rootView;
	}

	private void initViews() {

		typeRecycler = rootView.findViewById(R.id.merchanthome_typerecy);
		PagerGridLayoutManager gridLayoutManager = new PagerGridLayoutManager(2, 5, 1);
		gridLayoutManager.a(new PagerGridLayoutManager.a_2() {
			@Override
			public void a(int totalPage) {

			}

			@Override
			public void b(int pageIndex) {
				pageGroup.check(pageIndex);
			}
		});
		pageGroup = rootView.findViewById(R.id.page_rg);
		gridLayoutManager.a(true);
		typeRecycler.setLayoutManager(gridLayoutManager);
		PagerGridSnapHelper pageSnapHelper = new PagerGridSnapHelper();
		pageSnapHelper.attachToRecyclerView(typeRecycler);

		iconAdapter = new MerchanthomeIconAdapter(getActivity(), R.layout.service_home_grid_item, groups);
		typeRecycler.setAdapter(iconAdapter);




		merchantRecycler = rootView.findViewById(R.id.merchanthome_merchantrecy);
		banner = rootView.findViewById(R.id.merchanthome_banner);

		refreshLayout = rootView.findViewById(R.id.refresh_layout);
		searchInput = rootView.findViewById(R.id.merchanthome_etseek);
		addressView = rootView.findViewById(R.id.merchanthome_selectaddress);
		addressView.setOnClickListener(this);
		refreshLayout.a(new d_2() {
			@Override
			public void b(@NonNull j refreshlayout) {
				page = 1;
				loadMerchants();
			}
		});
		refreshLayout.a(new com.scwang.smartrefresh.layout.c.b_2() {
			@Override
			public void a(j refreshLayout) {
				page++;
				loadMerchants();
			}
		});
		loadMerchants();

		iconAdapter.setOnItemClickListener(new MultiItemTypeAdapter.a_2() {
			@Override
			public void a(View view, RecyclerView.ViewHolder holder, int position) {
				Intent intent = new Intent(getActivity(), MerchantlistActivity.class);
				intent.putExtra("title", groups.get(position).name);
				intent.putExtra("groupid", groups.get(position).cat_id);
				startActivity(intent);
			}

			@Override
			public boolean b(View view, RecyclerView.ViewHolder holder, int position) {
				return false;
			}
		});
		loadAuths();
		loadBanners();
		loadGroups();

		startLocation();

		merchantAdapter = new MerchantlistAdapter1(getActivity(), merchants, authList);
		merchantRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
		merchantRecycler.setNestedScrollingEnabled(false);
		merchantRecycler.setAdapter(merchantAdapter);
		merchantAdapter.setOnItemActionListener(new MerchantlistAdapter1.OnItemActionListener() {
			@Override
			public void onItemAction(View view, String type, int position) {
				if (type.equals("detail")) {
					Intent intent = new Intent(getActivity(), MerchantmsgActivity.class);
					intent.putExtra("msgid", merchants.get(position).merchant_id);
					ApiConfig.cachedUserId = merchants.get(position).lat;
					ApiConfig.cachedToken = merchants.get(position).lng;
					startActivity(intent);
				}
			}
		});
	}

	public void showCityPicker() {
		final List<com.zaaach.citypicker.b.b_2> hotCities = new ArrayList<>();
		hotCities.add(new com.zaaach.citypicker.b.b_2("", "", ""));
		hotCities.add(new com.zaaach.citypicker.b.b_2("", "", ""));
		hotCities.add(new com.zaaach.citypicker.b.b_2("", "", ""));
		hotCities.add(new com.zaaach.citypicker.b.b_2("", "", ""));
		hotCities.add(new com.zaaach.citypicker.b.b_2("", "", ""));
		com.zaaach.citypicker.a_2.a(this)
				.a(true)
				.a( new c_2(city,adminArea,""))
				.a(hotCities)
				.a(new com.zaaach.citypicker.adapter.b_2() {
					@Override
					public void a(int position, com.zaaach.citypicker.b.a_2 data) {
						addressView.setText(data.b());
						city = data.b();
						ApiConfig.cachedValue = city;
						page = 1;
						merchants.clear();
						loadMerchants();
					}

					@Override
					public void a() {
						Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void b() {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
							}
						},3000);
					}
				})
				.a();
	}
	String city = "";
	String adminArea;
	private void resolveAddress(double[] latLng) {
		Geocoder geocoder = new Geocoder(getActivity());
		List<Address> addresses = null;
		try {
			addresses = geocoder.getFromLocation(latLng[0], latLng[1], 1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (addresses != null && addresses.size() > 0) {

			for (int i = 0; i < addresses.size(); i++) {
				Address address = addresses.get(i);
				city = address.getLocality();
				ApiConfig.cachedValue = city;
				adminArea = address.getAdminArea();
				addressView.setText(city);
				loadMerchants();
			}
		} else {
			loadMerchants();
		}
	}


	com.amap.api.location.a_2 locationClient = null;
	public AMapLocationClientOption locationOption = null;
	public void startLocation() {
		locationClient = new com.amap.api.location.a_2(getActivity());

		locationClient.a(locationListener);

		locationOption = new AMapLocationClientOption();


		locationOption.a(AMapLocationClientOption.a_2.Hight_Accuracy);
		locationOption.a(300000L);

		locationOption.a(false);

		locationOption.b(false);


		locationClient.a(locationOption);


		locationClient.a();
	}
	public boolean firstLocate = true;
	public b_2 locationListener = new b_2() {
		@Override
		public void a(AMapLocation amapLocation) {
			Log.e("",longitudeText+"--"+latitudeText);
			if (amapLocation == null) {
				return;
			}
			if (amapLocation.c() == 0) {
				Double longitude = amapLocation.getLongitude();
				Log.e("",amapLocation.g());
				Double latitude = amapLocation.getLatitude();
				longitudeText = String.valueOf(longitude);
				latitudeText = String.valueOf(latitude);
				ApiConfig.cachedRate = longitude;
				ApiConfig.cachedAmount = latitude;
				Log.e("",longitudeText+"--"+latitudeText);

				// only the first fix is turned into a city name
				if (firstLocate) {
					resolveAddress(new double[]{latitude, longitude});
					firstLocate = !firstLocate;
				}
				page = 1;
				loadMerchants();
			}
		}
	};

	String longitudeText;

	String latitudeText;
	private MerchanthomeIconAdapter iconAdapter;
	private MerchantlistAdapter1 merchantAdapter;
	private List<BannerBean> banners = new ArrayList<>();
	private List<MerchantGroupbean> groups = new ArrayList<>();
	public List<Merchantlistbean> merchants = new ArrayList<>();

	public List<Authbean> authList = new ArrayList<>();

	private int startPage = 1;

	private void initData() {
	}


	public void initBanner() {
		banner.setImageLoader(new ImageLoader() {
			@Override
			public void displayImage(Context context, Object path, final ImageView imageView) {
				if (context == null || ((Activity) context).isDestroyed()) {
					return;
				}


				com.bumptech.glide.i.b(context).a(path).j()
						.a(false)
						.c()
						.b(R.drawable.no_banner)
						.a(new g[]{
								new RoundedCornersTransform(context, 10f)})
						.a(imageView);

			}
		});
		banner.setBannerStyle(1);
		banner.setIndicatorGravity(6);
		banner.setDelayTime(5000);
		banner.start();
	}

	private void loadBanners() {
		p params = new p();
		params.put("", 7);
		HttpClient.request("", params, new JsonResponseHandler<BannerBean>(new TypeToken<Response<BannerBean>>() {
		}) {
			@Override
			public void a(int statusCode, e_2[] headers, String responseString, Throwable throwable) {

			}

			@Override
			public void onResponse(int statusCode, Response<BannerBean> response) {
				if (response.isSuccess()) {
					banners.clear();
					banners.addAll(response.getData().getList());
					List<String> imageUrls = new ArrayList<>();
					for (int i = 0; i < banners.size(); i++) {
						imageUrls.add(banners.get(i).getImg() + "");
					}
					banner.update(imageUrls);
					initBanner();
				} else {
					showToast(response.getMsg());
				}
			}
		});
	}

	private void loadGroups() {
		HttpClient.request("", new p(), new t() {
			@Override
			public void a(int statusCode, e_2[] headers, String responseString) {
				Log.d("dsfasd", responseString);
				try {
					JSONObject ob = new JSONObject(responseString);
					if ("0".equals(ob.getString("code"))) {
						JSONArray array = ob.getJSONObject("data").getJSONArray("list");

						for (int i = 0; i < array.length(); i++) {
							groups.add(new Gson().fromJson(array.getJSONObject(i).toString(), MerchantGroupbean.class));

						}

						// one page indicator per 10 icons (2 rows x 5 columns)
						int pagecount = (groups.size() - 1) / 10 + 1;
						for (int i = 0; i < pagecount; i++) {
							RadioButton button = (RadioButton) LayoutInflater.from(context).inflate(R.layout.item_page_group, null);
							button.setId(i);
							if (i == 0) {
								button.setChecked(true);
							}
							pageGroup.addView(button);
						}
						iconAdapter.notifyDataSetChanged();
					} else {
						showToast(ob.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void a(int statusCode, e_2[] headers, String responseString, Throwable throwable) {

			}
		});
	}

	private void loadMerchants() {
		p params = new p();
		params.put("token", SpUtils.getString(getActivity(), "token", ""));
		params.put("", page);
		params.put("per", "10");
		params.put("search", searchInput.getText().toString());
		params.put("lng_lat", ApiConfig.cachedRate + "," + ApiConfig.cachedAmount);
		HttpClient.request("", params, new t() {
			@Override
			public void a(int statusCode, e_2[] headers, String responseString) {
				Log.d("dsfasd", responseString);
				if (refreshLayout != null) {
					refreshLayout.g();
					refreshLayout.h();
				}
				try {
					JSONObject ob = new JSONObject(responseString);
					if ("0".equals(ob.getString("code"))) {
						JSONArray array = ob.getJSONObject("data").getJSONArray("list");
						if (page == 1) {
							merchants.clear();
						}
						Log.d("fifh", array.length() + "");
						for (int i = 0; i < array.length(); i++) {
							merchants.add(new Gson().fromJson(array.getJSONObject(i).toString(), Merchantlistbean.class));
						}
						merchantAdapter.notifyDataSetChanged();
					} else {
						showToast(ob.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void a(int statusCode, e_2[] headers, String responseString, Throwable throwable) {

			}
		});
	}


	private void loadAuths() {
		HttpClient.request("", new p(), new t() {
			@Override
			public void a(int statusCode, e_2[] headers, String responseString) {
				Log.d("dsfasd", responseString);
				try {
					JSONObject ob = new JSONObject(responseString);
					if ("0".equals(ob.getString("code"))) {
						JSONArray array = ob.getJSONObject("data").getJSONArray("list");

						for (int i = 0; i < array.length(); i++) {
							authList.add(new Gson().fromJson(array.getJSONObject(i).toString(), Authbean.class));
						}
						loadMerchants();
					} else {
						showToast(ob.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void a(int statusCode, e_2[] headers, String responseString, Throwable throwable) {

			}
		});
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.merchanthome_selectaddress:
				showCityPicker();
				break;
		}
	}

	@Override
	protected void lazyLoad() {
	}

	@Override
	protected void onInvisible() {
		super.onInvisible();
	}

	@Override
	protected void handleData(String from, String to, Serializable value, Intent data) {
		super.handleData(from, to, value, data);
	}



	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}

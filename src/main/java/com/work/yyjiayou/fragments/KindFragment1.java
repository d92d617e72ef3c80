/*
 * Runs a merchant home screen: a horizontally paged grid of category icons with one radio-button
 * indicator per page, an auto-playing banner, and a merchant list with pull-to-refresh and
 * load-more. The location client fixes the device position, stores it in static ApiConfig fields,
 * geocodes the first fix into a city name, and reloads the list; picking a city from the picker
 * also resets and reloads it. All list loading goes through loadMerchants, which reads the shared
 * page counter, the search box and ApiConfig coordinates. The lists handed to the adapters are
 * filled in place by asynchronous request callbacks, which then notify those adapters.
 */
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

import cz.msebera.android.httpclient.Header;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.work.yyjiayou.R;
import com.work.yyjiayou.b.ApiConfig;
import com.work.yyjiayou.utils.SpUtils;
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
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks only for the address label, through onClick below.
 */
public class KindFragment1 extends BaseLazyFragment implements View.OnClickListener {

	private RecyclerView typeRecycler;
	private RecyclerView merchantRecycler;
	private Banner banner;
	private RadioGroup pageGroup;
	private SmartRefreshLayout refreshLayout;

	private EditText searchInput;
	private TextView addressView;

	/**
	 * One-based page number sent with every merchant request. Refresh, city pick and each location
	 * fix reset it to 1, load-more adds one, and a failed request takes it back down.
	 */
	private int page = 1;

	private View rootView;
	private LayoutInflater inflater;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.fragment_kind_1, container,
				false);
		ButterKnife.bind(this, rootView);

		// Tapping search starts a refresh, and the refresh listener resets page to 1 and calls
		// loadMerchants, which reads the current search text.
		rootView.findViewById(R.id.txt_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshLayout.autoRefresh();
			}
		});



		this.inflater = LayoutInflater.from(getContext());
		initViews();
		initData();
		return rootView;
	}

	/**
	 * Needs rootView to be inflated, since every view here is found through it. It also starts all
	 * network requests and location updates, so it should run once per view creation.
	 */
	private void initViews() {

		typeRecycler = rootView.findViewById(R.id.merchanthome_typerecy);
		// Two rows by five columns gives ten icons per page, the same size loadGroups uses to
		// count indicator buttons.
		PagerGridLayoutManager gridLayoutManager = new PagerGridLayoutManager(2, 5, PagerGridLayoutManager.HORIZONTAL);
		gridLayoutManager.setPageListener(new PagerGridLayoutManager.PageListener() {
			@Override
			public void onPageSizeChanged(int totalPage) {

			}

			@Override
			public void onPageSelect(int pageIndex) {
				// This works because loadGroups gives each indicator button an id equal to its
				// page index. pageGroup is assigned just below, before any page can be selected.
				pageGroup.check(pageIndex);
			}
		});
		pageGroup = rootView.findViewById(R.id.page_rg);
		gridLayoutManager.setChangeSelectInScrolling(true);
		typeRecycler.setLayoutManager(gridLayoutManager);
		// The snap helper makes scrolling settle on whole pages instead of stopping between them.
		PagerGridSnapHelper pageSnapHelper = new PagerGridSnapHelper();
		pageSnapHelper.attachToRecyclerView(typeRecycler);

		// The adapter shares the groups list, so icons appear only after loadGroups fills it and
		// calls notifyDataSetChanged.
		iconAdapter = new MerchanthomeIconAdapter(getActivity(), R.layout.service_home_grid_item, groups);
		typeRecycler.setAdapter(iconAdapter);




		merchantRecycler = rootView.findViewById(R.id.merchanthome_merchantrecy);
		banner = rootView.findViewById(R.id.merchanthome_banner);

		refreshLayout = rootView.findViewById(R.id.refresh_layout);
		searchInput = rootView.findViewById(R.id.merchanthome_etseek);
		addressView = rootView.findViewById(R.id.merchanthome_selectaddress);
		addressView.setOnClickListener(this);
		// Resetting page to 1 makes the response replace the list instead of appending to it.
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshlayout) {
				page = 1;
				loadMerchants();
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				page++;
				loadMerchants();
			}
		});
		loadMerchants();

		iconAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				Intent intent = new Intent(getActivity(), MerchantlistActivity.class);
				// The position indexes the same groups list the icon adapter shows, so name and
				// cat_id belong to the tapped icon.
				intent.putExtra("title", groups.get(position).name);
				intent.putExtra("groupid", groups.get(position).cat_id);
				startActivity(intent);
			}

			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
				return false;
			}
		});
		// These requests run asynchronously. Their callbacks run after initViews returns, by which
		// time merchantAdapter below already exists.
		loadAuths();
		loadBanners();
		loadGroups();

		startLocation();

		// The adapter keeps the merchants and authList references, and the callbacks fill those
		// same lists in place.
		merchantAdapter = new MerchantlistAdapter1(getActivity(), merchants, authList);
		merchantRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
		merchantRecycler.setNestedScrollingEnabled(false);
		merchantRecycler.setAdapter(merchantAdapter);
		merchantAdapter.setOnItemActionListener(new MerchantlistAdapter1.OnItemActionListener() {
			@Override
			public void onItemAction(View view, String type, int position) {
				// Only the "detail" action opens a screen. Any other action type is ignored.
				if (type.equals("detail")) {
					Intent intent = new Intent(getActivity(), MerchantmsgActivity.class);
					intent.putExtra("msgid", merchants.get(position).merchant_id);
					// The chosen merchant's coordinates are stored in shared static fields before
					// the detail screen starts.
					ApiConfig.merchantLat = merchants.get(position).lat;
					ApiConfig.merchantLng = merchants.get(position).lng;
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Offers the last geocoded city and province as the located city. A pick updates the label and
	 * ApiConfig.city, clears the list and reloads from page 1.
	 */
	public void showCityPicker() {
		final List<HotCity> hotCities = new ArrayList<>();
		hotCities.add(new HotCity("", "", ""));
		hotCities.add(new HotCity("", "", ""));
		hotCities.add(new HotCity("", "", ""));
		hotCities.add(new HotCity("", "", ""));
		hotCities.add(new HotCity("", "", ""));
		CityPicker.from(this)
				.enableAnimation(true)
				.setLocatedCity( new LocatedCity(city,adminArea,""))
				.setHotCities(hotCities)
				.setOnPickListener(new OnPickListener() {
					@Override
					public void onPick(int position, City data) {
						addressView.setText(data.getName());
						city = data.getName();
						ApiConfig.city = city;
						page = 1;
						// The old city's merchants are cleared at once, so they are not shown
						// while the new request is in flight.
						merchants.clear();
						merchantAdapter.notifyDataSetChanged();
						loadMerchants();
					}

					@Override
					public void onCancel() {
						Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onLocate() {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
							}
						},3000);
					}
				})
				.show();
	}
	/**
	 * city stays empty and adminArea stays null until a fix has been geocoded or a city is picked.
	 */
	String city = "";
	String adminArea;
	/**
	 * Expects latitude at index 0 and longitude at index 1, as onLocationChanged builds the array.
	 * With at most one result requested, the loop runs no more than once. An IOException leaves
	 * addresses null, so the else branch still reloads the list.
	 */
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
				ApiConfig.city = city;
				adminArea = address.getAdminArea();
				addressView.setText(city);
				loadMerchants();
			}
		} else {
			loadMerchants();
		}
	}


	AMapLocationClient locationClient = null;
	public AMapLocationClientOption locationOption = null;
	/**
	 * Configures continuous high-accuracy updates, then starts the client. Each fix arrives
	 * through locationListener.
	 */
	public void startLocation() {
		locationClient = new AMapLocationClient(getActivity());

		locationClient.setLocationListener(locationListener);

		locationOption = new AMapLocationClientOption();


		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// 300000 ms is five minutes between fixes.
		locationOption.setInterval(300000L);

		// false keeps updates coming at the interval instead of stopping after one fix.
		locationOption.setOnceLocation(false);

		// Mock locations are not accepted.
		locationOption.setMockEnable(false);


		locationClient.setLocationOption(locationOption);


		locationClient.startLocation();
	}
	/**
	 * Becomes false after the first successful fix, so resolveAddress runs only once per fragment
	 * instance.
	 */
	public boolean firstLocate = true;
	public AMapLocationListener locationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			// This logs the previous fix, which is null on the first call.
			Log.e("",longitudeText+"--"+latitudeText);
			if (amapLocation == null) {
				return;
			}
			// An error code of 0 marks a successful fix. Failed fixes are dropped without
			// reloading anything.
			if (amapLocation.getErrorCode() == 0) {
				Double longitude = amapLocation.getLongitude();
				Log.e("",amapLocation.getAddress());
				Double latitude = amapLocation.getLatitude();
				longitudeText = String.valueOf(longitude);
				latitudeText = String.valueOf(latitude);
				// loadMerchants sends these values as the lng_lat parameter.
				ApiConfig.longitude = longitude;
				ApiConfig.latitude = latitude;
				Log.e("",longitudeText+"--"+latitudeText);

				// Each new position restarts the list from page 1, since distances may have
				// changed.
				page = 1;
				// only the first fix is turned into a city name
				if (firstLocate) {
					resolveAddress(new double[]{latitude, longitude});
					firstLocate = !firstLocate;
				}
				// Every successful fix reloads the list, including the first one that is also
				// geocoded.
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


	/**
	 * Called after each banner update. It installs a Glide loader with rounded corners and a
	 * fallback image, and restarts autoplay.
	 */
	public void initBanner() {
		banner.setImageLoader(new ImageLoader() {
			@Override
			public void displayImage(Context context, Object path, final ImageView imageView) {
				// Skips loading once the hosting activity is destroyed, because Glide refuses to
				// start loads for a destroyed activity.
				if (context == null || ((Activity) context).isDestroyed()) {
					return;
				}


				Glide.with(context).load(path).asBitmap()
						.skipMemoryCache(false)
						.centerCrop()
						.error(R.drawable.no_banner)
						.transform(
								new RoundedCornersTransform(context, 10f))
						.into(imageView);

			}
		});
		banner.setBannerStyle(1);
		banner.setIndicatorGravity(6);
		// Each slide stays for 5000 ms, which is five seconds.
		banner.setDelayTime(5000);
		banner.start();
	}

	/**
	 * JsonResponseHandler parses the reply into Response<BannerBean>. On success, the banner list
	 * is replaced and its image values are turned into strings for the carousel.
	 */
	private void loadBanners() {
		RequestParams params = new RequestParams();
		params.put("type", 7);
		HttpClient.post("http://www.app-backend.example//app.php?c=Banner&a=getBannerList", params, new JsonResponseHandler<BannerBean>(new TypeToken<Response<BannerBean>>() {
		}) {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

			}

			@Override
			public void onSuccess(int statusCode, Response<BannerBean> response) {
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

	/**
	 * A code of "0" means success. The parsed groups are appended to the shared list, one
	 * indicator button is created per page of ten, and the icon grid is refreshed. JSON parse
	 * errors are only logged.
	 */
	private void loadGroups() {
		HttpClient.post("http://www.app-backend.example//app.php?c=Merchant&a=getGroupList", new RequestParams(), new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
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
						// For example, 23 groups give (22 / 10) + 1 = 3 buttons. An empty list
						// gives (-1 / 10) + 1 = 1, because integer division truncates toward zero.
						for (int i = 0; i < pagecount; i++) {
							RadioButton button = (RadioButton) LayoutInflater.from(context).inflate(R.layout.item_page_group, pageGroup, false);
							// The id equals the page index so that pageGroup.check(pageIndex) in
							// the page listener selects the right button.
							button.setId(i);
							if (i == 0) {
								// The first page starts selected, matching the grid's initial
								// position.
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
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

			}
		});
	}

	/**
	 * Requests one page of ten merchants, using the saved token (empty if none), the search text
	 * and the coordinates in "longitude,latitude" order.
	 */
	private void loadMerchants() {
		RequestParams params = new RequestParams();
		params.put("token", SpUtils.getString(getActivity(), "token", ""));
		params.put("page", page);
		params.put("per", "10");
		params.put("search", searchInput.getText().toString());
		params.put("lng_lat", ApiConfig.longitude + "," + ApiConfig.latitude);
		HttpClient.post("http://www.app-backend.example//app.php?c=Merchant&a=getMerchantList", params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				Log.d("dsfasd", responseString);
				// Both spinners are stopped because the callback cannot tell whether a refresh or
				// a load-more started the request.
				if (refreshLayout != null) {
					refreshLayout.finishRefresh();
					refreshLayout.finishLoadMore();
				}
				try {
					JSONObject ob = new JSONObject(responseString);
					if ("0".equals(ob.getString("code"))) {
						JSONArray array = ob.getJSONObject("data").getJSONArray("list");
						// Page 1 replaces the list and later pages append to it. For example,
						// refresh then two load-mores leave up to 30 entries.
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
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				if (refreshLayout != null) {
					refreshLayout.finishRefresh();
					refreshLayout.finishLoadMore();
				}
				// the page that failed is asked for again on the next load-more
				if (page > 1) {
					// For example, a failed request for page 3 sets page back to 2, so the next
					// load-more asks for 3 again. Page 1 is never reduced below 1.
					page--;
				}
				showToast(context.getString(R.string.error_network));
			}
		});
	}


	/**
	 * Fills authList, which the merchant adapter receives, then fetches merchants again so they
	 * are rendered with that data present.
	 */
	private void loadAuths() {
		HttpClient.post("http://www.app-backend.example//app.php?c=Merchant&a=getAuthList", new RequestParams(), new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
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
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

			}
		});
	}


	@Override
	public void onClick(View v) {
		// The address label is the only view registered with this listener.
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
		// Stops and destroys the location client before the views go away, so later fixes cannot
		// reach addressView or the list.
		locationClient.stopLocation();
		locationClient.onDestroy();
		super.onDestroyView();
	}

}

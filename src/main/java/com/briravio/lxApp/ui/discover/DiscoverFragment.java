/*
 * Builds a discovery page: a list of service entries fetched from a URL given in the arguments,
 * under a header that shows location and weather. On the first visible load it requests the
 * service list and asks for location permissions. Once permission is granted, a single location
 * fix sets the location text, starts an AMap forecast search by city and fetches live weather by
 * area code from the AMap web weather endpoint. The forecast and the live weather arrive through
 * separate callbacks and fill different parts of the header. Pull-to-refresh and the retry button
 * reload only the service list, and the location client is released when the view is destroyed.
 */
package com.briravio.lxApp.ui.discover;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.weather.LocalWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.LazyLoadFragment;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.permissions.PermissionListener;
import com.briravio.common.permissions.PermissionsUtil;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.lxApp.R;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.discover.adapter.DiscoverAdapter;
import com.briravio.lxApp.ui.discover.bean.ServiceBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class DiscoverFragment extends LazyLoadFragment implements WeatherSearch.OnWeatherSearchListener {

    @BindView(R.id.rv_data)
    RecyclerView mRvData;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private TopBar mTopBar;

    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener;
    private DiscoverAdapter mAdapter;
    private ImageView ivWeatherType;
    private TextView mTvLocation;
    private TextView mTvWeather;
    private TextView mTvTemp;
    private TextView mTvWinddirect;
    private TextView mTvWindpower;
    private TextView mTvHumidity;

    /**
     * Area code from the last successful fix, passed to getWeatherInfo.
     */
    private String adcode;

    /**
     * The query is rebuilt from the city on each successful fix and then set on mweathersearch.
     */
    private WeatherSearchQuery mquery;
    private WeatherSearch mweathersearch;
    /**
     * Made visible only when the forecast has at least three days.
     */
    private LinearLayout llForecastWeather;
    private TextView tvTWWeather;
    private TextView tvHTWeather;
    private TextView tvTWTemp;
    private TextView tvHTTemp;
    private ImageView ivTWWeather;
    private ImageView ivHTWeather;
    private List<ServiceBean> serviceBeans = new ArrayList<>();
    /**
     * Empty map sent with every service request; nothing in this class adds entries to it.
     */
    private Map<String, Object> paramMap = new HashMap<>();

    /**
     * Endpoint for the service list, taken from the arguments in initView.
     */
    private String loadUrl;


    /**
     * Stores the URL under "intent_param"; initView reads it back from the arguments without a
     * null check.
     */
    public static DiscoverFragment getInstance(String loadUrl) {
        DiscoverFragment discoverFragment = new DiscoverFragment();
        Bundle bundle = new Bundle();
        bundle.putString("intent_param", loadUrl);
        discoverFragment.setArguments(bundle);
        return discoverFragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_discover;
    }

    @Override
    protected void initView(View view) {
        wrap(R.id.ll_content);
        loadUrl = getArguments().getString("intent_param");
        LinearLayoutManager layout = new LinearLayoutManager(mContext);
        mRvData.setLayoutManager(layout);
        mAdapter = new DiscoverAdapter(mContext, serviceBeans);
        // setHeadView needs mAdapter to exist because it attaches the header to it.
        setHeadView();
        mRvData.setAdapter(mAdapter);
        //检索参数为城市和天气类型，实况天气为WEATHER_TYPE_LIVE、天气预报为WEATHER_TYPE_FORECAST
        //此处搜索为天气查询
        mweathersearch = new WeatherSearch(getActivity());
        // This fragment receives the forecast results in onWeatherForecastSearched.
        mweathersearch.setOnWeatherSearchListener(this);
        // Only configures the client; location starts in lazyLoad once permissions are granted.
        initLocation();
    }

    private void setHeadView() {
        View headView = LayoutInflater.from(mContext).inflate(R.layout.discover_head_layout, null);
        mTopBar = headView.findViewById(R.id.top_bar);
        // Makes the header's top bar transparent and title-less, pads it for the status bar and
        // hides its left button.
        mTopBar.setTitle("")
                .setWhiteModel(true)
                .addStatusBarHeight()
                .setBgIvVisible(false)
                .setTransparentModel(true)
                .setLeftVisibility(View.GONE);
        ivWeatherType = headView.findViewById(R.id.iv_weather_type);
        mTvLocation = headView.findViewById(R.id.tv_location);
        mTvWeather = headView.findViewById(R.id.tv_weather);
        mTvTemp = headView.findViewById(R.id.tv_temp);
        mTvWinddirect = headView.findViewById(R.id.tv_winddirect);
        mTvWindpower = headView.findViewById(R.id.tv_windpower);
        mTvHumidity = headView.findViewById(R.id.tv_humidity);
        //预测
        llForecastWeather = headView.findViewById(R.id.ll_forecast_weather);
        tvTWWeather = headView.findViewById(R.id.tv_tomorrow);
        tvHTWeather = headView.findViewById(R.id.tv_houtian);
        tvTWTemp = headView.findViewById(R.id.tv_tomorrow_temp);
        tvHTTemp = headView.findViewById(R.id.tv_houtain_temp);
        ivTWWeather = headView.findViewById(R.id.iv_tomorrow_weather);
        ivHTWeather = headView.findViewById(R.id.iv_houtain_weather);
        mAdapter.setHeaderView(headView);
    }

    private void initLocation() {
        //初始化client
        mLocationClient = new AMapLocationClient(mContext);
        // A null fix is ignored, and a non-zero error code is only logged. Error code 0 fills the
        // location text and starts both weather requests.
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                LogUtils.d(aMapLocation);
                //从aMapLocation获取相关定位信息
                LogUtils.d("aMapLocation" + aMapLocation);
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        // City and district are joined with no separator.
                        adcode = aMapLocation.getAdCode();
                        mTvLocation.setText(aMapLocation.getCity() + aMapLocation.getDistrict());
                        //定位成功回调信息，设置相关消息
                        mquery = new WeatherSearchQuery(aMapLocation.getCity(), WeatherSearchQuery.WEATHER_TYPE_FORECAST);
                        mweathersearch.setQuery(mquery);
                        mweathersearch.searchWeatherAsyn(); //异步天气搜索,天气预报
                        //获取当前天气
                        getWeatherInfo(adcode);
                    } else {
                        //显示错误信息
                        LogUtils.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());

                    }
                }
            }
        };
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setMockEnable(true);
        mLocationClient.setLocationOption(mLocationOption);
    }

    @Override
    public void lazyLoad() {
        // Sets the dark status bar on every call, even after the data has loaded.
        StatusBarUtil.setDarkMode(getActivity());
        if (!isLoaded) {
            mLoading.showLoading();
            // The service list is requested before the permission prompt, so it does not wait for
            // location.
            getService();
            PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permission) {
                    // Location starts only after permission is granted; if it is denied, the
                    // weather header stays unfilled.
                    mLocationClient.startLocation();
                }

                @Override
                public void permissionDenied(@NonNull String[] permission) {
                    ToastUtils.showToast("1111111111111111111111");
                    //用户拒绝授权回调
                }
            }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

        }
    }

    @Override
    public void onDestroyView() {
        // Stops the client, removes the listener and then destroys it; the null check covers a
        // view whose client was never created.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    protected void initClick() {
        super.initClick();
        // Retry and pull-to-refresh both reload only the service list; the weather is not
        // requested again.
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoading.showLoading();
                getService();
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getService();
            }
        });
    }

    /**
     * The parameter named city receives the area code. A full URL is passed to the API, and the
     * first "lives" entry fills the header with units appended, for example temperature "25"
     * becomes "25℃" and humidity "60" becomes "60%".
     */
    private void getWeatherInfo(String city) {
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).getWeatherInfo("https://restapi.amap.com/v3/weather/weatherInfo?", city, "YOUR_AMAP_WEB_API_KEY");
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                // A missing or empty "lives" array is only logged, and the header keeps its
                // previous text.
                if (object.getJSONArray("lives") != null && object.getJSONArray("lives").size() > 0) {
                    JSONObject jo = object.getJSONArray("lives").getJSONObject(0);
                    setWeatherIV(ivWeatherType, jo.getString("weather"));
                    mTvWeather.setText(jo.getString("weather"));
                    mTvTemp.setText(jo.getString("temperature") + "℃");
                    mTvWinddirect.setText(jo.getString("winddirection") + "风");
                    mTvWindpower.setText(jo.getString("windpower") + "级");
                    mTvHumidity.setText(jo.getString("humidity") + "%");
                } else {
                    LogUtils.e("获取天气信息错误");
                }

            }

            @Override
            protected void onFail(String errorMsg) {
                LogUtils.e("获取天气信息错误" + errorMsg);
            }
        });
    }

    /**
     * Loads the service list from loadUrl. The old entries are cleared before parsing, so a
     * response without "severList" shows the empty view instead of stale items.
     */
    protected void getService() {
        Call<JSONObject> login = RetrofitApi.getService(NewMediaApi.class)
                .baseQuest(loadUrl, paramMap);
        login.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                serviceBeans.clear();
                List<ServiceBean> list = JSON.parseArray(object.getString("severList"), ServiceBean.class);
                // A null parse result adds nothing, which leads to the empty view.
                if (list != null) {
                    serviceBeans.addAll(list);
                }
                if (serviceBeans.size() == 0) {
                    mLoading.showEmpty();
                } else {
                    mLoading.showContent();
                }
                // finishRefresh runs on both success and failure, so the pull indicator always
                // stops.
                mRefreshLayout.finishRefresh();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super .onFail(errorMsg);
                mLoading.showError();
                mRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Left empty; the live weather fields are filled by getWeatherInfo.
     */
    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int rCode) {

    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int rCode) {
        // Only rCode 1000 is handled; any other code leaves the forecast row unchanged.
        if (rCode == 1000) {
            if (localWeatherForecastResult != null && localWeatherForecastResult.getForecastResult() != null) {
                LocalWeatherForecast weatherlive = localWeatherForecastResult.getForecastResult();
                // Requiring more than two entries makes indexes 1 and 2 safe. Each shown day is
                // formatted night then day, for example night 18 and day 27 give "18℃/27℃"; a list
                // of two entries leaves the row unchanged.
                if (weatherlive.getWeatherForecast() != null && weatherlive.getWeatherForecast().size() > 2) {
                    llForecastWeather.setVisibility(View.VISIBLE);
                    tvTWWeather.setText("明天");
                    tvTWTemp.setText(weatherlive.getWeatherForecast().get(1).getNightTemp() + "℃/" + weatherlive.getWeatherForecast().get(1).getDayTemp() + "℃");
                    setWeatherIV(ivTWWeather, weatherlive.getWeatherForecast().get(1).getDayWeather());
                    tvHTWeather.setText("后天");
                    tvHTTemp.setText(weatherlive.getWeatherForecast().get(2).getNightTemp() + "℃/" + weatherlive.getWeatherForecast().get(2).getDayTemp() + "℃");
                    setWeatherIV(ivHTWeather, weatherlive.getWeatherForecast().get(2).getDayWeather());
                }
            }
        }
    }

    /**
     * Checks four keywords in a fixed order, and the first match picks the icon. A string
     * containing both the second and the third keyword gets the second keyword's icon, and text
     * with no keyword falls back to that same icon.
     */
    private void setWeatherIV(ImageView iv, String weather) {
        if (weather.contains("晴")) {
            iv.setImageResource(R.mipmap.icon_qing);
        } else if (weather.contains("云")) {
            iv.setImageResource(R.mipmap.icon_yun);
        } else if (weather.contains("雨")) {
            iv.setImageResource(R.mipmap.icon_yu);
        } else if (weather.contains("雪")) {
            iv.setImageResource(R.mipmap.icon_xue);
        } else {
            iv.setImageResource(R.mipmap.icon_yun);
        }
    }


}

/*
 * Lets the user pick a place label and returns it to the caller with result code 1 and the extra
 * "adree". initView sets up a one-shot AMap location client and starts it only after coarse and
 * fine location permissions are granted. A successful fix writes the city into tvCs and starts a
 * POI search around that point. Results that belong to the current query are appended to poiItems
 * and shown in the list. A row returns "city·POI title", the city view returns the city alone, and
 * tv_null returns an empty string. onDestroy stops and releases the client.
 */
package com.briravio.lxApp.ui.community.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.permissions.PermissionListener;
import com.briravio.common.permissions.PermissionsUtil;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.community.adapter.LocationAdapter;
import com.briravio.lxApp.view.ExpandListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择
 */


public class NearbyLocationActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.tv_null)
    TextView tvNull;
    @BindView(R.id.tv_cs)
    TextView tvCs;
    @BindView(R.id.lv)
    ExpandListView lv;

    public AMapLocationClient mLocationClient = null;
    public AMapLocationListener mLocationListener;
    public AMapLocationClientOption mLocationOption = null;

    private PoiSearch.Query query;
    private PoiSearch poiSearch;

    private PoiResult poiResult;
    private LocationAdapter locationAdapter;
    /**
     * Shared with locationAdapter; the item click listener indexes into it by list position.
     */
    private List<PoiItem> poiItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nearby_location;
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("我的位置").hideSpace().setWhiteModel(true);
        locationAdapter = new LocationAdapter(poiItems, mContext);
        lv.setDividerHeight(0);
        lv.setAdapter(locationAdapter);
        // Must run before the permission request, because the grant callback calls
        // mLocationClient.startLocation and needs the client to exist.
        initLocation();
        PermissionsUtil.requestPermission(mContext, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                mLocationClient.startLocation();
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {
                // On denial nothing is requested, so the list stays empty and tvCs keeps whatever
                // text the layout gave it.
                ToastUtils.showToast("请打开定位权限");
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    protected void initClick() {
        super.initClick();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The result is the city text, a middle dot, then the POI title, for example
                // "CityA·Park"; it uses tvCs's current text even if no location fix has arrived
                // yet.
                finishActivity(tvCs.getText().toString() + "·" + poiItems.get(position).getTitle());
            }
        });

        tvNull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity("");
            }
        });

        tvCs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity(tvCs.getText().toString());
            }
        });
    }

    /**
     * The result code is 1 rather than RESULT_OK, so the caller must check for 1 to read the
     * "adree" extra.
     */
    private void finishActivity(String adree) {
        Intent intent = new Intent();
        intent.putExtra("adree", adree);
        setResult(1, intent);
        finish();
    }

    private void initLocation() {
        mLocationClient = new AMapLocationClient(mContext);
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                LogUtils.d(aMapLocation);
                LogUtils.d("aMapLocation"+aMapLocation);
                if (aMapLocation != null) {
                    // Only error code 0 counts as a successful fix; any other code shows a toast
                    // and logs the code and its info.
                    if (aMapLocation.getErrorCode() == 0) {
                        tvCs.setText(aMapLocation.getCity());
                        double latitude = aMapLocation.getLatitude();
                        double longitude = aMapLocation.getLongitude();
                        LatLonPoint lp = new LatLonPoint(latitude, longitude);
                        getNearbyAddress(lp);
                    } else {
                        ToastUtils.showToast("定位失败");
                        //定位失败
                        LogUtils.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                    }
                }
            }
        };
        mLocationClient.setLocationListener(mLocationListener);

        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置只定位一次
        mLocationOption.setOnceLocation(true);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        // Lets fixes from mock location providers be accepted.
        mLocationOption.setMockEnable(true);
        mLocationClient.setLocationOption(mLocationOption);
    }

    private void getNearbyAddress(LatLonPoint lp) {
        // Keyword, type and city are all empty, so the search is limited only by the circular
        // bound set below; it asks for the first page (0) of 10 results.
        query = new PoiSearch.Query("", "", "");
        query.setPageSize(10);
        query.setPageNum(0);
        if (lp != null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // A 5000-metre radius around the fix; the third argument asks for results sorted by
            // distance.
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 5000, true));
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rcode) {
        // 1000 is the AMap search success code; any other code toasts a failure message.
        if (rcode == 1000) {
            if (poiResult != null && poiResult.getQuery() != null) {
                //只处理当前查询的结果
                if (poiResult.getQuery().equals(query)) {
                    this.poiResult = poiResult;
                    // Results are appended rather than replacing the existing items.
                    poiItems.addAll(this.poiResult.getPois());
                    locationAdapter.notifyDataSetChanged();
                }
            } else {
                ToastUtils.showToast("暂无数据");
            }
        } else {
            ToastUtils.showToast("获取周边信息失败");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rcode) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is null if initLocation never ran, so the release calls are guarded.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.onDestroy();
        }
    }
}

/*
 * Lists scenic spots page by page from a URL supplied at launch, while also tracking the device
 * location so the list adapter gets the user's current point. initView builds the location client,
 * reads the extras, binds the adapter, shows the loading state and fires the first request, then
 * asks for location permission. Once permission is granted, the client reports a position every 5
 * seconds, and each successful fix is pushed into the adapter. Responses either replace or extend
 * dataList, and tapping a row opens ScenicDetailActivity with that row's item. onDestroy stops the
 * updates and detaches the listener.
 */
package com.briravio.lxApp.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.DPoint;
import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravio.common.base.ListActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.permissions.PermissionListener;
import com.briravio.common.permissions.PermissionsUtil;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.lxApp.R;
import com.briravio.lxApp.common.Constant;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.home.adapter.ScenicItemAdapter;
import com.briravio.lxApp.ui.home.bean.ScenicListBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ScenicIntroductionActivity extends ListActivity {
    /**
     * Endpoint passed to getScenicList, taken from the launching Intent.
     */
    private String loadUrl;
    private String title;
    /**
     * Built over dataList itself, so changing the list and calling notifyDataSetChanged is enough
     * to refresh the rows.
     */
    private ScenicItemAdapter mAdapter;
    /**
     * Shared by the adapter, the click handler and the network callbacks; it is cleared only on
     * refresh.
     */
    private List<ScenicListBean.ContentBean.RslistBean> dataList = new ArrayList<>();

    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;
    //声明AMapLocationListener监听器
    public AMapLocationListener mLocationListener;

    /**
     * The two extra keys must match the ones read back in initView.
     */
    public static void actionStar(Context context, String url, String title) {
        Intent intent = new Intent(context, ScenicIntroductionActivity.class);
        intent.putExtra("intent_param", url);
        intent.putExtra(Constant.INTENT_PARAM1, title);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    public void initView() {
        super.initView();
        setBgColor(R.color.color_bg);
        // This must run before getLocationPoint, which starts the client built here. The listener
        // it registers uses mAdapter, and that is assigned below before the client is started at
        // the end of this method.
        initLocation();
        loadUrl = getIntent().getStringExtra("intent_param");
        title = getIntent().getStringExtra(Constant.INTENT_PARAM1);
        mTopBar.setTitle(title).hideSpace();
        mAdapter = new ScenicItemAdapter(mContext, dataList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRvData.setLayoutManager(linearLayoutManager);
        mRvData.setAdapter(mAdapter);
        mLoading.showLoading();
        requestData();
        getLocationPoint();
    }

    /**
     * Configures continuous location in battery-saving mode with a 5000 ms interval; nothing is
     * requested until startLocation is called after permission is granted.
     */
    private void initLocation() {
        mLocationClient = new AMapLocationClient(mContext);
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                LogUtils.d(aMapLocation);
                LogUtils.d("aMapLocation" + aMapLocation);
                // Only error code 0 counts as a usable fix; any other code is logged with its info
                // and leaves the adapter's point unchanged.
                if (null != aMapLocation) {
                    if (aMapLocation.getErrorCode() == 0) {
                        //可以在回调中解析amapLocation获取相应内容。
                        double mCurrentLat = aMapLocation.getLatitude();
                        double mCurrentLon = aMapLocation.getLongitude();
                        // DPoint takes latitude first, then longitude, which is the same order
                        // they are read here.
                        DPoint dPoint = new DPoint(mCurrentLat, mCurrentLon);
                        // Each new fix overwrites the adapter's previous point, so rows drawn
                        // afterwards use the latest position.
                        mAdapter.setCurrentDP(dPoint);
                    } else {
                        //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                        LogUtils.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                    }
                }
            }
        };
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //选择定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //持续定位
        mLocationOption.setOnceLocation(false);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(true);
        //设置定位间隔
        mLocationOption.setInterval(5000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
    }

    /**
     * Requests both coarse and fine location at once. If denied, only a toast is shown and the
     * adapter never receives a point.
     */
    private void getLocationPoint() {
        PermissionsUtil.requestPermission(mContext, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                mLocationClient.startLocation();
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {
                ToastUtils.showToast("请打开定位权限");
            }
        }, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
    }

    @Override
    protected void initClick() {
        super.initClick();
        // The position indexes dataList directly, which works because the adapter was built over
        // that same list.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ScenicDetailActivity.actionStar(mContext, dataList.get(position));
            }
        });
    }

    @Override
    protected void requestData() {
        super.requestData();
        getDataList();
    }

    public void getDataList() {
        // The page value is the counter inherited from ListActivity, so refresh and load-more
        // reuse this one method.
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getScenicList(loadUrl, page);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                mLoading.showContent();
                onRefreshAndLoadComplete();
                // The JSONObject is serialised back to text and then parsed again into the typed
                // bean.
                ScenicListBean scenicListBean = JSON.parseObject(JSON.toJSONString(object), ScenicListBean.class);
                // On a refresh the old rows are dropped so the response replaces them; otherwise
                // it is appended for load-more.
                if (isRefresh) {
                    dataList.clear();
                }
                // The page and the total are taken from the response rather than counted locally,
                // so the next request uses whatever page the server reported.
                page = scenicListBean.getContent().getPageid();
                totalPage = scenicListBean.getContent().getTotal();
                if (scenicListBean.getContent().getRslist() != null) {
                    dataList.addAll(scenicListBean.getContent().getRslist());
                }
                // showContent runs first, so this switches to the empty state only when the merged
                // list still has no rows.
                if (dataList.isEmpty()) {
                    mLoading.showEmpty();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                if (!isRefresh) { page--; }
                onRefreshAndLoadComplete();
                // A failure shows the error screen only when nothing is displayed; rows that are
                // already loaded stay visible.
                if (dataList.isEmpty()) {
                    mLoading.showError();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping and unregistering keeps the 5-second updates from reaching an adapter whose
        // screen is gone.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.onDestroy();
        }
    }
}

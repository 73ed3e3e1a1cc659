/*
 * Shows a vertical list of scenic routes fetched page by page from a URL passed at launch, on the
 * shared background colour. initView reads the URL and title, binds RouteItemAdapter over
 * dataList, shows the loading state and triggers the first request. getDataList then merges each
 * response into dataList according to the inherited refresh flag and updates the page counters. No
 * item click handling is set here.
 */
package com.briravio.lxApp.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.ListActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.lxApp.R;
import com.briravio.lxApp.common.Constant;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.home.adapter.RouteItemAdapter;
import com.briravio.lxApp.ui.home.bean.ScenicRouteBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ScenicRouteActivity extends ListActivity {

    private String loadUrl;
    private String title;
    private RouteItemAdapter mAdapter;
    /**
     * The single list the adapter renders; callbacks edit it in place, then notify the adapter.
     */
    private List<ScenicRouteBean.ContentBean.RslistBean> dataList = new ArrayList<>();

    /**
     * Same extra keys as initView reads; the title becomes the top bar text.
     */
    public static void actionStar(Context context, String url, String title) {
        Intent intent = new Intent(context, ScenicRouteActivity.class);
        intent.putExtra("intent_param", url);
        intent.putExtra(Constant.INTENT_PARAM1, title);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        setBgColor(R.color.color_bg);
        loadUrl = getIntent().getStringExtra("intent_param");
        title = getIntent().getStringExtra(Constant.INTENT_PARAM1);
        mTopBar.setTitle(title).hideSpace();
        mAdapter = new RouteItemAdapter(mContext, dataList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRvData.setLayoutManager(linearLayoutManager);
        mRvData.setAdapter(mAdapter);
        mLoading.showLoading();
        // This goes through requestData so the base class's own request step runs before the
        // fetch.
        requestData();
    }

    @Override
    protected void requestData() {
        super.requestData();
        getDataList();
    }

    public void getDataList() {
        // Uses the same list endpoint method as the other scenic screens, parameterised by the
        // launch URL and the inherited page.
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getScenicList(loadUrl, page);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                mLoading.showContent();
                onRefreshAndLoadComplete();
                // The response is re-serialised and parsed into ScenicRouteBean.
                ScenicRouteBean scenicRouteBean = JSON.parseObject(JSON.toJSONString(object), ScenicRouteBean.class);
                // Clearing only on refresh means load-more responses accumulate below the existing
                // routes.
                if (isRefresh) {
                    dataList.clear();
                }
                // The page and total come straight from the server response.
                page = scenicRouteBean.getContent().getPageid();
                totalPage = scenicRouteBean.getContent().getTotal();
                if (scenicRouteBean.getContent().getRslist() != null) {
                    dataList.addAll(scenicRouteBean.getContent().getRslist());
                }
                // The empty view appears only when no routes exist after the merge.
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
                // The error view is used only when the list is empty; otherwise loaded routes
                // remain on screen.
                if (dataList.isEmpty()) {
                    mLoading.showError();
                }
            }
        });
    }
}

/*
 * Shows scenic live-broadcast entries in a two-column grid, paged from a URL passed at launch.
 * initView reads the URL and title, sets up the grid with spacing, shows the loading state and
 * fires the first request through requestData. getDataList merges each response into the shared
 * dataList according to the inherited refresh flag and page counters. Tapping an item opens
 * LiveDetailActivity only when that item is flagged as open; otherwise a toast is shown.
 */
package com.briravio.lxApp.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravio.common.base.ListActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.utils.ToastUtils;
import com.briravio.lxApp.common.Constant;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.home.adapter.LiveBroadcastItemAdapter;
import com.briravio.lxApp.ui.home.bean.ScenicLiveListBean;
import com.briravio.lxApp.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ScenicLiveBroadcastActivity extends ListActivity {

    private String loadUrl;
    private String title;
    private LiveBroadcastItemAdapter mAdapter;
    /**
     * Backs the adapter directly; network callbacks mutate it and then notify the adapter.
     */
    private List<ScenicLiveListBean.ContentBean.RslistBean> dataList = new ArrayList<>();

    /**
     * The extra keys must match those read in initView.
     */
    public static void actionStar(Context context, String url, String title) {
        Intent intent = new Intent(context, ScenicLiveBroadcastActivity.class);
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
        loadUrl = getIntent().getStringExtra("intent_param");
        title = getIntent().getStringExtra(Constant.INTENT_PARAM1);
        mTopBar.setTitle(title).hideSpace();
        mAdapter = new LiveBroadcastItemAdapter(mContext, dataList);
        // Two columns scrolling vertically, so items fill the grid row by row, two per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(ScenicLiveBroadcastActivity.this, 2, GridLayoutManager.VERTICAL, false);
        mRvData.setLayoutManager(mLayoutManager);
        // The spacing values are given in dp and converted to pixels for the current screen
        // density before being passed to the decoration.
        mRvData.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(mContext, 10)));
        mRvData.setAdapter(mAdapter);
        mLoading.showLoading();
        requestData();
    }

    @Override
    protected void initClick() {
        super.initClick();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the exact string "1" opens the live detail; any other value shows the
                // closed-broadcast toast.
                if(dataList.get(position).getJudgeslide().equals("1")){
                    LiveDetailActivity.actionStar(mContext, dataList.get(position));
                }else {
                    ToastUtils.showToast("直播已关闭");
                }
            }
        });
    }

    @Override
    protected void requestData() {
        super.requestData();
        getDataList();
    }

    public void getDataList() {
        // This reuses the same list request as the other scenic screens, with the URL from the
        // Intent and the inherited page counter.
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getScenicList(loadUrl, page);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                mLoading.showContent();
                onRefreshAndLoadComplete();
                // Round-trips through a JSON string to map the response onto ScenicLiveListBean.
                ScenicLiveListBean scenicLiveListBean = JSON.parseObject(JSON.toJSONString(object), ScenicLiveListBean.class);
                // Refresh replaces the rows; load-more appends to them.
                if (isRefresh) {
                    dataList.clear();
                }
                // The page counters are copied from the server response, so paging follows the
                // server's values.
                page = scenicLiveListBean.getContent().getPageid();
                totalPage = scenicLiveListBean.getContent().getTotal();
                if (scenicLiveListBean.getContent().getRslist() != null) {
                    dataList.addAll(scenicLiveListBean.getContent().getRslist());
                }
                // The empty state is shown only after merging, when no rows exist at all.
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
                // The error screen replaces the content only when there is nothing to show; on a
                // failed load-more the existing grid stays.
                if (dataList.isEmpty()) {
                    mLoading.showError();
                }
            }
        });
    }
}

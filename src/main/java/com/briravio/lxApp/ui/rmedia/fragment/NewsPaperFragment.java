/*
 * Shows a paged, three-column grid of items fetched from a URL passed in through the fragment
 * arguments. getInstance stores the URL, initView reads it back and wires the grid and adapter,
 * and lazyLoad starts the first request. Each request sends the inherited page and pageSize to
 * that URL. A refresh replaces the adapter's items and a load-more appends them, and the loading
 * view and refresh indicator are updated on both success and failure.
 */
package com.briravio.lxApp.ui.rmedia.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.ListFragment;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.lxApp.R;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.rmedia.adapter.NewsPaperAdapter;
import com.briravio.lxApp.ui.rmedia.bean.NewsPaperBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class NewsPaperFragment extends ListFragment {

    private List<NewsPaperBean> data = new ArrayList<>();
    private NewsPaperAdapter mAdapter;
    private String loadUrl = "";
    /**
     * Reused for every request and cleared first, so keys from an earlier call never linger.
     */
    private Map<String, Object> paramMap = new HashMap<>();


    /**
     * The URL goes under the same key initView reads back, so the fragment must be created here;
     * without arguments getArguments() returns null and initView fails.
     */
    public static NewsPaperFragment getInstance(String url) {
        NewsPaperFragment newsPaperFragment = new NewsPaperFragment();
        Bundle bundle = new Bundle();
        bundle.putString("intent_param", url);
        newsPaperFragment.setArguments(bundle);
        return newsPaperFragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        loadUrl = getArguments().getString("intent_param");
        mAdapter = new NewsPaperAdapter(data);
        // Three items per row, and the equal left and right padding below insets the whole grid
        // from both edges.
        GridLayoutManager layout = new GridLayoutManager(mContext, 3);
        mRvData.setLayoutManager(layout);
        mRvData.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_f5));
        int marginLeft = getResources().getDimensionPixelOffset(R.dimen.space_13);
        mRvData.setPadding(marginLeft, 0, marginLeft, 0);
        mRvData.setAdapter(mAdapter);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // isLoaded prevents a refetch each time the fragment becomes visible again, and the
        // loading view is shown first so it covers the wait.
        if (!isLoaded) {
            mLoading.showLoading();
            requestData();
        }
    }


    @Override
    protected void requestData() {
        LogUtils.d("报纸");
        paramMap.clear();
        // pageid and psize take the inherited page and pageSize as they stand when the request is
        // built.
        paramMap.put("pageid", page);
        paramMap.put("psize", pageSize);
        Call<JSONObject> login = RetrofitApi.getService(NewMediaApi.class).baseQuest(loadUrl, paramMap);
        login.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                // The items sit at content.rslist and the page total at content.total in the
                // response.
                JSONObject jo = object.getJSONObject("content");
                List<NewsPaperBean> list = JSON.parseArray(jo.getString("rslist"), NewsPaperBean.class);
                // isRefresh decides the merge: on a refresh the parsed page replaces every shown
                // item, otherwise it is appended after those already loaded.
                if (isRefresh) {
                    mAdapter.setNewData(list);
                } else {
                    mAdapter.addData(list);
                }
                // Overwritten on every success, so it reflects the most recent response.
                totalPage = jo.getInteger("total");
                mLoading.showContent();
                onRefreshAndLoadComplete();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // A failed refresh shows the error view; a failed load-more keeps the list and asks
                // for the same page next time. Either way the indicator stops.
                if (isRefresh) {
                    mLoading.showError();
                } else {
                    page--;
                }
                onRefreshAndLoadComplete();
            }
        });
    }

}

/*
 * Shows a paged list of radio items from a fixed endpoint. lazyLoad issues the first request once.
 * Each response's content.rslist replaces the items on a refresh or is appended on load-more. A
 * failure either shows the error view or rolls page back.
 */
package com.briravio.lxApp.ui.rmedia.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.ListFragment;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.lxApp.R;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.rmedia.adapter.RadioAdapter;
import com.briravio.lxApp.ui.rmedia.bean.NewsPaperBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class RadioFragment extends ListFragment {
    private List<NewsPaperBean> data = new ArrayList<>();
    private RadioAdapter mAdapter;

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Rows are inflated from layout_radio_item, and the adapter starts from the empty data
        // list.
        mAdapter = new RadioAdapter(R.layout.layout_radio_item, data);
        mRvData.setAdapter(mAdapter);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        if (!isLoaded) {
            mLoading.showLoading();
            requestData();
        }
    }

    @Override
    protected void requestData() {
        LogUtils.d("广播");
        // Unlike the newspaper list, page and pageSize go to a dedicated radio call rather than to
        // a URL with a parameter map.
        Call<JSONObject> login = RetrofitApi.getService(NewMediaApi.class).radio(page, pageSize);
        login.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                JSONObject jo = object.getJSONObject("content");
                List<NewsPaperBean> list = JSON.parseArray(jo.getString("rslist"), NewsPaperBean.class);
                if (isRefresh) {
                    mAdapter.setNewData(list);
                } else {
                    mAdapter.addData(list);
                }
                data.addAll(list);
                totalPage = jo.getInteger("total");
                mLoading.showContent();
                onRefreshAndLoadComplete();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // A failed refresh swaps the list for the error view. A failed load-more keeps the
                // list and steps page back by one, so retrying requests the same page.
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

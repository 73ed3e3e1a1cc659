/*
 * Shows a paged two-column grid of TV items from a fixed endpoint, loaded once by lazyLoad and
 * then refreshed or extended page by page. Successful responses replace or append items. A failure
 * rolls page back on load-more and shows the error view only when there is nothing else to show.
 */
package com.briravio.lxApp.ui.rmedia.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.ListFragment;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.rmedia.adapter.TvAdapter;
import com.briravio.lxApp.ui.rmedia.bean.NewsPaperBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class TvFragment extends ListFragment {

    private List<NewsPaperBean> data = new ArrayList<>();
    private TvAdapter mAdapter;

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Two columns per row, and the adapter is given the context along with the backing list.
        GridLayoutManager layout = new GridLayoutManager(mContext, 2);
        mRvData.setLayoutManager(layout);
        mAdapter = new TvAdapter(mContext, data);
        mRvData.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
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
        LogUtils.d("电视");
        Call<JSONObject> login = RetrofitApi.getService(NewMediaApi.class).tv(page, pageSize);
        login.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                JSONObject jo = object.getJSONObject("content");
                List<NewsPaperBean> list = JSON.parseArray(jo.getString("rslist"), NewsPaperBean.class);
                // A refresh replaces all items with the new page, and load-more appends it.
                if (isRefresh) {
                    mAdapter.setNewData(list);
                } else {
                    mAdapter.addData(list);
                }
                totalPage = jo.getInteger("total");
                mLoading.showContent();
                onRefreshAndLoadComplete();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // After a failed load-more, page is stepped back by one so the next attempt asks
                // for the same page again.
                if (!isRefresh) { page--; }
                // The error view covers two cases: any failed refresh, and a failed load-more
                // while the adapter is empty (getItemCount() == 0). With items already shown, the
                // list stays visible.
                if (isRefresh || mAdapter.getItemCount() == 0) {
                    mLoading.showError();
                }
                onRefreshAndLoadComplete();
            }
        });
    }
}

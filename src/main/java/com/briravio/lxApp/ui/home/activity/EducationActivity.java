/*
 * Shows a single-page list of education categories fetched from NewMediaApi and opens
 * EducationListActivity for the category that is tapped. initView sets up the top bar and adapter,
 * shows the loading state and calls requestData, which goes on to getDataList. The asynchronous
 * callback fills the shared dataList, switches the loading view between content, empty and error
 * states, and ends any refresh in progress. Load-more is switched off because the category request
 * takes no page.
 */
package com.briravio.lxApp.ui.home.activity;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.ListActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.home.adapter.EducationCateAdapter;
import com.briravio.lxApp.ui.home.bean.EducationCategoryBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class EducationActivity extends ListActivity {

    private String title = "";
    private EducationCateAdapter mAdapter;
    private List<EducationCategoryBean.ContentBean> dataList = new ArrayList<>();


    /**
     * Passes the screen title under "intent_param"; initView reads it back from the same key.
     */
    public static void actionStar(Context context, String title) {
        Intent intent = new Intent(context, EducationActivity.class);
        intent.putExtra("intent_param", title);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    public void initView() {
        super.initView();
        title = getIntent().getStringExtra("intent_param");

        mTopBar.setTitle(title).setWhiteModel(true).hideSpace();
        mRefreshLayout.setEnableLoadMore(false);

        // The adapter is given the same list instance that the callback changes in place before
        // calling notifyDataSetChanged.
        mAdapter = new EducationCateAdapter(mContext, dataList);
        mRvData.setAdapter(mAdapter);

        mLoading.showLoading();
        requestData();
    }

    @Override
    protected void initClick() {
        super.initClick();
        mAdapter.setItemClick(new EducationCateAdapter.ItemClick() {
            @Override
            public void itemClick(int position) {

                // The tapped position indexes dataList directly; the category's title and
                // identifier go to the list screen.
                EducationListActivity.actionStar(mContext, dataList.get(position).getTitle(), dataList.get(position).getIdentifier());
            }
        });
    }

    @Override
    protected void requestData() {
        super.requestData();
        getDataList();
    }

    public void getDataList() {
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).getEducationCategory();

        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                LogUtils.d(response);

                mLoading.showContent();
                onRefreshAndLoadComplete();

                // Round-trips the response through a JSON string so fastjson can map it onto the
                // typed bean.
                EducationCategoryBean bean = JSON.parseObject(JSON.toJSONString(response), EducationCategoryBean.class);

                // A refresh replaces the list; otherwise the new categories are appended.
                if (isRefresh) {
                    dataList.clear();
                }

                if (bean.getContent() != null) {
                    dataList.addAll(bean.getContent());
                }

                // If the list is still empty after merging, the empty state replaces the content
                // state shown above.
                if (dataList.isEmpty()) {
                    mLoading.showEmpty();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // A failed request shows the error state and still stops the refresh indicator.
                mLoading.showError();
                onRefreshAndLoadComplete();
            }
        });
    }

}

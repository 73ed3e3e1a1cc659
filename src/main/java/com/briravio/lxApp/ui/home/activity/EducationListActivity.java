/*
 * Shows a paged list of education articles for one category identifier and opens a tapped article
 * in WebviewActivity. initView reads the title and identifier from the intent, sets up the adapter
 * and starts the first request through requestData and getDataList. Each response sets the
 * inherited page and totalPage from the server, then either replaces dataList on a refresh or
 * appends to it. The loading view switches between content, empty and error states, and every
 * outcome ends the refresh or load-more in progress.
 */
package com.briravio.lxApp.ui.home.activity;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.ListActivity;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.lxApp.R;
import com.briravio.lxApp.common.Constant;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.home.adapter.EducationListAdapter;
import com.briravio.lxApp.ui.home.bean.EducationListBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class EducationListActivity extends ListActivity {
    private String title = "";
    private String identiFlag = "";
    private EducationListAdapter mAdapter;
    private List<EducationListBean.ContentBean.RslistBean> dataList = new ArrayList<>();

    /**
     * The title goes under "intent_param" and the category identifier under
     * Constant.INTENT_PARAM1; initView reads both keys.
     */
    public static void actionStar(Context context, String title, String identiFlag) {
        Intent intent = new Intent(context, EducationListActivity.class);
        intent.putExtra("intent_param", title);
        intent.putExtra(Constant.INTENT_PARAM1, identiFlag);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    public void initView() {
        super.initView();
        title = getIntent().getStringExtra("intent_param");
        identiFlag = getIntent().getStringExtra(Constant.INTENT_PARAM1);

        setBgColor(R.color.color_bg);
        mTopBar.setTitle(title).setWhiteModel(true).hideSpace();
        // Load-more is enabled here because each request carries the page field.
        mRefreshLayout.setEnableLoadMore(true);

        mAdapter = new EducationListAdapter(mContext, dataList);
        mRvData.setAdapter(mAdapter);

        mLoading.showLoading();
        requestData();
    }

    @Override
    protected void initClick() {
        super.initClick();
        mAdapter.setItemClick(new EducationListAdapter.ItemClick() {
            @Override
            public void itemClick(int position) {
                // The tapped position indexes dataList directly, since the adapter shares that
                // list.
                EducationListBean.ContentBean.RslistBean bean = dataList.get(position);
                Intent intent = new Intent(mContext, WebviewActivity.class);
                intent.putExtra("title", bean.getTitle());
                intent.putExtra("url", bean.getUrl());
                intent.putExtra("img", bean.getThumb());
                intent.putExtra("id", bean.getId());
                // The note extra is always sent as an empty string from this screen.
                intent.putExtra("note", "");
                ActivityUtils.startActivity(mContext, intent);
            }
        });
    }

    @Override
    protected void requestData() {
        super.requestData();
        getDataList();
    }

    public void getDataList(){
        // Sends the current identiFlag and page field values.
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).getEducationList(identiFlag,page);

        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                LogUtils.d(response);

                mLoading.showContent();
                onRefreshAndLoadComplete();

                EducationListBean bean = JSON.parseObject(JSON.toJSONString(response), EducationListBean.class);
                // A refresh clears the old rows first; a load-more keeps them and appends.
                if (isRefresh) {
                    dataList.clear();
                }

                // page and totalPage are replaced with the server's pageid and total, and
                // getDataList sends page on its next call.
                page = bean.getContent().getPageid();
                totalPage = bean.getContent().getTotal();

                // A null rslist adds nothing and leaves the existing rows in place.
                if (null != bean.getContent().getRslist()) {
                    dataList.addAll(bean.getContent().getRslist());
                }

                // The empty state is shown only when no rows remain after the merge.
                if (dataList.isEmpty()) {
                    mLoading.showEmpty();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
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

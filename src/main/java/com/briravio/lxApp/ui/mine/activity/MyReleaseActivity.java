/*
 * Shows the current user's own posts as a paged list. initView binds the adapter to dataList,
 * shows the loading view and calls requestData. getDataList then fetches the page held in the
 * inherited page counter, using the stored user id. The success callback clears or appends rows
 * depending on isRefresh, takes totalPage and page from the response, and picks the content or
 * empty view. The failure callback steps page back on a load-more and shows the error view only
 * when no rows are on screen.
 */
package com.briravio.lxApp.ui.mine.activity;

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
import com.briravio.common.utils.SpUtils;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.community.adapter.BaoLiaoAdapter;
import com.briravio.lxApp.ui.community.bean.BaoLiaoListBean;
import com.briravio.lxApp.ui.mine.bean.User;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 我的发布
 */
public class MyReleaseActivity extends ListActivity {
    private BaoLiaoAdapter mAdapter;
    /**
     * The adapter holds this same list, so the callbacks change it in place and then notify the
     * adapter; replacing the list object would leave the adapter showing stale rows.
     */
    private List<BaoLiaoListBean.ContentBean.RslistBeanX> dataList = new ArrayList<>();

    public static void actionStar(Context mContext) {
        Intent intent = new Intent(mContext, MyReleaseActivity.class);
        ActivityUtils.startActivity(mContext, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        mTopBar.setTitle("我的发布").setWhiteModel(true);
        mRvData.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BaoLiaoAdapter(mContext, dataList);
        mAdapter.setShowZanShare(false);
        mRvData.setAdapter(mAdapter);
        // The loading view stays up until the first response switches it to content, empty or
        // error.
        mLoading.showLoading();
        requestData();
    }

    @Override
    protected void initClick() {
        super.initClick();
    }

    @Override
    protected void requestData() {
        super.requestData();

        getDataList();
    }

    public void getDataList() {

        // With no stored user the request is still sent, with an empty user id.
        User user = SpUtils.getBean("user_info", User.class);
        String userId = "";
        if (user != null) {
            userId = user.getUser_id();
        }
        Call<JSONObject> presenter;
        presenter = RetrofitApi.getService(NewMediaApi.class).getMyRelease(userId, page);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                mLoading.showContent();
                onRefreshAndLoadComplete();
                // The generic JSON object is written back to text and parsed again to map it onto
                // the typed bean.
                BaoLiaoListBean baoLiaoListBean = JSON.parseObject(JSON.toJSONString(object), BaoLiaoListBean.class);
                // A refresh clears old rows first so the first page replaces the list, while a
                // load-more appends to it.
                if (isRefresh) {
                    dataList.clear();
                }
                if (baoLiaoListBean.getContent() != null) {
                    dataList.addAll(baoLiaoListBean.getContent().getRslist());
                }

                // showContent ran first, so the empty view replaces it only when no rows remain
                // after merging.
                if (dataList.isEmpty()) {
                    mLoading.showEmpty();
                }
                if (baoLiaoListBean.getContent() != null) {
                    totalPage = baoLiaoListBean.getContent().getTotal();
                }
                mAdapter.notifyDataSetChanged();
                if (baoLiaoListBean.getContent() != null) {
                    // The page counter follows the server's pageid and is updated only after the
                    // adapter has been notified.
                    page = baoLiaoListBean.getContent().getPageid();
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // A failed load-more steps page back by one, e.g. from 3 to 2, so the next attempt
                // asks for the same page; a failed refresh leaves it unchanged.
                if (!isRefresh) { page--; }
                onRefreshAndLoadComplete();
                // Rows already on screen stay visible after a failed load-more; the error view
                // appears only when the list is empty.
                if (dataList.isEmpty()) {
                    mLoading.showError();
                }

            }
        });
    }

}

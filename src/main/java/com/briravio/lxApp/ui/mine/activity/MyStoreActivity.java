/*
 * Shows the user's favourites as a paged list and opens a tapped favourite in the news detail
 * screen. getDataList sends the stored user id and the inherited page counter. It merges the
 * returned rows into dataList, which the adapter shares, and derives totalPage from the favourite
 * count. initClick turns a tapped row into a NewsBean for NewsDetailsActivity. The failure path
 * steps the page back on a load-more and shows the error view only when nothing is listed.
 */
package com.briravio.lxApp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.ListActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.SpUtils;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.home.NewsDetailsActivity;
import com.briravio.lxApp.ui.home.bean.NewsBean;
import com.briravio.lxApp.ui.mine.adapter.MyStoreAdapter;
import com.briravio.lxApp.ui.mine.bean.MyStoreListBean;
import com.briravio.lxApp.ui.mine.bean.User;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 我的收藏
 */
public class MyStoreActivity extends ListActivity {
    private MyStoreAdapter mAdapter;
    /**
     * The adapter holds this same list, so rows are added or cleared in place and the adapter is
     * then notified.
     */
    private List<MyStoreListBean.ContentBean.RsListBean> dataList = new ArrayList<>();

    public static void actionStar(Context mContext) {
        Intent intent = new Intent(mContext, MyStoreActivity.class);
        ActivityUtils.startActivity(mContext, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        mTopBar.setTitle("我的收藏").setWhiteModel(true);
        mAdapter = new MyStoreAdapter(mContext, dataList);
        mRvData.setAdapter(mAdapter);
        mLoading.showLoading();
        requestData();
    }

    @Override
    protected void initClick() {
        super.initClick();
        // This uses mAdapter, so initView must already have created the adapter before this runs.
        mAdapter.setItemClickBack(new MyStoreAdapter.ItemClickBack() {
            @Override
            public void itemClick(int position) {
                // The position indexes dataList directly, so it is valid only while the list and
                // the adapter stay in step.
                MyStoreListBean.ContentBean.RsListBean rsListBean = dataList.get(position);
                // The favourite's id, title, date, source, thumbnail and collect link fill the
                // NewsBean, and every field a favourite does not carry is set to an empty string
                // before the detail screen opens.
                NewsBean newsBean = new NewsBean(rsListBean.getTid(), rsListBean.getTitle(), rsListBean.getDateline(),
                        rsListBean.getSource(), rsListBean.getThumb(), rsListBean.getCollect_link(), "", "", "");
                newsBean.setProject_id("");
                newsBean.setArticlesource("");
                newsBean.setUnitico("");
                newsBean.setJudegeproject("");
                newsBean.setIdentifierdate("");
                NewsDetailsActivity.actionStar(mContext, newsBean);
            }
        });
    }

    @Override
    protected void requestData() {
        super.requestData();

        getDataList();
    }

    public void getDataList() {
        User user = SpUtils.getBean("user_info", User.class);
        String userId = "";
        if (user != null) {
            userId = user.getUser_id();
        }
        Call<JSONObject> presenter;
        // With no stored user the request is still sent, with an empty user id.
        presenter = RetrofitApi.getService(NewMediaApi.class).getMyStore(userId, page);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                mLoading.showContent();
                onRefreshAndLoadComplete();
                // The generic JSON object is written back to text and parsed again into the typed
                // bean.
                MyStoreListBean myStoreListBean = JSON.parseObject(JSON.toJSONString(object), MyStoreListBean.class);
                // On a refresh the old rows go first so the first page replaces them, while a
                // load-more appends.
                if (isRefresh) {
                    dataList.clear();
                }
                // As in the posts list, a response without content adds nothing.
                if (myStoreListBean.getContent() != null) {
                    // page is set before totalPage, so the fallback in the catch block uses the
                    // page just returned.
                    page = myStoreListBean.getContent().getPageid();
                    // Total pages assume 10 items per page, e.g. 23 favourites give ceil(2.3) = 3
                    // pages; a count that is not a number leaves no page after this one.
                    try {
                        totalPage = new Double(Math.ceil(Integer.parseInt(myStoreListBean.getContent().getCollectnums()) / 10.0)).intValue();
                    } catch (NumberFormatException e) {
                        totalPage = page;
                    }
                    // A null rs_list adds no rows, but page and totalPage have already been
                    // updated from the same response.
                    if (myStoreListBean.getContent().getRs_list() != null) {
                        dataList.addAll(myStoreListBean.getContent().getRs_list());
                    }
                }

                // showContent ran first, so the empty view replaces it only when no rows remain
                // after merging.
                if (dataList.isEmpty()) {
                    mLoading.showEmpty();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // A failed load-more steps page back by one, e.g. from 3 to 2, so the next attempt
                // asks for the same page again.
                if (!isRefresh) { page--; }
                onRefreshAndLoadComplete();
                if (dataList.isEmpty()) {
                    mLoading.showError();
                }

            }
        });
    }

}

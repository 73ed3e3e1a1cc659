/*
 * Shows a tourism category list under a header that has a back button. Each category opens a
 * different screen, chosen by its project marker. initView builds the adapter, adds the header,
 * configures the list and fetches the categories behind a loading dialog. initClick wires the back
 * button, pull-to-refresh, the retry-on-error view and item clicks. Pull-to-refresh and retry both
 * reload through getCategoryList, whose callback updates the shared dataList, the empty and error
 * views and the refresh state.
 */
package com.briravio.lxApp.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.lxApp.R;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.home.adapter.YXTourismCateAdapter;
import com.briravio.lxApp.ui.home.bean.YXTourismBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class YXTourismActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.error_view)
    View loadErrorView;
    @BindView(R.id.no_data)
    View noDataView;

    /**
     * Shared with mAdapter and replaced in place, so the adapter sees the new rows after
     * notifyDataSetChanged.
     */
    private List<YXTourismBean.ContentBean> dataList = new ArrayList<>();
    private YXTourismCateAdapter mAdapter;

    /**
     * Found inside the inflated header. It is only non-null after setHeadView, which initView
     * calls.
     */
    private ImageView ivBack;

    public static void actionStar(Context context) {
        Intent intent = new Intent(context, YXTourismActivity.class);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yxtourism;
    }

    @Override
    protected void initView() {
        super.initView();
        mAdapter = new YXTourismCateAdapter(mContext, dataList);
        setHeadView();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvData.setLayoutManager(linearLayoutManager);
        rvData.setAdapter(mAdapter);
        showLoadingDialog();
        getCategoryList();
    }

    private void setHeadView() {
        View headView = LayoutInflater.from(mContext).
                inflate(R.layout.yx_tourism_head_layout, null);
        ivBack = headView.findViewById(R.id.iv_back);

        mAdapter.setHeaderView(headView);
    }

    @Override
    protected void initClick() {
        super.initClick();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Only pull-to-refresh is enabled. The whole category list arrives in one reply, with no
        // paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull reloads without the loading dialog; both callbacks close the refresh
                // indicator.
                getCategoryList();
            }
        });
        loadErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry shows the loading dialog because, unlike a pull, it has no refresh
                // indicator of its own.
                showLoadingDialog();
                getCategoryList();
            }
        });
        mAdapter.setItemClickBack(new YXTourismCateAdapter.ItemClickBack() {
            @Override
            public void itemClick(int position) {
                // The project marker picks the destination, and each screen gets the item's data
                // link and title. A marker matching none of the four opens nothing.
                if (dataList.get(position).getProjectmarker().equals("jingdianjieshao")) {
                    ScenicIntroductionActivity.actionStar(mContext,
                            dataList.get(position).getDatalinks(), dataList.get(position).getTitle());
                } else if (dataList.get(position).getProjectmarker().equals("jingdaindapian")) {
                    YXPicturesActivity.actionStar(mContext,
                            dataList.get(position).getDatalinks(), dataList.get(position).getTitle());
                } else if (dataList.get(position).getProjectmarker().equals("jingquluxian")) {
                    ScenicRouteActivity.actionStar(mContext,
                            dataList.get(position).getDatalinks(), dataList.get(position).getTitle());
                } else if (dataList.get(position).getProjectmarker().equals("jingquzhibo")) {
                    ScenicLiveBroadcastActivity.actionStar(mContext,
                            dataList.get(position).getDatalinks(), dataList.get(position).getTitle());
                }
            }
        });
    }


    private void getCategoryList() {
        Call<JSONObject> presenter =
                RetrofitApi.getService(NewMediaApi.class).getYXTourismCate();
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                dismissLoadingDialog();
                refreshLayout.finishRefresh();
                // Any success hides the error view, even one that returns no categories.
                loadErrorView.setVisibility(View.GONE);
                YXTourismBean yxTourismBean = JSON.
                        parseObject(JSON.toJSONString(object), YXTourismBean.class);
                // When content is null, the previous rows are kept as they are instead of being
                // cleared.
                if (yxTourismBean.getContent() != null) {
                    dataList.clear();
                    dataList.addAll(yxTourismBean.getContent());
                }
                // The no-data view follows the list after the merge: it is shown for zero rows and
                // hidden otherwise.
                if (dataList.isEmpty()) {
                    noDataView.setVisibility(View.VISIBLE);
                } else {
                    noDataView.setVisibility(View.GONE);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
                refreshLayout.finishRefresh();
                // The error view appears only when there is nothing to show, so a failed pull
                // keeps the existing rows visible.
                if (dataList.isEmpty()) {
                    loadErrorView.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}

/*
 * Shows a paged, pull-to-refresh list of news items for one project id. initView reads the title
 * and id from the Intent, attaches the adapter and asks ListPresenter for page currentPage. The
 * presenter answers through getListSuccess or getListFail. Paging state (isRefresh, currentPage,
 * totalPage) comes from BaseActivity, and dataList is shared by reference with the adapter.
 */
package com.briravio.wmlib.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.briravio.wmlib.Iview.IListView;
import com.briravio.wmlib.R;
import com.briravio.wmlib.adapter.NewsBaseItemAdapter;
import com.briravio.wmlib.base.BaseActivity;
import com.briravio.wmlib.bean.NewsListBean;
import com.briravio.wmlib.presenter.ListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工作动态
 */

public class WorkTrendActivity extends BaseActivity<ListPresenter> implements IListView {
    @BindView(2131493235)
    RecyclerView recyclerView;
    @BindView(2131493237)
    SmartRefreshLayout refreshLayout;
    /**
     * The adapter holds this same instance, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<NewsListBean> dataList = new ArrayList<>();
    private NewsBaseItemAdapter mAdapter;
    /**
     * Sent as the "id" parameter. It becomes null if the Intent has no "param1", because
     * getStringExtra overwrites this default.
     */
    private String projectId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ListPresenter createPresenter() {
        return new ListPresenter(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_refresh_list;
    }

    @Override
    protected void initView() {
        super.initView();
        String title = getIntent().getStringExtra("param0");
        projectId = getIntent().getStringExtra("param1");
        setTitleTxt(title);
        bindLoadingView(R.id.ll);
        mAdapter = new NewsBaseItemAdapter(this, dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        setRefreshAndLoad(refreshLayout);
        // The loading view stays up until one of the two callbacks replaces it.
        mLoading.showLoading();
        loadData();

    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry starts again as a refresh of page 1, so a successful reply clears the
                // old rows instead of appending to them.
                isRefresh = true;
                currentPage = 1;
                mLoading.showLoading();
                loadData();
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("id", projectId);
        // The page number is sent as text; for example, page 2 is sent as "pageid"="2".
        paramMap.put("pageid", currentPage + "");
        mPresenter.getList(paramMap);
    }

    @Override
    public void getListSuccess(String result) {
        // Ends the refresh or load-more indicator before parsing, so it stops even when parsing
        // throws.
        finishRefreshLoad(refreshLayout, isRefresh);
        mLoading.showContent();
        try {
            // A refresh replaces the rows; a load-more appends to them.
            if (isRefresh) {
                dataList.clear();
            }
            JSONObject newObject = JSONObject.parseObject(result).getJSONObject("newslist");
            // The server's pageid and total overwrite the local paging state. Any parsing failure
            // lands in the catch, which redraws the list and shows the error view when it is empty.
            currentPage = newObject.getInteger("pageid");
            totalPage = newObject.getInteger("total");
            List<NewsListBean> list = JSONObject.parseArray(newObject.getString("rs_lists"), NewsListBean.class);
            dataList.addAll(list);
            // The empty state is shown only when no rows exist at all after merging, not when a
            // single page is empty.
            if (dataList != null && dataList.isEmpty()) {
                mLoading.showEmpty();
            }
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            if (!isRefresh) { currentPage--; }
            mAdapter.notifyDataSetChanged();
            if (dataList.isEmpty() && isRefresh) {
                mLoading.showError();
            }
        }
    }

    @Override
    public void getListFail() {
        finishRefreshLoad(refreshLayout, isRefresh);
        if (!isRefresh) { currentPage--; }
        // The error view appears only for a failed refresh with nothing on screen. A failed
        // load-more keeps the existing rows.
        if (dataList.isEmpty() && isRefresh) {
            mLoading.showError();
        }
    }
}

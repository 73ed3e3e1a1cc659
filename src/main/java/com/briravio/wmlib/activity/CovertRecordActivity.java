/*
 * Shows a paged list of the current user's redemption records. initView wires the RecyclerView and
 * its adapter to the shared recordList, shows the loading view and requests the first page. Each
 * request goes through the presenter with c=orderapp, f=usercp_orderRecord, the page number and
 * the user id. The presenter calls back getCovertListSuccess, getCovertListFail or toLogin. Paging
 * state (currentPage, totalPage, isRefresh) lives in BaseActivity, and the success handler resets
 * it from each response.
 */
package com.briravio.wmlib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.briravio.wmlib.Iview.ICovertRecordView;
import com.briravio.wmlib.R;
import com.briravio.wmlib.R2;
import com.briravio.wmlib.adapter.CovertRecordAdapter;
import com.briravio.wmlib.base.BaseActivity;
import com.briravio.wmlib.bean.CovertRecordBean;
import com.briravio.wmlib.presenter.CovertRecordPresenter;
import com.briravio.wmlib.util.PartyUserUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 兑换记录
 */
public class CovertRecordActivity extends BaseActivity<CovertRecordPresenter> implements ICovertRecordView {

    @BindView(R2.id.rv_record)
    RecyclerView rvRecord;

    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * The adapter is given this same list instance, so rows change only by mutating the list and
     * then calling notifyDataSetChanged. Assigning a new list to the field would leave the adapter
     * showing the old one.
     */
    private List<CovertRecordBean.ContentBean.RslistBean> recordList = new ArrayList<>();
    private CovertRecordAdapter mAdapter;

    public static void actionStar(Context context) {
        Intent intent = new Intent(context, CovertRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected CovertRecordPresenter createPresenter() {
        return new CovertRecordPresenter(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_refresh_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleTxt("兑换记录");
        bindLoadingView(R.id.ll);
        rvRecord.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new CovertRecordAdapter(mContext, recordList);
        rvRecord.setAdapter(mAdapter);
        setRefreshAndLoad(refreshLayout);
        // The loading view stays up until the first response; the success or fail callback later
        // replaces it with the content, empty or error view.
        mLoading.showLoading();
        getRecordList();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry starts again from page 1 with isRefresh set, so a later success clears
                // any stale rows before adding the new page.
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
        getRecordList();
    }

    private void getRecordList() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("c", "orderapp");
        paramMap.put("f", "usercp_orderRecord");
        // The page number goes out as a string, e.g. currentPage 2 becomes "2".
        paramMap.put("pageid", currentPage + "");
        // When no user is stored, user_id is left out and the request is still sent.
        if (PartyUserUtil.getUser() != null) {
            paramMap.put("user_id", PartyUserUtil.getUser().getUser_id());
        }
        mPresenter.getCovertList(paramMap);
    }

    @Override
    public void getCovertListSuccess(String resp) {
        mLoading.showContent();
        finishRefreshLoad(refreshLayout, isRefresh);
        CovertRecordBean covertRecordBean= JSON.parseObject(resp, CovertRecordBean.class);
        totalPage = covertRecordBean.getContent().getTotal();
        // The page number is parsed from the response's pageid string, so a non-numeric value
        // throws NumberFormatException here.
        currentPage = Integer.parseInt(covertRecordBean.getContent().getPageid());
        // A refresh replaces the rows while load-more appends, e.g. 10 shown rows plus 5 new ones
        // give 5 after a refresh and 15 after a load-more.
        if (isRefresh) {
            recordList.clear();
        }
        if (covertRecordBean.getContent().getRslist() != null) {
            recordList.addAll(covertRecordBean.getContent().getRslist());
        }
        // The empty view appears only when no rows exist after the merge, not just when this page
        // was empty.
        if (recordList.isEmpty()) {
            mLoading.showEmpty();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCovertListFail() {
        finishRefreshLoad(refreshLayout, isRefresh);
        if (!isRefresh) { currentPage--; }
        // A failure keeps any rows already shown; the error view appears only when there is
        // nothing to display.
        if (recordList.isEmpty()) {
            mLoading.showError();
        }
    }

    @Override
    public void toLogin() {
        finishRefreshLoad(refreshLayout, isRefresh);
        if (recordList.isEmpty()) {
            mLoading.showError();
        }
        // Stops the refresh or load indicator before opening the login screen so it does not keep
        // spinning.
        startActivity(new Intent(mContext, PartyLoginActivity.class));
    }
}

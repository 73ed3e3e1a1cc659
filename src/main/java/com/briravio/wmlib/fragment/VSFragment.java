/*
 * Shows a pull-to-refresh, paged list of NewsListBean items for one tab, whose flag arrives
 * through the fragment arguments set by newInstance. initView sets up the RecyclerView and refresh
 * layout, shows loading and sends the first request. getData builds the request map from the tab
 * and currentPage, and ListPresenter reports back through getListSuccess or getListFail. Both
 * callbacks end the refresh or load-more animation. On success, a refresh replaces the items and a
 * load-more appends them. isRefresh, currentPage and totalPage are not declared here and are
 * inherited.
 */
package com.briravio.wmlib.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.briravio.wmlib.Iview.IListView;
import com.briravio.wmlib.R;
import com.briravio.wmlib.R2;
import com.briravio.wmlib.adapter.NewsBaseItemAdapter;
import com.briravio.wmlib.base.BaseFragment;
import com.briravio.wmlib.bean.NewsListBean;
import com.briravio.wmlib.presenter.ListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VSFragment extends BaseFragment<ListPresenter> implements IListView {

    private static final String TAB_PARAM = "tab_param";

    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.rv_list)
    RecyclerView rvList;

    private NewsBaseItemAdapter vsAdapter;
    private List<NewsListBean> dataList = new ArrayList<>();
    private String currentTab = "";

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_refresh_list;
    }

    @Override
    protected void loadData() {
    }

    /**
     * Stores the flag in the arguments bundle, which survives recreation of the fragment, so
     * initView can read it back.
     */
    public static VSFragment newInstance(String tabFlag) {
        VSFragment studyGardenFragment = new VSFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TAB_PARAM, tabFlag);
        studyGardenFragment.setArguments(bundle);
        return studyGardenFragment;
    }

    @Override
    protected ListPresenter createPresenter() {
        return new ListPresenter(this);
    }

    @Override
    public void initView(View mRootView) {
        super.initView(mRootView);

        bindLoadingView(R.id.ll);

        // Relies on the bundle set by newInstance; without it getArguments returns null and this
        // line throws, and the flag read here becomes the cate request value.
        currentTab = getArguments().getString(TAB_PARAM);

        rvList.setLayoutManager(new LinearLayoutManager(mActivity));
        vsAdapter = new NewsBaseItemAdapter(mActivity, dataList);
        rvList.setAdapter(vsAdapter);
        setRefreshAndLoad(refreshLayout);
        mLoading.showLoading();
        initData();
        initEvent();
    }

    private void initEvent() {

        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry restarts from page 1 as a refresh, so the success handler clears the
                // list before adding items.
                isRefresh = true;
                currentPage = 1;
                mLoading.showLoading();
                initData();
            }
        });
    }


    @Override
    public void initData() {
        super.initData();
        getData();
    }

    private void getData() {
        Map<String, String> paramMap = new HashMap<>();
        // The id value is fixed, and only cate and pageid change between requests.
        paramMap.put("id", "zhiyuanfuwu");
        paramMap.put("cate", currentTab);
        // Sends the page number as text, so page 2 is sent as "2".
        paramMap.put("pageid", currentPage + "");
        mPresenter.getList(paramMap);
    }

    @Override
    public void getListSuccess(String data) {
        dissMissDialog();
        finishRefreshLoad(refreshLayout, isRefresh);
        mLoading.showContent();
        try {
            // Old items are cleared only once a response arrives, so they stay visible while the
            // request is in flight.
            if (isRefresh) {
                dataList.clear();
            }

            JSONObject jsonObject = JSONObject.parseObject(data);
            JSONObject newsObject = jsonObject.getJSONObject("newslist");
            // The page number and total are taken from the response and overwrite the local
            // values.
            currentPage = newsObject.getInteger("pageid");
            totalPage = newsObject.getInteger("total");
            List<NewsListBean> rsList = JSONObject.parseArray(newsObject.getString("rs_lists"), NewsListBean.class);

            dataList.addAll(rsList);
            // Shows the empty state only when nothing is loaded at all, such as a refresh that
            // returns zero items; on a load-more, earlier items keep the list non-empty.
            if (dataList != null && dataList.isEmpty()) {
                mLoading.showEmpty();
            }
            vsAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            // Any parse error lands here, including a missing newslist object. On a load-more,
            // currentPage is stepped back by one, the same as in getListFail.
            if (!isRefresh) { currentPage--; }
            vsAdapter.notifyDataSetChanged();
            // The error state replaces the list only when nothing is shown; otherwise the existing
            // items stay.
            if (dataList.isEmpty()) {
                mLoading.showError();
            }
        }
    }

    @Override
    public void getListFail() {
        finishRefreshLoad(refreshLayout, isRefresh);
        // Follows the same rule as the parse-failure path in getListSuccess, stepping the page
        // back only on a load-more.
        if (!isRefresh) { currentPage--; }
        dissMissDialog();
        if (dataList.isEmpty()) {
            mLoading.showError();
        }
    }

}

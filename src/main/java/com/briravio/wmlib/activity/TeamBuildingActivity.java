/*
 * Shows a paged, pull-to-refresh list of news items. loadData sends a fixed id and the inherited
 * currentPage through ListPresenter. getListSuccess parses the newslist object, takes the page
 * numbers from it, and appends rs_lists to teamList, which the adapter shares. A refresh clears
 * the list first, while a load-more appends. Failures show the error view only when a refresh
 * leaves nothing on screen.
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
import com.briravio.wmlib.R2;
import com.briravio.wmlib.adapter.TeamBuildingItemAdapter;
import com.briravio.wmlib.base.BaseActivity;
import com.briravio.wmlib.bean.NewsListBean;
import com.briravio.wmlib.presenter.ListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamBuildingActivity extends BaseActivity<ListPresenter> implements IListView {
    @BindView(R2.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.rv_team)
    RecyclerView rvTeam;
    private TeamBuildingItemAdapter mAdapter;
    /**
     * The adapter holds this same list, so it must be changed in place and never reassigned.
     */
    private List<NewsListBean> teamList =new ArrayList<>();
    private String identiFlag ="";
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
        setTitleTxt(title);
        bindLoadingView(R.id.ll);
        //设置列表数据
        rvTeam.setLayoutManager(new LinearLayoutManager(this));
        mAdapter =new TeamBuildingItemAdapter(this, teamList);
        rvTeam.setAdapter(mAdapter);
        //设置刷新
        setRefreshAndLoad(refreshLayout);
        // The loading view is shown before the first request, and getListSuccess or getListFail
        // replaces it.
        mLoading.showLoading();
        loadData();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLoading.showLoading();
                // A retry resets to page 1 and sets refresh mode, so a success clears any stale
                // items before adding.
                currentPage=1;
                isRefresh=true;
                loadData();
            }
        });
    }

    @Override
    protected void loadData() {
        Map<String,String> paramMap =new HashMap<>();
        paramMap.put("id","zhendijianshe");
        paramMap.put("pageid",""+ currentPage);
        mPresenter.getList(paramMap);
    }

    @Override
    public void getListSuccess(String resp) {
        finishRefreshLoad(refreshLayout,isRefresh);
        mLoading.showContent();
        try {
            JSONObject newObject= JSONObject.parseObject(resp).getJSONObject("newslist");
            // The page counters come from the response, not from local counting, so the server's
            // values drive the next request.
            currentPage =newObject.getInteger("pageid");
            totalPage =newObject.getInteger("total");
            List<NewsListBean> list =JSONObject.parseArray(newObject.getString("rs_lists"), NewsListBean.class);
            if(isRefresh){
                teamList.clear();
            }
            teamList.addAll(list);
            // The empty view appears only when the list is still empty after the merge, so an
            // empty later page keeps earlier items.
            if(teamList!=null&&teamList.isEmpty()){
                mLoading.showEmpty();
            }
            mAdapter.notifyDataSetChanged();
        }catch (Exception e){
            if(!isRefresh){currentPage--;}
            mAdapter.notifyDataSetChanged();
            if(teamList.isEmpty()&&isRefresh){
                mLoading.showError();
            }
        }

    }

    @Override
    public void getListFail() {
        finishRefreshLoad(refreshLayout,isRefresh);
        if(!isRefresh){currentPage--;}
        // A failed load-more keeps the items already shown. The error view needs both an empty
        // list and refresh mode.
        if(teamList.isEmpty()&&isRefresh){
            mLoading.showError();
        }
    }
}

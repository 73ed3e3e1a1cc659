/*
 * Shows a two-column grid of DBBean items loaded page by page from an endpoint URL given at
 * creation. getInstance stores the URL in the arguments, and initView reads it back and wires up
 * the grid and adapter. lazyLoad triggers the first request, and requestData sends the inherited
 * page value as pageid, replacing the grid's items on refresh and appending them otherwise.
 */
package com.briravio.lxApp.ui.tvLive.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.ListFragment;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.DensityUtil;
import com.briravio.lxApp.R;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.tvLive.adapter.DbAdapter;
import com.briravio.lxApp.ui.tvLive.bean.DBBean;
import com.briravio.lxApp.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class DBFragment extends ListFragment {
    private List<DBBean> data=new ArrayList<>();
    private DbAdapter mAdapter;
    private String loadUrl="";
    /**
     * The URL is stored under "intent_param", the same key initView reads; a fragment created
     * without this factory has no arguments, so getArguments() returns null there.
     */
    public static DBFragment getInstance(String url){
        DBFragment dbFragment=new DBFragment();
        Bundle bundle=new Bundle();
        bundle.putString("intent_param",url);
        dbFragment.setArguments(bundle);
        return dbFragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        loadUrl=getArguments().getString("intent_param");
        mAdapter=new DbAdapter(data);
        GridLayoutManager layout=new GridLayoutManager(mContext,2);
        mRvData.setLayoutManager(layout);
        mRvData.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_f5));
        mRvData.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(mContext,10),DensityUtil.dip2px(mContext,10)));
        mRvData.setAdapter(mAdapter);
    }


    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Only the first lazy load shows the loading state and fires a request; later calls just
        // run the parent logic.
        if (!isLoaded) {
            mLoading.showLoading();
            requestData();
        }
    }
    @Override
    protected void requestData() {
        Map<String,Object> map=new HashMap<>();
        map.put("pageid",page);
        // The request goes to loadUrl itself with pageid as its only parameter; it is enqueued, so
        // the callbacks below run after requestData has returned.
        Call<JSONObject> login = RetrofitApi.getService(NewMediaApi.class).baseQuest(loadUrl,map);
        login.enqueue(new BaseCallBack<JSONObject>() {

            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                mLoading.showContent();
                // The items come from the "content" key, read as a JSON array of DBBean.
                List<DBBean> list = JSON.parseArray(object.getString("content"),DBBean.class);
                // isRefresh, inherited from ListFragment, decides whether this page replaces the
                // current items or is appended to them.
                if(isRefresh){
                    mAdapter.setNewData(list);
                }else{
                    mAdapter.addData(list);
                }
                mAdapter.notifyDataSetChanged();
                onRefreshAndLoadComplete();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                onRefreshAndLoadComplete();
                if(data.isEmpty()){
                    mLoading.showError();
                }
            }
        });
    }
}

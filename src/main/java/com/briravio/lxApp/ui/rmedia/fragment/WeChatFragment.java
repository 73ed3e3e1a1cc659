/*
 * Shows a paged list of WeChat items in a recycler view, fetched from the server by a Retrofit
 * call. The first fetch runs from lazyLoad, and only while isLoaded is false. requestData sends
 * the shared page and pageSize fields. Its reply either replaces the adapter's rows (when
 * isRefresh is set) or is appended to them, and the page counters are then taken from the reply.
 */
package com.briravio.lxApp.ui.rmedia.fragment;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.ListFragment;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.lxApp.R;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.rmedia.adapter.WeChatAdapter;
import com.briravio.lxApp.ui.rmedia.bean.WeChatItemBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class WeChatFragment extends ListFragment {
    private List<WeChatItemBean> data = new ArrayList<>();
    private WeChatAdapter mAdapter;

    @Override
    protected void initView(View view) {
        super.initView(view);

        // The adapter is built here and used in the request callback, so requestData must not run
        // before initView or mAdapter is still null.
        mAdapter = new WeChatAdapter(mContext, data);

        mRvData.setAdapter(mAdapter);
        mRvData.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_f5));
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();

        if (!isLoaded) {
            mLoading.showLoading();
            requestData();
        }
    }

    @Override
    protected void requestData() {
        Call<JSONObject> request = RetrofitApi.getService(NewMediaApi.class).weChat(page,pageSize);
        request.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                // The content field holds a JSON array as a string, which is parsed into
                // WeChatItemBean rows.
                List<WeChatItemBean> list = JSON.parseArray(object.getString("content"), WeChatItemBean.class);
                if (isRefresh) {
                    mAdapter.setNewData(list);
                }else {
                    mAdapter.addData(list);
                }

                // Both counters are overwritten with the server's values; a reply with page 3 and
                // totalpage 5 leaves page 3 and totalPage 5.
                page = object.getInteger("page");
                totalPage = object.getInteger("totalpage");


                // Content is shown first and then swapped for the empty view only when the adapter
                // ends with zero items, for example a refresh that returns an empty array.
                mLoading.showContent();
                if (mAdapter.getItemCount() == 0) {
                    mLoading.showEmpty();
                }
                onRefreshAndLoadComplete();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // A failed refresh shows the error view and leaves page as it is, while a failed
                // load-more rolls page back by one.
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

/*
 * Shows a paged vertical list of scenic picture entries for a URL and a title passed in the
 * starting intent. initView reads both extras, configures the list, shows the loading state and
 * calls requestData, which runs the base class step and then getDataList. Each reply either
 * replaces the rows on refresh or appends to them. The returned page id and total are stored in
 * the base class's page and totalPage fields. Any playing videos are released whenever the screen
 * stops.
 */
package com.briravio.lxApp.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.ListActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.lxApp.common.Constant;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.home.adapter.YXPicturesItemAdapter;
import com.briravio.lxApp.ui.home.bean.YXPicturesBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class YXPicturesActivity extends ListActivity {

    private String loadUrl;
    private String title;

    private List<YXPicturesBean.ContentBean.RslistBean> dataList = new ArrayList<>();
    private YXPicturesItemAdapter mAdapter;

    /**
     * The URL travels under the literal key "intent_param" and the title under
     * Constant.INTENT_PARAM1. initView reads them back with the same keys.
     */
    public static void actionStar(Context context, String url, String title) {
        Intent intent = new Intent(context, YXPicturesActivity.class);
        intent.putExtra("intent_param", url);
        intent.putExtra(Constant.INTENT_PARAM1, title);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initView() {
        super.initView();
        // A missing extra yields null here, and that null is passed unchanged to the title bar and
        // to the request.
        loadUrl = getIntent().getStringExtra("intent_param");
        title = getIntent().getStringExtra(Constant.INTENT_PARAM1);
        mTopBar.setTitle(title).setWhiteModel(true).hideSpace();

        mAdapter = new YXPicturesItemAdapter(mContext, dataList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRvData.setLayoutManager(linearLayoutManager);
        mRvData.setAdapter(mAdapter);
        mLoading.showLoading();
        requestData();
    }

    @Override
    protected void requestData() {
        super.requestData();
        getDataList();
    }

    public void getDataList() {
        Call<JSONObject> presenter =
                RetrofitApi.getService(NewMediaApi.class).getScenicList(loadUrl, page);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                mLoading.showContent();
                onRefreshAndLoadComplete();
                YXPicturesBean yxPicturesBean = JSON.
                        parseObject(JSON.toJSONString(object), YXPicturesBean.class);
                // On a refresh the old rows are dropped; otherwise the new rows are appended after
                // the existing ones.
                if (isRefresh) {
                    dataList.clear();
                }
                // Page and total come from the server reply instead of a local count, so the next
                // getScenicList call uses the page id the server returned.
                page = yxPicturesBean.getContent().getPageid();
                totalPage = yxPicturesBean.getContent().getTotal();
                if (yxPicturesBean.getContent().getRslist() != null) {
                    dataList.addAll(yxPicturesBean.getContent().getRslist());
                }
                // An empty list after merging switches the loading view to its empty state, even
                // though the call succeeded.
                if (dataList.isEmpty()) {
                    mLoading.showEmpty();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // Only a failed load-more moves page back by one. The error view appears only when
                // no rows are shown at all, so earlier pages stay visible after a failed
                // load-more.
                if (!isRefresh) { page--; }
                onRefreshAndLoadComplete();
                if (dataList.isEmpty()) {
                    mLoading.showError();
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops and releases any video players when the screen leaves the foreground, so playback
        // does not continue off screen.
        Jzvd.releaseAllVideos();
    }
}

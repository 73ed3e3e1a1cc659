/*
 * Paged two-column grid of entries for one TV program, opened through actionStar with a list
 * address and a title passed as intent extras. initView reads those extras, builds the grid and
 * starts the first load. requestData runs the base step and then getDataList, which fetches one
 * page for the stored address and page. Each reply is mapped to TVColumnListBean; on refresh the
 * list is cleared first, then the new rows are appended and page and totalPage are taken from the
 * reply. Tapping a row copies its fields into a NewsBean and opens TvDetailsActivity with the
 * thumbnail as a shared view.
 */
package com.briravio.lxApp.ui.tvLive.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravio.common.base.ListActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.DensityUtil;
import com.briravio.lxApp.R;
import com.briravio.lxApp.common.Constant;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.home.bean.NewsBean;
import com.briravio.lxApp.ui.rmedia.activity.TvDetailsActivity;
import com.briravio.lxApp.ui.tvLive.adapter.TvColumnAdapter;
import com.briravio.lxApp.ui.tvLive.bean.TVColumnListBean;
import com.briravio.lxApp.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class TVColumnActivity extends ListActivity {
    private String loadUrl;
    private String title;
    private List<TVColumnListBean.ContentBean.RsListsBean> dataList = new ArrayList<>();

    private TvColumnAdapter mAdapter;

    public static void actionStar(Context context, String url, String title) {
        Intent intent = new Intent(context, TVColumnActivity.class);
        // The url travels under the literal key intent_param, which initView reads back, and the
        // title travels under Constant.INTENT_PARAM1.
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
        loadUrl = getIntent().getStringExtra("intent_param");
        title = getIntent().getStringExtra(Constant.INTENT_PARAM1);
        mTopBar.setTitle(title);

        // Rows are added to dataList and the adapter is told through notifyDataSetChanged. Click
        // handling also reads rows from dataList.
        mAdapter = new TvColumnAdapter(mContext, dataList);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        mRvData.setLayoutManager(mLayoutManager);
        // The spacing is given in dp, 15 and 10, and converted to pixels for this screen's
        // density.
        mRvData.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(mContext, 10)));
        mRvData.setAdapter(mAdapter);

        mLoading.showLoading();
        requestData();
    }

    @Override
    protected void initClick() {
        super.initClick();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TVColumnListBean.ContentBean.RsListsBean item = dataList.get(position);
                NewsBean newsBean = new NewsBean(item.getId(),item.getTitle(),item.getDateline(),item.getSource(),
                        item.getThumb(),item.getUrl(),item.getShareurl(),
                        item.getVideo(),item.getHits());
                // The riv_thumb view inside the clicked row is paired with the shared-element name
                // from resources, so the image can carry over into the details screen.
                View sharedView = view.findViewById(R.id.riv_thumb);
                TvDetailsActivity.actionStar(mContext,newsBean, Pair.create(sharedView, mContext.getResources().getString(R.string.view_share_img)));
            }
        });

    }

    @Override
    protected void requestData() {
        super.requestData();
        getDataList();
    }

    /**
     * 获取电视栏目列表
     */
    public void getDataList() {
        Call<JSONObject> request = RetrofitApi.getService(NewMediaApi.class).getTVColumnList(loadUrl, page);
        request.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, final JSONObject object) {
                LogUtils.d(object);
                mLoading.showContent();
                // The refresh and load-more state is ended before parsing, so a reply that fails
                // to parse still leaves both stopped.
                onRefreshAndLoadComplete();
                // The reply object is turned back into a JSON string and parsed as a whole into
                // TVColumnListBean.
                TVColumnListBean tvColumnListBean = JSON.parseObject(JSON.toJSONString(object), TVColumnListBean.class);
                if (isRefresh) {
                    // On refresh the old rows are dropped so the returned page replaces them. On
                    // load-more they stay and the new rows follow them.
                    dataList.clear();
                }
                // The page and totalPage values come from pageid and total in the reply's content.
                page = tvColumnListBean.getContent().getPageid();
                totalPage = tvColumnListBean.getContent().getTotal();
                // A reply without rs_lists adds nothing, so the list stays as it was. If the list
                // is still empty, the empty view is shown.
                if (tvColumnListBean.getContent().getRs_lists() != null) {
                    dataList.addAll(tvColumnListBean.getContent().getRs_lists());
                }
                if (dataList.isEmpty()) {
                    mLoading.showEmpty();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // A failed load-more takes page back by one. The error view appears only when
                // there are no rows, so a failed refresh keeps any existing rows on screen.
                if (!isRefresh) { page--; }
                onRefreshAndLoadComplete();
                if (dataList.isEmpty()) {
                    mLoading.showError();
                }
            }
        });

    }
}

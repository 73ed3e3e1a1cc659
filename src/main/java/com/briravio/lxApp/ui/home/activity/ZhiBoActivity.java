/*
 * Shows a live-broadcast screen with three parts: an inline video player fed from a grid of
 * channels, a cover image, and a paged pull-to-refresh list of broadcasts. initView sets up the
 * player and both adapters, then fetches the first page. initClick connects channel taps to
 * startVideo, list taps to a web view chosen by broadcast status, and the refresh layout to
 * paging. getZhiBoList is the single fetch path; its callback refills the shared pinDaoList and
 * zhiBoList and copies currentPage and totalPage from the server reply. isRefresh is set before
 * each fetch and decides whether the callback clears the lists and which indicator
 * onRefreshAndLoadComplete closes.
 */
package com.briravio.lxApp.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.customMedia.JZMediaIjk;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.MyJzvd;
import com.briravio.lxApp.R;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.home.adapter.PinDaoAdapter;
import com.briravio.lxApp.ui.home.adapter.ZhiBoListAdapter;
import com.briravio.lxApp.ui.home.bean.ZhiBoListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ZhiBoActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.video_player)
    MyJzvd videoPlayer;
    @BindView(R.id.gv_pindao)
    GridView gridView;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.rv_data)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.no_data)
    View noData;

    private PinDaoAdapter pinDaoAdapter;
    /**
     * The same list object is handed to pinDaoAdapter, so it is cleared and refilled in place and
     * the adapter sees changes after notifyDataSetChanged.
     */
    private List<ZhiBoListBean.LivesListArrBean> pinDaoList = new ArrayList<>();

    private ZhiBoListAdapter zhiBoListAdapter;
    /**
     * Shared by reference with zhiBoListAdapter in the same way; item clicks index into it by
     * adapter position.
     */
    private List<ZhiBoListBean.LivelistBean.RslistBean> zhiBoList = new ArrayList<>();

    /**
     * 1-based page that the next request asks for; replaced by the server's pageid on success and
     * stepped back after a failed load-more.
     */
    private int currentPage = 1;
    /**
     * Page count from the last successful reply; stays 0 until the first response arrives.
     */
    private int totalPage = 0;
    /**
     * True for the first load and pull-to-refresh, false for load-more; the asynchronous callback
     * reads it to choose between replacing and appending.
     */
    private boolean isRefresh = true;//刷新

    /**
     * Starts the screen with no extras; everything shown comes from the network.
     */
    public static void actionStar(Context mContext){
        Intent intent = new Intent(mContext,ZhiBoActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhi_bo;
    }

    @Override
    protected void initView() {
        super.initView();
        // The media engine is set through a static call, so it applies to every Jzvd player and
        // must be in place before startVideo.
        JZMediaIjk jzMediaIjk = new JZMediaIjk();
        Jzvd.setMediaInterface(jzMediaIjk);
        videoPlayer.setProgressVisible(false);
        videoPlayer.setFullscreenButtonVisible(true);

        // initClick calls zhiBoListAdapter.setItemClick, so both adapters must already exist by
        // then.
        pinDaoAdapter = new PinDaoAdapter(mContext, pinDaoList);
        gridView.setAdapter(pinDaoAdapter);

        zhiBoListAdapter = new ZhiBoListAdapter(mContext, zhiBoList);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(zhiBoListAdapter);

        // The dialog is dismissed in both the success and the failure callbacks.
        showLoadingDialog();
        getZhiBoList();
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
        //频道
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A channel tap plays that channel's zhibourl in the inline player instead of
                // opening a new screen.
                startVideo(pinDaoList.get(position).getZhibourl());
            }
        });
        //直播列表
        zhiBoListAdapter.setItemClick(new ZhiBoListAdapter.ItemClick() {
            @Override
            public void itemClick(int position,int zhiBoStatus) {
                // The intent is built before the switch, although statuses 0 and 3 only show a
                // toast; any status outside 0 to 3 does nothing.
                ZhiBoListBean.LivelistBean.RslistBean bean = zhiBoList.get(position);
                Intent intent = new Intent(mContext, WebviewActivity.class);
                intent.putExtra("title", bean.getTitle());
                intent.putExtra("url", bean.getZbaddress());
                intent.putExtra("img", bean.getThumb());
                intent.putExtra("id", bean.getId());
                intent.putExtra("note", "");

                switch (zhiBoStatus) {
                    case 0://正在预告
                        ToastUtils.showToast("直播筹划中");
                        break;
                    case 1://进行中
                        ActivityUtils.startActivity(mContext,intent);
                        break;
                    case 2://已结束
                        // For ended broadcasts the replay video is preferred and zbaddress is the
                        // fallback; the putExtra below overwrites the "url" set earlier.
                        String playUrl = bean.getZbaddress();//直播回看
                        if (!StringUtils.isEmpty(bean.getVideo())) {
                            playUrl = bean.getVideo();
                        }
                        intent.putExtra("url", playUrl);
                        ActivityUtils.startActivity(mContext,intent);
                        break;
                    case 3://地址为空
                        ToastUtils.showToast("直播地址为空");
                        break;
                }
            }
        });

        //加载刷新
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and currentPage 3, the increment gives 4 > 3, so no
                // request is sent and load-more is turned off. isRefresh is set false first so the
                // load-more indicator is the one closed.
                currentPage++;
                isRefresh = false;
                if (currentPage > totalPage) {
                    ToastUtils.showToast("没有更多数据了");
                    refreshLayout.setEnableLoadMore(false);
                    onRefreshAndLoadComplete();
                } else {
                    getZhiBoList();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Re-enables load-more, which may have been turned off on reaching the last page.
                currentPage = 1;
                isRefresh = true;
                refreshLayout.setEnableLoadMore(true);
                getZhiBoList();
            }
        });
    }

    private void startVideo(String url) {
        // Clears saved progress and releases every other player before setUp, so only this stream
        // plays and it does not resume from an old position.
        if (!StringUtils.isEmpty(url)) {
            videoPlayer.setVisibility(View.VISIBLE);
            ivCover.setVisibility(View.GONE);
            JzvdStd.clearSavedProgress(mContext, url);
            Jzvd.releaseAllVideos();
            videoPlayer.setUp(new JZDataSource(url, ""), 0);
            videoPlayer.startVideo();
        } else {
            ToastUtils.showToast("直播地址为空");
        }
    }

    /**
     * Requests the page in currentPage; the callback relies on isRefresh having been set by the
     * caller.
     */
    private void getZhiBoList() {
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getZhiBoList(currentPage);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                dismissLoadingDialog();
                onRefreshAndLoadComplete();

                // The JSONObject is serialized and parsed again to map it onto ZhiBoListBean.
                ZhiBoListBean zhiBoListBean = JSON.parseObject(JSON.toJSONString(object), ZhiBoListBean.class);
                // Only a refresh replaces the channels and cover; a load-more only appends
                // broadcasts to zhiBoList.
                if (isRefresh) {
                    zhiBoList.clear();
                    pinDaoList.clear();
                    if (zhiBoListBean.getSlidepicList_arr() != null && !zhiBoListBean.getSlidepicList_arr().isEmpty()) {
                        //轮播图
                        imageLoader.displayImage(zhiBoListBean.getSlidepicList_arr().get(0).getThumb(), ivCover);
                    }
                    //频道
                    if (zhiBoListBean.getLivesList_arr() != null) {
                        pinDaoList.addAll(zhiBoListBean.getLivesList_arr());
                    }
                    pinDaoAdapter.notifyDataSetChanged();
                }

                // The server's values replace the local counters, so the next load-more increments
                // from the page actually returned.
                currentPage = zhiBoListBean.getLivelist().getPageid();
                totalPage = zhiBoListBean.getLivelist().getTotal();
                //直播列表
                if (zhiBoListBean.getLivelist().getRslist() != null) {
                    zhiBoList.addAll(zhiBoListBean.getLivelist().getRslist());
                }
                // The empty view is updated after every successful load, including appends.
                if (zhiBoList.isEmpty()) {
                    noData.setVisibility(View.VISIBLE);
                } else {
                    noData.setVisibility(View.GONE);
                }
                zhiBoListAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // Undoes the increment made in onLoadMore so a retry asks for the same page; a
                // failed refresh keeps page 1.
                if (!isRefresh) {
                    currentPage--;
                }
                dismissLoadingDialog();
                onRefreshAndLoadComplete();
            }
        });
    }

    /**
     * 结束刷新或加载
     */
    protected void onRefreshAndLoadComplete() {
        // The indicator that closes depends on isRefresh at the moment of the call.
        if (isRefresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback stops whenever the activity is no longer visible.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // The player handles back first, for example to leave fullscreen; the activity closes only
        // when the player does not consume it.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}

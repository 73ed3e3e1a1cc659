/*
 * Drives a live-TV screen made of a channel grid in the list header, a paged list of live
 * broadcasts below it, and an embedded player with a spinning disc, a needle and a bar chart that
 * mark playback. lazyLoad and pull-to-refresh start two independent requests: one fills the header
 * grid and cover image from the argument URL, the other fills the broadcast list one page at a
 * time. Tapping a header item starts its stream, and items whose adjudge is "1" also show the disc
 * overlay and set isPlayingFCM. That flag gates every needle, disc and chart animation, and pause,
 * resume and visibility changes release all players and clear it.
 */
package com.briravio.lxApp.ui.home.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravio.common.base.LazyLoadFragment;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.customMedia.JZMediaIjk;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.MyJzvd;
import com.briravio.lxApp.R;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.tvLive.adapter.HeaderAdapter;
import com.briravio.lxApp.ui.tvLive.adapter.TvChannelAdapter;
import com.briravio.lxApp.ui.tvLive.adapter.ZBListAdapter;
import com.briravio.lxApp.ui.tvLive.bean.TVChannelListBean;
import com.briravio.lxApp.ui.tvLive.bean.ZBbean;
import com.briravio.lxApp.view.BarChartView;
import com.briravio.lxApp.view.SpacesItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TVLiveFragment extends LazyLoadFragment {

    @BindView(R.id.video_player)
    MyJzvd vedioPlayer;

    @BindView(R.id.rv_data)
    RecyclerView rvData;

    @BindView(R.id.rl_cd)
    RelativeLayout rlCD;

    @BindView(R.id.iv_center)
    ImageView ivCenter;

    @BindView(R.id.iv_point)
    ImageView ivPoint;

    @BindView(R.id.iv_cover)
    ImageView ivCover;

    @BindView(R.id.fl_gb)
    FrameLayout fl_gb;

    @BindView(R.id.myRealMapView)
    BarChartView barChartView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    private GlideImageLoader glideImageLoader;
    private HeaderAdapter mHeadAdapter;
    private TvChannelAdapter mTVadapter;

    /**
     * Passed to HeaderAdapter at construction, then only cleared and refilled in place, each time
     * followed by notifyDataSetChanged.
     */
    private List<TVChannelListBean.LivesListArrBean> headList = new ArrayList<>();
    private List<TVChannelListBean.SublivesListArrBean> channelList = new ArrayList<>();

    /**
     * Last URL handed to startVideo; ivCenter replays it, and the lifecycle methods release
     * players only when it is non-empty.
     */
    private String currentPlayUrl = "";
    //是否正在播放
    private boolean isPlayingFCM = false;
    /**
     * Rotates ivPoint between 0 and -40 degrees; it may only move toward 0 while isPlayingFCM is
     * true and toward -40 while it is false.
     */
    private ValueAnimator pointAnimator;
    private ValueAnimator cdAnimator;
    /**
     * Latest disc angle, written on every frame of the disc animation.
     */
    private float cdRodio = 0f;
    private String loadUrl;
    private LinearInterpolator lin;
    private String playTitle = "";
    private RecyclerView headRv;
    private GridLayoutManager gridLayoutManager;
    //刷新数据参数
    private Map<String, Object> paramMap = new HashMap<>();
    /**
     * Page number sent to the list request, starting at 1; the server's "current" value overwrites
     * it on success.
     */
    private int currentPage = 1;
    private int totalPage = 0;
    /**
     * True when the next list response must replace zBbeanList rather than append to it; it also
     * picks which refresh indicator gets finished.
     */
    private boolean isRefresh = true;
    //直播
    private ZBListAdapter mAdapter;
    private List<ZBbean> zBbeanList = new ArrayList<>();

    /**
     * Stores the URL under "intent_param", the key initView reads it back from to make loadUrl,
     * the endpoint for the channel request.
     */
    public static TVLiveFragment getInstance(String url) {
        TVLiveFragment tvLiveFragment = new TVLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("intent_param", url);
        tvLiveFragment.setArguments(bundle);
        return tvLiveFragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_tvlive;
    }

    @Override
    protected void initView(View root) {
        loadUrl = getArguments().getString("intent_param");

        JZMediaIjk jzMediaIjk = new JZMediaIjk();
        // The media interface is set on Jzvd statically, so it applies to every Jzvd player and
        // not just this one.
        Jzvd.setMediaInterface(jzMediaIjk);
        lin = new LinearInterpolator();
        Jzvd.isLive = true;
        vedioPlayer.setProgressVisible(false);
        vedioPlayer.setFullscreenButtonVisible(true);
        glideImageLoader = new GlideImageLoader();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvData.setLayoutManager(linearLayoutManager);
        rvData.addItemDecoration(new SpacesItemDecoration(0, DensityUtil.dip2px(mContext, 10f)));
        mAdapter = new ZBListAdapter(mContext, zBbeanList);
        rvData.setAdapter(mAdapter);

        // initHeader must run after mAdapter exists because it attaches the header to it;
        // initPointAnimat runs before initCDAnimat, which is why pauseCDanimat checks cdAnimator
        // for null.
        initHeader();
        initPointAnimat();
        initCDAnimat();
    }

    @Override
    public void lazyLoad() {
        // The loading dialog is dismissed only by the channel request's callbacks, never by the
        // list request.
        if (!isLoaded) {
            showLoadingDialog();
            getDataList();
        }
    }

    @Override
    protected void initClick() {
        super.initClick();


        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, and getZBList steps it back if that
                // request fails.
                isRefresh = false;
                currentPage = currentPage + 1;
                getZBList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh reloads both the channel grid and page 1 of the broadcast list.
                isRefresh = true;
                currentPage = 1;
                getDataList();
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The broadcast's mobile watch URL opens in WebviewActivity with the live flag and
                // share type 1; getWatch_url and getPage must not return null here.
                ZBbean zBbean = zBbeanList.get(position);
                Intent intent = new Intent(mContext, WebviewActivity.class);
                intent.putExtra("title", zBbean.getName());
                intent.putExtra("url", zBbean.getWatch_url().getMobile());
                intent.putExtra("img", zBbean.getPage().getLive_img());
                intent.putExtra("note", "");
                intent.putExtra("shareType", 1);
                intent.putExtra("isLive", true);
                ActivityUtils.startActivity(mContext, intent);
            }
        });

        ivCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles playback: any player is released first, then isPlayingFCM flips, and
                // only when it turns on is currentPlayUrl set up and started again.
                JzvdStd.clearSavedProgress(mContext, currentPlayUrl);
                Jzvd.releaseAllVideos();
                playFCM(!isPlayingFCM);
                if (isPlayingFCM) {
                    vedioPlayer.setUp(new JZDataSource(currentPlayUrl, ""), 0);
                    vedioPlayer.startVideo();
                }
            }
        });
    }


    /**
     * The flag is set before startPointAnimat because that method checks it; for example,
     * playFCM(true) sets it to true so the -40 to 0 move passes the guard.
     */
    private void playFCM(boolean isPlay) {
        startVB(isPlay);
        isPlayingFCM = isPlay;
        if (isPlay) {
            startPointAnimat(-40f, 0f);
        } else {
            startPointAnimat(0f, -40f);
        }
    }

    private void initHeader() {
        View headView = LayoutInflater.from(mContext).inflate(R.layout.tv_header_layout, null);
        headRv =  headView.findViewById(R.id.recyclerView);
        headRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        mHeadAdapter = new HeaderAdapter(mContext, headList);
        headRv.setAdapter(mHeadAdapter);
        mAdapter.setHeaderView(headView);

        mHeadAdapter.setItemClickBack(new HeaderAdapter.ItemClickBack() {
            @Override
            public void itemClick(int position) {
                // Items with a null adjudge do nothing. For "1", the stream plays only when its
                // URL is non-empty and the disc overlay is shown; any other value hides the cover
                // and overlay and stops the disc state, with startVideo handling an empty URL
                // itself.
                if (headList.get(position).getAdjudge() != null) {
                    if (headList.get(position).getAdjudge().equals("1")) {
                        //大事件

                        //现场视频
                        if (!StringUtils.isEmpty(headList.get(position).getZhibourl())) {
                            startVideo(headList.get(position).getZhibourl());
                            fl_gb.setVisibility(View.VISIBLE);
                            playFCM(true);

                        } else {
                            ToastUtils.showToast("播放地址为空");
                        }
                    } else {
                        //普通事件
                        playTitle = headList.get(position).getTitle();
                        ivCover.setVisibility(View.GONE);
                        startVideo(headList.get(position).getZhibourl());
                        fl_gb.setVisibility(View.GONE);
                        playFCM(false);
                    }
                }
            }
        });
    }

    private void getTVChannelList() {
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).baseQuest(loadUrl, paramMap);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                dismissLoadingDialog();
                refreshLayout.finishRefresh();
                // The response goes back to a JSON string and is parsed again to map it onto
                // TVChannelListBean.
                TVChannelListBean tvChannelListBean = JSON.parseObject(JSON.toJSONString(object), TVChannelListBean.class);
                channelList.clear();
                headList.clear();

                // The cover image uses only the thumb of the first slide entry.
                if (tvChannelListBean.getSlidepicList_arr() != null && !tvChannelListBean.getSlidepicList_arr().isEmpty()) {
                    glideImageLoader.displayImage(tvChannelListBean.getSlidepicList_arr().get(0).getThumb(), ivCover);
                }

                if (tvChannelListBean.getLivesList_arr() != null) {
                    headList.addAll(tvChannelListBean.getLivesList_arr());
                }
                // Notified even when no lives came back, so the cleared grid shows as empty.
                mHeadAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                refreshLayout.finishRefresh();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Both requests run at the same time with no order between them; each one ends the refresh
     * indicator in its own callback.
     */
    private void getDataList() {
        getTVChannelList();
        getZBList();
    }

    public void getZBList() {
        // Captures the page actually sent, so a failure rolls back from it. For example, a
        // load-more from page 2 sends 3, and on failure currentPage becomes 2.
        final int requestedPage = currentPage;
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getZBList("https://api.mudu.tv/v1/activities?live&manager=3903",
                "Bearer YOUR_API_TOKEN", currentPage);
        presenter.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                // Called before parsing so the indicator stops even when parsing throws.
                onRefreshAndLoadComplete();
                try {
                    JSONObject jsonObject = response.body();
                    JSONObject metaObject = jsonObject.getJSONObject("meta");
                    currentPage = metaObject.getIntValue("current");
                    totalPage = metaObject.getIntValue("page");

                    List<ZBbean> list = JSON.parseArray(jsonObject.getString("activities"), ZBbean.class);

                    // A refresh replaces the whole list, while load-more appends the new page to
                    // the end.
                    if (isRefresh) {
                        zBbeanList.clear();
                    }
                    if (list != null && !list.isEmpty()) {
                        zBbeanList.addAll(list);
                    }
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    if (!isRefresh) {
                        currentPage = requestedPage - 1;
                    }
                    ToastUtils.showToast("数据解析异常");
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // Network or conversion failure: a failed load-more gives its page back, then the
                // indicator stops.
                if (!isRefresh) {
                    currentPage = requestedPage - 1;
                }
                onRefreshAndLoadComplete();
            }
        });
    }

    //刷新完成
    protected void onRefreshAndLoadComplete() {
        // Finishes the indicator that matches the last request type, using the shared isRefresh
        // flag.
        if (isRefresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Saved progress is cleared and every player released before setUp, so one stream plays at a
     * time and it starts from the live position.
     */
    private void startVideo(String url) {
        if (!StringUtils.isEmpty(url)) {
            Jzvd.isLive = true;
            vedioPlayer.setVisibility(View.VISIBLE);
            ivCover.setVisibility(View.GONE);
            currentPlayUrl = url;
            JzvdStd.clearSavedProgress(mContext, url);
            Jzvd.releaseAllVideos();
            vedioPlayer.setUp(new JZDataSource(url, ""), 0);
            vedioPlayer.startVideo();
        } else {
            ToastUtils.showToast("直播地址为空");
        }
    }

    private void initPointAnimat() {
        // Pivot at 17dp by 15dp so the needle image turns around that point instead of its centre.
        ivPoint.setPivotX(DensityUtil.dip2px(getActivity(), 17f));
        ivPoint.setPivotY(DensityUtil.dip2px(getActivity(), 15f));
        // The start and end values are replaced on every run by startPointAnimat.
        pointAnimator = ValueAnimator.ofFloat(0f, 0f);
        //设置动画对象
        pointAnimator.setTarget(ivPoint);
        pointAnimator.setRepeatCount(0);
        pointAnimator.setDuration(300);
        pointAnimator.setInterpolator(lin);
        pointAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float current = (float) animation.getAnimatedValue();
                ivPoint.setRotation(current);
            }
        });

        pointAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // When stopping, the disc freezes at its current angle as soon as the needle
                // starts moving away.
                if (!isPlayingFCM) {
                    pauseCDanimat();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When playing, the disc resumes only once the needle has reached 0; the chart
                // starts only if it is not already animating.
                if (isPlayingFCM) {
                    resumeCDanimat();
                    barChartView.setVisibility(View.VISIBLE);
                    if (!barChartView.getIsStartAnimtor()) {
                        barChartView.start();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        startPointAnimat(0f, -40f);
    }

    private void resumeCDanimat() {
        if (cdAnimator != null && !cdAnimator.isRunning()) {
            // Spins on from the current angle; a disc stopped at 123 degrees turns from 123 to
            // 483, so it does not jump back to 0.
            cdAnimator.setFloatValues(rlCD.getRotation(), rlCD.getRotation() + 360f);
            cdAnimator.start();
        }
    }

    private void pauseCDanimat() {
        if (cdAnimator != null && cdAnimator.isRunning()) {
            // Cancelling leaves rlCD at the last angle the update listener set, which
            // resumeCDanimat then reads.
            cdAnimator.cancel();
        }
    }

    private void initCDAnimat() {
        // One full turn every 15 seconds at constant speed, repeating without end until cancelled.
        cdAnimator = ValueAnimator.ofFloat(rlCD.getRotation(), rlCD.getRotation() + 360f);
        //设置动画对象
        cdAnimator.setTarget(rlCD);
        cdAnimator.setRepeatCount(ValueAnimator.INFINITE);
        cdAnimator.setDuration(15000);
        cdAnimator.setInterpolator(lin);
        cdAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float current = (float) animation.getAnimatedValue();
                cdRodio = current;
                rlCD.setRotation(current);
            }
        });
    }

    private void startPointAnimat(float from, float end) {
        if (pointAnimator != null) {
            // Moving toward 0, as in -40 to 0, is allowed only while playing, and the reverse only
            // while stopped. Calls that disagree with isPlayingFCM are ignored.
            if (from < end) {
                if (!isPlayingFCM) {
                    return;
                }
            } else {
                if (isPlayingFCM) {
                    return;
                }
            }
            pointAnimator.setFloatValues(from, end);
            pointAnimator.start();
        }
    }

    /**
     * Shows and starts the bar chart for true, or hides and stops it for false.
     */
    private void startVB(boolean isPlay) {
        if (barChartView != null) {
            if (isPlay) {
                barChartView.setVisibility(View.VISIBLE);
                barChartView.start();
            } else {
                barChartView.setVisibility(View.GONE);
                barChartView.stop();

            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before attach mContext is null and nothing has played, so only the static release below
        // runs. Every visibility change releases all players, and isLive follows visibility.
        if (mContext != null && !StringUtils.isEmpty(currentPlayUrl)) {
            release();
        }
        Jzvd.releaseAllVideos();

        if (isVisibleToUser) {
            Jzvd.isLive = true;
        } else {
            Jzvd.isLive = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Always releases and clears the live flag, even if nothing was playing.
        release();
        Jzvd.isLive = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resuming does not restart playback; it releases any earlier stream, so the user must tap
        // again.
        if (mContext != null && !StringUtils.isEmpty(currentPlayUrl)) {
            release();
        }

        Jzvd.isLive = true;
    }

    private void release() {
        // isPlayingFCM is cleared before startPointAnimat(0, -40), because the guard there would
        // otherwise block the needle from moving back.
        JzvdStd.clearSavedProgress(mContext, currentPlayUrl);
        Jzvd.releaseAllVideos();
        isPlayingFCM = false;
        startPointAnimat(0f, -40f);
        startVB(false);
    }

}

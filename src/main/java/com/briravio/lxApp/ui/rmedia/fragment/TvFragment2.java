/*
 * Plays channel streams in one embedded video player, with an animated overlay mode for channels
 * whose adjudge value is "1". initView sets up the player, a four-column channel grid with a
 * two-column header grid, and two animators. lazyLoad fetches the channel data once; the shared
 * headList and channelList are refilled in place and both adapters are refreshed. Tapping a header
 * item starts its stream and enters or leaves overlay mode. isPlayingFCM is the shared flag that
 * gates the needle animation and, through its listeners, whether rlCD spins. onPause stops
 * playback and resets that mode.
 */
package com.briravio.lxApp.ui.rmedia.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.LazyLoadFragment;
import com.briravio.common.customMedia.JZMediaIjk;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.MyJzvd;
import com.briravio.lxApp.R;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.tvLive.activity.TVColumnActivity;
import com.briravio.lxApp.ui.tvLive.adapter.HeaderAdapter;
import com.briravio.lxApp.ui.tvLive.adapter.TvChannelAdapter;
import com.briravio.lxApp.ui.tvLive.bean.TVChannelListBean;
import com.briravio.lxApp.view.BarChartView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class TvFragment2 extends LazyLoadFragment {
    @BindView(R.id.video_player)
    MyJzvd vedioPlayer;

    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.fl_gb)
    FrameLayout fl_gb;

    @BindView(R.id.rl_cd)
    RelativeLayout rlCD;

    @BindView(R.id.iv_point)
    ImageView ivPoint;

    @BindView(R.id.myRealMapView)
    BarChartView barChartView;

    @BindView(R.id.rv_data)
    RecyclerView rvData;

    private TvChannelAdapter mTVadapter;
    private RecyclerView headRv;
    private HeaderAdapter mHeadAdapter;
    /**
     * Shared with mHeadAdapter and refilled in place, so the adapter keeps seeing the same list.
     */
    private List<TVChannelListBean.LivesListArrBean> headList = new ArrayList<>();

    /**
     * Shared with mTVadapter in the same way as headList.
     */
    private List<TVChannelListBean.SublivesListArrBean> channelList = new ArrayList<>();

    private GlideImageLoader glideImageLoader;
    private GridLayoutManager gridLayoutManager;


    /**
     * Remembered so onPause can clear the saved progress of whichever stream was started last.
     */
    private String currentPlayUrl = "";


    @Override
    protected int setContentView() {
        return R.layout.fragment_tv_live_layout;
    }


    private ValueAnimator pointAnimator;
    private ValueAnimator cdAnimator;

    /**
     * True while overlay mode is on; startPointAnimat and the needle listeners read it to pick the
     * allowed swing direction and whether rlCD spins.
     */
    private boolean isPlayingFCM = false;//是否正在播放广播

    /**
     * Holds the latest rlCD angle written by the spin animator.
     */
    private float cdRodio = 0;
    /**
     * Title of the last tapped header item, compared on the next tap so the same channel is not
     * restarted.
     */
    private String playTitle = "";

    @Override
    protected void initView(View view) {
        // The player backend is set before any video can start.
        JZMediaIjk jzMediaIjk = new JZMediaIjk();
        Jzvd.setMediaInterface(jzMediaIjk);
        // lin must exist before initPointAnimat and initCDAnimat, which both use it as their
        // interpolator.
        lin = new LinearInterpolator();
        vedioPlayer.setProgressVisible(false);
        vedioPlayer.setFullscreenButtonVisible(true);
        glideImageLoader = new GlideImageLoader();
        gridLayoutManager = new GridLayoutManager(mContext, 4);
        rvData.setLayoutManager(gridLayoutManager);
        mTVadapter = new TvChannelAdapter(mContext, channelList);
        rvData.setAdapter(mTVadapter);
        // Order matters here. initHeader calls mTVadapter.setHeaderView, so the adapter must exist
        // first. initPointAnimat runs before initCDAnimat, so cdAnimator is still null during the
        // needle's first start, and the null check in pauseCDanimat covers that.
        initHeader();
        initPointAnimat();

        initCDAnimat();
        showLoadingDialog();
    }

    @Override
    public void lazyLoad() {
        // Fetches only while not yet loaded, and the dialog opened here is closed in both
        // callbacks.
        if (!isLoaded) {
            showLoadingDialog();
            requestData();
        }
    }


    protected void requestData() {
        LogUtils.d("电视");
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getTVChannel();
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                dismissLoadingDialog();
                // Round-trips the JSONObject through a JSON string to map the whole response onto
                // TVChannelListBean.
                TVChannelListBean tvChannelListBean = JSON.parseObject(JSON.toJSONString(object), TVChannelListBean.class);
                // Both lists are emptied before refilling, so a repeated fetch does not duplicate
                // channels.
                channelList.clear();
                headList.clear();
                // Only the first slide picture is used, as the cover shown before any channel
                // plays. An empty or missing list leaves the cover unchanged.
                if (tvChannelListBean.getSlidepicList_arr() != null && !tvChannelListBean.getSlidepicList_arr().isEmpty()) {
                    glideImageLoader.displayImage(tvChannelListBean.getSlidepicList_arr().get(0).getThumb(), ivCover);
                }
                if (tvChannelListBean.getLivesList_arr() != null) {
                    headList.addAll(tvChannelListBean.getLivesList_arr());
                }
                if (tvChannelListBean.getSublivesList_arr() != null) {
                    channelList.addAll(tvChannelListBean.getSublivesList_arr());
                }
                // Both adapters are notified because their lists were changed in place.
                mHeadAdapter.notifyDataSetChanged();
                mTVadapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }


    private void initHeader() {
        // The header is a separate two-column grid of live channels, inflated here and attached as
        // mTVadapter's header view.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.tv_header_layout, null);
        headRv = headView.findViewById(R.id.recyclerView);
        headRv.setLayoutManager(new GridLayoutManager(mContext, 2));
        mHeadAdapter = new HeaderAdapter(mContext, headList);
        headRv.setAdapter(mHeadAdapter);
        mTVadapter.setHeaderView(headView);
        mHeadAdapter.setItemClickBack(new HeaderAdapter.ItemClickBack() {
            @Override
            public void itemClick(int position) {
                // Tapping the channel that is already playing does nothing. The check needs both
                // an active playback and a matching title.
                if (vedioPlayer.isCurrentPlay() && playTitle.equals(headList.get(position).getTitle())) {
                    return;
                }
                playTitle = headList.get(position).getTitle();
                ivCover.setVisibility(View.GONE);
                // With an empty URL, startVideo only shows a toast, but the title and overlay
                // state below are still updated.
                startVideo(headList.get(position).getZhibourl());
                // adjudge "1" enters overlay mode, and any other value, null included, leaves it.
                // isPlayingFCM is set before each swing because startPointAnimat checks it.
                // Entering swings the needle from -40 to 0, and its end listener restarts rlCD.
                // Leaving swings it from 0 to -40, and its start listener pauses rlCD.
                if (headList.get(position).getAdjudge() != null) {
                    if (headList.get(position).getAdjudge().equals("1")) {
                        fl_gb.setVisibility(View.VISIBLE);
                        startVB(true);
                        fl_gb.setVisibility(View.VISIBLE);
                        isPlayingFCM = true;
                        startPointAnimat(-40, 0);
                    } else {
                        fl_gb.setVisibility(View.GONE);
                        startVB(false);

                        isPlayingFCM = false;
                        startPointAnimat(0, -40);
                    }
                } else {
                    fl_gb.setVisibility(View.GONE);
                    startVB(false);
                    isPlayingFCM = false;
                    startPointAnimat(0, -40);
                }
            }
        });
    }

    @Override
    protected void initClick() {
        super.initClick();
        mTVadapter.setItemTVClick(new TvChannelAdapter.ItemTVClick() {
            @Override
            public void itemClick(int position) {
                // Opens the column screen for the tapped channel, passing its identifierdate and
                // title.
                TVColumnActivity.actionStar(mContext, channelList.get(position).getIdentifierdate(), channelList.get(position).getTitle());
            }
        });
    }

    private void startVideo(String url) {
        // A new stream drops any saved position so it starts fresh, and every other player is
        // released before this one is set up.
        if (!StringUtils.isEmpty(url)) {
            vedioPlayer.setVisibility(View.VISIBLE);
            ivCover.setVisibility(View.GONE);

            currentPlayUrl = url;
            JzvdStd.clearSavedProgress(mContext, url);
            Jzvd.releaseAllVideos();
            vedioPlayer.setUp(new JZDataSource(url, ""), 0);
            vedioPlayer.startVideo();
        } else {
            // An empty URL leaves the current playback and player visibility untouched.
            ToastUtils.showToast("直播地址为空");
        }
    }

    private LinearInterpolator lin;

    private void initPointAnimat() {
        // The needle rotates about a point 17dp by 15dp inside ivPoint, converted to pixels.
        ivPoint.setPivotX(DensityUtil.dip2px(mContext, 17));
        ivPoint.setPivotY(DensityUtil.dip2px(mContext, 15));
        // The 0-to-0 range is replaced by setFloatValues in startPointAnimat before every run, and
        // each run is a single 300 ms pass.
        pointAnimator = ValueAnimator.ofFloat(0, 0);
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
                // A swing that starts while overlay mode is off pauses rlCD at once.
                if (!isPlayingFCM) {
                    pauseCDanimat();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A swing that ends in overlay mode resumes rlCD and makes sure the bars are
                // visible and running.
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
        // This first swing goes to -40. isPlayingFCM is still false, so the guard lets it run and
        // the needle starts out lifted.
        startPointAnimat(0, -40);
    }

    private void resumeCDanimat() {
        if (cdAnimator != null && !cdAnimator.isRunning()) {
            // The spin restarts from the current angle rather than the original range, so it
            // continues where it stopped. For example, a spin paused at 90 degrees resumes from 90
            // to 450.
            cdAnimator.setFloatValues(rlCD.getRotation(), rlCD.getRotation() + 360);
            cdAnimator.start();
        }
    }

    private void pauseCDanimat() {
        // cancel leaves rlCD at its current rotation, which resumeCDanimat then picks up.
        if (cdAnimator != null && cdAnimator.isRunning()) {
            cdAnimator.cancel();
        }
    }

    private void initCDAnimat() {
        cdAnimator = ValueAnimator.ofFloat(rlCD.getRotation(), rlCD.getRotation() + 360);
        cdAnimator.setTarget(rlCD);
        // A repeat count of -1 repeats forever, and one full turn takes 15 seconds at constant
        // speed.
        cdAnimator.setRepeatCount(-1);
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
            // The direction must match the mode. A rising swing (for example -40 to 0) runs only
            // when isPlayingFCM is true, and a falling or flat one only when it is false.
            // Otherwise the call does nothing, so callers must set the flag first.
            if (from < end) {
                if (isPlayingFCM) {
                    pointAnimator.setFloatValues(from, end);
                    pointAnimator.start();
                }
            } else {
                if (!isPlayingFCM) {
                    pointAnimator.setFloatValues(from, end);
                    pointAnimator.start();
                }
            }
        }
    }

    private void startVB(boolean isPlay) {
        // The null check keeps this from failing when barChartView is not bound.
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
    public void onPause() {
        super.onPause();
        // Stops playback when the fragment leaves the foreground and clears the saved position of
        // the last stream.
        JzvdStd.clearSavedProgress(mContext, currentPlayUrl);
        Jzvd.releaseAllVideos();
        // The flag is cleared before the swing, so the guard lets the needle lift, and the swing's
        // start then pauses rlCD.
        isPlayingFCM = false;
        startPointAnimat(0, -40);
        startVB(false);
    }
}

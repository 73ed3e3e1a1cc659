/*
 * Shows a live TV screen: it fetches a channel list once, plays a chosen header stream in
 * vedioPlayer, and lets the user open a channel column page. getDataList refills headList and
 * channelList in place, and these are the same list objects the header adapter (two-column grid
 * inside a header view) and the channel adapter (four-column grid) read. Tapping a header item
 * starts its stream. When its adjudge is "1" it also shows the overlay and bars and swings the
 * pointer onto the rotating CD; otherwise all of these are hidden or moved away. isPlayingFCM is
 * the shared state that decides which way the pointer may move and whether the CD spins. onStop
 * releases playback and resets the pointer and bars.
 */
package com.briravio.lxApp.ui.tvLive.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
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
import com.briravio.common.base.BaseActivity;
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
import com.briravio.lxApp.ui.tvLive.adapter.HeaderAdapter;
import com.briravio.lxApp.ui.tvLive.adapter.TvChannelAdapter;
import com.briravio.lxApp.ui.tvLive.bean.TVChannelListBean;
import com.briravio.lxApp.view.BarChartView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class TVLiveActivity extends BaseActivity {
    @BindView(R.id.video_player)
    MyJzvd vedioPlayer;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.iv_back)
    ImageView ivBack;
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
    private RecyclerView headRv;
    /**
     * Both lists are handed to their adapters once, so getDataList must clear and addAll into
     * these same instances rather than assign new lists, or the adapters would keep showing the
     * old data.
     */
    private List<TVChannelListBean.LivesListArrBean> headList=new ArrayList<>();
    private List<TVChannelListBean.SublivesListArrBean> channelList=new ArrayList<>();
    private HeaderAdapter mHeadAdapter;
    private TvChannelAdapter mTVadapter;
    private GlideImageLoader glideImageLoader;
    /**
     * Holds the last non-empty URL passed to startVideo and stays empty until the first play;
     * onStop clears the saved progress stored for it.
     */
    private String currentPlayUrl="";
    private GridLayoutManager gridLayoutManager;
    /*指针动画*/
    private ValueAnimator pointAnimator,cdAnimator;
    /*动画插值器，保证动画均匀进行*/
    private LinearInterpolator lin;
    /**
     * True only while the playing header item has adjudge "1". startPointAnimat lets the pointer
     * swing in only when it is true and out only when it is false, and the pointer listeners use
     * it to pause or resume the CD.
     */
    private boolean isPlayingFCM=false;
    private float cdRodio=0f;//CD当前的旋转角度
    /*正在播放的视频的名称*/
    private  String playTitle="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_tvlive;
    }
    @Override
    protected void initView() {
        super.initView();
        //初始化播放控件
        JZMediaIjk jzMediaIjk = new JZMediaIjk();
        // setMediaInterface is a static Jzvd call, so it applies at class level rather than to
        // vedioPlayer alone, and it is made before any setUp or startVideo.
        Jzvd.setMediaInterface(jzMediaIjk);


        lin=new LinearInterpolator();
        vedioPlayer.setProgressVisible(false);
        vedioPlayer.setFullscreenButtonVisible(true);

        glideImageLoader=new GlideImageLoader();
         gridLayoutManager = new GridLayoutManager(mContext,4);
        rvData.setLayoutManager(gridLayoutManager);
        // The channel adapter must exist before initHeader attaches the header view to it, and
        // before initClick registers its click callback.
        mTVadapter = new TvChannelAdapter(mContext, channelList);
        rvData.setAdapter(mTVadapter);

        initHeader();//监听Header的adapter
        // initPointAnimat immediately runs a swing-out while cdAnimator is still null, which is
        // why pauseCDanimat checks for null.
        initPointAnimat();//初始化和指针相关的动画
        initCDAnimat();//初始化cd唱片旋转动画
        showLoadingDialog();
        // The loading dialog is dismissed in both the success callback and the failure callback of
        // getDataList.
        getDataList();

    }
    /*设置recyclerview 的header view*/
    private void initHeader() {
        View headView= LayoutInflater.from(mContext).inflate(R.layout.tv_header_layout,null);
        headRv=headView.findViewById(R.id.recyclerView);
        headRv.setLayoutManager(new GridLayoutManager(mContext,2));
        mHeadAdapter=new HeaderAdapter(mContext,headList);

        headRv.setAdapter(mHeadAdapter);

        mTVadapter.setHeaderView(headView);

        mHeadAdapter.setItemClickBack(new HeaderAdapter.ItemClickBack() {
            @Override
            public void itemClick(int position) {
              //防止播放器的重复播放
                if (vedioPlayer.isCurrentPlay() && playTitle.equals(headList.get(position).getTitle())){
                     return;
                }
                // An empty URL returns before playTitle or the cover change, so any stream already
                // playing keeps going.
                if (StringUtils.isEmpty(headList.get(position).getZhibourl())){
                    ToastUtils.showToast("直播地址为空");
                    return;
                }
                playTitle=headList.get(position).getTitle();
                //隐藏封面图
                ivCover.setVisibility(View.GONE);
                startVideo(headList.get(position).getZhibourl());
              /*如果adjudge 是1，就显示遮罩层*/
                if (headList.get(position).getAdjudge()!=null){

                    if (headList.get(position).getAdjudge().equals("1")){
                        fl_gb.setVisibility(View.VISIBLE);
                        startVB(true);
                        fl_gb.setVisibility(View.VISIBLE);
                        // The flag must be set before startPointAnimat, because that method reads
                        // it to decide whether the animation may run at all.
                        isPlayingFCM=true;
                        startPointAnimat(-40f,0f);
                    }else {
                        fl_gb.setVisibility(View.GONE);
                        startVB(false);
                        isPlayingFCM=false;
                        startPointAnimat(0f,-40f);
                    }
                }else {
                    fl_gb.setVisibility(View.GONE);
                    startVB(false);
                    isPlayingFCM=false;
                    startPointAnimat(0f,-40f);
                }

            }
        });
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

        mTVadapter.setItemTVClick(new TvChannelAdapter.ItemTVClick() {
            @Override
            public void itemClick(int position) {
               // The position indexes channelList directly, so it must match the list's own
               // indices.
               TVColumnActivity.actionStar(mContext,channelList.get(position).getIdentifierdate(),channelList.get(position).getTitle());
            }
        });
    }

    /*请求数据 */
    private void getDataList(){
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getTVChannel();
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                dismissLoadingDialog();
                // The fastjson JSONObject is turned back into a string and then parsed, so that
                // the result is typed as TVChannelListBean.
                TVChannelListBean tvChannelListBean = JSON.parseObject(JSON.toJSONString(object), TVChannelListBean.class);
                // The lists are cleared first so a repeated call replaces the data instead of
                // appending to it. A missing array leaves its list empty.
                channelList.clear();
                headList.clear();
                // Only the first slide's thumb is used for the cover; an empty or missing slide
                // list leaves the cover unchanged.
                if (tvChannelListBean.getSlidepicList_arr()!=null&&(!tvChannelListBean.getSlidepicList_arr().isEmpty())){
                    glideImageLoader.displayImage(tvChannelListBean.getSlidepicList_arr().get(0).getThumb(),ivCover);
                }
                    if (tvChannelListBean.getLivesList_arr()!=null){
                        headList.addAll(tvChannelListBean.getLivesList_arr());
                    }

                    if (tvChannelListBean.getSublivesList_arr()!=null){
                        channelList.addAll(tvChannelListBean.getSublivesList_arr());
                    }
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
    /*开始播放视频*/
    private void startVideo(String url){

        if (!StringUtils.isEmpty(url)){
            vedioPlayer.setVisibility(View.VISIBLE);
            ivCover.setVisibility(View.GONE);
            currentPlayUrl=url;
            // Clearing saved progress for this URL keeps the stream from resuming at a stored
            // position. Releasing every player before setUp leaves only this one active.
            JzvdStd.clearSavedProgress(mContext,url);
            Jzvd.releaseAllVideos();
            vedioPlayer.setUp(new JZDataSource(url, ""),Jzvd.SCREEN_NORMAL);
            vedioPlayer.startVideo();
        }else {
            ToastUtils.showToast("直播地址为空");
        }

    }
    /*指针的播放动画*/
    private void initPointAnimat(){
        // With the pivot set 17dp by 15dp into the image, setRotation turns the pointer around
        // that point rather than around its centre.
        ivPoint.setPivotX(DensityUtil.dip2px(this,17f));
        ivPoint.setPivotY(DensityUtil.dip2px(this,15f));
        // The 0 to 0 range is a placeholder; startPointAnimat sets the real range before each
        // start.
        pointAnimator= ValueAnimator.ofFloat(0f,0f);
        pointAnimator.setTarget(ivPoint);
        pointAnimator.setRepeatCount(0);
        pointAnimator.setDuration(300);
        pointAnimator.setInterpolator(lin);
        pointAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float current= (float) animation.getAnimatedValue();
                ivPoint.setRotation(current);
            }
        });
        pointAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // When the pointer swings out, the CD stops as soon as the motion starts. When it
                // swings in, the CD and bars resume only at the end, after 300 ms.
                if (!isPlayingFCM){
                    pauseCDanimat();//暂停动画
                }

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                /*如果正在播放，就显示声音条*/
                if (isPlayingFCM){
                    resumeCDanimat();/*如果cd 旋转没了，就恢复cd旋转*/
                    barChartView.setVisibility(View.VISIBLE);
                    // This skips a restart when startVB(true) already started the bars on the
                    // click.
                    if (!barChartView.getIsStartAnimtor()){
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
        /*初始时指针移开，CD 保持不动*/
        startPointAnimat(0f,-40f);
    }

    /*恢复CD的自转动画*/
    private void resumeCDanimat(){
        if (cdAnimator!=null&&!cdAnimator.isRunning()){

            // Rotation resumes from the current angle. For example, if it was cancelled at 123°,
            // it animates 123 to 483 and loops from there, so the CD never jumps back.
            cdAnimator.setFloatValues(rlCD.getRotation(),rlCD.getRotation()+360F);
            cdAnimator.start();
        }

    }

    /*暂停CD的自传动画*/
    private void pauseCDanimat(){
        if (cdAnimator!=null&&cdAnimator.isRunning()){
            // Cancelling leaves rlCD at the last angle its update listener set, and resumeCDanimat
            // reads that angle.
            cdAnimator.cancel();
        }
    }

    /*设置CD的自传动画*/
    private void initCDAnimat(){
        /*从当前角度开始循环旋转360度*/
        cdAnimator= ValueAnimator.ofFloat(rlCD.getRotation(),rlCD.getRotation()+360F);
        cdAnimator.setTarget(rlCD);
        cdAnimator.setRepeatCount(ValueAnimator.INFINITE);
        cdAnimator.setDuration(15000);
        cdAnimator.setInterpolator(lin);
        cdAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float current= (float) animation.getAnimatedValue();
                cdRodio=current;
                rlCD.setRotation(current);
            }
        });

    }

    /*指针的播放动画*/
    private void startPointAnimat(float from,float end){
        if (pointAnimator!=null){
            /*没有在播放时，指针不能转入*/
           if (from<end){
               if (!isPlayingFCM){
                   return;
               }
           }else if (isPlayingFCM){ //如果当前正在播放，不能放开指针
               return;
           }
            // Calling start on a running animator restarts it from the new start value.
            pointAnimator.setFloatValues(from,end);
            pointAnimator.start();
        }

    }
    /*控制动画的声波动画*/
    private void startVB(boolean isPlay){
        if (barChartView!=null){
            if (isPlay){
                barChartView.setVisibility(View.VISIBLE);
                barChartView.start();
            }else {
                barChartView.setVisibility(View.GONE);
                barChartView.stop();

            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The flag is reset before startPointAnimat(0,-40) so that the swing-out passes its guard,
        // pausing the CD and stopping the bars.
        JzvdStd.clearSavedProgress(mContext,currentPlayUrl);
        Jzvd.releaseAllVideos();
        isPlayingFCM=false;
        startPointAnimat(0f,-40f);
        startVB(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when Jzvd handles the back press itself, for example by leaving
        // fullscreen; the activity then stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}

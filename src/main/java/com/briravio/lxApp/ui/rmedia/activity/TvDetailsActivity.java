/*
 * Shows one video news item with a player, title, date and cover, a list of recommended videos, a
 * comment-count badge and share buttons. The NewsBean comes from the launching intent. initView
 * plays it and loads the recommendations, and onResume refreshes the count. Tapping a recommended
 * video either pauses or resumes the one already loaded, or replaces newsBean with one built from
 * that item and repeats display, playback and the count request; playingTagId records which id is
 * loaded. Writing a comment needs a stored user, otherwise the login screen opens, and sharing
 * goes through a Umeng ShareAction.
 */
package com.briravio.lxApp.ui.rmedia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.DateUtils;
import com.briravio.common.utils.SoftKeyboardUtil;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.lxApp.R;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.home.bean.NewsBean;
import com.briravio.lxApp.ui.login.LoginActivity;
import com.briravio.lxApp.ui.mine.bean.User;
import com.briravio.lxApp.ui.rmedia.adapter.RecommendVideoAdapter;
import com.briravio.lxApp.ui.rmedia.bean.CommentListBean;
import com.briravio.lxApp.ui.rmedia.bean.RecommendVideoListBean;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class TvDetailsActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.video_player)
    NiceVideoPlayer player;
    @BindView(R.id.iv_right)
    ImageView ivRight;

    @BindView(R.id.tv_news_title)
    TextView tvNewsTitle;
    @BindView(R.id.tv_news_date)
    TextView tvNewsDate;

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @BindView(R.id.bottom)
    View bottom;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentTotal;
    @BindView(R.id.ll_share_friends)
    LinearLayout llShare1;
    @BindView(R.id.ll_share_wechat)
    LinearLayout llShare2;
    @BindView(R.id.ll_share_qq)
    LinearLayout llShare3;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.rl_cover)
    RelativeLayout rlCover;

    /**
     * The item currently shown. Tapping a different recommendation replaces it, and the share,
     * comment and comment-list handlers dereference it without a null check.
     */
    private NewsBean newsBean;
    private TxVideoPlayerController controller;
    private GlideImageLoader imageLoader;
    private List<RecommendVideoListBean.ContentBean> recommendList=new ArrayList<>();
    private RecommendVideoAdapter recommendVideoAdapter;
    /**
     * Id of the item loaded in the player. It is compared in the list click handler to decide
     * between toggling playback and switching videos.
     */
    private String playingTagId;

    private LinearLayout llComment;
    private RelativeLayout llViewComment;

    /**
     * One dialog instance is created in initView and reused every time the comment box is opened.
     */
    private NiceDialog niceDialog;
    private EditText editText;
    private TextView tvComment;


    public static void actionStar(Context mContext, NewsBean newsBean) {
        actionStar(mContext,newsBean,null);
    }

    /**
     * When sharePair is non-null, mContext is cast to Activity, so a shared-element launch must
     * come from an Activity context.
     */
    public static void actionStar(Context mContext, NewsBean newsBean, Pair sharePair) {
        Intent intent=new Intent(mContext,TvDetailsActivity.class);
        intent.putExtra("intent_param",newsBean);
        if (sharePair!=null){
            ActivityUtils.startActivityTransition((Activity) mContext,intent,sharePair);
        }else {
            ActivityUtils.startActivity(mContext,intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tvdetails_layout;
    }

    @Override
    protected void initView() {

        super.initView();

        StatusBarUtil.setTranslucentForImageView(this,0,null);
        StatusBarUtil.setLightMode(this);

        niceDialog=new NiceDialog();

        // Stays null if the extra is absent; initNewsInfo, initPlayer, starPlay and onResume all
        // check for that before using it.
        newsBean= (NewsBean) getIntent().getSerializableExtra("intent_param");

        imageLoader=new GlideImageLoader();

        player.setPlayerType(111);
        controller=new TxVideoPlayerController(this);
        player.setController(controller);

        // The adapter is given the same list object that getRecommendList clears and refills, so
        // notifyDataSetChanged alone refreshes the rows.
        recommendVideoAdapter=new RecommendVideoAdapter(mContext,recommendList);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(recommendVideoAdapter);


        llComment = (LinearLayout) findViewById(R.id.ll_comment_edit);
        llViewComment = (RelativeLayout) findViewById(R.id.ll_comment_bottom);


        // initPlayer sets playingTagId from the intent item, so tapping that same video in the
        // list toggles playback instead of reloading it.
        initPlayer();
        initNewsInfo();
        getRecommendList();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count is fetched again each time the activity returns to the foreground, for example
        // after coming back from the comment list.
        if (newsBean!=null){
            getCommentNum();
        }
    }

    /**
     * 获取评论数量
     */
    private void getCommentNum() {
        NewMediaApi api = RetrofitApi.getService(NewMediaApi.class);
        // Only page 1 is requested, because just the total field of the response is read.
        Call<JSONObject> presenter = api.getCommentList(newsBean.getNewsId(),1);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                CommentListBean commentListBean= JSON.parseObject(JSON.toJSONString(object),CommentListBean.class);
                if(commentListBean != null && commentListBean.getContent() != null){
                    // The total arrives as a string. For a value of 0 the badge is hidden, 42
                    // shows "42", and 150 is capped to "99+".
                    int total= Integer.parseInt(commentListBean.getContent().getTotal());
                    tvCommentTotal.setVisibility(total>0?View.VISIBLE:View.GONE);
                    tvCommentTotal.setText(total>99?"99+":total+"");
                }

            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
            }
        });
    }




    /**
     * 获取当前点击的视频的最新点击次数
     */
    private void getReadNum(int position) {
        // Sends an addhits request for the tapped item. The server's "content" string becomes that
        // row's hit count, and the whole list is redrawn.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("c", "content");
        paramMap.put("f", "addhits");
        paramMap.put("id", recommendList.get(position).getId());

        NewMediaApi api = RetrofitApi.getService(NewMediaApi.class);
        Call<JSONObject> presenter = api.baseQuest(paramMap);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                JSONObject hits=object;
                // The index captured at click time is reused here, so the update lands on whatever
                // row occupies that position when the response arrives.
                recommendList.get(position).setHits(String.valueOf(hits.getString("content")));
                recommendVideoAdapter.notifyDataSetChanged();

            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
            }
        });
    }


    @Override
    protected void initClick() {
        super.initClick();
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 0 opens the share panel instead of sharing straight to one platform.
                toShareAll(newsBean.getNewsShareUrl(),newsBean.getNewsUrl(),newsBean.getNewsTitle(),"",0);
            }
        });


        recommendVideoAdapter.setItemClick(new RecommendVideoAdapter.ItemClick() {
            @Override
            public void itemClick(int position) {
                RecommendVideoListBean.ContentBean bean=recommendList.get(position);
                // The same id means the video is already loaded, so the tap only pauses a playing
                // video or resumes a paused one.
                if (TextUtils.equals(playingTagId,bean.getId())){//就是当前视频
                    if (player.isPlaying()){
                        player.pause();
                    }else {
                        player.restart();
                    }
                }else {

                    // The id is stored first so that a second tap on this row, even before loading
                    // finishes, takes the toggle branch.
                    playingTagId=bean.getId();

                    //就要切换视频数据
                    recommendVideoAdapter.setPlayingTagId(bean.getId());
                    getReadNum(position);
                    // The replacement bean makes later share, comment and comment-list actions
                    // target the tapped video rather than the one the activity was opened with.
                    newsBean=new NewsBean(bean.getId(),bean.getTitle(),bean.getDateline(),bean.getSource(),bean.getThumb(),"",bean.getShare(),bean.getVideo(),bean.getHits());
                    initNewsInfo();
                    starPlay();
                    getCommentNum();
                }

            }
        });

        llComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null result for the "user_info" entry is treated as not logged in and sends
                // the user to LoginActivity instead of opening the dialog.
                User user = SpUtils.getBean("user_info",User.class);
                if (user != null){
                    showCommentDialog();
                }else{
                    ActivityUtils.startActivity(mContext, LoginActivity.class);
                }
            }
        });

        llViewComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentListActivity.actionStar(mContext, newsBean);
            }
        });

        //微信朋友圈
        llShare1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShareAll(newsBean.getNewsShareUrl(),newsBean.getNewsUrl(),newsBean.getNewsTitle(),"",1);
            }
        });
        //微信好友
        llShare2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShareAll(newsBean.getNewsShareUrl(),newsBean.getNewsUrl(),newsBean.getNewsTitle(),"",2);
            }
        });
        //qq好友
        llShare3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShareAll(newsBean.getNewsShareUrl(),newsBean.getNewsUrl(),newsBean.getNewsTitle(),"",3);
            }
        });


    }

    private void initNewsInfo() {
        if (newsBean!=null){
            tvNewsTitle.setText(newsBean.getNewsTitle());
            if (!StringUtils.isEmpty(newsBean.getNewsDate())){
                // The stored date is parsed as seconds and multiplied by 1000 to get milliseconds,
                // so "1600000000" becomes 1600000000000. If the date is empty, the previous date
                // text stays on screen.
                tvNewsDate.setText(DateUtils.MonthDate(Long.parseLong(newsBean.getNewsDate())*1000)+"        "+newsBean.getNewsSrc());
            }
            // The same image fills both the cover view and the controller's own image view, so the
            // controller shows it before playback starts.
            imageLoader.displayImage(newsBean.getNewsImg(),ivCover);
            imageLoader.displayImage(newsBean.getNewsImg(),controller.imageView());
        }
    }



    private void starPlay() {
        if (newsBean!=null){
            // An empty URL only shows a toast and returns before the release call, so whatever was
            // already playing keeps going.
            if (StringUtils.isEmpty(newsBean.getNewsVideo())){
                ToastUtils.showToast("播放地址为空");
                return;
            }
            // Any player held by the shared manager is released before the new URL is set up. The
            // cover is then hidden and the player shown.
            NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
            controller.setTitle("");
            player.setUp(newsBean.getNewsVideo(), null);
            rlCover.setVisibility(View.GONE);
            player.setVisibility(View.VISIBLE);
            player.start();
        }
    }

    /**
     * Unlike starPlay, this first-play path releases no earlier player and leaves the cover and
     * player visibility unchanged.
     */
    private void initPlayer() {
        if (newsBean!=null) {
            if (!StringUtils.isEmpty(newsBean.getNewsVideo())) {
               controller.setTitle("");
                playingTagId=newsBean.getNewsId();
                player.setUp(newsBean.getNewsVideo(),null);
                player.start();
            }
        }
    }

    /**
     * 评论内容
     */
    private void showCommentDialog() {

        // The dialog is shown first and its convert listener set afterwards. editText and
        // tvComment are reassigned each time the listener binds the dialog's views.
        niceDialog
                .setLayoutId(R.layout.write_comment_layout)
                .setShowBottom(true)
                .show(getSupportFragmentManager());

        niceDialog.setConvertListener(new ViewConvertListener() {

            @Override
            public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                editText = (EditText) holder.getView(R.id.edit_input);
                tvComment = (TextView) holder.getView(R.id.tv_fs);
                tvComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StringUtils.isEmpty(editText.getText().toString().trim())){
                            ToastUtils.showToast("请输入评论内容");
                        }else {
                            // The keyboard is hidden after a 300 ms delay, while the comment is
                            // submitted immediately.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SoftKeyboardUtil.hideSoft(TvDetailsActivity.this);
                                }
                            }, 300);

                            // Trimming is used only for the emptiness check; the text is submitted
                            // as typed.
                            sumitComment(newsBean.getNewsId(),editText.getText().toString());
                        }
                    }
                });

            }
        });


    }

    /**
     * 提交评论内容
     */
    private void sumitComment(String newsId, String comnment) {

        // The loading dialog is dismissed in both the success and the failure callback.
        showLoadingDialog();

        User user = SpUtils.getBean("user_info",User.class);

        NewMediaApi api = RetrofitApi.getService(NewMediaApi.class);
        // With no stored user, an empty string is sent as the user id; the fourth argument is
        // always null here.
        Call<JSONObject> presenter = api.sumitComment(user!=null?user.getUser_id():"", newsId, comnment, null);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                dismissLoadingDialog();
                // On success the comment dialog closes and the server's "content" message is shown
                // as a toast.
                niceDialog.dismiss();
                ToastUtils.showToast(object.getString("content"));
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 获取推荐视频列表
     */
    private void getRecommendList() {

        showLoadingDialog();

        NewMediaApi api = RetrofitApi.getService(NewMediaApi.class);
        Call<JSONObject> presenter = api.getRecommendList();
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                dismissLoadingDialog();

                // The response is serialized back to a JSON string and parsed into the bean type.
                // The list is cleared before adding, so repeated calls replace rows rather than
                // append, and a null content leaves the list empty.
                RecommendVideoListBean recommendVideoListBean = JSON.parseObject(JSON.toJSONString(object), RecommendVideoListBean.class);
                recommendList.clear();
                if (recommendVideoListBean.getContent()!=null){
                    recommendList.addAll(recommendVideoListBean.getContent());
                }
                recommendVideoAdapter.notifyDataSetChanged();

            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });

    }




    @Override
    protected void onStop() {
        if (recommendVideoAdapter!=null) {
            // Clears the adapter's playing marker and pauses the player. The activity's
            // playingTagId is kept, so after returning, tapping the same row still toggles
            // playback.
            recommendVideoAdapter.setPlayingTagId("");
        }
        if (player!=null){
            player.pause();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the share API and the shared player manager before the activity is torn down.
        UMShareAPI.get( this ).release();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // If the player manager reports that it handled the back press, the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }


    private void toShareAll(String shareUrl, String newsUrl, String title, String content, int py) {  //友盟的分享页面

        String url;
        // The share URL is preferred; when it is empty, the plain news URL is used instead.
        if (!StringUtils.isEmpty(shareUrl)){
            url=shareUrl;
        }else {
            url=newsUrl;
        }

        UMWeb web = new UMWeb(url);
        web.setTitle(title);  //标题
        // The thumbnail comes from the current newsBean's image rather than from a parameter,
        // falling back to the launcher icon when that is empty. The description repeats the title.
        if (!StringUtils.isEmpty(newsBean.getNewsImg())){
            UMImage image = new UMImage(this, newsBean.getNewsImg());//网络图片
            web.setThumb(image);  //缩略图
        }else{
            UMImage image = new UMImage(this, R.mipmap.ic_launcher);//本地图片
            web.setThumb(image);  //缩略图
        }

        web.setDescription(title);//内容


        ShareAction shareAction=new ShareAction(this).withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        LogUtils.d(share_media);
                        LogUtils.d("分享启动");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        LogUtils.d(share_media);
                        LogUtils.d("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        LogUtils.d(share_media);
                        LogUtils.e("分享出错");
                        LogUtils.e(throwable);
                        throwable.printStackTrace();
                        ToastUtils.showToast("分享失败："+throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        LogUtils.d("取消分享");
                        LogUtils.d(share_media);
                    }
                });
        //0 分享弹窗
        switch (py){
            case 0:
                shareAction.setDisplayList(SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE).open();
                break;
            case 1:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
                break;
            case 2:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN).share();
                break;
            case 3:
                shareAction.setPlatform(SHARE_MEDIA.QQ).share();
                break;

        }

    }

}

/*
 * Shows a full-screen vertical pager of videos, one item per page, starting at the position the
 * caller tapped. The caller's list, start position, page number and category arrive through the
 * intent and are copied into dataList, which backs the adapter. ViewPagerLayoutManager callbacks
 * drive playback: the selected page's player is started and the outgoing page's player is
 * released. Each selection also fires two requests that refresh the like icon and like count.
 * Load-more fetches the next page for the same category and appends it to the list. Item buttons
 * handle liking (login required), opening comments and sharing through UMeng.
 */
package com.briravio.lxApp.ui.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.SoftKeyboardUtil;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.common.widget.douyin.OnViewPagerListener;
import com.briravio.common.widget.douyin.ViewPagerLayoutManager;
import com.briravio.lxApp.R;
import com.briravio.lxApp.common.Constant;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.community.adapter.VideoListAdapter;
import com.briravio.lxApp.ui.community.bean.BaoLiaoListBean;
import com.briravio.lxApp.ui.login.LoginActivity;
import com.briravio.lxApp.ui.mine.bean.User;
import com.briravio.lxApp.view.TopSmoothScroller;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class PlayVideoListActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.view_loading)
    View viewCover;
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private VideoListAdapter mAdapter;
    /**
     * Holds every item shown so far; load-more appends here and clickZan updates entries by index,
     * so an index stays tied to the same video.
     */
    private List<BaoLiaoListBean.ContentBean.RslistBeanX> dataList = new ArrayList<>();
    /**
     * Index of the page currently playing; it starts as the caller's position and changes on each
     * onPageSelected.
     */
    private int currentPosition = 0;
    private NiceDialog niceDialog;
    private ViewPagerLayoutManager mLayoutManager;
    private String cate;//模块
    /**
     * Scroller that brings the tapped start position to the top of the pager on entry.
     */
    private TopSmoothScroller topSmoothScroller;
    private int totalPage = 0;//总页数
    /**
     * Last page number loaded; it starts from the caller's page and is later replaced by the
     * server's pageid.
     */
    private int currentPage = 1;//当前页数

    /**
     * The list is sent as a Serializable extra, so its runtime type must be serializable or the
     * cast fails; the page number travels under the "intent_param" key.
     */
    public static void actionStar(Context context, List<BaoLiaoListBean.ContentBean.RslistBeanX> list, int currentPosition, int currentPage, String cate) {
        Intent intent = new Intent(context, PlayVideoListActivity.class);
        intent.putExtra(Constant.INTENT_PARAM1, (Serializable) list);
        intent.putExtra(Constant.INTENT_PARAM2, currentPosition);
        intent.putExtra("intent_param", currentPage);
        intent.putExtra("cate", cate);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setTransparentForWindow(this);
        topBar.setLeftImage(R.mipmap.ic_arrow_white).hideSpace().setBgIvVisible(false).addStatusBarHeight().setTitle("");
        niceDialog = new NiceDialog();
        // Defaults to page 1 when the caller did not supply a page number.
        currentPage = getIntent().getIntExtra("intent_param", 1);
        cate = getIntent().getStringExtra("cate");
        // Requires the list extra to be present; addAll on a null collection throws
        // NullPointerException.
        dataList.addAll((Collection<? extends BaoLiaoListBean.ContentBean.RslistBeanX>) getIntent().getSerializableExtra(Constant.INTENT_PARAM1));
        currentPosition = getIntent().getIntExtra(Constant.INTENT_PARAM2, 0);
        mAdapter = new VideoListAdapter(mContext, dataList);
        rvList.setAdapter(mAdapter);
        mLayoutManager = new ViewPagerLayoutManager(mContext, OrientationHelper.VERTICAL);
        topSmoothScroller = new TopSmoothScroller(mContext);
        // The target is set before the scroller is started below, since a SmoothScroller reads its
        // target position when it starts.
        topSmoothScroller.setTargetPosition(currentPosition);
        rvList.setLayoutManager(mLayoutManager);

        // Position 0 is already on screen, so no scroll is needed; for other positions the cover
        // stays visible during the scroll and onPageSelected hides it.
        if (currentPosition != 0) {
            viewCover.setVisibility(View.VISIBLE);
            mLayoutManager.startSmoothScroll(topSmoothScroller);
        }



    }

    @Override
    protected void initClick() {
        super.initClick();

        // Each load-more requests the page after currentPage, for example 2 becomes 3 before
        // getDataList runs.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; on success the server's pageid overwrites it. On
                // failure it is stepped back, so the next load-more retries the same page.
                currentPage++;
                getDataList();
            }
        });

        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // Plays the start position once the first layout completes, provided that index
                // exists in the list.
                if (!dataList.isEmpty() && dataList.size() > currentPosition) {
                    playVideo(currentPosition);
                    LogUtils.d("播放视频1");
                }
            }

            @Override
            public void onPageRelease(boolean isNext, int position1) {
                // Releases only when the page leaving view is the one playing; releasing for
                // another page would stop the current video.
                if (currentPosition == position1) {
                    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                }

            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                viewCover.setVisibility(View.GONE);
                currentPosition = position;
                playVideo(position);
                LogUtils.d("播放视频2");

            }
        });

        mAdapter.setVedioItemClick(new VideoListAdapter.VedioItemClick() {
            @Override
            public void vedioClick(int clickPosition, int type, ImageView iv) {

                // The user is read at click time, so a login in another screen takes effect
                // without reloading this one.
                User user = SpUtils.getBean("user_info", User.class);
                // type 0 toggles the like, 1 opens the comment list and 2 shares the item.
                switch (type) {
                    case 0://点赞
                        if (user != null) {
                            TextView tvZanNum = (TextView) rvList.getLayoutManager().findViewByPosition(clickPosition).findViewById(R.id.tv_zan_num);
                            // A praiseid of 0 means not yet liked and sends a like; any other
                            // value sends a cancel.
                            if (dataList.get(clickPosition).getPraiseid() == 0) {//未点赞
                                clickZan(dataList.get(clickPosition).getId(), false, clickPosition, iv, user.getUser_id(), tvZanNum);
                            } else {//取消点赞
                                clickZan(dataList.get(clickPosition).getId(), true, clickPosition, iv, user.getUser_id(), tvZanNum);

                            }
                        } else {
                            startActivity(new Intent(mContext, LoginActivity.class));
                        }

                        break;
                    case 1://评论
                        DYCommentListActivity.actionStar(mContext, dataList.get(clickPosition).getId());
                        break;
                    case 2://分享
                        toShare(dataList.get(clickPosition).getShareUrl(), dataList.get(clickPosition).getTitle(), dataList.get(clickPosition).getThumb(), dataList.get(clickPosition).getTitle());
                        break;
                }
            }
        });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_video_list;
    }


    /**
     * If the item view is not laid out yet, findViewByPosition returns null and no player starts;
     * the like refresh below is still attempted.
     */
    private void playVideo(int position) {
        View itemView = rvList.getLayoutManager().findViewByPosition(position);
        if (itemView != null) {
            NiceVideoPlayer vedioPlayer = itemView.findViewById(R.id.video_player);
            vedioPlayer.start();
        }
        setViewZanAndNum(position);
    }

    /**
     * Looks up the icon and count views in the visible item and fires two independent requests
     * that fill them in asynchronously.
     */
    private void setViewZanAndNum(int position) {
        View itemView = rvList.getLayoutManager().findViewByPosition(position);
        if (itemView != null) {
            ImageView ivZan = itemView.findViewById(R.id.iv_xin_zan);
            TextView tvZanNum = itemView.findViewById(R.id.tv_zan_num);
            isZan(mAdapter.getData().get(position).getId(), ivZan);
            getZanNum(mAdapter.getData().get(position).getId(), tvZanNum);
        }
    }

    private void getDataList() {

        User user = SpUtils.getBean("user_info", User.class);
        String userId = "";
        if (user != null) {
            userId = user.getUser_id();
        }
        // The query always sends the category, page and user id (empty when logged out); the extra
        // sort parameter is added only for the "xiaoshiping" category.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("id", "paikeid");
        paramMap.put("cate", cate);
        paramMap.put("pageid", currentPage);
        paramMap.put("user_id", userId);
        if (TextUtils.equals("xiaoshiping", cate)){
            paramMap.put("sort","l.zannums desc");
        }
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).baseQuest(paramMap);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                LogUtils.d(response);
                // Load-more is finished before parsing so the footer stops spinning even if the
                // body turns out empty.
                refreshLayout.finishLoadMore();
                BaoLiaoListBean baoLiaoListBean = JSON.parseObject(JSON.toJSONString(response), BaoLiaoListBean.class);
                // With no content nothing is appended and currentPage keeps its incremented value.
                // Otherwise, for example, a reply with pageid 3 and total 3 gives 3 >= 3, which
                // disables further load-more.
                if (baoLiaoListBean.getContent() != null) {
                    dataList.addAll(baoLiaoListBean.getContent().getRslist());
                    totalPage = baoLiaoListBean.getContent().getTotal();
                    currentPage = baoLiaoListBean.getContent().getPageid();
                    if (currentPage >= totalPage) {
                        refreshLayout.setNoMoreData(true);
                    }
                }
                // Notifies for the whole list because the appended range is not tracked.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String error) {
                super.onFail(error);
                currentPage--;
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (currentPosition != -1) {
            // Re-reads like state and count for the visible page after returning, for example from
            // the login or comment screens.
            setViewZanAndNum(currentPosition);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    /**
     * 显示评论框
     */
    public void showCommentDialog(String id, String pid) {
        // The same NiceDialog instance is reused; each call replaces its layout and convert
        // listener before showing it as a bottom sheet.
        niceDialog
                .setLayoutId(R.layout.write_comment_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        EditText editText = holder.getView(R.id.edit_input);
                        TextView tv = holder.getView(R.id.tv_fs);
                        editText.setHint("评论");
                        // Posting defers showing the keyboard until the EditText is attached and
                        // can take focus.
                        editText.post(new Runnable() {
                            @Override
                            public void run() {
                                SoftKeyboardUtil.showImm(PlayVideoListActivity.this, editText);
                            }
                        });
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The empty check uses trimmed text, so whitespace-only input
                                // is rejected.
                                if (StringUtils.isEmpty(editText.getText().toString().trim())) {
                                    ToastUtils.showToast("请输入评论内容");
                                    return;
                                }
                                // The trimmed text is submitted, then the field is cleared and the
                                // dialog closed without waiting for the server reply.
                                sumitComment(id, pid, editText.getText().toString().trim());
                                editText.setText("");
                                niceDialog.dismiss();
                            }
                        });

                    }
                })
                .setShowBottom(true)
                .show(getSupportFragmentManager());
    }

    /**
     * Sends an empty user id when nobody is logged in; on success the server's "content" text is
     * shown as a toast.
     */
    private void sumitComment(String id, String pid, String content) {
        showLoadingDialog();
        User user = SpUtils.getBean("user_info", User.class);
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).sumitComment(user != null ? user.getUser_id() : "", id, content, pid);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                LogUtils.d(response);
                dismissLoadingDialog();
                ToastUtils.showToast(response.getString("content"));
            }

            @Override
            protected void onFail(String error) {
                super.onFail(error);
                dismissLoadingDialog();
            }
        });

    }

    /**
     * 是否点赞
     */
    private void isZan(String id, ImageView ivZan) {

        User user = SpUtils.getBean("user_info", User.class);
        String userId = "";
        if (user != null) {
            userId = user.getUser_id();
        }
        // The position is copied into a final local before enqueueing because currentPosition may
        // change before the reply arrives.
        final int requestPosition = currentPosition;
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).isZan(id, userId);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                LogUtils.d(response);
                // Writes to the item at the position in view when the request was made, so a
                // later swipe does not redirect the flag.
                if (response.getString("content").equals("1")) {
                    ivZan.setImageResource(R.mipmap.icon_red_xin);
                    mAdapter.getData().get(requestPosition).setIs_zan(1);
                } else {
                    ivZan.setImageResource(R.mipmap.icon_white_xin);
                    mAdapter.getData().get(requestPosition).setIs_zan(0);
                }
            }

            @Override
            protected void onFail(String error) {

            }
        });
    }

    /**
     * 获取点赞数量
     */
    private void getZanNum(String id, TextView tvZanNum) {
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getZanNum(id);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                LogUtils.d(response);
                // Requires content to be a decimal integer string; "12" displays as 12, while a
                // non-numeric value throws NumberFormatException.
                int zanNum = Integer.parseInt(response.getString("content"));
                tvZanNum.setText(zanNum + "");
            }

            @Override
            protected void onFail(String error) {

            }
        });

    }

    /**
     * 点赞
     *
     * @param isCancel 是否取消点赞
     */
    private void clickZan(String tid, boolean isCancel, int position, ImageView iv, String userId, TextView tvZanNum) {
        // The loading dialog blocks repeated taps until the like or cancel request returns;
        // isCancel selects which endpoint is called.
        showLoadingDialog();
        Call<JSONObject> presenter;
        if (isCancel) {
            presenter = RetrofitApi.getService(NewMediaApi.class).cancelZan(tid, userId);
        } else {
            presenter = RetrofitApi.getService(NewMediaApi.class).clickZan(tid, userId);
        }
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                LogUtils.d(response);
                //更新视频点赞列表的状态
                if (isCancel) {//取消点赞
                    // The local praiseid is flipped so the next tap on this item sends the
                    // opposite request.
                    dataList.get(position).setPraiseid(0);
                    iv.setImageResource(R.mipmap.icon_white_xin);
                } else {
                    iv.setImageResource(R.mipmap.icon_red_xin);
                    dataList.get(position).setPraiseid(1);
                }
                dismissLoadingDialog();
                ToastUtils.showToast(response.getString("content"));
                // The count is fetched again from the server rather than being adjusted locally by
                // one.
                getZanNum(tid, tvZanNum);
            }

            @Override
            protected void onFail(String error) {
                super.onFail(error);
                dismissLoadingDialog();
            }
        });

    }

    private void toShare(String shareUrl, String title, String img, String desc) {
        // Nothing is shared when the item has no URL; otherwise the item's title is used for both
        // the title and the description.
        if (!StringUtils.isEmpty(shareUrl)) {
            UMWeb web = new UMWeb(shareUrl);
            web.setTitle(title);//标题
            // Falls back to the launcher icon as the thumbnail when the item has no image URL.
            if (!StringUtils.isEmpty(img)) {
                UMImage image = new UMImage(this, img);
                web.setThumb(image);  //缩略图
            } else {
                UMImage image = new UMImage(this, R.mipmap.ic_launcher);
                web.setThumb(image);  //缩略图

            }

            web.setDescription(title);//描述

            new ShareAction(this)
                    .withMedia(web)
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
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
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            LogUtils.d("取消分享");
                            LogUtils.d(share_media);
                        }
                    }).open();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases UMeng share resources held for this activity before the activity is destroyed.
        UMShareAPI.get(this).release();
        super.onDestroy();
    }
}

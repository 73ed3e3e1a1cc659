/*
 * Shows a paged feed of community posts in a RecyclerView, optionally topped by a horizontal strip
 * of topics, and lets the user share, comment on, reply to and like posts. initView reads the
 * arguments set by newInstance and wires the adapters. lazyLoad starts the first requestData,
 * which picks an endpoint from isShowHead and the inherited isRefresh flag. Every response is
 * merged into dataList, the one list the adapter and all click handlers index into. Like and
 * unlike requests, and a RefreshMsgEvent, end in refresh() so the feed is reloaded.
 */
package com.briravio.lxApp.ui.community.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.ListFragment;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.SoftKeyboardUtil;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.lxApp.R;
import com.briravio.lxApp.common.Constant;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.community.activity.BaoLiaoListActivity;
import com.briravio.lxApp.ui.community.activity.UploadPaiKeActivity;
import com.briravio.lxApp.ui.community.adapter.BaoLiaoAdapter;
import com.briravio.lxApp.ui.community.adapter.TopicAdapter;
import com.briravio.lxApp.ui.community.bean.BaoLiaoListBean;
import com.briravio.lxApp.ui.community.bean.TopicListBean;
import com.briravio.lxApp.ui.home.bean.RefreshMsgEvent;
import com.briravio.lxApp.ui.login.LoginActivity;
import com.briravio.lxApp.ui.mine.bean.User;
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

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class GogoTalkFragment extends ListFragment {
    /**
     * BaoLiaoAdapter holds this same list instance, so the callbacks clear and append into it
     * rather than replacing it; notifyDataSetChanged then shows the new rows.
     */
    private List<BaoLiaoListBean.ContentBean.RslistBeanX> dataList = new ArrayList<>();
    private BaoLiaoAdapter mAdapter;
    private RecyclerView rvHeadTopic;
    /**
     * Filled only by getTopicList, and read both by TopicAdapter and by the floating button, which
     * hands it to UploadPaiKeActivity; it stays empty in no-header mode or until a topic request
     * succeeds.
     */
    private List<TopicListBean.ContentBean> topicList = new ArrayList<>();
    private TopicAdapter topicAdapter;
    /**
     * Overwritten from the arguments in initView; it decides whether the header exists, whether
     * topics are fetched, and which list endpoint requestData calls.
     */
    private boolean isShowHead = true;
    /**
     * Category key sent to getPaikeCategoryList; only used when the header is hidden.
     */
    private String identiFlag="";
    /**
     * One dialog instance is reused for every comment and reply; onDestroyView nulls it and
     * initView creates a new one when the view is rebuilt.
     */
    private NiceDialog nicedialog;

    /**
     * The keys "intent_param" and Constant.INTENT_PARAM1 must match the ones initView reads back,
     * so create the fragment through this method.
     */
    public static GogoTalkFragment newInstance(boolean isShowHead,String identiFlag) {
        GogoTalkFragment gogoTalkFragment = new GogoTalkFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_param", isShowHead);
        bundle.putString(Constant.INTENT_PARAM1,identiFlag);
        gogoTalkFragment.setArguments(bundle);
        return gogoTalkFragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        nicedialog=new NiceDialog();
        isShowHead = getArguments().getBoolean("intent_param");
        identiFlag = getArguments().getString(Constant.INTENT_PARAM1);
        mRvData.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter has to exist before initHead runs, because initHead attaches the header view
        // to mAdapter.
        mAdapter = new BaoLiaoAdapter(mContext, dataList);
        mRvData.setAdapter(mAdapter);
        setFabVisible(true);
        // topicAdapter and rvHeadTopic are only created here, so initClick and getTopicList touch
        // topicAdapter only when isShowHead is true.
        if (isShowHead) {
            initHead();
            // A successful topic fetch goes on to request the recommended list, so the header and
            // the first page arrive in that order.
            getTopicList();
        }
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // isLoaded comes from ListFragment and stops a repeat of the first load each time the
        // fragment becomes visible.
        if (!isLoaded) {
            mLoading.showLoading();
            requestData();
        }
    }

    /**
     * Builds the header with its own horizontal RecyclerView for topics; inflating with a null
     * parent leaves it detached until the adapter adds it as a header.
     */
    private void initHead() {
        //设置HeadView
        View headView = LayoutInflater.from(mContext).inflate(R.layout.headview_biaoliao_layout, null);
        rvHeadTopic = (RecyclerView) headView.findViewById(R.id.rv_topic);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(mContext);
        ((LinearLayoutManager) manager).setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHeadTopic.setLayoutManager(manager);
        topicAdapter = new TopicAdapter(mContext, topicList);
        rvHeadTopic.setAdapter(topicAdapter);
        mAdapter.setHeaderView(headView);
    }

    @Override
    protected void initClick() {
        super.initClick();
        if (isShowHead) {
            topicAdapter.setItemClick(new TopicAdapter.ItemClick() {
                @Override
                public void itemClick(int position) {
                    // The clicked index goes straight into topicList, and the topic's title and
                    // identifier are passed on with a trailing 0.
                    BaoLiaoListActivity.actionStar(mContext, topicList.get(position).getTitle(), topicList.get(position).getIdentifier(), 0);
                }
            });
        }
        fabOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A User bean saved under "user_info" marks a logged-in user; without one, the
                // button opens LoginActivity instead of the upload screen.
                User user = SpUtils.getBean("user_info", User.class);
                if (user != null) {
                    UploadPaiKeActivity.actionStar(mContext, topicList);
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });

        mAdapter.setItemClick(new BaoLiaoAdapter.ItemClick() {
            @Override
            public void click(int position, int type) {
                User user = SpUtils.getBean("user_info", User.class);
                // Type codes from the adapter: 0 shares, 1 opens a top-level comment, 2 toggles a
                // like; any other value does nothing. Only sharing works without a login.
                switch (type) {
                    case 0:
                        toShare(dataList.get(position).getShareUrl(),dataList.get(position).getThumb(),dataList.get(position).getTitle(),"");
                        break;
                    case 1:
                        if (user != null) {
                            // A null pid marks a comment on the post itself, and "评论" becomes the
                            // input hint.
                            showCommentDialog(dataList.get(position).getId(),null,"评论");
                        } else {
                            startActivity(new Intent(mContext, LoginActivity.class));
                        }
                        break;
                    case 2:

                        if (user != null) {
                            // praiseid 0 means the user has not liked the post yet, so the like
                            // endpoint is called; any other value, e.g. 57, calls the cancel
                            // endpoint instead.
                            if (dataList.get(position).getPraiseid() == 0) {
                                clickZan(dataList.get(position).getId(), false, user.getUser_id());
                            } else {
                                clickZan(dataList.get(position).getId(), true, user.getUser_id());
                            }
                        } else {
                            startActivity(new Intent(mContext, LoginActivity.class));
                        }
                        break;

                }
            }

            @Override
            public void childCommentClick(int position, int childPosition) {
                User user = SpUtils.getBean("user_info", User.class);
                if (user != null) {
                    showCommentDialog(dataList.get(position).getId(),
                            dataList.get(position).getComment().getRslist().get(childPosition).getId(),
                            "回复" + dataList.get(position).getComment().getRslist().get(childPosition).getAlias());
                } else {
                    ActivityUtils.startActivity(mContext, new Intent(mContext, LoginActivity.class));
                }
            }
        });

    }

    /**
     * Does nothing when shareUrl is empty. The thumbnail falls back to the launcher icon when img
     * is empty, the title doubles as the description, and the panel offers QQ, Qzone, WeChat and
     * WeChat Moments.
     */
    private void toShare(String shareUrl,String img,String title,String desc){
        if(!StringUtils.isEmpty(shareUrl)){
            UMWeb  web = new UMWeb(shareUrl);
            web.setTitle(title);//标题
            if(!StringUtils.isEmpty(img)){
                UMImage image = new UMImage(mContext, img);//网络图片
                web.setThumb(image);  //缩略图
            }else {
                UMImage image = new UMImage(mContext, R.mipmap.ic_launcher);
                web.setThumb(image);
            }
            web.setDescription(title);//描述
            new ShareAction(getActivity()).withMedia(web)
                    .setDisplayList( SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE)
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

    /**
     * id is the post, pid the parent comment or null, hit the hint text; the dialog is anchored at
     * the bottom of the screen.
     */
    public void showCommentDialog(String id,String pid,String hit){
        nicedialog.setLayoutId(R.layout.write_comment_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        EditText editText=holder.getView(R.id.edit_input);
                        TextView tv=holder.getView(R.id.tv_fs);
                        SpannableString ss=new SpannableString(hit);
                        editText.setHint(new SpannableString(ss));
                        // Posting the keyboard request lets it run after the dialog's input view
                        // has been set up, not during convertView.
                        editText.post(new Runnable() {
                            @Override
                            public void run() {
                                SoftKeyboardUtil.showImm(getActivity(),editText);
                            }
                        });
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View view) {
                                // The empty check runs on the trimmed text, and the trimmed text
                                // is what gets submitted.
                                if(StringUtils.isEmpty(editText.getText().toString().trim())){
                                    ToastUtils.showToast("请输入评论内容");
                                }else {
                                    // The dialog is cleared and closed at once, before the server
                                    // replies; sumitComment reports the result as a toast.
                                    sumitComment(id,pid,editText.getText().toString().trim());
                                    editText.setText("");
                                    nicedialog.dismiss();
                                }
                            }
                        });
                    }
                })
                .setShowBottom(true)
                .show(getFragmentManager());
    }

    @Override
    protected void requestData() {
        super.requestData();
        if (isShowHead) {
            if (isRefresh) {
                getTopicList();
            } else {
                getRecommendList();
            }
        } else {
            getDataList();
        }

    }

    /**
     * The response is turned back into JSON text and parsed into TopicListBean; a null or empty
     * content list keeps the topics already shown.
     */
    private void getTopicList() {
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getTopicList();
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                LogUtils.d(response);
                TopicListBean topicListBean = JSON.parseObject(JSON.toJSONString(response), TopicListBean.class);
                if (topicListBean.getContent() != null) {
                    if (!topicListBean.getContent().isEmpty()) {
                        topicList.clear();
                        topicList.addAll(topicListBean.getContent());
                    }
                }
                mLoading.showContent();
                topicAdapter.notifyDataSetChanged();
                // The feed is only requested after topics succeed; on failure the error view is
                // shown and no feed request is made.
                getRecommendList();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                mLoading.showError();
                onRefreshAndLoadComplete();
            }
        });
    }

    private void getRecommendList() {
        // A logged-out user is sent as an empty userId; the category key "baoliaofenlei" is fixed
        // for this endpoint.
        String userId = "";
        User user = SpUtils.getBean("user_info", User.class);
        if (user != null) {
            userId = user.getUser_id();
        }
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getRecommendList("baoliaofenlei", page,userId);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                LogUtils.d(response);
                onRefreshAndLoadComplete();
                mLoading.showContent();
                BaoLiaoListBean baoLiaoListBean = JSON.parseObject(JSON.toJSONString(response), BaoLiaoListBean.class);
                // A refresh replaces the rows and a load-more appends to them; e.g. page 2
                // returning 10 rows after 10 gives 20.
                if (isRefresh) {
                    dataList.clear();
                }
                if (baoLiaoListBean.getContent() != null) {
                    dataList.addAll(baoLiaoListBean.getContent().getRslist());
                    totalPage = baoLiaoListBean.getContent().getTotal();
                }

                mAdapter.notifyDataSetChanged();
                if (baoLiaoListBean.getContent() != null) {
                    // The next request uses the page id the server reports, not a locally counted
                    // value.
                    page=baoLiaoListBean.getContent().getPageid();
                }
                onRefreshAndLoadComplete();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // A failed load-more lowers page by one and a failed refresh leaves it alone; this
                // path shows no error view, so rows already on screen stay visible.
                if (!isRefresh) { page--; }
                onRefreshAndLoadComplete();
            }
        });
    }

    /**
     * Works like getRecommendList, but is keyed by identiFlag, shows the empty view when nothing
     * is left to show, and shows the error view only when a refresh fails.
     */
    public void getDataList() {
        String userId = "";
        User user = SpUtils.getBean("user_info", User.class);
        if (user != null) {
            userId = user.getUser_id();
        }
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getPaikeCategoryList(identiFlag, page,userId);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                LogUtils.d(response);
                mLoading.showContent();
                onRefreshAndLoadComplete();
                BaoLiaoListBean baoLiaoListBean = JSON.parseObject(JSON.toJSONString(response), BaoLiaoListBean.class);
                if (isRefresh) {
                    dataList.clear();
                }
                if (baoLiaoListBean.getContent() != null) {
                    dataList.addAll(baoLiaoListBean.getContent().getRslist());
                    totalPage = baoLiaoListBean.getContent().getTotal();
                }
                // Example: a refresh whose content is null clears dataList and adds nothing, so
                // the empty view appears.
                if (dataList.isEmpty()) {
                    mLoading.showEmpty();
                }
                mAdapter.notifyDataSetChanged();
                if (baoLiaoListBean.getContent() != null) {
                    page=baoLiaoListBean.getContent().getPageid();
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                if (isRefresh) {
                    mLoading.showError();
                } else {
                    page--;
                }
                onRefreshAndLoadComplete();
            }
        });
    }

    private void sumitComment(String tid, String pid, String content) {
        // The loading dialog covers the request and is dismissed on both success and failure.
        showLoadingDialog();
        String userId = "";
        User user = SpUtils.getBean("user_info", User.class);
        if (user != null) {
            userId = user.getUser_id();
        }
        // Argument order is userId, post id, text, parent id; a null parent makes a top-level
        // comment.
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).sumitComment(userId, tid, content, pid);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                LogUtils.d(response);
                dismissLoadingDialog();
                // Whatever message the server puts under "content" is shown; the feed is not
                // reloaded, so a new comment only shows after the next refresh.
                ToastUtils.showToast(response.getString("content"));
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }

    private void clickZan(String tid, boolean isCancel, String userId) {
        showLoadingDialog();
        Call<JSONObject> presenter = null;
        // isCancel picks the unlike endpoint over the like endpoint; both take the post id and
        // user id.
        if (isCancel) {
            presenter = RetrofitApi.getService(NewMediaApi.class).cancelZan(tid, userId);

        } else {
            presenter = RetrofitApi.getService(NewMediaApi.class).clickZan(tid, userId);
        }
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                LogUtils.d(response);
                dismissLoadingDialog();
                ToastUtils.showToast(response.getString("content"));
                // Reloading the feed brings the updated praiseid back, so the next tap on the same
                // post flips the other way.
                refresh();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void refreshViews(Object object) {
        super.refreshViews(object);
        // Only a RefreshMsgEvent whose isRefresh is true reloads the list, and only once mLoading
        // exists, that is after the view has been set up.
        if (object instanceof RefreshMsgEvent) {
            RefreshMsgEvent event = (RefreshMsgEvent) object;
            if (event.isRefresh()) {
                if(mLoading!=null){
                    refresh();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The dialog is only dismissed if it is attached. Nulling it is harmless because initView
        // makes a new one when the view is created again.
        if(nicedialog!=null&&nicedialog.isAdded()){
            nicedialog.dismiss();
            nicedialog=null;
        }
        // Releases the share SDK's state tied to this activity when the fragment's view is torn
        // down.
        UMShareAPI.get(getActivity()).release();
        super.onDestroyView();
    }
}

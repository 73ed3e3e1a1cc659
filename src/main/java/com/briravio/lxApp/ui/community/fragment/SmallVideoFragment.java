/*
 * Shows a two-column staggered grid of short-video items loaded page by page, with an optional
 * horizontal strip of topics as the grid's header. initView reads the arguments and decides
 * whether that header exists. With the header, topics are fetched once and videos come from the
 * recommend endpoint; without it, videos come from the category endpoint keyed by identiFlag. Both
 * video callbacks share dataList, page, totalPage and isRefresh with the ListFragment base: a
 * refresh replaces the list, a load-more appends to it, and the server's page id replaces page.
 * Tapping a video opens the player with the loaded list, and the floating button opens upload or
 * login depending on a stored user.
 */
package com.briravio.lxApp.ui.community.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.ListFragment;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.SpUtils;
import com.briravio.lxApp.R;
import com.briravio.lxApp.common.Constant;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.community.activity.BaoLiaoListActivity;
import com.briravio.lxApp.ui.community.activity.PlayVideoListActivity;
import com.briravio.lxApp.ui.community.activity.UploadVideoActivity;
import com.briravio.lxApp.ui.community.adapter.SmallVideoAdapter;
import com.briravio.lxApp.ui.community.adapter.TopicAdapter;
import com.briravio.lxApp.ui.community.bean.BaoLiaoListBean;
import com.briravio.lxApp.ui.community.bean.TopicListBean;
import com.briravio.lxApp.ui.home.bean.RefreshMsgEvent;
import com.briravio.lxApp.ui.login.LoginActivity;
import com.briravio.lxApp.ui.mine.bean.User;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SmallVideoFragment extends ListFragment {

    private SmallVideoAdapter mAdapter;
    /**
     * Backing list shared with SmallVideoAdapter and handed as one object to the player; only a
     * successful refresh clears it.
     */
    private List<BaoLiaoListBean.ContentBean.RslistBeanX> dataList = new ArrayList<>();

    private TopicAdapter topicAdapter;
    /**
     * Filled by getTopicList and read by both TopicAdapter and the upload screen.
     */
    private List<TopicListBean.ContentBean> topicList = new ArrayList<>();

    private RecyclerView rvHeadTopic;
    /**
     * Overwritten from the arguments in initView; initHead, getTopicList, initClick and
     * requestData all branch on it.
     */
    private boolean isShowHead = true;
    /**
     * Category key sent to getPaikeCategoryList and forwarded to the player.
     */
    private String identiFlag = "";

    /**
     * Both values go into the argument bundle so they survive fragment re-creation; initView reads
     * them back under the same keys.
     */
    public static SmallVideoFragment newInstance(boolean isShowHead, String identiFlag) {
        SmallVideoFragment smallVedioFragment = new SmallVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_param", isShowHead);
        bundle.putString(Constant.INTENT_PARAM1, identiFlag);
        smallVedioFragment.setArguments(bundle);
        return smallVedioFragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The arguments are read without a null check, so the fragment must be created through
        // newInstance.
        isShowHead = getArguments().getBoolean("intent_param");
        identiFlag = getArguments().getString(Constant.INTENT_PARAM1);
        mAdapter = new SmallVideoAdapter(mContext, dataList);
        mRvData.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRvData.setAdapter(mAdapter);
        // The floating button is visible only when the integer resource webview_text_size equals
        // 0.
        setFabVisible(mContext.getResources().getInteger(R.integer.webview_text_size) == 0);
        // initHead has to run after mAdapter is created, because it attaches the header to that
        // adapter.
        if (isShowHead) {
            initHead();
            getTopicList();
        }

    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // isLoaded comes from the base class, so the loading view and the first request happen
        // only on the first visible load.
        if (!isLoaded) {
            mLoading.showLoading();
            requestData();

        }
    }

    /*
     * Description：初始化话题头部
     */
    private void initHead() {
        // Inflated with no parent; the adapter places it as the grid header.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.headview_biaoliao_layout, null);
        rvHeadTopic = headView.findViewById(R.id.rv_topic);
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
        // topicAdapter is created only in initHead, so the listener is set under the same flag.
        if (isShowHead) {
            topicAdapter.setItemClick(new TopicAdapter.ItemClick() {
                @Override
                public void itemClick(int position) {
                    // Opens a list filtered by the tapped topic's title and identifier.
                    BaoLiaoListActivity.actionStar(mContext, topicList.get(position).getTitle(), topicList.get(position).getIdentifier(), 1);
                }
            });
        }
        mAdapter.setItemClickBack(new SmallVideoAdapter.ItemClickBack() {
            @Override
            public void itemClick(int position) {
                // The player receives the same list object, the tapped position, the current page
                // number and identiFlag.
                PlayVideoListActivity.actionStar(mContext, dataList, position, page, identiFlag);
            }
        });
        fabOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored "user_info" bean counts as logged in; null sends the user to the login
                // screen instead.
                User user = SpUtils.getBean("user_info", User.class);
                if (user != null) {
                    // The uploader receives the loaded topics. The list may still be empty if the
                    // topic request has not finished or returned no topics.
                    UploadVideoActivity.actionStar(mContext, topicList);
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
    }

    /*
     * Description：初始化数据
     */
    @Override
    protected void requestData() {
        super.requestData();
        // The header flag also selects the endpoint: recommend list with topics, category list
        // without.
        if (isShowHead) {
            getRecommendList();
        } else {
            getDataList();
        }

    }

    /**
     * Runs once when the header is shown. fastjson serialises the response to a string and parses
     * it back to bind TopicListBean. A null or empty content leaves the previous topics in place.
     */
    private void getTopicList() {
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getTopicList();
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                TopicListBean topicListBean = JSON.parseObject(JSON.toJSONString(object), TopicListBean.class);
                if (topicListBean.getContent() != null && !topicListBean.getContent().isEmpty()) {
                    topicList.clear();
                    // The server's topics replace the previous list whenever at least one is
                    // returned.
                    if (topicListBean.getContent().size()>0){
                        topicList.addAll(topicListBean.getContent());
                    }
                }
                mLoading.showContent();
                topicAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super .onFail(errorMsg);
                mLoading.showError();
                onRefreshAndLoadComplete();
            }
        });
    }

    /**
     * Requests one page of recommended videos with a fixed channel string. The user id is sent as
     * an empty string when no user is stored.
     */
    private void getRecommendList() {
        User user = SpUtils.getBean("user_info", User.class);
        String userId = "";
        if (user!=null){
            userId = user.getUser_id();
        }
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getRecommendList("xiaoshipin", page, userId);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                // Stops the refresh or load-more indicator before the response is parsed.
                onRefreshAndLoadComplete();
                mLoading.showContent();
                BaoLiaoListBean baoLiaoListBean = JSON.parseObject(JSON.toJSONString(object), BaoLiaoListBean.class);
                // isRefresh decides between replacing and appending. Example: a refresh returning
                // 10 items leaves 10, and a following load-more with 10 more leaves 20.
                if (isRefresh) {
                    dataList.clear();
                }
                if (baoLiaoListBean.getContent() != null)
                    dataList.addAll(baoLiaoListBean.getContent().getRslist());
                // The empty view depends on the whole accumulated list, so an empty later page
                // keeps earlier items on screen.
                if (dataList.isEmpty()) {
                    mLoading.showEmpty();
                }
                if (baoLiaoListBean.getContent() != null) {
                    totalPage = baoLiaoListBean.getContent().getTotal();
                }
                mAdapter.notifyDataSetChanged();
                if (baoLiaoListBean.getContent() != null) {
                    // page is taken from the server's pageid rather than counted locally, so the
                    // next request uses whatever page the server reports.
                    page = baoLiaoListBean.getContent().getPageid();
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                super .onFail(errorMsg);
                // A failed refresh shows the error view. A failed load-more keeps the list and
                // steps page back by one, for example from 3 to 2.
                if (isRefresh) {
                    mLoading.showError();
                } else {
                    page--;
                }
                onRefreshAndLoadComplete();
            }
        });
    }

    /**
     * Same flow as getRecommendList, but it calls the category endpoint with identiFlag instead of
     * the fixed channel string.
     */
    private void getDataList() {
        User user = SpUtils.getBean("user_info", User.class);
        String userId = "";
        if (user!=null){
            userId = user.getUser_id();
        }
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getPaikeCategoryList(identiFlag, page, userId);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                onRefreshAndLoadComplete();
                mLoading.showContent();
                BaoLiaoListBean baoLiaoListBean = JSON.parseObject(JSON.toJSONString(object), BaoLiaoListBean.class);
                if (isRefresh) {
                    dataList.clear();
                }
                if (baoLiaoListBean.getContent() != null){
                    dataList.addAll(baoLiaoListBean.getContent().getRslist());
                }
                if (dataList.isEmpty()) {
                    mLoading.showEmpty();
                }
                if (baoLiaoListBean.getContent() != null) {
                    totalPage = baoLiaoListBean.getContent().getTotal();
                }
                mAdapter.notifyDataSetChanged();
                if (baoLiaoListBean.getContent() != null) {
                    page = baoLiaoListBean.getContent().getPageid();
                }
                onRefreshAndLoadComplete();
            }

            @Override
            protected void onFail(String errorMsg) {
                super .onFail(errorMsg);
                if (isRefresh) {
                    mLoading.showError();
                } else {
                    page--;
                }
                onRefreshAndLoadComplete();
            }
        });
    }

    /**
     * A RefreshMsgEvent with its refresh flag set reloads the list; the mLoading check skips
     * events that arrive before the view is built.
     */
    @Override
    protected void refreshViews(Object event) {
        super .refreshViews(event);
        if (event instanceof RefreshMsgEvent) {
            if (((RefreshMsgEvent) event).isRefresh() && mLoading != null) {
                refresh();
            }
        }
    }
}

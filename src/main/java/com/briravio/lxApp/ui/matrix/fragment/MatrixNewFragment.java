/*
 * Shows a paged list of news-style items for one matrix source. The source key comes in through
 * newInstance and is sent as the first argument of every load request. ListFragment supplies the
 * page counters, the refresh flag and the completion hook. requestData fetches a page, turns each
 * NewslistBean into a typed HomeNewEntity, and then replaces or appends the adapter data depending
 * on isRefresh. A RefreshMsgEvent triggers a refresh, and pausing the fragment releases all
 * videos.
 */
package com.briravio.lxApp.ui.matrix.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.ListFragment;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.SpUtils;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.home.adapter.HomeNewAdapter;
import com.briravio.lxApp.ui.home.bean.HomeNewEntity;
import com.briravio.lxApp.ui.home.bean.NewslistBean;
import com.briravio.lxApp.ui.home.bean.RefreshMsgEvent;
import com.briravio.lxApp.ui.mine.bean.User;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MatrixNewFragment extends ListFragment {

    String url;
    private List<HomeNewEntity> data = new ArrayList<>();
    private HomeNewAdapter mAdapter;

    public static MatrixNewFragment newInstance(String param) {
        MatrixNewFragment fragment = new MatrixNewFragment();
        Bundle args = new Bundle();
        args.putString("intent_param", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is read without a null check, so the fragment must be created through
        // newInstance. Built with the plain constructor, it fails here.
        url = getArguments().getString("intent_param");
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mAdapter = new HomeNewAdapter(mContext, data);
        LinearLayoutManager layout = new LinearLayoutManager(mContext);
        mRvData.setLayoutManager(layout);
        mRvData.setAdapter(mAdapter);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // super.lazyLoad runs first, and the spinner and first request happen only while isLoaded
        // is false.
        if (!isLoaded) {
            mLoading.showLoading();
            requestData();
        }
    }

    @Override
    protected void requestData() {
        //用户ID（未登录时为空）
        User user = SpUtils.getBean("user_info", User.class);
        String user_id = "";
        if (user != null)
            user_id = user.getUser_id();
        Call<JSONObject> login = RetrofitApi.getService(NewMediaApi.class)
                .load(url, page, pageSize, user_id);

        login.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                List<HomeNewEntity> tempList = new ArrayList<>();
                // A missing list key shows the empty view on a refresh or when nothing is loaded;
                // on a later page the items already shown stay visible.
                if (object.get("matrixListinfor") == null){
                    if (isRefresh || mAdapter.getData().isEmpty()) {
                        mLoading.showEmpty();
                    }
                    onRefreshAndLoadComplete();
                    return;
                }
                List<NewslistBean> list = JSON.parseArray(object.getString("matrixListinfor"),
                        NewslistBean.class);
                // The type follows a precedence: a video wins over a thumbnail, and a thumbnail
                // wins over pictures. Example: no video, no thumb and three pictures gives 4,
                // while the same with one picture or none gives 5.
                for (NewslistBean bean : list) {
                    int type;
                    if (!TextUtils.isEmpty(bean.getVideo())) {
                        type = 2;
                    } else if (!TextUtils.isEmpty(bean.getThumb())) {
                        type = 3;
                    } else if (bean.getPictures() != null && bean.getPictures().size() > 1) {
                        type = 4;
                    } else {
                        type = 5;
                    }
                    tempList.add(new HomeNewEntity(type, null, bean, null));
                }
                // A refresh replaces all adapter data; otherwise the new page is appended after
                // the items already shown.
                if (isRefresh) {
                    mAdapter.setNewData(tempList);
                } else {
                    mAdapter.addData(tempList);
                }

                // totalPage is taken from "totalpage" on each successful page, after the new items
                // have been merged.
                totalPage = object.getInteger("totalpage");
                // This check uses the adapter's whole list, so a later page with zero items still
                // shows content when earlier pages loaded.
                if (mAdapter.getData().size() > 0) {
                    mLoading.showContent();
                } else {
                    mLoading.showEmpty();
                }
                onRefreshAndLoadComplete();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // A failed refresh shows the error view. A failed later page keeps the items on
                // screen and decrements page, so the same page number is used when loading more
                // again.
                if (isRefresh) {
                    mLoading.showError();
                } else {
                    page--;
                }
                onRefreshAndLoadComplete();
            }
        });
    }

    @Override
    protected void refreshViews(Object event) {
        super.refreshViews(event);
        if (event instanceof RefreshMsgEvent) {
            RefreshMsgEvent refreshMsgEvent = (RefreshMsgEvent) event;
            if (refreshMsgEvent.isRefresh() && mLoading != null) {
                // Unlike lazyLoad, this goes through ListFragment's refresh() rather than calling
                // requestData directly.
                refresh();
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops every Jzvd player so videos in the list do not keep playing once the fragment is
        // paused.
        Jzvd.releaseAllVideos();
    }
}

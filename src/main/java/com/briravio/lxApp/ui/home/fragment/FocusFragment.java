/*
 * Shows the followed-columns feed. On a refresh, the first row is a matrix row built from the
 * reply's "newslist" array. The "matrixListinfor" items are then appended as news rows, with a
 * type chosen from their media fields. A true value on "user_logined" forces a reload from page 1.
 * Two server messages show the custom empty layout, and its retry button switches tabs instead of
 * reloading.
 */
package com.briravio.lxApp.ui.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.ListFragment;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.SpUtils;
import com.briravio.lxApp.R;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.home.adapter.FocusNewAdapter;
import com.briravio.lxApp.ui.home.bean.FocusEntity;
import com.briravio.lxApp.ui.home.bean.NewslistBean;
import com.briravio.lxApp.ui.home.bean.RefreshMsgEvent;
import com.briravio.lxApp.ui.matrix.bean.MatrixBean;
import com.briravio.lxApp.ui.mine.bean.User;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 关注-矩阵动态
 */
public class FocusFragment extends ListFragment {

    /**
     * The same list instance is handed to FocusNewAdapter in initView.
     */
    private List<FocusEntity> focusEntities = new ArrayList<>();
    private FocusNewAdapter mAdapter;

    private String loadMoreUrl;
    private String url;

    /**
     * Stores the URL under "intent_param" for onCreate to read back. Create the fragment through
     * this factory so the arguments exist.
     */
    public static FocusFragment newInstance(String url) {
        FocusFragment childNewsFragment = new FocusFragment();

        Bundle bundle = new Bundle();
        bundle.putString("intent_param", url);
        childNewsFragment.setArguments(bundle);
        return childNewsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments().getString("intent_param");
        // Observed with this fragment as lifecycle owner, so refreshObserver receives values only
        // while the fragment is active.
        LiveDataBus.get().with("user_logined", Boolean.class).observe(this, refreshObserver);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        if (!this.isLoaded) {
            mLoading.showLoading();
            requestData();
        }
    }

    @Override
    protected void refreshViews(Object event) {
        super.refreshViews(event);
        if (event instanceof RefreshMsgEvent) {
            RefreshMsgEvent refreshMsgEvent = (RefreshMsgEvent) event;
            if (refreshMsgEvent.isRefresh() && mLoading != null) {
                refresh();
            }
        }
    }

    @Override
    protected void requestData() {
        User user = SpUtils.getBean("user_info", User.class);
        String userId = "";
        if (user != null) {
            userId = user.getUser_id();
        }
        // Same endpoint and parameters as ChildNewsFragment. An empty user id is sent when no user
        // is stored.
        final Call<JSONObject> login = RetrofitApi.getService(NewMediaApi.class).load(url, page, pageSize, userId);
        login.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, final JSONObject object) {
                // The matrix row is added only on a refresh, so it stays first and later pages
                // never repeat it.
                if (isRefresh) {
                    focusEntities.clear();
                    if (object.get("newslist") != null) {
                        List<MatrixBean> matrixBeans = JSON.parseArray(object.getString("newslist"), MatrixBean.class);
                        focusEntities.add(new FocusEntity(FocusEntity.ITEM_MATRIX, null, null, null, matrixBeans));
                    }
                }
                // Appended on both refresh and load-more. Each row type follows the same rule as
                // ChildNewsFragment: video first, then thumb, then more than one picture, then
                // normal.
                if (object.get("matrixListinfor") != null) {
                    List<NewslistBean> newslistBean = JSON.parseArray(object.getString("matrixListinfor"), NewslistBean.class);
                    int type;
                    for (NewslistBean bean : newslistBean) {
                        if (!TextUtils.isEmpty(bean.getVideo())) {
                            type = FocusEntity.ITEM_NEWS_VIDEO;
                        } else if (!TextUtils.isEmpty(bean.getThumb())) {
                            type = FocusEntity.ITEM_NEWS_ONE_IMAGE;
                        } else if (bean.getPictures() != null && bean.getPictures().size() > 1) {
                            type = FocusEntity.ITEM_NEWS_IMAGES;
                        } else {
                            type = FocusEntity.ITEM_NEWS_NORMAL;
                        }
                        focusEntities.add(new FocusEntity(type, null, bean, null, null));
                    }
                }
                // An empty list shows layout_focus_empty, which is set in initView.
                if (focusEntities.isEmpty()) {
                    mLoading.showEmpty();
                } else {
                    mLoading.showContent();
                }
                // totalPage is taken from the reply's "totalpage" field.
                totalPage = object.getInteger("totalpage");
                mAdapter.notifyDataSetChanged();
                onRefreshAndLoadComplete();
            }

            @Override
            protected void onFail(String errorMsg) {
                // The not-logged-in and no-follows messages show the empty layout and skip the
                // base error handling. Any other message goes to super.onFail and then the error
                // view.
                if (errorMsg.equals("登录后可以看到关注的栏目每日更新") || errorMsg.equals("你还未关注任何栏目哦~")) {
                    mLoading.showEmpty();
                } else {
                    super.onFail(errorMsg);
                    mLoading.showError();
                }
                // A failed load-more steps page back by one.
                if (!isRefresh) { page--; }
                onRefreshAndLoadComplete();
            }
        });
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        LogUtils.d("initView");
        mAdapter = new FocusNewAdapter(mContext, focusEntities);
        mRvData.setAdapter(mAdapter);
        mLoading.setEmpty(R.layout.layout_focus_empty);
    }

    /**
     * On true, it resets to page 1 in refresh mode and requests data directly, without showing the
     * loading view first.
     */
    protected Observer<Boolean> refreshObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean b) {
            if (b) {
                isRefresh = true;
                page = 1;
                requestData();
            }
        }
    };

    @Override
    protected void initClick() {
        super.initClick();
        // In the empty state the button posts 2 on "switch_tab" instead of reloading. In the error
        // state it shows loading and refreshes.
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1: empty state, 99: error state
                if (mLoading.getLoadinStatus() == 1) {
                    LiveDataBus.get().with("switch_tab").postValue(2);
                } else if (mLoading.getLoadinStatus() == 99) {
                    mLoading.showLoading();
                    refresh();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops every Jzvd player when the fragment pauses.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Shows a paged news list for one URL, with a swiping banner as the list header. requestData loads
 * a page from NewMediaApi.load using the URL, the current page, the page size and the stored user
 * id. On a refresh it rebuilds the banner and puts the column row first. Each response's news
 * items are then appended as rows, with a type chosen from their media fields. The page,
 * totalPage, isRefresh, mLoading and mRvData state comes from ListFragment.
 */
package com.briravio.lxApp.ui.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.ListFragment;
import com.briravio.common.helper.RecycleViewDivider;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.SpUtils;
import com.briravio.lxApp.R;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.home.adapter.BannerPaddingViewHolder;
import com.briravio.lxApp.ui.home.adapter.HomeNewAdapter;
import com.briravio.lxApp.ui.home.bean.HomeNewBean;
import com.briravio.lxApp.ui.home.bean.HomeNewEntity;
import com.briravio.lxApp.ui.home.bean.NewslistBean;
import com.briravio.lxApp.ui.home.bean.RefreshMsgEvent;
import com.briravio.lxApp.ui.mine.bean.User;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ChildNewsFragment extends ListFragment {

    /**
     * The same list instance is handed to HomeNewAdapter in initView, so the adapter sees in-place
     * changes once notifyDataSetChanged runs.
     */
    private List<HomeNewEntity> homeNewEntities = new ArrayList<>();
    /**
     * Handed to bannerView.setPages each time startHd runs. It is cleared and refilled only on a
     * refresh.
     */
    private List<HomeNewBean.HdsListBean> bannerList = new ArrayList<>();
    private HomeNewAdapter mAdapter;
    private MZBannerView bannerView;

    private String loadMoreUrl;
    private String url;

    /**
     * The URL is stored under "intent_param" and read back in onCreate. Create this fragment
     * through this factory, because getArguments() is null otherwise and onCreate would throw.
     */
    public static ChildNewsFragment newInstance(String url) {
        ChildNewsFragment childNewsFragment = new ChildNewsFragment();

        Bundle bundle = new Bundle();
        bundle.putString("intent_param", url);
        childNewsFragment.setArguments(bundle);
        return childNewsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments().getString("intent_param");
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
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
        // With no stored user, an empty user id is sent.
        User user = SpUtils.getBean("user_info", User.class);
        String userId = "";
        if (user != null) {
            userId = user.getUser_id();
        }
        final Call<JSONObject> login = RetrofitApi.getService(NewMediaApi.class).load(url, page, pageSize, userId);
        login.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, final JSONObject object) {
                // The reply is converted to a string and parsed again into HomeNewBean.
                HomeNewBean mHomeNewBean = JSON.parseObject(JSON.toJSONString(object), HomeNewBean.class);
                // page and totalPage are overwritten with the server's pageid and total, so the
                // server decides the current page.
                page = mHomeNewBean.getPageid();
                totalPage = mHomeNewBean.getTotal();
                // Only a refresh clears rows and banners. A load-more keeps the existing rows and
                // appends to them.
                if (isRefresh) {
                    homeNewEntities.clear();
                    bannerList.clear();
                    if (mHomeNewBean.getHds_list() != null && mHomeNewBean.getHds_list().size() > 0) {
                        bannerList.addAll(mHomeNewBean.getHds_list());
                    }
                    // Called even when bannerList is empty, so that a refresh with no banners
                    // hides the header banner.
                    startHd();
                    // The reply's column shortcuts lead the list as its column row.
                    if (mHomeNewBean.getNewxmlbList_arr() != null && !mHomeNewBean.getNewxmlbList_arr().isEmpty()) {
                        homeNewEntities.add(new HomeNewEntity(HomeNewEntity.ITEM_COLUMN, null, null, mHomeNewBean.getNewxmlbList_arr()));
                    }
                }
                if (mHomeNewBean != null && mHomeNewBean.getNewslist() != null && !mHomeNewBean.getNewslist().isEmpty()) {
                    for (NewslistBean bean : mHomeNewBean.getNewslist()) {
                        // The first match wins. A video item is a video row even if it also has a
                        // thumb. With no video and no thumb, two pictures give ITEM_NEWS_IMAGES,
                        // while one picture or none gives ITEM_NEWS_NORMAL.
                        int type;
                        if (!TextUtils.isEmpty(bean.getVideo())) {
                            type = HomeNewEntity.ITEM_NEWS_VIDEO;
                        } else if (!TextUtils.isEmpty(bean.getThumb())) {
                            type = HomeNewEntity.ITEM_NEWS_ONE_IMAGE;
                        } else if (bean.getPictures() != null && bean.getPictures().size() > 1) {
                            type = HomeNewEntity.ITEM_NEWS_IMAGES;
                        } else {
                            type = HomeNewEntity.ITEM_NEWS_NORMAL;
                        }
                        homeNewEntities.add(new HomeNewEntity(type, null, bean, null));
                    }
                }
                // The content view is shown even when no rows were added.
                mLoading.showContent();
                mAdapter.notifyDataSetChanged();
                onRefreshAndLoadComplete();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                if (isRefresh) {
                    mLoading.showError();
                } else {
                    page--;
                }
                // Runs on both success and failure so the refresh and load-more indicators always
                // finish.
                onRefreshAndLoadComplete();
            }
        });
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mAdapter = new HomeNewAdapter(mContext, homeNewEntities);
        mRvData.setAdapter(mAdapter);
        // A divider with zero height in a transparent colour.
        mRvData.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL,
                0, ContextCompat.getColor(mContext, R.color.transparent)));
        // Must run after mAdapter exists, because setHeadView attaches the banner through
        // mAdapter.setHeaderView.
        setHeadView();
    }

    /**
     * The banner layout is inflated once and kept as the adapter header with its indicator hidden.
     * startHd later fills it.
     */
    private void setHeadView() {
        View headView = inflateView(R.layout.banner_layout);
        bannerView = headView.findViewById(R.id.banner);
        bannerView.setIndicatorVisible(false);
        mAdapter.setHeaderView(headView);
    }

    /**
     * Sets the pages again on every refresh. It starts autoplay and shows the banner only when
     * there are pages, and otherwise hides it with GONE.
     */
    private void startHd() {
        bannerView.setPages(bannerList, new MZHolderCreator<BannerPaddingViewHolder>() {
            @Override
            public BannerPaddingViewHolder createViewHolder() {
                return new BannerPaddingViewHolder();
            }
        });
        if (!bannerList.isEmpty()) {
            bannerView.start();
            bannerView.setVisibility(View.VISIBLE);
        } else {
            bannerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // bannerView is null until initView has run. After that, resuming restarts the banner's
        // autoplay.
        if (bannerView != null) {
            bannerView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops every Jzvd player when the fragment pauses, then pauses the banner.
        Jzvd.releaseAllVideos();
        if (bannerView != null) {
            bannerView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

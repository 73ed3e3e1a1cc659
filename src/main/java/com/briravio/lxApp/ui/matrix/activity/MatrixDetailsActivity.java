/*
 * Shows one matrix project: a header with its title, avatar and article, fan and praise counts, a
 * follow button, and a two-tab pager of article lists. initView reads the url, id and focusOn
 * extras and calls load with isLoadChannel true. Each successful load replaces matrixProBean, and
 * showDetails fills the header, building the pager only when that flag is set. onResume and
 * incoming RefreshMsgEvents call load with false, which refreshes the header and follow state
 * under a dialog without rebuilding the tabs. Follow and unfollow calls update focusOn and the
 * button, then post a RefreshMsgEvent on EventBus.
 */
package com.briravio.lxApp.ui.matrix.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.base.BaseFragmentPagerAdapter;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.CircleImageView;
import com.briravio.common.widget.TopBar;
import com.briravio.lxApp.R;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.home.bean.RefreshMsgEvent;
import com.briravio.lxApp.ui.login.LoginActivity;
import com.briravio.lxApp.ui.matrix.bean.MatrixProBean;
import com.briravio.lxApp.ui.matrix.fragment.MatrixNewFragment;
import com.briravio.lxApp.ui.mine.bean.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class MatrixDetailsActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.civ_avatar)
    CircleImageView nCivAvatar;
    @BindView(R.id.tv_article_no)
    TextView mTvArticleNo;
    @BindView(R.id.tv_fans_no)
    TextView mTvFansNo;
    @BindView(R.id.tv_praise_no)
    TextView mTvPraiseNo;
    @BindView(R.id.load_btn_focus)
    TextView mLoadBtnFocus;
    @BindView(R.id.title_tab)
    MagicIndicator tabIndicator;
    @BindView(R.id.viewpager)
    ViewPager homePager;
    /**
     * Replaced on every successful load. showDetails and initChannelData read it, so they must
     * only run after a load has succeeded.
     */
    MatrixProBean matrixProBean;
    private BaseFragmentPagerAdapter pageAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private List<String> titles;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String url;
    /**
     * Project id sent to the follow and unfollow calls and carried in the RefreshMsgEvent.
     */
    private String id;
    private boolean isRefreshHead = false;
    /**
     * Follow state as text: only "1" counts as followed, and null or empty reads as not followed.
     * It starts from the intent extra and is overwritten by each load and each follow change.
     */
    private String focusOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_matrix_details;
    }

    @Override
    protected void initView() {
        super.initView();
        mTopBar
                .setTitle("矩阵")
                .setWhiteModel(true);
        url = getIntent().getStringExtra("url");
        id = getIntent().getStringExtra("id");
        focusOn = getIntent().getStringExtra("focusOn");
        wrap(R.id.ll_content);
        mLoading.showLoading();
        // The full loading view is already showing, so passing true skips the dialog and also
        // builds the tabs after success.
        load(url, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passing false refreshes the header and follow state without recreating the tab
        // fragments.
        load(url, false);
    }

    /**
     * isLoadChannel picks the mode. True relies on the full loading view and builds the tabs after
     * success; false shows a dialog and only updates the header. Either way, a failure switches to
     * the error view, whose retry reloads with true.
     */
    protected void load(String url, boolean isLoadChannel) {
        if (!isLoadChannel) {
            showLoadingDialog();
        }
        User user = SpUtils.getBean("user_info", User.class);
        // When nobody is logged in, an empty user id is sent and the project info is still
        // requested.
        String userId = "";
        if (user != null) {
            userId = user.getUser_id();
        }
        Call<JSONObject> login = RetrofitApi.getService(NewMediaApi.class).load(url, userId);
        login.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                mLoading.showContent();
                dismissLoadingDialog();
                // Parsed from the projectinfo field of the response, and read straight away by
                // showDetails.
                matrixProBean = JSON.parseObject(object.getString("projectinfo"), MatrixProBean.class);
                showDetails(isLoadChannel);
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                mLoading.showError();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * On success, sets focusOn to "0", relabels and deselects the button, toasts the server's
     * content text and posts the change. On failure, focusOn and the button stay as they were.
     */
    protected void unFocusMatrix(String pid, String userId) {
        Call<JSONObject> login = RetrofitApi.getService(NewMediaApi.class).unFocusMatrix(pid, userId);
        login.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                focusOn = "0";
                mLoadBtnFocus.setText("关注");
                mLoadBtnFocus.setSelected(!TextUtils.isEmpty(focusOn) && focusOn.equals("1"));
                ToastUtils.showToast(object.getString("content"));
                sendRefreshMsg();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
            }
        });
    }

    /**
     * Mirrors unFocusMatrix: on success, focusOn becomes "1" and the button is selected with the
     * followed label.
     */
    protected void focusMatrix(String pid, String userId) {
        Call<JSONObject> login = RetrofitApi.getService(NewMediaApi.class).focusMatrix(pid, userId);
        login.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                focusOn = "1";
                mLoadBtnFocus.setText("已关注");
                mLoadBtnFocus.setSelected(!TextUtils.isEmpty(focusOn) && focusOn.equals("1"));
                ToastUtils.showToast(object.getString("content"));
                sendRefreshMsg();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
            }
        });
    }

    private void showDetails(boolean isLoadChannel) {
        mTopBar.setTitle(matrixProBean.getProtitle());
        imageLoader.displayImage(matrixProBean.getProico(), nCivAvatar);
        mTvArticleNo.setText(matrixProBean.getCountpro());
        mTvFansNo.setText(matrixProBean.getTotalfocusnums());
        mTvPraiseNo.setText(matrixProBean.getTotalpraisenums());
        // The server's judgeif value, turned into text, overrides any focusOn from the intent or
        // an earlier follow call. For example, judgeif 1 gives "1", a selected button and the
        // followed label.
        focusOn = String.valueOf(matrixProBean.getJudgeif());
        mLoadBtnFocus.setSelected(!TextUtils.isEmpty(focusOn) && focusOn.equals("1"));
        mLoadBtnFocus.setText(!TextUtils.isEmpty(focusOn) && focusOn.equals("1") ? "已关注" : "关注");
        // Only the first load and retries rebuild the pager. Reloads from resume and from events
        // leave the existing fragments alone.
        if (isLoadChannel) {
            initChannelData();
        }
    }

    @Override
    protected void initClick() {
        // Retry always does a full reload that builds the tabs, because the pager may not exist
        // yet after a failed first load.
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoading.showLoading();
                load(url, true);
            }
        });
        mLoadBtnFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User user = SpUtils.getBean("user_info", User.class);
                // The saved user is read again at tap time, so a login done in the meantime takes
                // effect. With no user, the tap opens LoginActivity instead.
                if (user != null) {
                    String userId = user.getUser_id();
                    // The current state picks the call: focusOn "1" unfollows, and anything else
                    // follows.
                    if (!TextUtils.isEmpty(focusOn) && focusOn.equals("1")) {
                        unFocusMatrix(id, userId);
                    } else {
                        focusMatrix(id, userId);
                    }
                } else {
                    ActivityUtils.startActivity(mContext, new Intent(mContext, LoginActivity.class));
                }
            }
        });
    }

    /**
     * The event carries the project id and the new focusOn, so it must be sent after focusOn is
     * updated, as both callers do.
     */
    private void sendRefreshMsg() {
        RefreshMsgEvent refreshMsgEvent = new RefreshMsgEvent(true);
        refreshMsgEvent.setProjectId(id);
        refreshMsgEvent.setFocusType(focusOn);
        EventBus.getDefault().post(refreshMsgEvent);
    }

    private void initChannelData() {
        titles = Arrays.asList(mContext.getResources().getStringArray(R.array.matrix_title));
        // Cleared first so that a rebuild after retry starts again from two fragments instead of
        // appending more.
        fragments.clear();
        // Fragment order must match the order of the matrix_title strings: all articles first,
        // then video articles.
        fragments.add(MatrixNewFragment.newInstance(matrixProBean.getAllarticle()));
        fragments.add(MatrixNewFragment.newInstance(matrixProBean.getVideoarticle()));
        pageAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        homePager.setAdapter(pageAdapter);
        // Keeps every page alive, so switching tabs does not recreate the lists.
        homePager.setOffscreenPageLimit(fragments.size());
        initTabIndicator();
        mLoading.showContent();
    }

    private void initTabIndicator() {
        final CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Adjust mode spreads the titles evenly across the indicator's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from the titles array, which must have as many entries as
                // there are fragments.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#E11515"));
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimensionPixelSize(R.dimen.home_project_title_size));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager, and the page listener below then
                        // updates the indicator.
                        homePager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(1);
                linePagerIndicator.setColors(Color.parseColor("#E11515"));
                return linePagerIndicator;
            }
        });
        tabIndicator.setNavigator(commonNavigator);
        // The indicator follows the pager because all three pager callbacks are forwarded to it.
        if (pageChangeListener != null) {
            homePager.removeOnPageChangeListener(pageChangeListener);
        }
        homePager.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                tabIndicator.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                tabIndicator.onPageSelected(i);
                // Switching tabs stops any playing Jzvd video, so it does not keep playing on the
                // hidden page.
                Jzvd.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                tabIndicator.onPageScrollStateChanged(i);
            }
        });
    }


    @Override
    protected void refreshViews(Object event) {
        super.refreshViews(event);
        if (event instanceof RefreshMsgEvent) {
            RefreshMsgEvent refreshMsgEvent = (RefreshMsgEvent) event;
            if (refreshMsgEvent.isRefresh() && mLoadBtnFocus != null && id
                    != null) {
                load(url, false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

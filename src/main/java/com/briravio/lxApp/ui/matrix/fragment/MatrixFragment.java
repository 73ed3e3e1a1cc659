/*
 * Shows the matrix screen: a RecyclerView of matrix groups under a header with a banner area and
 * two entry tiles, inside a pull-to-refresh layout and a loading, empty and error state view.
 * initView builds the adapter and header, and initClick wires the tiles, retry and pull-down.
 * Fetching always goes through getMatrix, which requests groups for the saved user and refills the
 * shared matrixs list. The first fetch comes from lazyLoad; later ones come from retry, pull-down
 * or a RefreshMsgEvent.
 */
package com.briravio.lxApp.ui.matrix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.LazyLoadFragment;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.RollPagerView;
import com.briravio.common.widget.TopBar;
import com.briravio.lxApp.R;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.home.bean.RefreshMsgEvent;
import com.briravio.lxApp.ui.login.LoginActivity;
import com.briravio.lxApp.ui.matrix.activity.FocusedActivity;
import com.briravio.lxApp.ui.matrix.adapter.MatrixOuterAdapter;
import com.briravio.lxApp.ui.matrix.bean.MatrixOuterBean;
import com.briravio.lxApp.ui.mine.bean.User;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;

/**
 * 矩阵
 */
public class MatrixFragment extends LazyLoadFragment {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.rv_data)
    RecyclerView mRvData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_matrix_parent)
    LinearLayout mLlMatrixParent;
    private RollPagerView bannerView;
    private ImageView ivBanner;

    private RelativeLayout rlMyFouce, rlApply;

    /**
     * This is the same instance the adapter receives in initView. Replacing it instead of clearing
     * and refilling it would leave the adapter showing the old list.
     */
    private List<MatrixOuterBean> matrixs = new ArrayList<>();
    private MatrixOuterAdapter mAdapter;
    private List<Integer> banners=new ArrayList<>(Arrays.asList(R.mipmap.img_matrix_banner));

    @Override
    protected int setContentView() {
        return R.layout.fragment_matrix;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        // The bar is configured but then hidden, so no title bar shows on this screen.
        mTopBar.setTitle("矩阵")
                .setBgDrawable(R.mipmap.img_bg_title)
                .setLeftVisibility(View.GONE)
                .setVisibility(View.GONE);
        wrap(R.id.ll_content);
        mAdapter = new MatrixOuterAdapter(mContext, matrixs);
        // Inflated with a null parent, so the layout_ attributes on the root of matrix_head_layout
        // are not applied. The adapter adds it as the list header.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.matrix_head_layout, null);
        bannerView = headView.findViewById(R.id.banner);
        ivBanner = headView.findViewById(R.id.iv_banner);
        // initClick attaches listeners to these two views, so initView has to run first or those
        // calls hit null.
        rlMyFouce = headView.findViewById(R.id.rl_media_matrix);
        rlApply = headView.findViewById(R.id.rl_apply_for_in);
        mAdapter.setHeaderView(headView);
        LinearLayoutManager layout = new LinearLayoutManager(mContext);
        mRvData.setLayoutManager(layout);
        mRvData.setAdapter(mAdapter);
    }

    @Override
    public void lazyLoad() {
        // The status bar mode is set on every lazyLoad call, but the spinner and first fetch run
        // only while isLoaded is false.
        StatusBarUtil.setDarkMode(getActivity());
        if (!isLoaded) {
            mLoading.showLoading();
            getMatrix();
        }
    }

    @Override
    protected void initClick() {
        super.initClick();

        rlMyFouce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is judged only by whether a User is stored under "user_info". A null bean
                // shows a toast and opens LoginActivity instead.
                User user = SpUtils.getBean("user_info", User.class);
                if (user != null) {
                    ActivityUtils.startActivity(mContext,new Intent(mContext, FocusedActivity.class));
                }else {
                    ToastUtils.showToast("请先在我的界面完成登录");
                    ActivityUtils.startActivity(mContext,new Intent(mContext,LoginActivity.class));
                }
            }
        });
        rlApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The apply page is a web form whose URL is the API base URL with a fixed
                // index.php query appended.
                ActivityUtils.startActivity(mContext,new Intent(mContext,WebviewActivity.class)
                        .putExtra("title","申请入驻")
                        .putExtra("url",RetrofitApi.getBaseUrl() + "index.php?id=weixinjuzhentijiaoxinxi"));
            }
        });
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the full-screen loading state. Pull-to-refresh below does not, and
                // relies on the refresh header instead.
                mLoading.showLoading();
                getMatrix();
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getMatrix();
            }
        });
    }

    /**
     * 请求矩阵
     */
    protected void getMatrix() {
        //用户ID（未登录时为空）
        User user = SpUtils.getBean("user_info", User.class);
        String user_id = "";
        if (user != null)
            user_id = user.getUser_id();
        // The call is named login but requests the matrix groups. enqueue runs it asynchronously
        // and reports back through BaseCallBack.
        Call<JSONObject> login = RetrofitApi.getService(NewMediaApi.class).getMatrix(user_id);
        login.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                // Clearing first means a response with no "content" key leaves the list empty,
                // which selects the empty view below.
                matrixs.clear();
                if (object.get("content") != null){
                    matrixs.addAll(JSON.parseArray(object.getString("content"),MatrixOuterBean.class));
                }
                LogUtils.d(matrixs);
                // Example: content with three groups gives size 3 and the content view, while
                // missing content gives size 0 and the empty view.
                if (matrixs.size() == 0){
                    mLoading.showEmpty();
                }else {
                    mLoading.showContent();
                }
                // finishRefresh runs on both success and failure, so the pull-down indicator stops
                // whichever path triggered the fetch.
                mRefreshLayout.finishRefresh();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // matrixs is not cleared here, so items from an earlier success stay in the
                // adapter behind the error view.
                mLoading.showError();
                mRefreshLayout.finishRefresh();

            }
        });
    }


    @Override
    protected void refreshViews(Object event) {
        super.refreshViews(event);

        if (event instanceof RefreshMsgEvent) {
            RefreshMsgEvent refreshMsgEvent = (RefreshMsgEvent) event;
            // When mLoading is null the event is ignored. When it is set, the refetch updates the
            // list in place without showing the loading state.
            if (refreshMsgEvent.isRefresh() && mLoading != null) {
                getMatrix();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

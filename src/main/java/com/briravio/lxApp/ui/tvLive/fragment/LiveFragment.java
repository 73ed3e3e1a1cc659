/*
 * Shows a paged list of live broadcasts with pull-to-refresh and load-more, loaded lazily the
 * first time the fragment becomes visible. initView binds the adapter to the shared dataList.
 * initClick wires refresh, load-more, retry and item clicks. lazyLoad triggers the first fetch.
 * getDataList requests the page held in currentPage, and its callback syncs currentPage and
 * totalPage from the response meta. It then replaces or appends dataList depending on isRefresh
 * and switches the loading view between content, empty and error. isRefresh also decides which
 * indicator onRefreshAndLoadComplete finishes, so it must be set before each request.
 */
package com.briravio.lxApp.ui.tvLive.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravio.common.base.LazyLoadFragment;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.lxApp.R;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.tvLive.activity.TVColumnActivity;
import com.briravio.lxApp.ui.tvLive.activity.TVLiveActivity;
import com.briravio.lxApp.ui.tvLive.adapter.ZBListAdapter;
import com.briravio.lxApp.ui.tvLive.bean.ZBbean;
import com.briravio.lxApp.view.SpacesItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 文件描述：直播页面
 */
public class LiveFragment extends LazyLoadFragment {

    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.no_data)
    View noData;
    @BindView(R.id.error_view)
    View errorView;
    private ZBListAdapter mAdapter;
    /**
     * The adapter holds this same list instance, so the callback mutates it in place and calls
     * notifyDataSetChanged instead of replacing it.
     */
    private List<ZBbean> dataList = new ArrayList<>();
    /**
     * True for a page-1 reload from pull-to-refresh or retry, false for load-more; it decides
     * whether results replace or append and which indicator is finished.
     */
    private boolean isRefresh = false;
    /**
     * Page number sent with each request; overwritten by meta.current after every successful
     * response.
     */
    private int currentPage = 1;
    /**
     * Page count from meta.page; stays 0 until a response arrives, so an early load-more computes
     * page 2 > 0 and sends no request.
     */
    private int totalPage = 0;

    @Override
    protected int setContentView() {
        return R.layout.fragment_live_broadcast_layout;
    }

    @Override
    protected void initView(View view) {
        topBar.setTitle("直播")
                .setWhiteModel(true)
                .setLeftVisibility(View.GONE)
                .hideSpace();
        wrap(R.id.rl);

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
        rvData.setLayoutManager(linearLayoutManager);
        // The same 10dp spacing, converted to pixels, is passed for both arguments.
        rvData.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(mContext,10),DensityUtil.dip2px(mContext,10)));
        mAdapter=new ZBListAdapter(mContext,dataList);
        rvData.setAdapter(mAdapter);
    }

    private void setHeadView() {
        View headView= LayoutInflater.from(mContext).inflate(R.layout.head_tv_layout,null);
        ImageView ivLeft=headView.findViewById(R.id.iv_left);
        ImageView ivRight=headView.findViewById(R.id.iv_right);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.startActivity(mContext,new Intent(mContext,TVLiveActivity.class));
            }
        });
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TVColumnActivity.actionStar(mContext,"http://app.example//app/index.php?id=xuexiyuandixm","电视专栏");
            }
        });
        mAdapter.setHeaderView(headView);
    }

    @Override
    protected void initClick() {
        super.initClick();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh=true;
                currentPage=1;
                // Clears an earlier no-more-data state so load-more works again after page 1 is
                // reloaded.
                refreshLayout.setNoMoreData(false);
                getDataList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh=false;
                currentPage++;
                // Example: with totalPage 3 and currentPage 3, load-more makes it 4, which exceeds
                // 3, so no request is sent and the footer is marked as having no more data.
                if (currentPage>totalPage) {
                    ToastUtils.showToast("没有更多数据了");
                    // isRefresh was just set false, so this finishes the load-more animation.
                    onRefreshAndLoadComplete();
                    refreshLayout.setNoMoreData(true);
                } else {
                    getDataList();
                }
            }
        });
        // Retry from the error view repeats the pull-to-refresh steps, but first shows the loading
        // state over the list.
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLoading.showLoading();
                isRefresh=true;
                currentPage=1;
                refreshLayout.setNoMoreData(false);
                getDataList();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes dataList directly, the same list the adapter displays.
                ZBbean zBbean=dataList.get(position);
                Intent intent=new Intent(mContext, WebviewActivity.class);
                intent.putExtra("title",zBbean.getName());
                intent.putExtra("url",zBbean.getWatch_url().getMobile());
                intent.putExtra("img",zBbean.getPage().getLive_img());
                intent.putExtra("note","");
                intent.putExtra("shareType",1);
                intent.putExtra("isLive",true);
                ActivityUtils.startActivity(mContext,intent);
            }
        });
    }

    @Override
    public void lazyLoad() {
        // Fetches only while the base class has not marked the fragment as loaded; the loading
        // view covers the list until the first callback.
        if (!isLoaded){
            mLoading.showLoading();
            getDataList();
        }
    }

    public void getDataList(){
        // The page comes from currentPage, so every caller sets it (reset to 1 or incremented)
        // before calling.
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getZBList("http://api.mudu.tv/v1/activities?live&manager=3903","Bearer YOUR_MUDU_TOKEN",currentPage);

        presenter.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                // Content is shown first; showEmpty or showError below can still replace it.
                mLoading.showContent();
                onRefreshAndLoadComplete();
                // Any exception in this block, including a null body from Retrofit for a non-2xx
                // response, goes to the catch instead of the callback.
                try {
                    JSONObject jsonObject=response.body();
                    JSONObject metaObject=jsonObject.getJSONObject("meta");
                    // The server's page replaces the local counter, keeping it in step with what
                    // was actually returned.
                    currentPage=metaObject.getIntValue("current");
                    totalPage=metaObject.getIntValue("page");
                    List<ZBbean> list=JSON.parseArray(jsonObject.getString("activities"),ZBbean.class);
                    // Clearing happens only after parsing succeeded, so a parse failure leaves the
                    // old items on screen.
                    if (isRefresh){dataList.clear();}
                    if (list != null && !list.isEmpty()){dataList.addAll(list);}
                    // The empty state appears only when nothing at all is listed; an empty later
                    // page keeps earlier items visible.
                    if (dataList.isEmpty()){mLoading.showEmpty();}
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    ToastUtils.showToast("数据解析异常");
                    // The error view is used only when there is nothing to show; otherwise the
                    // toast alone reports the problem.
                    if (dataList.isEmpty()){mLoading.showError();}
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                onRefreshAndLoadComplete();
                // Undoes the load-more increment so the same page is requested again. For example,
                // if page 2 fails, currentPage goes back to 1 and the next load-more asks for 2.
                // On refresh it is already 1.
                if (!isRefresh){currentPage--;}
                if (dataList.isEmpty()){mLoading.showError();}
            }
        });
    }

    /**
     * Finishes only the indicator matching the current request type, chosen by isRefresh.
     */
    protected void onRefreshAndLoadComplete() {
        if(isRefresh){refreshLayout.finishRefresh();}
        else{ refreshLayout.finishLoadMore();}
    }
}

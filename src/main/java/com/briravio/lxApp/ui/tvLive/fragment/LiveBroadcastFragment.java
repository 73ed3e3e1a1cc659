/*
 * Shows a paged, pull-to-refresh list of live broadcasts and opens a web view for a tapped entry
 * according to its status. lazyLoad makes the first request, the refresh listener resets to page
 * 1, and the load-more listener advances one page; all of these call getDataList. Its callback
 * clears or extends dataList, updates the paging state from the response and redraws the list.
 * isRefresh, currentPage and totalPage are shared between the listeners and the callback, so each
 * listener sets them before requesting, and onRefreshAndLoadComplete reads isRefresh to know which
 * indicator to stop.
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
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.LazyLoadFragment;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.lxApp.R;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.tvLive.activity.TVColumnActivity;
import com.briravio.lxApp.ui.tvLive.activity.TVLiveActivity;
import com.briravio.lxApp.ui.tvLive.adapter.LiveListAdapter;
import com.briravio.lxApp.ui.tvLive.bean.LiveListBean;
import com.briravio.lxApp.view.SpacesItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class LiveBroadcastFragment extends LazyLoadFragment {

    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.error_view)
    View errorView;
    @BindView(R.id.no_data)
    View noData;
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * The same list object is passed to the adapter constructor; it is changed in place, each
     * change is followed by notifyDataSetChanged, and item clicks index into it by position.
     */
    private List<LiveListBean.ContentBean.RslistBean> dataList=new ArrayList<>();
    /**
     * Starts false, so the first lazy load is handled like a load-more: items are appended and
     * finishLoadMore is the call made.
     */
    private boolean isRefresh=false;
    private int currentPage=1;
    /**
     * Compared with currentPage as the page count from the last successful response; it stays 0
     * until then.
     */
    private int totalPage=0;
    private LiveListAdapter mAdapter;
    @Override
    protected int setContentView() {
        return R.layout.fragment_live_broadcast_layout;
    }

    @Override
    protected void initView(View view) {
        topBar.setTitle("直播").setWhiteModel(true).setLeftVisibility(View.GONE).hideSpace();
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
        rvData.setLayoutManager(linearLayoutManager);
        rvData.addItemDecoration(new SpacesItemDecoration(0,DensityUtil.dip2px(mContext,10)));
        mAdapter=new LiveListAdapter(mContext,dataList);
        rvData.setAdapter(mAdapter);
    }

    private void setHeadView(){
        View headView= LayoutInflater.from(mContext).inflate(R.layout.head_tv_layout,null);
        ImageView ivLeft=headView.findViewById(R.id.iv_left);
        ImageView ivRight=headView.findViewById(R.id.iv_right);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(mContext,new Intent(mContext, TVLiveActivity.class));
            }
        });
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               TVColumnActivity.actionStar(mContext,"http://tv-portal.example//app/index.php?id=xuexiyuandixm","电视专栏");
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
                // Re-enables load-more after it was turned off when paging ran past the last page.
                refreshLayout.setEnableLoadMore(true);
                getDataList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh=false;
                currentPage=currentPage+1;
                // Example: with totalPage 3 and currentPage 3, the increment gives 4, which
                // exceeds 3, so no request is sent, the spinner stops and load-more is disabled;
                // currentPage stays 4 until a refresh resets it to 1.
                if(currentPage>totalPage){
                    ToastUtils.showToast("没有更多数据了");
                    onRefreshAndLoadComplete();
                    refreshLayout.setEnableLoadMore(false);
                }else{
                    getDataList();
                }

            }
        });

        mAdapter.setItemClickBack(new LiveListAdapter.ItemClickBack() {
            @Override
            public void itemClick(int position) {
                LiveListBean.ContentBean.RslistBean bean=dataList.get(position);
                Intent intent=new Intent(mContext, WebviewActivity.class);
                intent.putExtra("title",bean.getTitle());
                intent.putExtra("url",bean.getZbaddress());
                intent.putExtra("img",bean.getThumb());
                intent.putExtra("id",bean.getId());
                intent.putExtra("note","");
                intent.putExtra("shareType",1);
                intent.putExtra("isLive",true);
                // Statuses 0 and 3 only show a toast, 1 opens the web view on zbaddress, and 2
                // does the same but prefers the video address when it is non-empty; any other
                // value does nothing.
                switch (bean.getZhiBoStatus()){
                    case 0:
                        ToastUtils.showToast("直播筹划中");
                        break;
                    case 1:
                        ActivityUtils.startActivity(mContext,intent);
                        break;
                    case 2:
                        String playUrl=bean.getZbaddress();
                        if(!StringUtils.isEmpty(bean.getVideo())){
                            playUrl=bean.getVideo();
                        }
                        // Putting "url" again replaces the zbaddress value set above.
                        intent.putExtra("url",playUrl);
                        ActivityUtils.startActivity(mContext,intent);
                        break;
                    case 3:
                        ToastUtils.showToast("直播地址为空");
                        break;
                }


            }
        });
    }



    @Override
    public void lazyLoad() {
        // Only the first lazy load shows the dialog and requests data; unlike initClick, this
        // override does not call super.
        if (!isLoaded) {
            showLoadingDialog();
            getDataList();
        }
    }

    public void getDataList() {
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getLiveList(currentPage);
        presenter.enqueue(new BaseCallBack<JSONObject>() {


            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                dismissLoadingDialog();
                onRefreshAndLoadComplete();
                errorView.setVisibility(View.GONE);
                // The JSONObject is serialized back to text and parsed into LiveListBean so that
                // the nested content and rslist map onto typed beans.
                LiveListBean liveListBean= JSON.parseObject(JSON.toJSONString(object),LiveListBean.class);
                // Clearing waits for a successful response, so a failed refresh keeps the old
                // items on screen.
                if(isRefresh){
                    dataList.clear();
                }
                if(liveListBean.getContent()!=null){
                    dataList.addAll(liveListBean.getContent().getRslist());
                }
                // noData reflects the whole accumulated list, not just the page that just arrived.
                if(dataList.isEmpty()){
                    noData.setVisibility(View.VISIBLE);
                }else{
                    noData.setVisibility(View.GONE);
                }
                // Without a content block, totalPage and currentPage keep their previous values;
                // otherwise currentPage is replaced by the pageid in the response.
                if(liveListBean.getContent()!=null){
                    totalPage=liveListBean.getContent().getTotal();
                    currentPage = liveListBean.getContent().getPageid();
                }
                mAdapter.notifyDataSetChanged();

            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
                onRefreshAndLoadComplete();
                // A failure shows the error view only when nothing has loaded yet. A failed
                // load-more lowers currentPage again, so the next load-more asks for the same page.
                if(!isRefresh&&currentPage>1){
                    currentPage=currentPage-1;
                }
                if(dataList.isEmpty()){
                    errorView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The indicator to stop depends on isRefresh as set by the last listener, so isRefresh must
     * not change while a request is in flight.
     */
    protected void onRefreshAndLoadComplete() {
        if(isRefresh){
            refreshLayout.finishRefresh();
        }else{
            refreshLayout.finishLoadMore();
        }
    }


}

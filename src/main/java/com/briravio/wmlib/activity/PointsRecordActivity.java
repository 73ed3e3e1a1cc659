/*
 * Shows the signed-in user's points log as a paged, pull-to-refresh list. loadData calls
 * getRecordList, which sends the current page number through CovertRecordPresenter. The success
 * callback parses the JSON reply into PointsRecordBean, adds its rows to recordList and notifies
 * the adapter. currentPage, totalPage and isRefresh come from BaseActivity and decide whether a
 * reply replaces or extends the list. A loading view switches between content, empty and error
 * states, and its retry restarts from page 1.
 */
package com.briravio.wmlib.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.briravio.wmlib.R;
import com.briravio.wmlib.R2;
import com.briravio.wmlib.Iview.ICovertRecordView;
import com.briravio.wmlib.adapter.PointsRecordItemAdapter;
import com.briravio.wmlib.base.BaseActivity;
import com.briravio.wmlib.bean.PointsRecordBean;
import com.briravio.wmlib.presenter.CovertRecordPresenter;
import com.briravio.wmlib.util.PartyUserUtil;
import com.briravio.wmlib.util.PhotoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PointsRecordActivity extends BaseActivity<CovertRecordPresenter> implements ICovertRecordView {
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recyclerview)
    RecyclerView rvRecord;
    @BindView(R2.id.iv_bg)
    ImageView ivBg;
    @BindView(R2.id.iv_title_left)
    ImageView ivLeft;
    /**
     * The adapter reads this list by reference, so it must be changed in place rather than
     * reassigned.
     */
    private List<PointsRecordBean.ContentBean.RslistBean> recordList = new ArrayList<>();
    private PointsRecordItemAdapter mAdapter;

    public static void actionStar(Context mContext) {
        Intent intent = new Intent(mContext, PointsRecordActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected CovertRecordPresenter createPresenter() {
        return new CovertRecordPresenter(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.point_record_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        // The background bitmap is decoded from a mipmap here and recycled in onDestroy.
        ivBg.setImageBitmap(PhotoUtils.readBitMap(this ,R.mipmap.bg_point));
        setTitleTxt("积分明细");
        setToolBarVisible(false);
        bindLoadingView(R.id.ll);

        rvRecord.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new PointsRecordItemAdapter(mContext, recordList);
        rvRecord.setAdapter(mAdapter);
        setRefreshAndLoad(refreshLayout);
        mLoading.showContent();
        loadData();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry forces a refresh from page 1, so a successful reply clears the old rows
                // before adding new ones.
                isRefresh = true;
                currentPage = 1;
                mLoading.showLoading();
                loadData();
            }
        });

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        getRecordList();
    }

    private void getRecordList() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("c", "wealth");
        paramMap.put("f", "log");
        // The page number is sent as text, e.g. page 2 becomes "2".
        paramMap.put("pageid", currentPage + "");
        if (PartyUserUtil.getUser() != null){
            paramMap.put("user_id", PartyUserUtil.getUser().getUser_id());
        }
        mPresenter.getCovertList(paramMap);
    }

    @Override
    public void getCovertListSuccess(String resp) {
        mLoading.showContent();
        finishRefreshLoad(refreshLayout, isRefresh);
        PointsRecordBean pointsRecordBean = JSON.parseObject(resp, PointsRecordBean.class);
        // On refresh the list is emptied before adding. On load-more, new rows go after the
        // existing ones.
        if (isRefresh) {
            recordList.clear();
        }
        // The page counters come from the reply, so the server's pageid, not the requested one,
        // becomes currentPage.
        currentPage = pointsRecordBean.getContent().getPageid();
        totalPage = pointsRecordBean.getContent().getTotal();
        if (pointsRecordBean.getContent().getRslist() != null)
            recordList.addAll(pointsRecordBean.getContent().getRslist());

        // The empty state shows only when no rows exist after merging, e.g. a refresh whose rslist
        // is null or empty.
        if (recordList.isEmpty()) mLoading.showEmpty();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCovertListFail() {
        finishRefreshLoad(refreshLayout, isRefresh);
        // A failed load-more steps the page counter back by one, e.g. 3 to 2. The error state
        // shows only if nothing is listed, so rows already on screen stay visible.
        if (!isRefresh) { currentPage--; }
        if(recordList.isEmpty())mLoading.showError();
    }

    @Override
    public void toLogin() {
        finishRefreshLoad(refreshLayout, isRefresh);
        // An expired login opens the login screen and closes this list.
        startActivity(new Intent(this, PartyLoginActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bitmap is detached from the view before recycling, so the view never draws a
        // recycled bitmap.
        if (ivBg!=null){
            if (ivBg.getDrawable() != null) {
                Bitmap oldBitmap = ((BitmapDrawable) ivBg.getDrawable()).getBitmap();
                ivBg.setImageBitmap(null);
                if (oldBitmap != null)
                    oldBitmap.recycle();
            }
        }

    }
}

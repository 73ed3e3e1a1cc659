/*
 * Shows the delivery details of one redeemed record. actionStar puts the record into an Intent
 * under "param0", and initView reads it back. setInfo then fills the goods image, the delivery
 * status, the courier name, the tracking number and a reversed list of trace entries. The activity
 * has no presenter, so everything it shows comes from that single Intent extra.
 */
package com.briravio.wmlib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.briravio.lxApp.R;
import com.briravio.wmlib.adapter.LogisticAdapter;
import com.briravio.wmlib.base.BaseActivity;
import com.briravio.wmlib.base.BasePresenter;
import com.briravio.wmlib.bean.CovertRecordBean;
import com.briravio.wmlib.util.GlideUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WLActivity extends BaseActivity {
    @BindView(2131493265)
    RecyclerView rvList;
    @BindView(R.layout.layout_tv_item)
    ImageView ivGoods;
    @BindView(R.layout.item_covert_record_layout)
    TextView tvStatus;
    @BindView(R.layout.item_comments)
    TextView tvCompany;
    @BindView(R.layout.item_course_layout)
    TextView tvNum;
    @BindView(2131493434)
    TextView tvNoData;
    private LogisticAdapter mAdapter;
    private CovertRecordBean.ContentBean.RslistBean itemBean;

    private List<CovertRecordBean.ContentBean.RslistBean.UrlexpressBean.TracesBean> list = new ArrayList<>();

    /**
     * The extra key "param0" must match the key read in initView. The record is read back with
     * getSerializableExtra, so the bean has to survive Intent serialization.
     */
    public static void actionStar(Context context, CovertRecordBean.ContentBean.RslistBean itemBean) {
        Intent intent = new Intent(context, WLActivity.class);
        intent.putExtra("param0", itemBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns no presenter, because this screen makes no requests of its own.
        return null;
    }

    @Override
    protected int getContentViewId() {
        return com.briravio.wmlib.R.layout.activity_logistic;
    }

    @Override
    protected void initView() {
        super.initView();
        // This is null when the screen was started without the extra. In that case only the title
        // and the layout manager are set, and no field is filled.
        itemBean = (CovertRecordBean.ContentBean.RslistBean) getIntent().getSerializableExtra("param0");
        setTitleTxt("物流信息");
        rvList.setLayoutManager(new LinearLayoutManager(this));
        if (itemBean != null) {
            setInfo();
        }
    }

    /**
     * Must only be called once itemBean is non-null, because the image load dereferences it before
     * any check.
     */
    private void setInfo() {
        GlideUtil.load(this, itemBean.getThumb(), ivGoods);
        if (itemBean.getUrlexpress() != null && itemBean.getUrlexpress().getState() != null) {
            // Only the state string "3" shows as signed for. Any other state, a missing urlexpress
            // or a missing state all show as in transit.
            if (itemBean.getUrlexpress().getState().equals("3")) {
                tvStatus.setText("物流状态:已签收");
            } else {
                tvStatus.setText("物流状态:运送中");
            }
        } else {
            tvStatus.setText("物流状态:运送中");
        }
        tvCompany.setText("快递公司：" + itemBean.getExpresstitle());
        tvNum.setText("快递单号: " + itemBean.getCode());
        // If there is no urlexpress or no traces, tvNoData keeps whatever visibility the layout
        // gave it.
        if (itemBean.getUrlexpress() != null && itemBean.getUrlexpress().getTraces() != null) {
            list = itemBean.getUrlexpress().getTraces();
            if (list == null || list.isEmpty()) {
                tvNoData.setVisibility(View.VISIBLE);
            } else {
                // Reverses in place the same list the bean holds, so the bean's traces are flipped
                // too. For example, stored [A, B, C] is displayed as C, B, A.
                Collections.reverse(list);
                tvNoData.setVisibility(View.GONE);
                mAdapter = new LogisticAdapter(this, list);
                rvList.setAdapter(mAdapter);
            }
        }
    }
}

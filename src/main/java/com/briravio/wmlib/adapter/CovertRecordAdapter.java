/*
 * Lists point-redemption records. Each row shows the date, title, image, points per unit, quantity
 * and total points, plus a status derived from is_virtual and the tracking code. When the status
 * reads "查看物流", tapping it opens WLActivity with the whole record.
 */
package com.briravio.wmlib.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.utils.DateUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.wmlib.R;
import com.briravio.wmlib.activity.WLActivity;
import com.briravio.wmlib.bean.CovertRecordBean;
import com.briravio.wmlib.util.GlideUtil;

import java.util.List;

public class CovertRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<CovertRecordBean.ContentBean.RslistBean> recordList;

    public CovertRecordAdapter(Context context, List<CovertRecordBean.ContentBean.RslistBean> mRecord) {
        mContext = context;
        this.recordList = mRecord;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getView(R.layout.item_covert_record_layout, parent);
        CovertHolder recordHolder = new CovertHolder(view);
        return recordHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CovertHolder recordHolder = (CovertHolder) holder;
        // Final so that the click listener below uses this row's record.
        final CovertRecordBean.ContentBean.RslistBean bean = recordList.get(position);
        recordHolder.tvCovertDate.setText(DateUtils.timeStampDate_year_minute(bean.getAddtime()));
        recordHolder.tvTitle.setText(bean.getTitle());
        GlideUtil.load(mContext, bean.getThumb(), recordHolder.ivGoodsImg);
        if (!StringUtils.isEmpty(bean.getQty())) {
            // Points per unit are the total price divided by the parsed quantity; for example,
            // price 300 and qty "3" show "100积分". A quantity that is not numeric makes parseInt
            // throw.
            recordHolder.tvNeedPoints.setText(bean.getPrice() / (Integer.parseInt(bean.getQty())) + "积分");
            recordHolder.tvCovertNum.setText("X" + bean.getQty());
            Log.i("qty", "qty>>: " + recordHolder.tvCovertNum.getText().toString());
        } else {
            recordHolder.tvNeedPoints.setText("");
            recordHolder.tvCovertNum.setText("");
        }
        // The total is shown as the raw price, not recomputed from the quantity.
        recordHolder.tvAllPoints.setText("合计：" + bean.getPrice() + "积分");

        if (!StringUtils.isEmpty(bean.getIs_virtual())) {
            // With is_virtual "2", a tracking code shows the courier and code and offers "查看物流".
            // Any other non-empty value with a code reads "订单完成". Without a code, both cases hide
            // tvNO and show "待发货".
            if (bean.getIs_virtual().equals("2")) {
                if (!StringUtils.isEmpty(bean.getCode())) {
                    recordHolder.tvNO.setVisibility(View.VISIBLE);
                    recordHolder.tvNO.setText(bean.getExpresstitle() + ":" + bean.getCode());
                    recordHolder.tvStatus.setText("查看物流");
                } else {
                    recordHolder.tvNO.setVisibility(View.GONE);
                    recordHolder.tvStatus.setText("待发货");
                }
            } else {
                if (!StringUtils.isEmpty(bean.getCode())) {
                    recordHolder.tvNO.setVisibility(View.VISIBLE);
                    recordHolder.tvNO.setText(bean.getExpresstitle() + ":" + bean.getCode());
                    recordHolder.tvStatus.setText("订单完成");
                } else {
                    recordHolder.tvNO.setVisibility(View.GONE);
                    recordHolder.tvStatus.setText("待发货");
                }
            }
        } else {
            recordHolder.tvNO.setVisibility(View.GONE);
            recordHolder.tvStatus.setText("");
        }
        // The status label doubles as the state check, so the text compared here must stay
        // identical to the one set above. The tap does nothing when urlexpress is null.
        recordHolder.tvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordHolder.tvStatus.getText().toString().equals("查看物流")) {
                    if (bean.getUrlexpress() != null) {
                        WLActivity.actionStar(mContext, bean);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The record list must be non-null.
        return recordList.size();
    }

    /**
     * Inflates against the parent without attaching, so the row keeps its layout params.
     */
    private View getView(int layoutId, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        return view;
    }

    public static class CovertHolder extends RecyclerView.ViewHolder {
        TextView tvCovertDate;
        TextView tvNO;
        ImageView ivGoodsImg;
        TextView tvTitle;
        TextView tvNeedPoints;
        TextView tvCovertNum;
        TextView tvAllPoints;
        TextView tvStatus;

        public CovertHolder(View itemView) {
            super(itemView);
            tvCovertDate = itemView.findViewById(R.id.tv_date);
            tvNO = itemView.findViewById(R.id.tv_logistics);
            ivGoodsImg = itemView.findViewById(R.id.iv_goods_img);
            tvTitle = itemView.findViewById(R.id.tv_goods_name);
            tvNeedPoints = itemView.findViewById(R.id.tv_needs_points);
            tvCovertNum = itemView.findViewById(R.id.tv_num);
            tvAllPoints = itemView.findViewById(R.id.tv_total_points);
            tvStatus = itemView.findViewById(R.id.tv_status);
        }
    }


}

/*
 * Lists points records as rows showing the note, the points value and a date with minutes. Each
 * row's value is colored from its typecolour field. Rows have no click handling, and the record
 * list is kept by reference and read by adapter position.
 */
package com.briravio.wmlib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.utils.DateUtils;
import com.briravio.wmlib.R;
import com.briravio.wmlib.bean.PointsRecordBean;

import java.util.List;

/**
 * 积分记录适配器
 */

public class PointsRecordItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    /**
     * The caller's list, held by reference; it must be non-null because getItemCount reads its
     * size.
     */
    private List<PointsRecordBean.ContentBean.RslistBean> recordList;

    public PointsRecordItemAdapter(Context context, List<PointsRecordBean.ContentBean.RslistBean> recordList) {
        this.mContext = context;
        this.recordList = recordList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = getView(R.layout.item_points_record_layout, parent);
        RecordHolder recordHolder = new RecordHolder(view);
        return recordHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecordHolder recordHolder = (RecordHolder) holder;
        recordHolder.tvTitle.setText(recordList.get(position).getNote());

        String txtColor;
        // Only a typecolour of exactly 1 gives green (#4DB94F); any other value, such as 0 or 2,
        // gives red (#e50303).
        if (recordList.get(position).getTypecolour() == 1) {
            txtColor = "#4DB94F";
        } else {
            txtColor = "#e50303";
        }
        // The color is set on every bind, so a recycled row never keeps the previous record's
        // color.
        recordHolder.tvValue.setTextColor(Color.parseColor(txtColor));
        recordHolder.tvValue.setText(recordList.get(position).getVal());
        // This list uses timeStampDate_year_minute, which is finer than the year format the news
        // lists use.
        recordHolder.tvDate.setText(DateUtils.timeStampDate_year_minute(recordList.get(position).getDateline()));
    }

    @Override
    public int getItemCount() {
        return recordList.size();
    }

    public static class RecordHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvValue;
        TextView tvDate;

        public RecordHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_event);
            tvValue = itemView.findViewById(R.id.tv_point_value);
            tvDate = itemView.findViewById(R.id.tv_date);
        }
    }

    /**
     * Inflates against the RecyclerView without attaching (false), so the layout root's parameters
     * are resolved against the parent and RecyclerView adds the view itself.
     */
    private View getView(int view, ViewGroup parent) {
        View inflate = LayoutInflater.from(mContext).inflate(view, parent, false);
        return inflate;
    }


}

/*
 * Lists logistics trace entries as a vertical timeline. Each row shows an accept time and a
 * station text next to a dot and connecting lines, and the first entry is styled as the current
 * step.
 */
package com.briravio.wmlib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.wmlib.R;
import com.briravio.wmlib.bean.CovertRecordBean;

import java.util.List;

public class LogisticAdapter extends RecyclerView.Adapter<LogisticAdapter.TraceViewHolder> {
    private Context mContext;
    /**
     * Held by reference, so changes the caller makes to this list show up once the adapter is
     * notified.
     */
    private List<CovertRecordBean.ContentBean.RslistBean.UrlexpressBean.TracesBean> list;

    public LogisticAdapter(Context mContext, List<CovertRecordBean.ContentBean.RslistBean.UrlexpressBean.TracesBean> newslist) {
        this.mContext = mContext;
        this.list = newslist;
    }

    @Override
    public TraceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getView(parent, R.layout.item_trace);
        TraceViewHolder traceViewHolder = new TraceViewHolder(view);
        return traceViewHolder;
    }

    @Override
    public void onBindViewHolder(TraceViewHolder holder, int position) {
        CovertRecordBean.ContentBean.RslistBean.UrlexpressBean.TracesBean trace = list.get(position);

        // Row 0 gets a fixed highlight text color and the dot_red image; other rows get gray_66
        // text and the dot_black image. Each branch sets both values because a recycled holder
        // still carries the styling of the row it showed before.
        if (position == 0) {
            holder.acceptStationTv.setTextColor(Color.parseColor("#cc0033"));
            holder.dotIv.setImageResource(R.mipmap.dot_red);
        } else {
            holder.acceptStationTv.setTextColor(mContext.getResources().getColor(R.color.gray_66));
            holder.dotIv.setImageResource(R.mipmap.dot_black);
        }
        holder.acceptTimeTv.setText(trace.getAcceptTime());
        holder.acceptStationTv.setText(trace.getAcceptStation());

        // The last row hides its time line and divider so the timeline ends at the final entry.
        // INVISIBLE keeps their space in the layout, unlike GONE. With a single entry, row 0 is
        // both highlighted and last.
        if (position == list.size() - 1) {
            holder.timeLineView.setVisibility(View.INVISIBLE);
            holder.dividerLineView.setVisibility(View.INVISIBLE);
        } else {
            holder.timeLineView.setVisibility(View.VISIBLE);
            holder.dividerLineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private View getView(ViewGroup parent, int view) {
        View view1 = LayoutInflater.from(mContext).inflate(view, parent, false);
        return view1;
    }

    /**
     * The child views are looked up once per inflated row and reused on every bind.
     */
    public class TraceViewHolder extends RecyclerView.ViewHolder {

        public TextView acceptTimeTv;
        public TextView acceptStationTv;
        public ImageView dotIv;
        public View dividerLineView;
        public View timeLineView;
        public TraceViewHolder(View itemView) {
            super(itemView);
            acceptTimeTv = (TextView) itemView.findViewById(R.id.accept_time_tv);
            acceptStationTv = (TextView) itemView.findViewById(R.id.accept_station_tv);
            dotIv = (ImageView) itemView.findViewById(R.id.dot_iv);
            dividerLineView = itemView.findViewById(R.id.divider_line_view);
            timeLineView = itemView.findViewById(R.id.time_line_view);
        }
    }
}

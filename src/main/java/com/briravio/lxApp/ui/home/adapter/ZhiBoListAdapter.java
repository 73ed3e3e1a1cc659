/*
 * Shows live-stream entries with a title, play count, start date, thumbnail and status badge.
 * onBindViewHolder works out each entry's status from its start time, replay link and stream
 * address. It writes that status back onto the bean with setZhiBoStatus and styles the badge to
 * match. The row's click listener then passes the position and the stored status to the ItemClick
 * callback, so a tap reports the status from the latest bind.
 */
package com.briravio.lxApp.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.DateUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.widget.TextViewDrawable;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.home.bean.ZhiBoListBean;

import java.util.List;

/**
 * 直播列表适配器
 */

public class ZhiBoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<ZhiBoListBean.LivelistBean.RslistBean> zhiBoLists;
    private GlideImageLoader imgLoader;
    /**
     * Optional; taps are ignored while it is null.
     */
    private ItemClick itemClick;

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public ZhiBoListAdapter(Context mContext, List<ZhiBoListBean.LivelistBean.RslistBean> zhiBoLists) {
        this.mContext = mContext;
        this.zhiBoLists = zhiBoLists;
        imgLoader = new GlideImageLoader();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getView(parent, R.layout.item_zhibo_layout);
        ZhiBoHolder topicHolder = new ZhiBoHolder(view);
        return topicHolder;
    }

    /**
     * 状态：0 筹划，1 直播，2 回放，3 无直播地址
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ZhiBoHolder topicHolder = (ZhiBoHolder) viewHolder;
        ZhiBoListBean.LivelistBean.RslistBean bean = zhiBoLists.get(position);
        topicHolder.tvTitle.setText(bean.getTitle());
        topicHolder.tvNum.setText(bean.getHits() + "次播放");
        // Starttimes is scaled by 1000 both for the date text and for the comparison with
        // System.currentTimeMillis below, so it is read as seconds.
        topicHolder.tvTime.setText(DateUtils.MonthDate(bean.getStarttimes()*1000));
        imgLoader.displayImage(bean.getThumb(), topicHolder.ivImg);
        // A start still in the future takes precedence over everything else: such an entry is
        // status 0 even if it already has a replay link or a stream address.
        if (bean.getStarttimes()*1000 > System.currentTimeMillis()) {
            bean.setZhiBoStatus(0);
            topicHolder.tvdStatus.setText("筹划");
            topicHolder.tvdStatus.setBackground(ContextCompat.getDrawable(mContext, (R.drawable.tv_bg_live_yellow_shape)));
        } else {
            // When the start is in the past, a non-empty replay link gives status 2 and a yellow
            // badge.
            if (!StringUtils.isEmpty(bean.getLookback())) {
                bean.setZhiBoStatus(2);
                topicHolder.tvdStatus.setText("回放");
                topicHolder.tvdStatus.setBackground(ContextCompat.getDrawable(mContext, (R.drawable.tv_bg_live_yellow_shape)));
            } else {
                // Statuses 1 and 3 get the same red badge and label; only the status reported on
                // tap shows whether a stream address exists.
                topicHolder.tvdStatus.setText("直播");
                topicHolder.tvdStatus.setBackground(ContextCompat.getDrawable(mContext, (R.drawable.tv_bg_live_red_shape)));
                if(!StringUtils.isEmpty(bean.getZbaddress())) {
                    bean.setZhiBoStatus(1);
                }else{
                    bean.setZhiBoStatus(3);
                }
            }
        }
        // position is the bind-time value captured here; the listener does not read the adapter
        // position again.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClick!=null){
                    itemClick.itemClick(position,bean.getZhiBoStatus());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return zhiBoLists == null ? 0 : zhiBoLists.size();
    }

    private View getView(ViewGroup parent, int view) {
        View view1 = LayoutInflater.from(mContext).inflate(view, parent, false);
        return view1;
    }

    public static class ZhiBoHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvNum, tvTime;
        ImageView ivImg;
        TextViewDrawable tvdStatus;

        public ZhiBoHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvdStatus = itemView.findViewById(R.id.tvd_status);
        }
    }

    public interface ItemClick{
        void itemClick(int position,int status);
    }
}

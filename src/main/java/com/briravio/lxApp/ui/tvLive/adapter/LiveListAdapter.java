/*
 * Shows LiveListBean.ContentBean.RslistBean broadcasts in a RecyclerView with an optional header
 * view at position 0, and derives each item's live status while binding. setHeaderView stores the
 * header, and getItemViewType, onCreateViewHolder, getItemCount and getRealPosition all check
 * mHeaderView, so adapter positions map to liveList indices shifted by the header. The status code
 * is written back into the bean, so getZhiBoStatus reflects it only after that row has been bound.
 * Taps report the liveList index through the optional ItemClickBack.
 */
package com.briravio.lxApp.ui.tvLive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.DateUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.tvLive.bean.LiveListBean;

import java.util.List;

public class LiveListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for the header row; ITEM_02 marks every broadcast row.
     */
    public static final int ITEM_01 = 1;
    public static final int ITEM_02 = 2;
    private Context mContext;
    private List<LiveListBean.ContentBean.RslistBean> liveList;
    private GlideImageLoader imageLoader;
    /**
     * Null means there is no header. When set, it is both the view used for position 0 and the
     * marker that LiveItemHolder checks to skip its view lookups.
     */
    public View mHeaderView;

    public LiveListAdapter(Context mContext, List<LiveListBean.ContentBean.RslistBean> vediolist) {
        this.mContext = mContext;
        this.liveList = vediolist;
        imageLoader = new GlideImageLoader();
    }

    public void setItemClickBack(ItemClickBack itemClickBack) {
        this.itemClickBack = itemClickBack;
    }

    private ItemClickBack itemClickBack;

    public interface ItemClickBack {
        void itemClick(int position);
    }

    //添加HeaderView方法
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Announces one new row at 0, which moves every existing item down by one position.
        notifyItemInserted(0);
    }

    //获取HeaderView
    public View getHeaderView() {
        return mHeaderView;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ITEM_01) {
            // The stored header view is wrapped as is, and the holder constructor leaves its
            // fields null for it.
            return new LiveItemHolder(mHeaderView);
        }
        // Inflated against the parent without attaching, so the XML layout parameters are kept.
        View view = getView(parent, R.layout.item_live_layout);
        LiveItemHolder liveItemHolder = new LiveItemHolder(view);
        return liveItemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The header row has nothing to bind.
        if (getItemViewType(position) == ITEM_01) {
            return;
        }
        // Subtracts the header offset from the layout position. For example, with a header, layout
        // position 3 maps to liveList index 2.
        final int pos = getRealPosition(holder);
        if (holder instanceof LiveItemHolder) {
            LiveItemHolder liveItemHolder = (LiveItemHolder) holder;
            LiveListBean.ContentBean.RslistBean bean = liveList.get(pos);
            // Any exception thrown below is swallowed, leaving the row with whatever was set
            // before it.
            try {

                imageLoader.displayImage(bean.getThumb(), liveItemHolder.ivCover);

                //直播状态 0筹划 1直播中 2回放 3无直播地址

                if ((bean.getStarttimes() * 1000) > System.currentTimeMillis()) {
                    // starttimes is multiplied by 1000 to compare with currentTimeMillis, so it is
                    // in seconds: a value of 60 becomes 60000 ms. A start still in the future
                    // takes this branch.
                    bean.setZhiBoStatus(0);
                    liveItemHolder.tvLiveStatus.setText("筹划");
                    liveItemHolder.tvLiveStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.tv_bg_live_yellow_shape));
                } else if (!StringUtils.isEmpty(bean.getLookback())) {
                    // The start has passed and a lookback address is present.
                    bean.setZhiBoStatus(2);
                    liveItemHolder.tvLiveStatus.setText("回放");
                    liveItemHolder.tvLiveStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.tv_bg_live_yellow_shape));
                } else {
                    // The start has passed and there is no lookback address. The label is always
                    // "直播" in red, but the stored status is 1 when zbaddress is present and 3 when
                    // it is empty.
                    liveItemHolder.tvLiveStatus.setText("直播");
                    liveItemHolder.tvLiveStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.tv_bg_live_red_shape));

                    if (!StringUtils.isEmpty(bean.getZbaddress())) {
                        bean.setZhiBoStatus(1);
                    } else {
                        bean.setZhiBoStatus(3);
                    }
                }

                liveItemHolder.tvTitle.setText(bean.getTitle());
                // The same seconds-to-milliseconds conversion is applied before
                // DateUtils.YearMonthDay formats the start date.
                liveItemHolder.tvTime.setText(DateUtils.YearMonthDay(Long.parseLong(String.valueOf(bean.getStarttimes())) * 1000));
                liveItemHolder.tvJBF.setText(bean.getLiveaddress());
                liveItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickBack != null) {
                            // pos is already the liveList index, not the adapter position.
                            itemClickBack.itemClick(pos);
                        }
                    }
                });
            } catch (Exception e) {

            }


        }


    }

    @Override
    public int getItemCount() {

        // The header adds one row to the count.
        return mHeaderView == null ? liveList.size() : liveList.size() + 1;

    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        // With a header, layout position 0 is the header and data starts at 1; without one,
        // positions match liveList indices.
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 becomes the header type, and only while a header is set.
        if (mHeaderView == null) {
            return ITEM_02;
        }
        if (position == 0) {
            return ITEM_01;
        }
        return ITEM_02;
    }

    public class LiveItemHolder extends RecyclerView.ViewHolder {

        private ImageView ivCover;
        private TextView tvTitle;
        private TextView tvTime;
        private TextView tvJBF;
        private TextView tvLiveStatus;

        public LiveItemHolder(View itemView) {
            super(itemView);
            // The header has no child views to look up. Its fields stay null, which is safe
            // because onBindViewHolder returns before using them for the header type.
            if (itemView == mHeaderView) {
                return;
            }
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvLiveStatus = itemView.findViewById(R.id.tv_live_status);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_live_time);
            tvJBF = itemView.findViewById(R.id.tv_jbf);

        }
    }

    private View getView(ViewGroup parent,int view) {
        // Uses the adapter's context for inflation rather than the parent's.
        View view1 = LayoutInflater.from(mContext).inflate(view,parent,false);
        return view1;
    }
}

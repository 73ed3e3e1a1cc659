/*
 * Lists tourism categories with an optional header view in front. Once setHeaderView is called,
 * getItemCount adds one slot and getItemViewType reports ITEM_01 for position 0. getRealPosition
 * then shifts every later row back by one so that it indexes dataList. The header reuses
 * TourismItemHolder but skips its view lookups and is never bound. Category rows get an icon, a
 * name and a note, and a tap hands the dataList index to the ItemClickBack callback.
 */
package com.briravio.lxApp.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.home.bean.YXTourismBean;

import java.util.List;

/**
 * 云相旅游分类信息适配器
 */
public class YXTourismCateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<YXTourismBean.ContentBean> dataList;
    private GlideImageLoader imageLoader;
    /**
     * When this is non-null, position 0 is the header; all of the index mapping below depends on
     * this field.
     */
    public View mHeaderView;
    private ItemClickBack itemClickBack;
    public static final int ITEM_01 = 1;//头布局
    public static final int ITEM_02 = 2;//分类条目

    public YXTourismCateAdapter(Context context, List<YXTourismBean.ContentBean> dataList) {
        this.mContext = context;
        this.dataList = dataList;
        imageLoader = new GlideImageLoader();
    }

    public void setItemClickBack(ItemClickBack callBack) {
        this.itemClickBack = callBack;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Only an insert at 0 is announced; the data rows move down by one in the list.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == ITEM_01){
            // The header view is wrapped as given rather than inflated.
            return new TourismItemHolder(mHeaderView);
        } else {
            View view = getView(parent, R.layout.item_yxtourism_cate_layout);
            TourismItemHolder tourismItemHolder = new TourismItemHolder(view);
            return tourismItemHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == ITEM_01) return;
        // With a header present, layout position 3 maps to dataList index 2. pos is captured so
        // that the callback reports the data index, not the adapter position.
        final int pos = getRealPosition(viewHolder);
        final YXTourismBean.ContentBean bean;
        if (viewHolder instanceof TourismItemHolder) {
            TourismItemHolder tourismItemHolder = (TourismItemHolder) viewHolder;
            bean = dataList.get(pos);
            // Any exception while filling the row is swallowed, which can leave the row partly
            // bound.
            try {
                imageLoader.displayImage(bean.getThumb(), tourismItemHolder.ivIcon);
                tourismItemHolder.tvCateName.setText(bean.getTitle());
                tourismItemHolder.tvDescribe.setText(bean.getPreonote());
                tourismItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickBack!=null) {
                            itemClickBack.itemClick(pos);
                        }
                    }
                });
            } catch (Exception e) {}
        }
    }

    @Override
    public int getItemCount() {
        return mHeaderView == null ? dataList.size() : dataList.size() + 1;
    }

    /**
     * Uses the holder's layout position rather than the bind argument, and subtracts one when a
     * header is present.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            return ITEM_02;
        }
        if (position == 0) {
            return ITEM_01;
        }
        return ITEM_02;
    }

    private View getView(ViewGroup parent, int view) {
        View view1 = LayoutInflater.from(mContext).inflate(view, parent, false);
        return view1;
    }

    public class TourismItemHolder extends RecyclerView.ViewHolder {
        private ImageView ivIcon;
        private TextView tvCateName, tvDescribe;

        public TourismItemHolder(View itemView) {
            super(itemView);
            // The header view has none of the category ids, so the lookups are skipped and the
            // fields stay null.
            if (itemView == mHeaderView) return;
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvCateName = itemView.findViewById(R.id.tv_cate_name);
            tvDescribe = itemView.findViewById(R.id.tv_cate_describe);
        }
    }

    /**
     * Receives the dataList index of the tapped category; the header is not counted in it.
     */
    public interface ItemClickBack {
        void itemClick(int position);
    }
}

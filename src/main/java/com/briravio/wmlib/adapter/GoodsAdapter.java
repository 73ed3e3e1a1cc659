/*
 * Shows goods entries in a RecyclerView, with an optional header view at adapter position 0. When
 * a header is set, the item count, the view type and the data index all shift by one, and
 * getRealPosition undoes that shift for binding and for click callbacks. On a GridLayoutManager
 * the header fills a whole row and each goods cell takes one span. Each cell gets a side margin
 * chosen by whether its data index is even or odd.
 */
package com.briravio.wmlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gcssloop.widget.RCImageView;
import com.briravio.common.utils.DensityUtil;
import com.briravio.wmlib.R;
import com.briravio.wmlib.bean.GoodsListbean;
import com.briravio.wmlib.util.GlideUtil;

import java.util.List;

public class GoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /*头部item*/
    public static final int ITEM_01 = 0X0001;
    /*其他item*/
    public static final int ITEM_02 = 0X0002;

    private Context mContext;
    private List<GoodsListbean.ContentBean.RslistBean> goodsList;
    /**
     * Null means there is no header, and the count, type and index logic below all branch on this
     * field. Assign it through setHeaderView so the insertion is reported to RecyclerView.
     */
    public View mHeaderView;
    private ItemClickCallback itemClickCallback;

    public interface ItemClickCallback {
        void itemClick(int pos);
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Reports the header as a new item at position 0, so RecyclerView moves the existing rows
        // down by one.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setItemClickCallback(ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    public GoodsAdapter(Context mContext, List<GoodsListbean.ContentBean.RslistBean> goodslist) {
        this.mContext = mContext;
        this.goodsList = goodslist;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only a GridLayoutManager that is already set when the adapter attaches gets this lookup.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The header returns the full span count, for example 2 in a two-column grid,
                    // so it fills a row; goods cells take 1 span each.
                    return getItemViewType(position) == ITEM_01 ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_01) {
            // The header holder wraps the view given to setHeaderView instead of inflating a
            // layout.
            return new GoodsAdapter.GoodsHolder(mHeaderView);
        }
        View view = getView(R.layout.item_goods_show_layout, parent);
        GoodsAdapter.GoodsHolder goodsHolder = new GoodsAdapter.GoodsHolder(view);
        return goodsHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows have no goods data to bind.
        if (getItemViewType(position) == ITEM_01) {
            return;
        }
        // Gives the data index: with a header, layout position 3 maps to goodsList index 2;
        // without a header the value is unchanged.
        final int pos = getRealPosition(holder);
        if (holder instanceof GoodsHolder) {
            final GoodsHolder goodsHolder = (GoodsHolder) holder;
            //使用LinearLayout的LayoutParams设置GridLayout中的item的左右间隔
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Even data indices are treated as the left column and odd ones as the right, which
            // matches two columns. Index 0 gets a left margin of 5 passed through
            // DensityUtil.dip2px, and index 1 gets the same value as a right margin.
            if ((pos % 2) == 0) {//左边的item
                lp.setMargins(DensityUtil.dip2px(mContext, 5), 0, 0, 0);
            } else {//右边的item
                lp.setMargins(0, 0, DensityUtil.dip2px(mContext, 5), 0);
            }
            // If any exception is thrown while binding, the cell is left partly filled and no
            // crash occurs.
            try {


                goodsHolder.llItemContent.setLayoutParams(lp);
                goodsHolder.tvTitle.setText(goodsList.get(pos).getTitle());
                goodsHolder.tvNeedsPoints.setText(goodsList.get(pos).getCredits());
                // A null or empty picture list falls back to the default image; otherwise only the
                // first picture URL is loaded.
                if (goodsList.get(pos).getPictures() == null || goodsList.get(pos).getPictures().isEmpty()) {
                    goodsHolder.ivIcon.setImageResource(R.mipmap.img_default);
                } else {
                    GlideUtil.load(mContext, goodsList.get(pos).getPictures().get(0), goodsHolder.ivIcon);
                }

                // The listener captures pos at bind time and passes the data index, not the
                // adapter position, to the callback. Nothing happens while no callback is set.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickCallback != null) {
                            itemClickCallback.itemClick(pos);
                        }

                    }
                });
            } catch (Exception e) {

            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, so 10 goods plus a header give 11 items.
        return mHeaderView == null ? goodsList.size() : goodsList.size() + 1;
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        // Reads the holder's layout position, so the holder must already be laid out; the header
        // row itself maps to -1.
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header, every row is a goods cell.
        if (mHeaderView == null) {
            return ITEM_02;
        }
        if (position == 0) {
            return ITEM_01;
        }
        return ITEM_02;
    }

    /**
     * Non-static so that it can compare against the adapter's mHeaderView.
     */
    public class GoodsHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        RCImageView ivIcon;
        TextView tvNeedsPoints;
        LinearLayout llItemContent;

        public GoodsHolder(View itemView) {
            super(itemView);
            // The header view does not contain the goods layout's child views, so these fields
            // stay null; onBindViewHolder returns before it uses them for header rows.
            if (itemView == mHeaderView) {
                return;
            }
            tvTitle = itemView.findViewById(R.id.tv_goods_name);
            ivIcon = itemView.findViewById(R.id.iv_goods_img);
            tvNeedsPoints = itemView.findViewById(R.id.tv_needs_points);
            llItemContent = itemView.findViewById(R.id.ll_item_content);
        }
    }


    private View getView(int view, ViewGroup parent) {
        // Passing parent with attachToRoot false applies the parent's layout params without
        // attaching the view; RecyclerView attaches it later.
        View view1 = LayoutInflater.from(mContext).inflate(view, parent, false);
        return view1;
    }

}

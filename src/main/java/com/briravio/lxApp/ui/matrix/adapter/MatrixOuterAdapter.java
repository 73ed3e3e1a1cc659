/*
 * Lists matrix groups vertically, with an optional header view in front. Each row holds a title
 * and a nested four-column grid of that group's projects. When a header is set it takes adapter
 * position 0 and every group moves down one, so item count, view type and list index all depend on
 * whether mHeaderView is null. Each bind of a group row builds a fresh MatrixInnerAdapter over
 * that group's project list.
 */
package com.briravio.lxApp.ui.matrix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.matrix.bean.MatrixOuterBean;

import java.util.List;

public class MatrixOuterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    public View mHeaderView;
    private List<MatrixOuterBean> list;

    public static final int ITEM_01 = 1;
    public static final int ITEM_02 = 2;

    public MatrixOuterAdapter(Context context, List<MatrixOuterBean> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * Setting the header adds one position at the front. notifyItemInserted(0) tells the
     * RecyclerView about it so its count stays in step with getItemCount.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ITEM_01) {
            // The header holder wraps the caller's view as it is; the holder constructor skips its
            // child lookups for that view.
            return new MatrixItemHolder(mHeaderView);
        }
        View v = getView(parent, R.layout.item_matrix_outer_layout);
        MatrixItemHolder itemHolder = new MatrixItemHolder(v);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos0) {
        // The header row needs no binding, since its content belongs to whoever supplied the view.
        if (getItemViewType(pos0) == ITEM_01) {
            return;
        } else {
            final int pos = getRealPosition(holder);
            if (holder instanceof MatrixItemHolder) {
                final MatrixItemHolder itemHolder = (MatrixItemHolder) holder;
                MatrixOuterBean bean = list.get(pos);
                try {
                    // A new inner adapter is built on every bind. Any exception during setup
                    // clears the row, so it never shows a previous group's contents.
                    MatrixInnerAdapter mInnerAdapter = new MatrixInnerAdapter(mContext, bean.getProjectlist());
                    itemHolder.recyclerView.setAdapter(mInnerAdapter);
                    itemHolder.tvItemTile.setText(bean.getParentProjectTIitle());
                } catch (Exception e) {
                    itemHolder.recyclerView.setAdapter(null);
                    itemHolder.tvItemTile.setText("");
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        return mHeaderView == null ? list.size() : list.size() + 1;
    }

    /**
     * Maps an adapter position to a list index. Example: with a header set, layout position 3
     * gives list index 2; without a header the position comes back unchanged.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    /**
     * Only position 0 with a header set is ITEM_01. Every other position, and every position when
     * there is no header, is a group row.
     */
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

    public class MatrixItemHolder extends RecyclerView.ViewHolder {
        private TextView tvItemTile;
        private RecyclerView recyclerView;

        public MatrixItemHolder(View itemView) {
            super(itemView);
            if (itemView == mHeaderView) {
                return;
            }
            tvItemTile = (TextView) itemView.findViewById(R.id.tv_item_title);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_lsit);
            // Each group row lays out its projects four to a line.
            GridLayoutManager layout = new GridLayoutManager(mContext, 4);
            recyclerView.setLayoutManager(layout);
        }
    }

    private View getView(ViewGroup parent, int layoutId) {
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        return view;
    }
}

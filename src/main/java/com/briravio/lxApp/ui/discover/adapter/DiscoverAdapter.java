/*
 * Renders a vertical list of service groups, each a title above a four-column grid of entries,
 * with an optional header view in front of the groups. When a header is set, every row position is
 * shifted by one, so getItemCount, getItemViewType and getRealPosition must all apply the same
 * offset. Each bound group gets a fresh inner ColumnAdapter over that group's entries. Tapping an
 * entry opens WebviewActivity with the entry's title and app link.
 */
package com.briravio.lxApp.ui.discover.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.discover.bean.ServiceBean;
import com.briravio.lxApp.ui.home.adapter.YXTourismCateAdapter;

import java.util.List;

public class DiscoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Non-null means position 0 is the header row and every group row sits one position later.
     */
    public View mHeaderView;
    private List<ServiceBean> dataList;
    /**
     * ITEM_01 is the header row type and ITEM_02 a group row; getItemViewType returns only these
     * two values.
     */
    public static final int ITEM_01 = 1;
    public static final int ITEM_02 = 2;
    private YXTourismCateAdapter.ItemClickBack itemClickBack;

    public DiscoverAdapter(Context context, List<ServiceBean> list) {
        this.mContext = context;
        this.dataList = list;
    }

    public void setItemClickBack(YXTourismCateAdapter.ItemClickBack itemClickBack) {
        this.itemClickBack = itemClickBack;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Once the header is non-null, getItemCount grows by one, and this insert notice at
        // position 0 reports that change.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ITEM_01) {
            // The header holder wraps the shared header view; its constructor skips the title and
            // grid lookups.
            return new DiscoverItemHolder(mHeaderView);
        }
        View view = getView(parent, R.layout.layout_discover_item);
        DiscoverItemHolder discoverItemHolder = new DiscoverItemHolder(view);
        return discoverItemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == ITEM_01) {
            // The header row has no data, so binding stops here.
            return;
        }

        // Converts the adapter position to a dataList index, e.g. with a header, layout position 3
        // maps to dataList index 2.
        int pos = getRealPosition(holder);
        if (holder instanceof DiscoverItemHolder) {
            DiscoverItemHolder discoverItemHolder = (DiscoverItemHolder) holder;
            ServiceBean item = dataList.get(pos);
            try {
                discoverItemHolder.tvItemTitle.setText(item.getTitle());
                List<ServiceBean.ListBean> contentBeanList = item.getList();
                // A new inner adapter is created on every bind, so a recycled holder always shows
                // the group it is now bound to.
                ColumnAdapter columnAdapter = new ColumnAdapter(contentBeanList);
                discoverItemHolder.recyclerView.setAdapter(columnAdapter);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public int getItemCount() {
        // For example, 5 groups give 5 rows without a header and 6 with one.
        return mHeaderView == null ? dataList.size() : dataList.size() + 1;
    }


    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        // Subtracts one only when a header occupies position 0.
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            // Without a header, every row is a group row.
            return ITEM_02;
        }
        if (position == 0) {
            return ITEM_01;
        }
        return ITEM_02;
    }


    private View getView(ViewGroup parent, int id) {
        View itemView = LayoutInflater.from(mContext).inflate(id, parent, false);
        return itemView;
    }

    public class DiscoverItemHolder extends RecyclerView.ViewHolder {
        private TextView tvItemTitle;
        private RecyclerView recyclerView;

        public DiscoverItemHolder(View itemView) {
            super(itemView);
            if (itemView == mHeaderView) {
                // For the header holder, tvItemTitle and recyclerView stay null; onBindViewHolder
                // returns before using them.
                return;
            }
            tvItemTitle = itemView.findViewById(R.id.tv_title);

            recyclerView = itemView.findViewById(R.id.rv_data);
            // Entries are laid out four per row, and nested scrolling is turned off so the inner
            // grid scrolls along with the outer list.
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    /**
     * An inner class so that it can use the outer adapter's mContext when it starts the web view.
     */
    public class ColumnAdapter extends BaseQuickAdapter<ServiceBean.ListBean, BaseViewHolder> {
        private GlideImageLoader imageLoader;

        public ColumnAdapter(List<ServiceBean.ListBean> data) {
            super(R.layout.layout_discover_content_item, data);
            imageLoader = new GlideImageLoader();
        }

        @Override
        protected void convert(BaseViewHolder helper, ServiceBean.ListBean bean) {
            LogUtils.d(bean);
            helper.setText(R.id.tv_title, bean.getTitle());
            ImageView inageView = helper.getView(R.id.iv_icon);
            // The thumb address is handed to GlideImageLoader, which loads the image into the icon
            // view.
            imageLoader.displayImage(bean.getThumb(), inageView);

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry's title and linkerapp value travel under the "title" and "url"
                    // extras.
                    Intent intent = new Intent(mContext, WebviewActivity.class);
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("url", bean.getLinkerapp());
                    ActivityUtils.startActivity(mContext, intent);
                }
            });
        }
    }


    public interface ItemClickBack {
        void itemClick(int position);
    }
}

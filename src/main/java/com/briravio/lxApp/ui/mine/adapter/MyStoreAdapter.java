/*
 * Shows a list of stored articles in a RecyclerView, one row per list entry, with one of two row
 * layouts per entry. getItemViewType picks the image layout when an entry has a thumbnail,
 * onCreateViewHolder inflates the matching layout into one of the two holder types, and
 * onBindViewHolder fills that holder's views from the same list entry. The list is held by
 * reference as passed in. A tap on any row goes to the listener set through setItemClickBack, if
 * one is set.
 */
package com.briravio.lxApp.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.DateUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.mine.bean.MyStoreListBean;

import java.util.List;

public class MyStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MyStoreListBean.ContentBean.RsListBean> dataList;
    private Context mContext;
    private GlideImageLoader imageLoader;
    private ItemClickBack itemClickBack;
    /**
     * View type codes returned by getItemViewType: ITEM_01 for entries with a thumbnail, ITEM_02
     * for all others.
     */
    public static final int ITEM_01 = 1;
    public static final int ITEM_02 = 2;

    public MyStoreAdapter(Context mContext, List<MyStoreListBean.ContentBean.RsListBean> list) {
        this.mContext = mContext;
        this.dataList = list;
        imageLoader = new GlideImageLoader();
    }

    /**
     * The listener can be set or replaced at any time, because row click handlers read this field
     * when tapped, not when bound.
     */
    public void setItemClickBack(ItemClickBack itemClickBack) {
        this.itemClickBack = itemClickBack;
    }

    public interface ItemClickBack {
        void itemClick(int pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any viewType other than ITEM_01 falls through to the text-only layout.
        if (viewType == ITEM_01) {
            View view = getView(parent, R.layout.home_news_one_image_item);
            ImgItemHolder imgItemHolder = new ImgItemHolder(view);
            return imgItemHolder;
        } else {
            View view = getView(parent, R.layout.home_news_normal_item);
            NoImgItemHolder noImgItemHolder = new NoImgItemHolder(view);
            return noImgItemHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyStoreAdapter.ImgItemHolder) {
            MyStoreAdapter.ImgItemHolder imgItemHolder = (MyStoreAdapter.ImgItemHolder) holder;
            MyStoreListBean.ContentBean.RsListBean bean = dataList.get(position);
            try {
                imageLoader.displayImage(bean.getThumb(), imgItemHolder.ivCover);
                imgItemHolder.tvTitle.setText(bean.getTitle());
                imgItemHolder.tvSrc.setText(bean.getSource());
                // The dateline is parsed as whole seconds and multiplied by 1000 to get
                // milliseconds, so "1500" becomes 1500000. If any step throws, for example on a
                // non-numeric dateline, the catch skips the rest of this row's views, and they
                // keep whatever text they held before.
                imgItemHolder.tvDate.setText(DateUtils.getChatTime(Long.parseLong(bean.getDateline()) * 1000));
            } catch (Exception e) {
            }
        } else if (holder instanceof MyStoreAdapter.NoImgItemHolder) {
            MyStoreAdapter.NoImgItemHolder noImgItemHolder = (MyStoreAdapter.NoImgItemHolder) holder;
            MyStoreListBean.ContentBean.RsListBean bean = dataList.get(position);
            try {
                noImgItemHolder.tvTitle.setText(bean.getTitle());
                noImgItemHolder.tvSrc.setText(bean.getSource());
                noImgItemHolder.tvDate.setText(DateUtils.getChatTime(Long.parseLong(bean.getDateline()) * 1000));
            } catch (Exception e) {
            }
        }
        // A new listener is set on every bind, and it reports the position passed to that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickBack != null) {
                    itemClickBack.itemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A thumbnail that StringUtils.isEmpty reports as empty gives ITEM_02, the text-only row.
        if (!StringUtils.isEmpty(dataList.get(position).getThumb())) {
            return ITEM_01;
        }
        return ITEM_02;
    }

    private View getView(ViewGroup parent, @LayoutRes int layoutId) {
        // The parent is passed so the row gets its layout params, with attachToRoot false because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        return view;
    }


    /**
     * Both holders look up the same title, source and time ids, and only this one also looks up
     * the cover image.
     */
    public class ImgItemHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvSrc;
        private TextView tvDate;
        private ImageView ivCover;

        public ImgItemHolder(View itemView) {
            super(itemView);
            this.tvTitle = itemView.findViewById(R.id.tv_title);
            this.tvSrc = itemView.findViewById(R.id.tv_from);
            this.tvDate = itemView.findViewById(R.id.tv_time);
            this.ivCover = itemView.findViewById(R.id.iv_thumb);
        }
    }


    public class NoImgItemHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvSrc;
        private TextView tvDate;

        public NoImgItemHolder(View itemView) {
            super(itemView);
            this.tvTitle = itemView.findViewById(R.id.tv_title);
            this.tvSrc = itemView.findViewById(R.id.tv_from);
            this.tvDate = itemView.findViewById(R.id.tv_time);
        }
    }
}

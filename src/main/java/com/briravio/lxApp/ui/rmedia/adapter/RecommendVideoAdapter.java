/*
 * Binds RecommendVideoListBean.ContentBean entries into item_news_layout rows showing title,
 * source, a hit count followed by 阅, a thumbnail, and a play icon only when the entry has a video.
 * The screen marks the current entry by id through setPlayingTagId, which rebinds all rows so that
 * entry's title turns gray_99 and every other title black_3. Row taps reach the ItemClick set
 * through setItemClick, together with the bound position. getItemCount treats a null list as
 * empty, and any exception thrown while binding is caught and ignored, so the row keeps whatever
 * was set before it.
 */
package com.briravio.lxApp.ui.rmedia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gcssloop.widget.RCImageView;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.StringUtils;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.rmedia.bean.RecommendVideoListBean;

import java.util.List;

public class RecommendVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<RecommendVideoListBean.ContentBean> newslist;
    private GlideImageLoader imageLoader;
    /**
     * Id of the marked entry, compared with TextUtils.equals, which also matches when both values
     * are null.
     */
    private String playingTagId = "";
    private boolean isToView = false;

    /**
     * The list passed in is kept as is and read on every bind, so callers change it and then
     * notify the adapter.
     */
    public RecommendVideoAdapter(Context context, List<RecommendVideoListBean.ContentBean> adlist) {
        mContext = context;
        newslist = adlist;
        imageLoader = new GlideImageLoader();
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getView(R.layout.item_news_layout, parent);
        NewsHolder newsHolder = new NewsHolder(view);
        return newsHolder;
    }


    /**
     * Every row is rebound because both the previously marked title and the newly marked one need
     * their colour changed.
     */
    public void setPlayingTagId(String tagId) {
        playingTagId = tagId;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast relies on onCreateViewHolder creating only NewsHolder instances.
        NewsHolder newsHolder = (NewsHolder) holder;
        try {
            newsHolder.tvTitle.setText(newslist.get(position).getTitle());
            newsHolder.tvSrc.setText(newslist.get(position).getSource());
            // The hit count is concatenated with 阅, so a count of 25 shows as 25阅.
            newsHolder.tvRead.setText(newslist.get(position).getHits() + "阅");
            imageLoader.displayImage(newslist.get(position).getThumb(), newsHolder.ivNews);
            // Both branches set visibility, so a recycled row never keeps the play icon state of
            // the entry it showed before.
            if (StringUtils.isEmpty(newslist.get(position).getVideo())) {
                newsHolder.ivPlay.setVisibility(View.GONE);
            } else {
                newsHolder.ivPlay.setVisibility(View.VISIBLE);
            }
            // Like the play icon, both branches set a colour, so recycled rows lose the gray of a
            // previously marked entry.
            if (TextUtils.equals(playingTagId, newslist.get(position).getId())) {
                newsHolder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.gray_99));
            } else {
                newsHolder.tvTitle.setTextColor(
                        ContextCompat.getColor(mContext, R.color.black_3));
            }
            //单个item点击
            newsHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored until setItemClick has supplied a listener.
                    if (itemClick != null) {
                        itemClick.itemClick(position);
                    }
                }
            });
        } catch (Exception e) {
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called for it.
        return newslist == null ? 0 : newslist.size();
    }

    /**
     * attachToRoot is false so RecyclerView attaches the row itself, while the parent still
     * supplies layout params.
     */
    private View getView(int layoutId, ViewGroup group) {
        View item_home_news = LayoutInflater.from(mContext).inflate(
                layoutId, group,
                false);
        return item_home_news;
    }

    /**
     * Finds the row's views once per holder so each bind reuses them.
     */
    public class NewsHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvSrc, tvRead;
        RCImageView ivNews;
        ImageView ivPlay;

        public NewsHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_news_title);
            tvSrc = itemView.findViewById(R.id.tv_news_src);
            tvRead = itemView.findViewById(R.id.tv_news_read);
            ivNews = itemView.findViewById(R.id.iv_news);
            ivPlay = itemView.findViewById(R.id.iv_play);
        }
    }


    /**
     * Stays null until setItemClick is called.
     */
    private ItemClick itemClick;


    //单个item 点击监听
    public interface ItemClick {
        void itemClick(int position);
    }
}

/*
 * Shows news and activity entries in two row layouts, a normal row and a big-image row, chosen per
 * item by whether its attr string is empty. Both holders read the same view IDs and get the same
 * title, formatted start time and thumbnail. Tapping a row packs the item's fields into a
 * BridgeBean and opens the news detail activity.
 */
package com.briravio.wmlib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gcssloop.widget.RCImageView;
import com.briravio.common.utils.DateUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.wmlib.R;
import com.briravio.wmlib.activity.PartyNewsDetailActivity;
import com.briravio.wmlib.bean.BridgeBean;
import com.briravio.wmlib.bean.NewsActivityBean;
import com.briravio.wmlib.util.GlideUtil;

import java.util.List;

public class NewsActivityItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /*普通新闻item*/
    public static final int ITEM_01 = 0X0000;
    /*大图新闻item*/
    public static final int ITEM_02 = 0X0001;


    private Context mContext;
    private List<NewsActivityBean.NewslistBean.RsListsBean> newslist;

    public NewsActivityItemAdapter(Context mContext, List<NewsActivityBean.NewslistBean.RsListsBean> newslist) {
        this.mContext = mContext;
        this.newslist = newslist;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_01) {
            View view = getView(R.layout.item_news_activity_layout);
            NewsActivityHolder newsActivityHolder = new NewsActivityHolder(view);
            return newsActivityHolder;
        }
        View view = getView(R.layout.item_activity_bigimg_layout);
        NewsBigImgHolder newsBigImgHolder = new NewsBigImgHolder(view);
        return newsBigImgHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NewsActivityHolder) {
            NewsActivityHolder newsHolder = (NewsActivityHolder) holder;
            newsHolder.tvTitle.setText(newslist.get(position).getTitle());
            newsHolder.tvSrc.setText(DateUtils.dateStringToString(newslist.get(position).getStarttime()));
            GlideUtil.load(mContext, newslist.get(position).getThumb(), newsHolder.ivNews);
        } else if (holder instanceof NewsBigImgHolder) {
            NewsBigImgHolder newsBigImgHolder = (NewsBigImgHolder) holder;
            newsBigImgHolder.tvTitle.setText(newslist.get(position).getTitle());
            newsBigImgHolder.tvSrc.setText(DateUtils.dateStringToString(newslist.get(position).getStarttime()));
            GlideUtil.load(mContext, newslist.get(position).getThumb(), newsBigImgHolder.ivNews);
        }
        // The listener is set again on every bind, so a recycled row opens the item now at its
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BridgeBean bridgeBean = new BridgeBean();
                bridgeBean.setTitle(newslist.get(position).getTitle());
                bridgeBean.setId(newslist.get(position).getId());
                bridgeBean.setContentUrl(newslist.get(position).getUrl());
                bridgeBean.setImgPath(newslist.get(position).getThumb());
                bridgeBean.setShareUrl(newslist.get(position).getShareurl());
                // The news source is set to an empty string, and the date is the raw start time
                // rather than the formatted text shown in the row.
                bridgeBean.setNewsSrc("");
                bridgeBean.setNewsDate(newslist.get(position).getStarttime());
                PartyNewsDetailActivity.actionStart(mContext, bridgeBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return newslist.size();
    }


    @Override
    public int getItemViewType(int position) {
        // An item with non-empty attr text gets the big-image row, and a null or empty attr gives
        // the normal row. With an empty list it returns ITEM_02 without reading any element.
        if (!newslist.isEmpty()) {
            if (!StringUtils.isEmpty(newslist.get(position).getAttr())) {
                return ITEM_02;
            }
            return ITEM_01;
        }
        return ITEM_02;
    }

    /**
     * Static holders keep no reference to the adapter. Both look up tv_activity_title,
     * tv_activity_date and iv_news, so they rely on both layouts defining those IDs.
     */
    public static class NewsActivityHolder extends RecyclerView.ViewHolder {
        public NewsActivityHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_activity_title);
            tvSrc = (TextView) itemView.findViewById(R.id.tv_activity_date);
            ivNews = (RCImageView) itemView.findViewById(R.id.iv_news);
        }

        TextView tvTitle;
        TextView tvSrc;
        RCImageView ivNews;
    }

    public static class NewsBigImgHolder extends RecyclerView.ViewHolder {
        public NewsBigImgHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_activity_title);
            tvSrc = (TextView) itemView.findViewById(R.id.tv_activity_date);
            ivNews = (RCImageView) itemView.findViewById(R.id.iv_news);
        }

        TextView tvTitle;
        TextView tvSrc;
        RCImageView ivNews;
    }


    private View getView(int view) {
        // Inflated without a parent, so the root element's XML layout_width and layout_height are
        // not applied as layout params.
        View view1 = View.inflate(mContext, view, null);
        return view1;
    }
}

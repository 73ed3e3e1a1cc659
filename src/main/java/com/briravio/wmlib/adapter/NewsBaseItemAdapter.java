/*
 * Shows a list of news items as RecyclerView rows in one of three layouts, chosen per item: three
 * pictures, a single cover, or text only. getItemViewType picks the type from the item's picture
 * list and thumb. onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * checks the holder's class to fill in title, source, formatted date and images. Tapping a row
 * copies the item's fields into a BridgeBean and opens PartyNewsDetailActivity. The adapter keeps
 * the list reference it was given and reads it by adapter position on every call.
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
import com.briravio.wmlib.bean.NewsListBean;
import com.briravio.wmlib.util.GlideUtil;

import java.util.List;

/**
 * 党建新闻首页列表
 */

public class NewsBaseItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    /**
     * The caller's list, stored by reference; getItemCount, binding and click handling all index
     * into it, so it must be non-null.
     */
    private List<NewsListBean> workTrendlist;

    public NewsBaseItemAdapter(Context mContext, List<NewsListBean> newslist) {
        this.mContext = mContext;
        this.workTrendlist = newslist;
    }

    /**
     * View type values returned by getItemViewType; onCreateViewHolder tests ITEM_01 and ITEM_03
     * explicitly, and ITEM_02 reaches the text-only layout through the final else.
     */
    public static final int ITEM_01 = 0;// 有图片

    public static final int ITEM_02 = 1;//无图片

    public static final int ITEM_03 = 2;//三张图片(和有图片UI一样，只不过多了两张均分图)

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view;
        // Any viewType other than ITEM_01 or ITEM_03 falls to the no-image layout, so an
        // unexpected value still gets a usable holder.
        if (viewType == ITEM_01) {
            //有默认图片的view（也就是单封面）
            view = getView(R.layout.item_party_news_layout);
            NewsHolder newsActivityHolder = new NewsHolder(view);
            return newsActivityHolder;
        } else if (viewType == ITEM_03) {
            //固定三张图片
            view = getView(R.layout.item_news_3imgs_layout);
            NewsThreeImgHolder news3ImgHolder = new NewsThreeImgHolder(view);
            return news3ImgHolder;
        } else {
            view = getView(R.layout.item_news_noimgs_layout);
            NewsNoImgHolder newsNoImgHolder = new NewsNoImgHolder(view);
            return newsNoImgHolder;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder's class matches the type that getItemViewType returned for this position, so
        // exactly one branch fills it.
        if (holder instanceof NewsHolder) {
            NewsHolder newsHolder = (NewsHolder) holder;
            newsHolder.tvTitle.setText(workTrendlist.get(position).getTitle());
            newsHolder.tvSrc.setText(workTrendlist.get(position).getSource());
            // The dateline timestamp is formatted by DateUtils.timeStampDate_year; the same
            // formatting is reused for the detail screen on click.
            newsHolder.tvDate.setText(DateUtils.timeStampDate_year(workTrendlist.get(position).getDateline()));
            GlideUtil.load(mContext, workTrendlist.get(position).getThumb(), newsHolder.ivNews);
        } else if (holder instanceof NewsNoImgHolder) {
            NewsNoImgHolder newsNoImgHolder = (NewsNoImgHolder) holder;
            newsNoImgHolder.tvTitle.setText(workTrendlist.get(position).getTitle());
            newsNoImgHolder.tvSrc.setText(workTrendlist.get(position).getSource());
            newsNoImgHolder.tvDate.setText(DateUtils.timeStampDate_year(workTrendlist.get(position).getDateline()));
        } else if (holder instanceof NewsThreeImgHolder) {
            NewsThreeImgHolder news3ImgHolder = (NewsThreeImgHolder) holder;
            news3ImgHolder.tvTitle.setText(workTrendlist.get(position).getTitle());
            news3ImgHolder.tvSrc.setText(workTrendlist.get(position).getSource());
            news3ImgHolder.tvDate.setText(DateUtils.timeStampDate_year(workTrendlist.get(position).getDateline()));
            // Only reached when getItemViewType saw more than two pictures, so indexes 0 to 2
            // exist; any pictures after the third are not shown.
            GlideUtil.load(mContext, workTrendlist.get(position).getPictures().get(0), news3ImgHolder.iv1);
            GlideUtil.load(mContext, workTrendlist.get(position).getPictures().get(1), news3ImgHolder.iv2);
            GlideUtil.load(mContext, workTrendlist.get(position).getPictures().get(2), news3ImgHolder.iv3);
        }

        // The listener is replaced on every bind, so a recycled holder opens the item now shown
        // rather than the one it showed before; it uses the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BridgeBean bridgeBean = new BridgeBean();
                bridgeBean.setId(workTrendlist.get(position).getId());
                bridgeBean.setTitle(workTrendlist.get(position).getTitle());
                bridgeBean.setContentUrl(workTrendlist.get(position).getUrl());
                bridgeBean.setShareUrl(workTrendlist.get(position).getShareurl());
                bridgeBean.setNewsSrc(workTrendlist.get(position).getSource());
                bridgeBean.setNewsDate(DateUtils.timeStampDate_year(workTrendlist.get(position).getDateline()));
                // Image for the detail screen: a non-empty thumb wins, otherwise the first picture
                // if the list has entries, otherwise the thumb as it is, even if empty. Example:
                // thumb "" and pictures [a, b] gives a.
                if (!StringUtils.isEmpty(workTrendlist.get(position).getThumb()))
                    bridgeBean.setImgPath(workTrendlist.get(position).getThumb());
                else if (!StringUtils.isEmpty(workTrendlist.get(position).getPictures()) && !workTrendlist.get(position).getPictures().isEmpty())
                    bridgeBean.setImgPath(workTrendlist.get(position).getPictures().get(0));
                else
                    bridgeBean.setImgPath(workTrendlist.get(position).getThumb());
                //接上面参数进入对应的细节页面
                PartyNewsDetailActivity.actionStart(mContext, bridgeBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return workTrendlist.size();
    }


    /**
     * Worked cases: three pictures plus a thumb gives ITEM_03; two pictures plus a thumb gives
     * ITEM_01; null pictures and an empty thumb gives ITEM_02.
     */
    @Override
    public int getItemViewType(int position) {
        //三张以上图片用三图布局，否则按是否有封面图区分
        if (workTrendlist.get(position).getPictures() != null && workTrendlist.get(position).getPictures().size() > 2)
            return ITEM_03;
        else {
            // Here the picture list is null or has at most two entries, so only the thumb decides
            // between the cover layout and the text-only layout.
            if (!StringUtils.isEmpty(workTrendlist.get(position).getThumb()))
                return ITEM_01;
            else
                return ITEM_02;
        }
    }

    /**
     * Holder for the three-picture layout; its source view is looked up by tv_news_src_date, while
     * the other two holders use tv_news_src.
     */
    public static class NewsThreeImgHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvSrc;
        TextView tvDate;
        RCImageView iv1;
        RCImageView iv2;
        RCImageView iv3;

        public NewsThreeImgHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_news_title);
            tvSrc = itemView.findViewById(R.id.tv_news_src_date);
            tvDate = itemView.findViewById(R.id.tv_news_date);
            iv1 = itemView.findViewById(R.id.iv_news1);
            iv2 = itemView.findViewById(R.id.iv_news2);
            iv3 = itemView.findViewById(R.id.iv_news3);
        }
    }


    public static class NewsNoImgHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvSrc;
        TextView tvDate;

        public NewsNoImgHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_news_title);
            tvSrc = itemView.findViewById(R.id.tv_news_src);
            tvDate = itemView.findViewById(R.id.tv_news_date);
        }
    }

    public static class NewsHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvSrc;
        TextView tvDate;
        RCImageView ivNews;

        public NewsHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_news_title);
            tvSrc = itemView.findViewById(R.id.tv_news_src);
            tvDate = itemView.findViewById(R.id.tv_news_date);
            ivNews = itemView.findViewById(R.id.iv_news);
        }
    }

    /**
     * Inflates with no parent, so the RecyclerView is not used to resolve the layout root's own
     * layout parameters; PointsRecordItemAdapter passes the parent instead.
     */
    private View getView(int view) {
        View inflate = View.inflate(mContext, view, null);
        return inflate;
    }

}

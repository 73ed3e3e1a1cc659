/*
 * Shows a news list in a RecyclerView, with an optional header view in slot 0 and three row
 * layouts chosen per item: one image, no image, or three images. getItemViewType inspects each
 * item's thumb and pictures to pick the type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it using getRealPosition to step past the header. mHeaderView is the
 * shared state: while it is set, every adapter position is one more than its list index. Tapping a
 * row passes its index to toActivity, which packs the item into a BridgeBean and opens
 * PartyNewsDetailActivity.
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
import com.briravio.wmlib.bean.TableBean;
import com.briravio.wmlib.util.GlideUtil;

import java.util.List;

public class TabFragmentAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Backing list, held by reference from the constructor; every index into it is a list index,
     * which equals the adapter position only when there is no header.
     */
    private List<TableBean.NewslistBean.RsListsBean> newslist;

    /**
     * View type values returned by getItemViewType; ITEM_04 is also the fallback whenever type
     * detection throws.
     */
    public static final int ITEM_01 = 0;//第一条,头部
    public static final int ITEM_03 = 2;//普通内容,单图,正常
    public static final int ITEM_04 = 3;//无图
    public static final int ITEM_05 = 4;//多图

    public TabFragmentAdapter(Context context, List<TableBean.NewslistBean.RsListsBean> adlist) {
        mContext = context;
        newslist = adlist;
    }

    /**
     * notifyItemInserted(0) reports the new first slot, matching getItemCount, which adds one row
     * for a non-null header.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }
    public View mHeaderView;
    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header type wraps the supplied header view instead of inflating a layout;
        // NewsHolder's constructor recognises that view and leaves its text and image fields null.
        if (viewType == ITEM_01) {
            return new NewsHolder(mHeaderView);// 返回一个占位的viewholder
        } else if (viewType == ITEM_03) {
            View view = getView(R.layout.item_party_news_layout);
            NewsHolder newsHolder = new NewsHolder(view);
            return newsHolder;
        }else if (viewType == ITEM_05) {
            View view = getView(R.layout.item_news_3imgs_layout);
            NewsThreeImgHolder news3ImgHolder = new NewsThreeImgHolder(view);
            return news3ImgHolder;
        }else {
            View view = getView(R.layout.item_news_noimgs_layout);
            NewsNoimgHolder newsNoImgHolder = new NewsNoimgHolder(view);
            return newsNoImgHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Header rows carry no data and their holder fields are null, so binding stops here.
        if (getItemViewType(position) == ITEM_01) return;

        // The list index comes from the holder's layout position minus the header offset; with a
        // header and layout position 3 this gives index 2. The click listeners below capture this
        // index as it is at bind time.
        int pos = getRealPosition(holder);

        if (holder instanceof NewsHolder) {
            NewsHolder newsHolder = (NewsHolder) holder;
            // Any exception while filling the row is swallowed, leaving the row with whatever
            // fields were set before it.
            try {
                newsHolder.tvTitle.setText(newslist.get(pos).getTitle());
                newsHolder.tvSrc.setText(newslist.get(pos).getSource());
                newsHolder.tvDate.setText(DateUtils.timeStampDate_year(newslist.get(pos).getDateline()));

                // Single-image rows prefer thumb; without one they use the first entry of
                // pictures, and with neither nothing is loaded into ivNews. A row with 1 or 2
                // pictures and no thumb reaches this branch, since getItemViewType returns ITEM_03
                // for it.
                if (!StringUtils.isEmpty(newslist.get(pos).getThumb())) {
                    GlideUtil.load(mContext, newslist.get(pos).getThumb(), newsHolder.ivNews);
                } else {
                    if((newslist.get(pos).getPictures() == null || newslist.get(pos).getPictures().isEmpty())){
                    } else {
                        GlideUtil.load(mContext, newslist.get(pos).getPictures().get(0), newsHolder.ivNews);
                    }
                }
                newsHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toActivity(pos);
                    }
                });
            } catch (Exception e) {
            }
        } else if (holder instanceof NewsNoimgHolder) {
            NewsNoimgHolder newsNoimgHolder = (NewsNoimgHolder) holder;
            try {
                newsNoimgHolder.tvTitle.setText(newslist.get(pos).getTitle());
                newsNoimgHolder.tvSrc.setText(newslist.get(pos).getSource());
                newsNoimgHolder.tvDate.setText(DateUtils.timeStampDate_year(newslist.get(pos).getDateline()));
                newsNoimgHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toActivity(pos);
                    }
                });
            } catch (Exception e) {
            }
        } else if(holder instanceof NewsThreeImgHolder){
            NewsThreeImgHolder news3ImgHolder = (NewsThreeImgHolder) holder;
            try {
                news3ImgHolder.tvTitle.setText(newslist.get(pos).getTitle());
                news3ImgHolder.tvSrc.setText(newslist.get(pos).getSource());
                news3ImgHolder.tvDate.setText(DateUtils.timeStampDate_year(newslist.get(pos).getDateline()));
                // Indexes 0 to 2 exist because getItemViewType returns ITEM_05 only when pictures
                // has more than two entries; pictures past the third are not shown.
                GlideUtil.load(mContext, newslist.get(pos).getPictures().get(0), news3ImgHolder.iv1);
                GlideUtil.load(mContext, newslist.get(pos).getPictures().get(1), news3ImgHolder.iv2);
                GlideUtil.load(mContext, newslist.get(pos).getPictures().get(2), news3ImgHolder.iv3);
                news3ImgHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toActivity(pos);

                    }
                });
            }catch (Exception e){

            }
        }
    }

    @Override
    public int getItemCount() {
        // With a header, 5 news items report 6 rows; newslist must not be null.
        return mHeaderView == null ? newslist.size() : newslist.size()+1;
    }

    /**
     * Reads the layout position rather than the position passed to onBindViewHolder, then removes
     * the header offset, so list item 0 sits at layout position 1 while a header is shown.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position-1;
    }

    @Override
    public int getItemViewType(int position) {

        // Without a header the position is the list index itself. Rules: no pictures and an empty
        // thumb gives ITEM_04; no pictures but a thumb gives ITEM_03; 1 or 2 pictures give
        // ITEM_03; 3 or more give ITEM_05. Any exception, such as a null item, yields ITEM_04.
        if (mHeaderView == null){
            try{
                if(newslist.get(position).getPictures() == null || newslist.get(position).getPictures().size()<=0 ){
                    if(StringUtils.isEmpty(newslist.get(position).getThumb())){
                        return ITEM_04;
                    }
                    return ITEM_03;
                }
                if(newslist.get(position).getPictures().size() > 2){
                    return ITEM_05;
                }
                return ITEM_03;
            }catch (Exception e){
                return ITEM_04;
            }

        }
        // With a header the same rules apply to index position-1, so position 4 reads list item 3.
        if (position == 0) {
            return ITEM_01;
        }
        // 第一个条目是头部占位，数据下标需减一
        try {
            if(newslist.get(position-1).getPictures()==null || newslist.get(position-1).getPictures().size()<=0 ){
                if(StringUtils.isEmpty(newslist.get(position-1).getThumb())){
                    return ITEM_04;
                }
                return ITEM_03;
            }
            if(newslist.get(position-1).getPictures().size() > 2){
                return ITEM_05;
            }
            return ITEM_03;
        }catch (Exception e){
            return ITEM_04;
        }
    }

    /**
     * Inner, not static, so the constructor can compare against the adapter's mHeaderView; this
     * one holder type serves both the header and the single-image layout.
     */
    public class NewsHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvSrc;
        TextView tvDate;
        RCImageView ivNews;

        public NewsHolder(final View itemView) {
            super(itemView);

            if (itemView == mHeaderView) {
                return;
            }
            tvTitle = (TextView) itemView.findViewById(R.id.tv_news_title);
            tvSrc = (TextView) itemView.findViewById(R.id.tv_news_src);
            tvDate = (TextView) itemView.findViewById(R.id.tv_news_date);
            ivNews = (RCImageView) itemView.findViewById(R.id.iv_news);

        }
    }
    /**
     * Holder for the no-image layout; it looks up only the three text views.
     */
    public static class NewsNoimgHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvSrc;
        TextView tvDate;
        public NewsNoimgHolder(final View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_news_title);
            tvSrc = (TextView) itemView.findViewById(R.id.tv_news_src);
            tvDate = (TextView) itemView.findViewById(R.id.tv_news_date);
        }
    }
    /**
     * Holder for the three-image layout, with three image views filled from the first three
     * pictures.
     */
    public static class NewsThreeImgHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvSrc;
        TextView tvDate;
        RCImageView iv1;
        RCImageView iv2;
        RCImageView iv3;

        public NewsThreeImgHolder(final View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_news_title);
            tvSrc = (TextView) itemView.findViewById(R.id.tv_news_src_date);
            tvDate = (TextView) itemView.findViewById(R.id.tv_news_date);
            iv1 = (RCImageView)itemView.findViewById(R.id.iv_news1);
            iv2 = (RCImageView)itemView.findViewById(R.id.iv_news2);
            iv3 = (RCImageView)itemView.findViewById(R.id.iv_news3);
        }
    }

    /**
     * Inflates with no parent, so the layout root's XML layout parameters are not kept.
     */
    private View getView(int layoutId) {
        View view = View.inflate(mContext, layoutId, null);
        return view;
    }

    /**
     * Builds the hand-off for the detail screen. The image path is thumb when non-empty, otherwise
     * the first of pictures, and when both are absent the empty or null thumb is passed on. The
     * date uses DateUtils.timeStampDate_year, the same formatting shown on the rows.
     */
    private void  toActivity(int position){
        BridgeBean bridgeBean = new BridgeBean();
        bridgeBean.setId(newslist.get(position).getId());
        if(!StringUtils.isEmpty(newslist.get(position).getThumb())){
            bridgeBean.setImgPath(newslist.get(position).getThumb());
        }else {
            if(newslist.get(position).getPictures() == null || newslist.get(position).getPictures().isEmpty()){
                bridgeBean.setImgPath(newslist.get(position).getThumb());
            }else{
                bridgeBean.setImgPath(newslist.get(position).getPictures().get(0));
            }

        }
        bridgeBean.setContentUrl(newslist.get(position).getUrl());
        bridgeBean.setTitle(newslist.get(position).getTitle());
        bridgeBean.setShareUrl(newslist.get(position).getShareurl());
        bridgeBean.setNewsSrc(newslist.get(position).getSource());
        bridgeBean.setNewsDate(DateUtils.timeStampDate_year(newslist.get(position).getDateline()));
        PartyNewsDetailActivity.actionStart(mContext,bridgeBean);
    }
}

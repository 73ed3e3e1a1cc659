/*
 * Shows order comment entries in one fixed row layout: title, the getBattlwefiled value and a
 * formatted date. Tapping a row copies the entry's title, id, URLs and total score into a
 * BridgeBean and opens CommentOrderDetailActivity. The entry list is kept by reference and indexed
 * by adapter position.
 */
package com.briravio.wmlib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.utils.DateUtils;
import com.briravio.wmlib.R;
import com.briravio.wmlib.activity.CommentOrderDetailActivity;
import com.briravio.wmlib.bean.BridgeBean;
import com.briravio.wmlib.bean.OrderCommentListBean;

import java.util.List;

/**
 * 评论首页列表
 */

public class OrderCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The list passed to the constructor, used directly; it must be non-null because getItemCount
     * reads its size.
     */
    private List<OrderCommentListBean.ContentBean.RslistBean> noticeList;

    public OrderCommentAdapter(Context mContext, List<OrderCommentListBean.ContentBean.RslistBean> newslist) {
        this.mContext = mContext;
        this.noticeList = newslist;
    }


    /**
     * viewType is ignored; every row uses item_order_comment_layout and the same holder class.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //无图片的view
        final View view = getView(R.layout.item_order_comment_layout);
        NewsNoImgHolder newsNoImgHolder = new NewsNoImgHolder(view);
        return newsNoImgHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The cast always succeeds, because onCreateViewHolder only ever creates NewsNoImgHolder.
        NewsNoImgHolder newsNoImgHolder = (NewsNoImgHolder) holder;
        newsNoImgHolder.tvTitle.setText(noticeList.get(position).getTitle());
        newsNoImgHolder.tvSrc.setText(noticeList.get(position).getBattlwefiled());
        newsNoImgHolder.tvDate.setText(DateUtils.timeStampDate_year(noticeList.get(position).getDateline()));

        //点击进入详情
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BridgeBean bridgeBean = new BridgeBean();
                bridgeBean.setTitle(noticeList.get(position).getTitle());
                bridgeBean.setId(noticeList.get(position).getId());
                bridgeBean.setContentUrl(noticeList.get(position).getUrl());
                bridgeBean.setImgPath("");//参数接口传空 -中间插图
                bridgeBean.setShareUrl(noticeList.get(position).getShareurl());
                // The total score goes into the newsSrc field of the bridge, and unlike the news
                // adapter no date is set for the detail screen.
                bridgeBean.setNewsSrc(noticeList.get(position).getTotalscore());
//接上面参数进入对应的细节页面
                CommentOrderDetailActivity.actionStart(mContext, bridgeBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return noticeList.size();
    }

    public static class NewsNoImgHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvSrc;
        private TextView tvDate;

        public NewsNoImgHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_news_title);
            tvSrc = itemView.findViewById(R.id.tv_news_src);
            tvDate = itemView.findViewById(R.id.tv_news_date);
        }
    }

    private View getView(int view) {
        View inflate = View.inflate(mContext, view, null);
        return inflate;
    }

}

/*
 * Lists comments, each with an avatar, alias, text and time. Layout inflation is done by getView.
 * Row taps are forwarded by position through the optional ItemClick callback.
 */
package com.briravio.wmlib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gcssloop.widget.RCImageView;
import com.briravio.common.utils.DateUtils;
import com.briravio.wmlib.R;
import com.briravio.wmlib.bean.Comment_info;
import com.briravio.wmlib.util.GlideUtil;

import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<Comment_info.TContent.TRslist> comments;
    private ItemClick itemClick;

    public CommentListAdapter(Context context, List<Comment_info.TContent.TRslist> mComments) {
        mContext = context;
        this.comments = mComments;
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate with no root drops the item root's layout params, so RecyclerView applies
        // its own defaults.
        View view = getView(R.layout.party_item_comment_layout);
        CommentHolder tabHolder = new CommentHolder(view);
        return tabHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The listener is set again on every bind, so a recycled view reports the position it
        // currently shows. If itemClick is null, taps are ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    itemClick.itemClick(position);
                }
            }
        });
        // Every holder is a CommentHolder, because onCreateViewHolder creates only that type. This
        // makes the casts below hold.
        Comment_info.TContent.TRslist bean = comments.get(position);
        GlideUtil.load(mContext, bean.getAvatar(), ((CommentHolder) holder).ivHead);
        ((CommentHolder) holder).nickName.setText(bean.getAlias());
        ((CommentHolder) holder).content.setText(bean.getContent());
        ((CommentHolder) holder).date.setText(DateUtils.timeStampDate_minute(bean.getAddtime()));
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since size() is called on it directly.
        return comments.size();
    }

    private View getView(int layoutId) {
        View view = View.inflate(mContext, layoutId, null);
        return view;
    }

    /**
     * Holds the four views of a comment row, looked up once per inflated view.
     */
    public static class CommentHolder extends RecyclerView.ViewHolder {
        RCImageView ivHead;
        TextView nickName;
        TextView content;
        TextView date;

        public CommentHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_comment_head);
            nickName = itemView.findViewById(R.id.tv_comment_nickname);
            content = itemView.findViewById(R.id.tv_comment_content);
            date = itemView.findViewById(R.id.tv_comment_time);

        }
    }

    public interface ItemClick {
        void itemClick(int position);
    }
}

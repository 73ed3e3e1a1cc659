/*
 * Binds a list of CommentListBean.ContentBean.RslistBean entries into RecyclerView rows inflated
 * from item_comment_layout, each showing an avatar, an alias, the content text and a formatted add
 * time. onCreateViewHolder inflates a row and caches its child views in CommentHolder, and
 * onBindViewHolder fills them from the list entry at the bound position. The constructor keeps the
 * caller's list itself, so later changes to that list only appear after the caller calls a notify
 * method. setDYCommentlist recolours all rows and rebinds them, and setItemClick registers the
 * listener that row taps report to.
 */
package com.briravio.lxApp.ui.rmedia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.DateUtils;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.rmedia.bean.CommentListBean;

import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<CommentListBean.ContentBean.RslistBean> comments;
    private GlideImageLoader imageLoader;
    /**
     * When true, onBindViewHolder turns the nickname, content and date text white and the divider
     * gray_66.
     */
    private boolean isDYComment = false;

    public CommentListAdapter(Context context, List<CommentListBean.ContentBean.RslistBean> list) {
        mContext = context;
        comments = list;
        imageLoader = new GlideImageLoader();
    }


    /**
     * notifyDataSetChanged rebinds the rows already on screen, so the new colour setting reaches
     * them and not just rows bound later.
     */
    public void setDYCommentlist(boolean isDYComment) {
        this.isDYComment = isDYComment;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getView(R.layout.item_comment_layout, parent);
        CommentHolder tabHolder = new CommentHolder(view);
        return tabHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        //单个item点击
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at this bind; the listener is replaced on each
                // bind, and taps do nothing while itemClick is null.
                if (itemClick != null) {
                    itemClick.itemClick(position);
                }
            }
        });

        if (isDYComment) {
            ((CommentHolder) holder).nickName.setTextColor(mContext.getResources().getColor(R.color.white));
            ((CommentHolder) holder).content.setTextColor(mContext.getResources().getColor(R.color.white));
            ((CommentHolder) holder).date.setTextColor(mContext.getResources().getColor(R.color.white));
            ((CommentHolder) holder).line.setBackgroundColor(mContext.getResources().getColor(R.color.gray_66));
        }

        CommentListBean.ContentBean.RslistBean bean = comments.get(position);

        // getAddtime is a string of seconds that is parsed and multiplied by 1000 to give
        // milliseconds for DateUtils.MonthDate, for example "1600000000" becomes 1600000000000; a
        // non-numeric string makes Long.parseLong throw NumberFormatException.
        imageLoader.displayImage(bean.getAvatar(), ((CommentHolder) holder).ivHead);
        ((CommentHolder) holder).nickName.setText(bean.getAlias());
        ((CommentHolder) holder).content.setText(bean.getContent());
        ((CommentHolder) holder).date.setText(DateUtils.MonthDate(Long.parseLong(bean.getAddtime()) * 1000));

    }

    @Override
    public int getItemCount() {
        return comments.size();
    }


    /**
     * Looks up the row's child views once, when the holder is created, so each bind reuses them
     * without calling findViewById again.
     */
    public static class CommentHolder extends RecyclerView.ViewHolder {

        ImageView ivHead;
        TextView nickName, content, date;
        View line;

        public CommentHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_comment_head);
            nickName = itemView.findViewById(R.id.tv_comment_nickname);
            content = itemView.findViewById(R.id.tv_comment_content);
            date = itemView.findViewById(R.id.tv_comment_time);
            line = itemView.findViewById(R.id.line);
        }
    }

    /**
     * Passing false for attachToRoot lets RecyclerView attach the row itself, while the parent
     * still supplies the layout params.
     */
    private View getView(int layoutId, ViewGroup group) {
        View item_home_tab = LayoutInflater.from(mContext).inflate(
                layoutId, group,
                false);
        return item_home_tab;
    }

    /**
     * Stays null until setItemClick is called.
     */
    private ItemClick itemClick;

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    //单个item 点击监听
    public interface ItemClick {
        /**
         * Receives the adapter position that was captured when the row was last bound.
         */
        void itemClick(int position);
    }
}

/*
 * Shows a list of topics as equal-width cells, each with a title and an icon loaded through the
 * Glide image loader. Each cell's width is a third of the screen width after subtracting two 13dp
 * margins, and its height wraps its content. Taps are forwarded to the optional ItemClick callback
 * with the position captured when the cell was bound. A null topic list gives zero items.
 */
package com.briravio.lxApp.ui.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gcssloop.widget.RCImageView;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.DensityUtil;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.community.bean.TopicListBean;

import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<TopicListBean.ContentBean> topicLists;
    private GlideImageLoader imgLoader;

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface ItemClick{
        public void itemClick(int position);
    }

    /**
     * Optional; when null, taps on cells are ignored.
     */
    private ItemClick itemClick;

    public TopicAdapter(Context mContext, List<TopicListBean.ContentBean> topicLists) {
        this.mContext = mContext;
        this.topicLists = topicLists;
        imgLoader = new GlideImageLoader();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getView(R.layout.item_topic_layout);
        // If 13dp converts to 39 px on a 1080-pixel-wide screen, each cell is (1080 - 78) / 3 =
        // 334 px wide; -2 is WRAP_CONTENT for the height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((DensityUtil.screenWidth(mContext)-2* DensityUtil.dip2px(mContext,13))/3,-2);
        view.setLayoutParams(lp);
        TopicHolder topicHolder = new TopicHolder(view);
        return topicHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TopicHolder topicHolder = (TopicHolder) holder;
        // The listener captures the position passed to this bind, not a value read at tap time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemClick!=null){
                    itemClick.itemClick(position);
                }
            }
        });
        TopicListBean.ContentBean bean = topicLists.get(position);
        topicHolder.tvTopic.setText(bean.getTitle());
        imgLoader.displayImage(bean.getIco(),topicHolder.ivImg);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return topicLists==null ? 0 : topicLists.size();
    }

    public static class TopicHolder extends RecyclerView.ViewHolder{

        TextView tvTopic;
        RCImageView ivImg;

        public TopicHolder(@NonNull View itemView) {
            super(itemView);
            tvTopic = itemView.findViewById(R.id.tv_topic);
            ivImg = itemView.findViewById(R.id.iv_img);
        }
    }

    /**
     * View.inflate with a null root drops the layout params from the layout's root element, which
     * is why onCreateViewHolder sets its own.
     */
    private View getView(int layoutId) {
        View view = View.inflate(mContext,layoutId,null);
        return view;
    }
}

/*
 * Plain RecyclerView adapter that shows TVChannelListBean.LivesListArrBean entries as
 * item_tv_vedio_layout rows, each with a title and a thumbnail. Taps report the adapter position
 * through an optional ItemClickBack that callers register with setItemClickBack; without one, taps
 * do nothing. The list is kept by reference, so callers that change it must notify the adapter
 * themselves.
 */
package com.briravio.lxApp.ui.tvLive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.tvLive.bean.TVChannelListBean;

import java.util.List;

public class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<TVChannelListBean.LivesListArrBean> dataList;
    private GlideImageLoader imageLoader;

    public HeaderAdapter(Context mContext, List<TVChannelListBean.LivesListArrBean> vediolist) {
        this.mContext = mContext;
        this.dataList = vediolist;
        imageLoader = new GlideImageLoader();
    }

    public void setItemClickBack(ItemClickBack itemClickBack) {
        this.itemClickBack = itemClickBack;
    }

    private ItemClickBack itemClickBack;
    public interface ItemClickBack{
         void itemClick(int position);
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root layout parameters from the XML are not applied to
        // the row.
        View view = getView(R.layout.item_tv_vedio_layout);
        TVItemHolder tvHolder = new TVItemHolder(view);
        return tvHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TVItemHolder tvItemHolder = (TVItemHolder) holder;

        // Any exception while binding is swallowed, leaving the row with whatever it showed
        // before.
        try {

            tvItemHolder.tvTitle.setText(dataList.get(position).getTitle());
            imageLoader.displayImage(dataList.get(position).getThumb(),tvItemHolder.ivIcon);

            holder.itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // The position captured at bind time indexes dataList directly, since this
                    // adapter has no header offset.
                    if (itemClickBack != null){
                        itemClickBack.itemClick(position);
                    }
                }
            });

        }catch (Exception e){

        }

    }

    @Override
    public int getItemCount() {

        // A null list counts as empty instead of throwing.
        return dataList==null?0:dataList.size();
    }

    private View getView(int view) {
        View view1 = View.inflate(mContext, view, null);
        return view1;
    }

    public class TVItemHolder extends RecyclerView.ViewHolder{
       TextView tvTitle;
       ImageView ivIcon;
        public TVItemHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.title_tv);
            ivIcon = itemView.findViewById(R.id.icon_tv);
        }
    }
}

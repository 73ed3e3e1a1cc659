/*
 * Feeds a RecyclerView with video cards built from a list of post beans, optionally preceded by
 * one header view supplied by the caller. When a header is set, adapter position 0 is the header
 * and every card sits one position later, so getItemCount, getItemViewType and getRealPosition all
 * shift by one together. Each card's height and column padding come from its data index: the first
 * card is half the screen width tall and the rest are three quarters. Under a
 * StaggeredGridLayoutManager the header spans all columns, and card clicks report the data index
 * to a registered ItemClickBack.
 */
package com.briravio.lxApp.ui.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.community.bean.BaoLiaoListBean;

import java.util.List;

public class SmallVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for the header slot; every card uses ITEM_01.
     */
    public static final int ITEM_00 = 0;
    public static final int ITEM_01 = 1;

    private Context mContext;
    private List<BaoLiaoListBean.ContentBean.RslistBeanX> list ;
    private GlideImageLoader imageLoader;
    public View mHeaderView;
    /**
     * Card heights in pixels, computed once from the screen width; a 1080-pixel-wide screen gives
     * 540 for the first card and (1080/4)*3 = 810 for the others.
     */
    int firstHeight =0;
    int norHeight =0;

    /**
     * Pixel sizes of the space_6 and space_10 dimensions, used as the inner and outer horizontal
     * padding of a card.
     */
    int padding6 ;
    int padding10 ;

    public SmallVideoAdapter(Context mContext, List<BaoLiaoListBean.ContentBean.RslistBeanX> list) {
        this.mContext= mContext;
        this.list = list;
        firstHeight = DensityUtil.screenWidth(mContext)/2;
        norHeight = (DensityUtil.screenWidth(mContext)/4)*3;
        padding6 = mContext.getResources().getDimensionPixelSize(R.dimen.space_6);
        padding10 = mContext.getResources().getDimensionPixelSize(R.dimen.space_10);
        imageLoader = new GlideImageLoader();
    }

    /**
     * Reports an insertion at position 0, which moves every existing card's adapter position up by
     * one; onCreateViewHolder, getItemCount and getRealPosition read mHeaderView directly.
     */
    public void setHeaderView(View headerView){
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public void setItemClickBack(ItemClickBack itemClickBack) {
        this.itemClickBack = itemClickBack;
    }

    private ItemClickBack itemClickBack;
    public interface ItemClickBack{
        void itemClick(int postion);
    }

    public View getHeaderView(){
        return mHeaderView;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Only the header at position 0 gets a full span; any other item is set back to one
        // column, because holders are recycled between positions.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(mHeaderView != null && holder.getLayoutPosition() == 0);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header type wraps the single supplied header view instead of inflating a layout.
        if(viewType == ITEM_00){
            return new SmallHolder(mHeaderView);
        }
        View view = getView(R.layout.item_video_layout,parent);
        SmallHolder smallHolder =  new SmallHolder(view);
        return smallHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // A header holder has no child views to fill.
        if(getItemViewType(position)==ITEM_00){
            return;
        }

        // Data index. With a header, layout position 3 maps to list entry 2.
        int pos = getRealPosition(holder);
        BaoLiaoListBean.ContentBean.RslistBeanX itemBean = list.get(pos);
        // Layout params are replaced on every bind, so a recycled holder always gets the height
        // for its current index.
        if(pos ==0){
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, firstHeight);
            holder.itemView.setLayoutParams(lp);
        }else{
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, norHeight);
            holder.itemView.setLayoutParams(lp);
        }

        // Swap the inner and outer horizontal padding between the two columns
        Boolean isRight  = (pos%2)==1;

        // Index 4 is in the left column and gets padding10 on the left and padding6 on the right;
        // index 7 gets padding6 on the left and padding10 on the right.
        holder.itemView.setPadding(isRight?padding6:padding10,holder.itemView.getPaddingTop(),
                isRight?padding10:padding6,holder.itemView.getPaddingBottom());

        SmallHolder smallHolder = (SmallHolder) holder;
        // Uses the video URL when the thumbnail is empty, with a gray placeholder while loading.
        imageLoader.displayImage(StringUtils.isEmpty(itemBean.getThumb())?itemBean.getVideo():itemBean.getThumb(), R.mipmap.img_gray_cover, smallHolder.ivCover);
        imageLoader.displayImage(itemBean.getAvatar(), smallHolder.ivUserHead);
        smallHolder.tvVideoTitle.setText(itemBean.getTitle());
        smallHolder.tvUserName.setText(itemBean.getWriter());
        // The like count is the size of the zan list, or "0" when that list is null.
        smallHolder.tvZanNum.setText(itemBean.getZan_list()!=null ? itemBean.getZan_list().size()+"" : "0");

        // The listener captures the data index computed at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemClickBack!=null){
                    itemClickBack.itemClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The header adds one item on top of the list entries.
        return mHeaderView==null?list.size():(list.size()+1);
    }


    public int getRealPosition(RecyclerView.ViewHolder holder) {
        final int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header every position is a card.
        if(mHeaderView==null){
            return ITEM_01;
        }
        if(position==0){
            return ITEM_00;
        }
        return ITEM_01;
    }

    public class SmallHolder extends RecyclerView.ViewHolder{

        private ImageView ivCover;
        private ImageView ivUserHead;
        private TextView tvVideoTitle;
        private TextView tvUserName;
        private TextView tvZanNum;

        public SmallHolder(View itemView) {
            super(itemView);
            // A header holder skips the lookups, so its view fields stay null.
            if(itemView == mHeaderView){
                return;
            }
            ivCover = itemView.findViewById(R.id.iv_cover_img);
            ivUserHead = itemView.findViewById(R.id.civ_user_header);
            tvVideoTitle = itemView.findViewById(R.id.tv_video_title);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvZanNum = itemView.findViewById(R.id.tv_zan_num);
        }
    }

    /**
     * Inflating against the parent with attachToRoot false gives the view its parent's layout
     * params without adding it to the parent.
     */
    private View getView(int layoutId, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(layoutId,parent,false);
        return view;
    }
}

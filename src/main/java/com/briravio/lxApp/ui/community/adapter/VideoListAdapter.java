/*
 * Binds a list of video posts to cells that each hold a NiceVideoPlayer together with author
 * avatar, name, title, like count and like, comment and share icons. Every bind resets the
 * recycled player, points it at the post's video URL and gives it a fresh controller. Taps on the
 * three icons go to the optional VedioItemClick with the bound position, a type code and the
 * tapped icon. getData hands out the same list the adapter reads from.
 */
package com.briravio.lxApp.ui.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gcssloop.widget.RCImageView;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.widget.CircleImageView;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.community.bean.BaoLiaoListBean;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<BaoLiaoListBean.ContentBean.RslistBeanX> list ;
    private GlideImageLoader imageLoader;
    private boolean isPlayFirst = false;

    public VideoListAdapter(Context mContext, List<BaoLiaoListBean.ContentBean.RslistBeanX> list) {
        this.mContext= mContext;
        this.list = list;
        imageLoader = new GlideImageLoader();
    }

    public interface VedioItemClick{
        /**
         * @param position 列表位置
         * @param type 类型   0：点赞 1：评论  2 ：分享
         * @param imageView
         */
        void vedioClick(int position,int type,ImageView imageView);
    }

    /**
     * Returns the adapter's own list field, not a copy, so changes to it appear in later binds.
     */
    public List<BaoLiaoListBean.ContentBean.RslistBeanX> getData() {
        return list;
    }

    private VedioItemClick vedioItemClick;

    public void setVedioItemClick(VedioItemClick vedioItemClick) {
        this.vedioItemClick = vedioItemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getView(R.layout.item_douying_layout,parent);
        VedioHolder vedioHolder =  new VedioHolder(view);
        return vedioHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // A null entry leaves the holder's views showing whatever they held before, but the click
        // listeners below are still attached.
        BaoLiaoListBean.ContentBean.RslistBeanX itemBean = list.get(position);

        VedioHolder smallHolder = (VedioHolder) holder;
        if (itemBean!=null){

            imageLoader.displayImage(itemBean.getAvatar(), smallHolder.ivUserHead);
            smallHolder.tvVideoTitle.setText(itemBean.getTitle());
            smallHolder.tvUserName.setText(itemBean.getWriter());
            // The count comes from the bean's zan field, not from the size of a like list.
            smallHolder.tvZanNum.setText(itemBean.getZan()+"");

            // A praise id of 0 shows the white heart; any other value shows the red one.
            if(itemBean.getPraiseid() ==0){
                smallHolder.ivXinZan.setImageResource(R.mipmap.icon_white_xin);
            }else{
                smallHolder.ivXinZan.setImageResource(R.mipmap.icon_red_xin);
            }
            smallHolder.player.setPlayerType(111); // 使用IjkPlayer解码
            // Releases the recycled player before setUp so it does not carry playback from the
            // video it showed before, and playback starts from the beginning instead of a saved
            // position.
            smallHolder.player.releasePlayer();
            smallHolder.player.continueFromLastPosition(false);
            smallHolder.player.setUp(itemBean.getVideo(), null);
            // A new controller is built on every bind, with an empty title and the full-screen
            // icon hidden.
            TxVideoPlayerController controller = new TxVideoPlayerController(mContext);
            controller.setTitle("");
            controller.setFullIconVisible(false);
            smallHolder.player.setController(controller);
        }

        // Type codes are 0 for like, 1 for comment and 2 for share; each listener captures the
        // bound position and passes the tapped icon so the callback can change it.
        smallHolder.ivXinZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(vedioItemClick!=null){
                    vedioItemClick.vedioClick(position,0,smallHolder.ivXinZan);
                }
            }
        });

        smallHolder.ivComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(vedioItemClick!=null){
                    vedioItemClick.vedioClick(position,1,smallHolder.ivComment);
                }
            }
        });

        smallHolder.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(vedioItemClick!=null){
                    vedioItemClick.vedioClick(position,2,smallHolder.ivShare);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public class VedioHolder extends RecyclerView.ViewHolder{

        private RCImageView ivCover;
        private CircleImageView ivUserHead;
        private TextView tvVideoTitle;
        private TextView tvUserName;
        private TextView tvZanNum;
        private ImageView ivXinZan;
        private ImageView ivComment;
        private ImageView ivShare;
        private NiceVideoPlayer player;

        public VedioHolder(View itemView) {
            super(itemView);

            ivCover = itemView.findViewById(R.id.iv_cover_img);
            ivUserHead = itemView.findViewById(R.id.iv_user_header);
            tvVideoTitle = itemView.findViewById(R.id.tv_video_title);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvZanNum = itemView.findViewById(R.id.tv_zan_num);
            ivXinZan = itemView.findViewById(R.id.iv_xin_zan);
            ivComment = itemView.findViewById(R.id.iv_comment);
            ivShare = itemView.findViewById(R.id.iv_share);
            player = itemView.findViewById(R.id.video_player);
        }
    }

    /**
     * Inflating against the parent with attachToRoot false keeps the parent's layout params
     * without attaching the view.
     */
    private View getView(int layoutId, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(layoutId,parent,false);
        return view;
    }
}

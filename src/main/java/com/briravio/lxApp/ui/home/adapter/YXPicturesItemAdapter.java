/*
 * Feeds a RecyclerView with mixed news rows: an entry with an empty video field becomes a picture
 * row, and any other entry becomes a video row. getItemViewType picks the type, and
 * onCreateViewHolder inflates the matching layout into an ImgsHolder or a VedioHolder.
 * onBindViewHolder then fills the row according to which holder class arrived. Picture rows show
 * up to two thumbnails plus a count and open a detail screen on tap; video rows set up the MyJzvd
 * player with the entry's video and thumbnail.
 */
package com.briravio.lxApp.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.DateUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.widget.MyJzvd;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.home.activity.ImgNewsDetailActivity;
import com.briravio.lxApp.ui.home.bean.YXPicturesBean;

import java.util.List;

/**
 * 云相咬~ ~圈子适配器
 */

public class YXPicturesItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<YXPicturesBean.ContentBean.RslistBean> newslist;
    private GlideImageLoader imgLoader;
    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder. Any code other
     * than ITEM_01 gets the picture layout.
     */
    public static final int ITEM_00 = 0;//图片
    public static final int ITEM_01 = 1;//视频

    public YXPicturesItemAdapter(Context mContext, List<YXPicturesBean.ContentBean.RslistBean> newslist) {
        this.mContext = mContext;
        this.newslist = newslist;
        imgLoader = new GlideImageLoader();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_01) {
            View view = getView(R.layout.item_vedio_layout, parent);
            VedioHolder vedioHolder = new VedioHolder(view);
            return vedioHolder;
        } else {
            View view = getView(R.layout.item_pictures_layout, parent);
            ImgsHolder imgsHolder = new ImgsHolder(view);
            return imgsHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewholder, int position) {
        YXPicturesBean.ContentBean.RslistBean bean = newslist.get(position);
        if (viewholder instanceof ImgsHolder) {
            ImgsHolder imgsHolder = (ImgsHolder) viewholder;
            // The picture count picks the layout. With none, both image areas are hidden; with
            // one, only the left image is shown; with two or more, both are shown and the total
            // goes into tvPicNum. For example, five pictures show the first two thumbnails and
            // "5".
            if (bean.getPicstatarrays().isEmpty()) {
                imgsHolder.ivLeft.setVisibility(View.GONE);
                imgsHolder.rvRight.setVisibility(View.GONE);
            } else if (bean.getPicstatarrays().size() == 1) {
                imgsHolder.ivLeft.setVisibility(View.VISIBLE);
                imgsHolder.rvRight.setVisibility(View.GONE);
                imgLoader.displayImage(bean.getPicstatarrays().get(0).getThumbs(), imgsHolder.ivLeft);
            } else {
                imgsHolder.ivLeft.setVisibility(View.VISIBLE);
                imgsHolder.rvRight.setVisibility(View.VISIBLE);
                imgLoader.displayImage(bean.getPicstatarrays().get(0).getThumbs(), imgsHolder.ivLeft);
                imgLoader.displayImage(bean.getPicstatarrays().get(1).getThumbs(), imgsHolder.ivRight);
                imgsHolder.tvPicNum.setText(bean.getPicstatarrays().size()+"");
            }
            imgsHolder.tvTitle.setText(bean.getTitle());
            imgsHolder.tvSrc.setText(bean.getSource());
            // Dateline is a numeric string that is scaled by 1000 before formatting. A non-numeric
            // value makes Long.parseLong throw a NumberFormatException out of the bind.
            imgsHolder.tvDate.setText(DateUtils.MonthDate(Long.parseLong(bean.getDateline()) * 1000));
            // A new listener is set on each bind, so a recycled row opens the entry it currently
            // shows rather than the one it held before.
            imgsHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //图文点击事件
                    ImgNewsDetailActivity.actionStar(mContext, bean);
                }
            });
        } else if (viewholder instanceof VedioHolder) {
            VedioHolder vedioHolder = (VedioHolder) viewholder;
            // Without a thumbnail the thumbnail image is cleared; the player, title, source and
            // date are always bound.
            if (!StringUtils.isEmpty(bean.getThumb())) {
                imgLoader.displayImageCenterCrope(bean.getThumb(), vedioHolder.vedioPlayer.thumbImageView);
            } else {
                vedioHolder.vedioPlayer.thumbImageView.setImageDrawable(null);
            }
            // The player is set up on every bind with this entry's video URL, an empty title and 0
            // as the third argument.
            vedioHolder.vedioPlayer.setUp(bean.getVideo(), "", 0);
            vedioHolder.tvTitle.setText(bean.getTitle());
            vedioHolder.tvSrc.setText(bean.getSource());
            vedioHolder.tvDate.setText(DateUtils.MonthDate(Long.parseLong(bean.getDateline()) * 1000));
        }
    }

    @Override
    public int getItemCount() {
        return newslist == null ? 0 : newslist.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the video field matters here. An entry that has both pictures and a video is shown
        // as a video row, and its pictures are not bound.
        if (StringUtils.isEmpty(newslist.get(position).getVideo())) {
            //图文
            return ITEM_00;
        } else {
            //短视频
            return ITEM_01;
        }
    }

    /**
     * Inflates without attaching to the parent: RecyclerView adds the view itself, and the parent
     * is used only for layout params.
     */
    private View getView(int view, ViewGroup parent) {
        View view1 = LayoutInflater.from(mContext).inflate(view, parent, false);
        return view1;
    }

    /**
     * Views for a picture row. ivLeft and rvRight are shown or hidden by picture count in
     * onBindViewHolder, while ivRight and tvPicNum are filled only when there are two or more
     * pictures.
     */
    public class ImgsHolder extends RecyclerView.ViewHolder {
        private ImageView ivLeft, ivRight;
        private RelativeLayout rvRight;
        private TextView tvPicNum,tvTitle, tvSrc, tvDate;
        private LinearLayout llPicNum;

        public ImgsHolder(View itemView) {
            super(itemView);
            ivLeft = itemView.findViewById(R.id.iv_left);
            ivRight = itemView.findViewById(R.id.iv_right);
            rvRight = itemView.findViewById(R.id.rv_right);
            llPicNum = itemView.findViewById(R.id.ll_pic_num);
            tvPicNum = itemView.findViewById(R.id.tv_pic_num);
            tvTitle = itemView.findViewById(R.id.tv_picture_title);
            tvSrc = itemView.findViewById(R.id.tv_src);
            tvDate = itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * Views for a video row. Its tv_src and tv_time ids are the same ones the picture holder looks
     * up.
     */
    public class VedioHolder extends RecyclerView.ViewHolder {
        private MyJzvd vedioPlayer;
        private TextView tvTitle, tvSrc, tvDate;

        public VedioHolder(View itemView) {
            super(itemView);
            vedioPlayer = itemView.findViewById(R.id.video_player);
            tvTitle = itemView.findViewById(R.id.tv_vedio_title);
            tvSrc = itemView.findViewById(R.id.tv_src);
            tvDate = itemView.findViewById(R.id.tv_time);
        }
    }
}

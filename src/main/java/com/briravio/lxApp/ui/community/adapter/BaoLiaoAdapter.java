/*
 * Feeds a RecyclerView with posts, optionally led by one header view supplied from outside. When a
 * header is set it takes position 0, so item count, view type and list index all shift by one.
 * Each post row shows author, time and text. It then shows at most one media mode, chosen by
 * priority, plus an optional place line and a likes-and-comments area. Taps on share, comment,
 * like and comment entries go to an ItemClick listener with the data index, while video and
 * picture taps open viewer activities with a shared-element pair.
 */
package com.briravio.lxApp.ui.community.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gcssloop.widget.RCImageView;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.DateUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.widget.CircleImageView;
import com.briravio.common.widget.TextViewDrawable;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.community.activity.PlayVideoActivity;
import com.briravio.lxApp.ui.community.activity.ShowBigImgActivity;
import com.briravio.lxApp.ui.community.bean.BaoLiaoListBean;
import com.briravio.lxApp.view.ExpandListView;
import com.briravio.lxApp.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class BaoLiaoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for the header row; ITEM_01 marks every post row.
     */
    public static final int ITEM_00 = 0;
    public static final int ITEM_01 = 1;
    private Context mContext;
    private List<BaoLiaoListBean.ContentBean.RslistBeanX> list;
    private GlideImageLoader imageLoader;
    /**
     * Whether this is null decides the one-slot header offset used by getItemCount,
     * getItemViewType and getRealPosition.
     */
    public View mHeaderView;
    private ItemClick itemClick;
    /**
     * The like/share bar shows by default; setShowZanShare changes it for every row.
     */
    private boolean isShowZanShare = true;


    public BaoLiaoAdapter(Context context, List<BaoLiaoListBean.ContentBean.RslistBeanX> list) {
        this.mContext = context;
        this.list = list;
        imageLoader = new GlideImageLoader();
    }


    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Reports one insertion at position 0, matching the extra slot getItemCount adds while the
        // header is non-null.
        notifyItemInserted(0);
    }

    public void setShowZanShare(boolean showZanShare) {
        isShowZanShare = showZanShare;
        // A full refresh is needed because the flag affects every bound row, not one position.
        notifyDataSetChanged();
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header rows wrap the supplied view instead of inflating a layout, and ImgHolder skips
        // its view lookups for it.
        if (viewType == ITEM_00) {
            return new ImgHolder(mHeaderView);
        }
        ImgHolder holder = new ImgHolder(getView(R.layout.item_baoliao_layout, parent));
        return holder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The header has no post data to bind.
        if (getItemViewType(position) == ITEM_00) return;
        // Converts to a list index: with a header, layout position 3 maps to list item 2.
        final int pos = getRealPosition(holder);
        final BaoLiaoListBean.ContentBean.RslistBeanX itemBean = list.get(pos);

        ImgHolder imgHolder = (ImgHolder) holder;
        imgHolder.tvUserName.setText(itemBean.getWriter());
        imageLoader.displayImage(itemBean.getAvatar(), imgHolder.civHead);
        // getDateline holds seconds as a decimal string, and multiplying by 1000 gives
        // milliseconds, e.g. "120" becomes 120000. A non-numeric string makes parseLong throw.
        imgHolder.tvTime.setText(DateUtils.getChatTime(Long.parseLong(itemBean.getDateline()) * 1000));
        imgHolder.tvContent.setText(itemBean.getTitle());

        // The media modes are checked in order: a non-empty video wins even if pictures exist,
        // then a non-empty picture list, then a lone thumbnail. Every branch sets all three
        // containers because holders are recycled and may still show an earlier post's media.
        if (!StringUtils.isEmpty(itemBean.getVideo())) {
            imgHolder.ivOneImg.setVisibility(View.GONE);
            imgHolder.gvImgs.setVisibility(View.GONE);
            imgHolder.rvVideoArea.setVisibility(View.VISIBLE);
            imageLoader.displayImage(itemBean.getThumb(), imgHolder.ivVideoCover);

        } else if (itemBean.getPictures() != null && !itemBean.getPictures().isEmpty()) {
            imgHolder.ivOneImg.setVisibility(View.GONE);
            imgHolder.rvVideoArea.setVisibility(View.GONE);
            imgHolder.gvImgs.setVisibility(View.VISIBLE);
            GridImgAdapter imgAdapter = new GridImgAdapter(mContext, itemBean.getPictures(), false);
            imgHolder.gvImgs.setAdapter(imgAdapter);

        } else if (!StringUtils.isEmpty(itemBean.getThumb())) {
            imgHolder.gvImgs.setVisibility(View.GONE);
            imgHolder.rvVideoArea.setVisibility(View.GONE);
            imgHolder.ivOneImg.setVisibility(View.VISIBLE);
            imageLoader.displayImage(itemBean.getThumb(), imgHolder.ivOneImg);
        } else {
            imgHolder.gvImgs.setVisibility(View.GONE);
            imgHolder.rvVideoArea.setVisibility(View.GONE);
            imgHolder.ivOneImg.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(itemBean.getLocationuid())) {
            imgHolder.llAddress.setVisibility(View.VISIBLE);
            imgHolder.tvAddress.setText(itemBean.getLocationuid());
        } else {
            imgHolder.llAddress.setVisibility(View.GONE);
        }
        // Reset first so a recycled holder never keeps a visible like row from an earlier post.
        imgHolder.llZanArea.setVisibility(View.GONE);
        // && binds tighter than ||, so the area shows when the post has at least one comment or at
        // least one like.
        if (itemBean.getComment() != null && itemBean.getComment().getRslist() != null && !itemBean.getComment().getRslist().isEmpty() || itemBean.getZan_list() != null && !itemBean.getZan_list().isEmpty()) {
            imgHolder.commentListArea.setVisibility(View.VISIBLE);
            if (itemBean.getZan_list() != null && !itemBean.getZan_list().isEmpty()) {
                imgHolder.llZanArea.setVisibility(View.VISIBLE);
                StringBuilder zan = new StringBuilder();
                for (int i = 0; i < itemBean.getZan_list().size(); i++) {
                    zan.append(itemBean.getZan_list().get(i).getUser() + ",");
                }
                // Drops the trailing comma. The list is non-empty here, so the builder holds at
                // least one character; likes from A and B build "A,B," which is trimmed to "A,B".
                String zanPerson = zan.toString().subSequence(0, zan.toString().length() - 1).toString();
                imgHolder.tvdZanPerson.setText(zanPerson);
            } else {
                imgHolder.llZanArea.setVisibility(View.GONE);
            }

            if (itemBean.getComment() != null && itemBean.getComment().getRslist() != null && !itemBean.getComment().getRslist().isEmpty()) {
                imgHolder.lvComment.setVisibility(View.VISIBLE);
                imgHolder.spaceView.setVisibility(View.VISIBLE);
                // Each bind creates a fresh CommentsAdapter over this post's comment list.
                CommentsAdapter commentsAdapter = new CommentsAdapter(mContext, itemBean.getComment().getRslist());
                imgHolder.lvComment.setAdapter(commentsAdapter);
            } else {
                imgHolder.lvComment.setVisibility(View.GONE);
                // The spacer is hidden here and shown again above when a row has comments.
                imgHolder.spaceView.setVisibility(View.GONE);
            }

        } else {
            imgHolder.commentListArea.setVisibility(View.GONE);
        }
        if (isShowZanShare) {
            imgHolder.viewZanShare.setVisibility(View.VISIBLE);
            // A non-zero praiseid marks the post as liked and shows the like button as selected.
            imgHolder.tvdZan.setSelected(itemBean.getPraiseid() == 0 ? false : true);
        } else {
            imgHolder.viewZanShare.setVisibility(View.GONE);
        }


        // Listeners are reassigned on every bind so they capture this row's item and pos rather
        // than those of a recycled row.
        imgHolder.rvVideoArea.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The tap is ignored when there is no video; the video area is only made visible
                // when a video exists.
                if (StringUtils.isEmpty(itemBean.getVideo()))
                    return;
                PlayVideoActivity.actionStar(mContext, itemBean.getVideo(), "",
                        Pair.create(imgHolder.ivVideoCover, mContext.getResources().getString(R.string.view_share_img)));
            }
        });
        imgHolder.llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClick != null) {
                    // Type codes sent to the listener are 0 share, 1 comment and 2 like, and pos
                    // is already corrected for the header.
                    itemClick.click(pos, 0);
                }
            }
        });

        imgHolder.llComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClick != null) {
                    itemClick.click(pos, 1);
                }
            }
        });

        imgHolder.llZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClick != null) {
                    itemClick.click(pos, 2);
                }
            }
        });

        //评论子项 点击
        imgHolder.lvComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int childPosition, long id) {
                if (itemClick != null) {
                    // childPosition is the tapped entry within this post's comment list, paired
                    // with the post's list index.
                    itemClick.childCommentClick(pos, childPosition);
                }
            }
        });

        // img多图点击
        if (itemBean.getPictures() != null) {
            // Copies the picture URLs into an ArrayList for the full-size viewer. When getPictures
            // is null, no grid listener is set.
            final ArrayList<String> imgs = new ArrayList<>();
            for (int i = 0; i < itemBean.getPictures().size(); i++) {
                imgs.add(itemBean.getPictures().get(i));
            }
            imgHolder.gvImgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped cell's imageView1 is the shared element for the transition, and
                    // the viewer opens at the tapped index.
                    View sharedView = view.findViewById(R.id.imageView1);
                    ShowBigImgActivity.actionStar(mContext, imgs, position, false,
                            Pair.create(sharedView, mContext.getResources().getString(R.string.view_share_img)));

                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // One extra slot while a header is present: five posts with a header give a count of 6.
        return mHeaderView == null ? list.size() : list.size() + 1;
    }

    /**
     * 获得显示在屏幕上的position(如果有headerView的话，position应该-1）
     *
     * @param viewHolder
     * @return
     */
    public int getRealPosition(RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getLayoutPosition();
        // Uses the layout position and subtracts one for the header, giving the index into list.
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header, every row is a post.
        if (mHeaderView == null) return ITEM_01;
        if (position == 0) return ITEM_00;

        return ITEM_01;
    }

    public class ImgHolder extends RecyclerView.ViewHolder {
        private ExpandListView lvComment;
        private CircleImageView civHead;
        private TextView tvUserName, tvTime, tvContent, tvAddress;
        private MyGridView gvImgs;
        private ImageView ivOneImg;
        private View spaceView, commentListArea;
        private RelativeLayout rvVideoArea;

        private RCImageView ivVideoCover;
        private LinearLayout llAddress, llShare, llComment, llZan, llZanArea;
        private View viewZanShare;
        private TextViewDrawable tvdZanPerson, tvdZan;

        public ImgHolder(View view) {
            super(view);
            // The header is not a post layout, so lookups are skipped and all fields stay null;
            // onBindViewHolder returns before touching them.
            if (view == mHeaderView) return;
            civHead = (CircleImageView) view.findViewById(R.id.civ_head);
            tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            ivOneImg = (ImageView) view.findViewById(R.id.ivOneImg);
            rvVideoArea = view.findViewById(R.id.rl_video);
            ivVideoCover = (RCImageView) view.findViewById(R.id.iv_video_img);
            gvImgs = (MyGridView) view.findViewById(R.id.gv_imgs);
            llAddress = (LinearLayout) view.findViewById(R.id.ll_address);
            tvAddress = (TextView) view.findViewById(R.id.tv_address);
            commentListArea = view.findViewById(R.id.comment_view);
            llZanArea = (LinearLayout) view.findViewById(R.id.ll_zan_area);
            tvdZanPerson = (TextViewDrawable) view.findViewById(R.id.tvd_zan_list);
            spaceView = (View) view.findViewById(R.id.space_line);
            viewZanShare = view.findViewById(R.id.view_zan_share);
            lvComment = (ExpandListView) view.findViewById(R.id.lv_comment);
            llShare = (LinearLayout) view.findViewById(R.id.ll_share);
            llComment = (LinearLayout) view.findViewById(R.id.ll_comment);
            llZan = (LinearLayout) view.findViewById(R.id.ll_zan);
            tvdZan = (TextViewDrawable) view.findViewById(R.id.tvd_zan);
        }
    }

    private View getView(int view, ViewGroup parent) {
        View view1 = LayoutInflater.from(mContext).inflate(view, parent, false);
        return view1;
    }

    public interface ItemClick {
        /**
         * type is 0, 1 or 2 for the share, comment and like taps, and position is a list index,
         * not a layout position.
         */
        void click(int position, int type);

        void childCommentClick(int position, int childPosition);// 子评论列表点击
    }
}

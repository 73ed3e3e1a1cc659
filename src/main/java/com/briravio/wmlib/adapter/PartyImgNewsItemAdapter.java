/*
 * Shows picture news items in a single row layout: title, one line with source and date, and up to
 * two thumbnails with a picture count. The picture list of each item decides whether the image row
 * is shown and whether the second thumbnail and the count are visible. Every visibility is set on
 * each bind, so a recycled holder keeps nothing from the previous item. Tapping a row passes the
 * whole NewsListBean to PartyImgNewsDetailActivity.
 */
package com.briravio.wmlib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gcssloop.widget.RCImageView;
import com.briravio.common.utils.DateUtils;
import com.briravio.wmlib.R;
import com.briravio.wmlib.activity.PartyImgNewsDetailActivity;
import com.briravio.wmlib.bean.NewsListBean;
import com.briravio.wmlib.util.GlideUtil;

import java.util.List;

/**
 * 首页图片新闻适配器
 */

public class PartyImgNewsItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The caller's list, held by reference; it must be non-null because getItemCount reads its
     * size.
     */
    private List<NewsListBean> imgNewsList;

    public PartyImgNewsItemAdapter(Context mContext, List<NewsListBean> list) {
        this.mContext = mContext;
        this.imgNewsList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = getView(R.layout.party_item_imgnews_layout);
        ImgViewHolder holder = new ImgViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ImgViewHolder imgHolder = (ImgViewHolder) holder;
        imgHolder.tvTitle.setText(imgNewsList.get(position).getTitle());
        // Source and formatted date share one TextView, separated by six spaces.
        imgHolder.tvSrc.setText(imgNewsList.get(position).getSource() + "      " + DateUtils.timeStampDate_year(imgNewsList.get(position).getDateline()));
        // When the picture array is null, the image row is hidden, as for an empty array, so a
        // recycled holder does not show the previous row's images.
        if(imgNewsList.get(position).getPicstatarrays()!=null){
            // The label is the full picture count plus "图", for example five pictures gives "5图",
            // even though at most two thumbnails are loaded.
            imgHolder.tvImgNums.setText(imgNewsList.get(position).getPicstatarrays().size() + "图");
            // An empty list hides the whole image row, including the count label inside it.
            if (imgNewsList.get(position).getPicstatarrays().isEmpty()) {
                imgHolder.llImgs.setVisibility(View.GONE);
            } else {
                imgHolder.llImgs.setVisibility(View.VISIBLE);
                GlideUtil.load(mContext, imgNewsList.get(position).getPicstatarrays().get(0).getThumbs(), imgHolder.img1);

                // Example: one picture loads only img1 and makes img2 and the count invisible;
                // three pictures load the first two thumbs and show the count "3图".
                if (imgNewsList.get(position).getPicstatarrays().size() > 1) {
                    imgHolder.img2.setVisibility(View.VISIBLE);
                    imgHolder.tvImgNums.setVisibility(View.VISIBLE);
                    GlideUtil.load(mContext, imgNewsList.get(position).getPicstatarrays().get(1).getThumbs(), imgHolder.img2);
                } else {
                    // INVISIBLE, not GONE, so the hidden views still take up their space in the
                    // layout.
                    imgHolder.img2.setVisibility(View.INVISIBLE);
                    imgHolder.tvImgNums.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            imgHolder.llImgs.setVisibility(View.GONE);
        }

        // The click opens the detail screen with the bean at the position captured when this row
        // was bound.
        imgHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PartyImgNewsDetailActivity.actionStart(mContext, imgNewsList.get(position));

            }
        });
    }

    @Override
    public int getItemCount() {
        return imgNewsList.size();
    }


    /**
     * Holder for party_item_imgnews_layout; llImgs wraps the picture row and is the view hidden
     * when there are no pictures.
     */
    public static class ImgViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvSrc;
        RCImageView img1;
        RCImageView img2;
        TextView tvImgNums;
        LinearLayout llImgs;

        public ImgViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_news_title);
            tvSrc = itemView.findViewById(R.id.tv_news_src);
            img1 = itemView.findViewById(R.id.iv_img1);
            img2 = itemView.findViewById(R.id.iv_img2);
            tvImgNums = itemView.findViewById(R.id.tv_img_nums);
            llImgs = itemView.findViewById(R.id.ll_imgs);
        }
    }

    private View getView(int view) {
        View inflate = View.inflate(mContext, view, null);
        return inflate;
    }
}

/*
 * Binds a mixed home feed in a RecyclerView: the constructor maps six item-type numbers to
 * layouts, and convert switches on each FocusEntity's type to fill the matching row. Type 1 is a
 * paged grid of column entries with a page indicator, types 2 to 5 are news rows with text, images
 * or a video, and type 6 is a horizontal strip of matrix entries. The image loader and database
 * helper are built once in the constructor and shared by every row. News rows write the clicked
 * item through the database helper before opening a detail screen, and grid cells are filled by
 * the inner ColumnAdapter.
 */
package com.briravio.lxApp.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.DateUtils;
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.MyJzvd;
import com.briravio.lxApp.R;
import com.briravio.lxApp.base.MyApplication;
import com.briravio.lxApp.horizontalpagegridview.HorizontalPageAdapter;
import com.briravio.lxApp.horizontalpagegridview.HorizontalPageListener;
import com.briravio.lxApp.horizontalpagegridview.TouchHorizontalPageGridView;
import com.briravio.lxApp.horizontalpagegridview.ViewHolder;
import com.briravio.lxApp.ui.home.NewsDetailsActivity;
import com.briravio.lxApp.ui.home.bean.FocusEntity;
import com.briravio.lxApp.ui.home.bean.HomeNewBean;
import com.briravio.lxApp.ui.home.bean.NewsBean;
import com.briravio.lxApp.ui.home.bean.NewslistBean;
import com.briravio.lxApp.ui.matrix.activity.MatrixDetailsActivity;
import com.briravio.lxApp.ui.matrix.bean.MatrixBean;
import com.briravio.lxApp.ui.rmedia.activity.TvDetailsActivity;
import com.briravio.lxApp.utils.DbUtil;
import com.briravio.lxApp.view.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FocusNewAdapter extends BaseMultiItemQuickAdapter<FocusEntity, BaseViewHolder> {
    private DbUtil dbUtil;
    private Context context;
    GlideImageLoader imageLoader;
    /**
     * Column entries whose project marker is in this list open their outlinker address in a web
     * view; every other marker only shows a toast.
     */
    private List<String> outLinkTypes = new ArrayList<>(Arrays.asList("zhengwufuwu", "kananhui"));
    /**
     * Each addItemType pairs the number returned by FocusEntity.getItemType() with the layout
     * inflated for it, so a new row kind needs both an entry here and a case in convert. The
     * context argument is also kept in its own field, and only the type 6 width calculation reads
     * it.
     */
    public FocusNewAdapter(Context context, List<FocusEntity> data) {
        super(data);
        this.context = context;
        addItemType(1, R.layout.lanmu_layout);
        addItemType(4, R.layout.home_news_images_item);
        addItemType(3, R.layout.home_news_one_image_item);
        addItemType(2, R.layout.home_news_video_item);
        addItemType(5, R.layout.home_news_normal_item);
        addItemType(6, R.layout.layout_focus_item);
        imageLoader = new GlideImageLoader();
        dbUtil = new DbUtil(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, FocusEntity item) {
        // An item type outside 1 to 6 matches no case, so nothing is bound for that row.
        switch (item.getItemType()) {
            case 1:
                // A new ColumnAdapter and a new click listener are built on every bind, so the
                // grid always reflects the columns of the entity now in this holder.
                TouchHorizontalPageGridView gridView = helper.getView(R.id.page_grid_view);
                CirclePageIndicator circlePageIndicator = helper.getView(R.id.indicator);
                List<HomeNewBean.NewxmlbListArrBean> columns = item.getColumns();
                ColumnAdapter columnAdapter = new ColumnAdapter(mContext, columns);
                // Both setters return the grid view, which lets them chain; the column count and
                // the page size are both 5.
                gridView.setNumColumns(5).setPageSize(5);
                gridView.setAdapter(columnAdapter);
                // The indicator follows the pager that sits inside the grid view.
                circlePageIndicator.setViewPager(gridView.getViewPager());
                gridView.setListener(new HorizontalPageListener() {
                    @Override
                    public void onItemClickListener(Object o, int pos) {
                        // pos indexes the columns list captured by this bind. A marker in
                        // outLinkTypes opens WebviewActivity with the title, the outlinker as the
                        // url and "ishow" set to "no". The three later branches behave alike: each
                        // shows the title as a toast and logs the entry, differing only in the
                        // order of those two calls.
                        if (outLinkTypes.contains(columns.get(pos).getProjectmarker())) {
                            ActivityUtils.startActivity(mContext,new Intent(mContext, WebviewActivity.class).putExtra("ishow","no").putExtra("title", columns.get(pos).getTitle())
                                    .putExtra("url",columns.get(pos).getOutlinker()));
                        } else if(((HomeNewBean.NewxmlbListArrBean)columns.get(pos)).getProjectmarker().equals("zhibozhuanqu")){
                            ToastUtils.showToast(columns.get(pos).getTitle());
                            LogUtils.d(columns.get(pos));

                        }else if(((HomeNewBean.NewxmlbListArrBean)columns.get(pos)).getProjectmarker().equals("qicaijiaoyuxm")){
                            LogUtils.d(columns.get(pos));
                            ToastUtils.showToast(columns.get(pos).getTitle());
                        } else{
                            ToastUtils.showToast(columns.get(pos).getTitle());
                            LogUtils.d(columns.get(pos));
                        }


                    }
                });

                break;
            case 5:
                // Text-only news row: title, source and a hit count placed into the R.string.hits
                // format string.
                NewslistBean normalNews = item.getNews();
                helper.setText(R.id.tv_title, normalNews.getTitle());
                helper.setText(R.id.tv_from, normalNews.getSource());

                helper.setText(R.id.tv_hits, String.format(mContext.getString(R.string.hits), normalNews.getHits()));
                // The dateline holds seconds as text, and it is scaled to milliseconds for
                // getChatTime, so "1000" becomes 1000000 ms. A null dateline leaves tv_time
                // untouched, and text that is not a number throws from parseLong while the row
                // binds.
                if (normalNews.getDateline() != null)
                    helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(normalNews.getDateline()) * 1000));

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click first records the item through dbUtil. It then copies the list
                        // item into a NewsBean, passing an empty string as the last constructor
                        // argument and setting judegeproject to "1".
                        dbUtil.insertNews(normalNews);
                        NewsBean news = new NewsBean(normalNews.getId(), normalNews.getTitle(), normalNews.getDateline(), normalNews.getSource(), normalNews.getThumb(),
                                normalNews.getUrl(), normalNews.getShareurl(), normalNews.getVideo(), "");
                        // newsBean is the same object as news, so each setter below changes the
                        // bean that goes into the intent.
                        NewsBean newsBean = news;
                        newsBean.setProject_id(normalNews.getProject_id());
                        newsBean.setArticlesource(normalNews.getArticlesource());
                        newsBean.setUnitico(normalNews.getUnitico());
                        newsBean.setJudegeproject("1");
                        newsBean.setIdentifierdate(normalNews.getIdentifierdate());
                        newsBean.setHits(normalNews.getHits());
                        newsBean.setLinkerapp(normalNews.getLinkerapp());
                        Intent intent = new Intent(mContext, NewsDetailsActivity.class);
                        intent.putExtra("intent_param", newsBean);
                        // The cast needs the adapter's context to be an Activity. The title view
                        // is the shared element of the transition, named by the view_share_txt
                        // string.
                        ActivityUtils.startActivityTransition((Activity) mContext, intent, Pair.create(helper.getView(R.id.tv_title), mContext.getResources().getString(R.string.view_share_txt)));
                    }
                });
                // The spacer shows only while the holder's adapter position is below the data
                // size. With 10 entries at positions 0 to 9 the test is always false and the
                // spacer stays visible. It hides only when rows placed ahead of the data push a
                // holder's position up to 10.
                helper.setVisible(R.id.space_horizontal, helper.getAdapterPosition() >= getData().size() ? false : true);
                break;
            case 4:
                // Multi-image news row; its text binding and click handling match the text-only
                // row.
                NewslistBean imagesNews = item.getNews();
                helper.setText(R.id.tv_title, imagesNews.getTitle());
                helper.setText(R.id.tv_from, imagesNews.getSource());
                helper.setText(R.id.tv_hits, String.format(mContext.getString(R.string.hits), imagesNews.getHits()));
                // As in the text-only case, a null dateline is skipped; a non-numeric dateline
                // still throws while binding.
                if (imagesNews.getDateline() != null)
                    helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(imagesNews.getDateline()) * 1000));
                ImageView iv_01 = helper.getView(R.id.iv_01);
                ImageView iv_02 = helper.getView(R.id.iv_02);
                ImageView iv_03 = helper.getView(R.id.iv_03);
                View viewLeft = helper.getView(R.id.space_left);
                View viewRight = helper.getView(R.id.space_right);
                // Three or more pictures fill the three image views and show the third image and
                // the right spacer. Exactly two pictures fill two views and hide the third image
                // and the right spacer. Null or fewer than two pictures change none of these
                // views, so they keep whatever an earlier bind set.
                List<String> images = imagesNews.getPictures();
                if (images != null) {
                    if (images.size() >= 3) {
                        imageLoader.displayImage(images.get(0), iv_01);
                        imageLoader.displayImage(images.get(1), iv_02);
                        imageLoader.displayImage(images.get(2), iv_03);
                        iv_03.setVisibility(View.VISIBLE);
                        viewRight.setVisibility(View.VISIBLE);
                    } else if (images.size() == 2) {
                        imageLoader.displayImage(images.get(0), iv_01);
                        imageLoader.displayImage(images.get(1), iv_02);
                        iv_03.setVisibility(View.GONE);
                        viewRight.setVisibility(View.GONE);
                    }
                }
                // The click path is the same as the text-only row: store through dbUtil, build the
                // NewsBean, then open NewsDetailsActivity with the title as the shared element.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dbUtil.insertNews(imagesNews);
                        NewsBean news = new NewsBean(imagesNews.getId(), imagesNews.getTitle(), imagesNews.getDateline(), imagesNews.getSource(), imagesNews.getThumb(),
                                imagesNews.getUrl(), imagesNews.getShareurl(), imagesNews.getVideo(), "");
                        news.setProject_id(imagesNews.getProject_id());
                        news.setArticlesource(imagesNews.getArticlesource());
                        news.setUnitico(imagesNews.getUnitico());
                        news.setJudegeproject("1");
                        news.setIdentifierdate(imagesNews.getIdentifierdate());
                        news.setHits(imagesNews.getHits());
                        news.setLinkerapp(imagesNews.getLinkerapp());
                        Intent intent = new Intent(mContext, NewsDetailsActivity.class);
                        intent.putExtra("intent_param", news);
                        ActivityUtils.startActivityTransition((Activity) mContext, intent, Pair.create(helper.getView(R.id.tv_title), mContext.getResources().getString(R.string.view_share_txt)));
                    }
                });
                // The spacer rule is the same as in the text-only case.
                helper.setVisible(R.id.space_horizontal, helper.getAdapterPosition() >= getData().size() ? false : true);
                break;
            case 3:
                // Single-image news row, which loads the item's thumb into iv_thumb.
                NewslistBean oneImageNews = item.getNews();
                helper.setText(R.id.tv_title, oneImageNews.getTitle());
                helper.setText(R.id.tv_from, oneImageNews.getSource());
                helper.setText(R.id.tv_hits, String.format(mContext.getString(R.string.hits), oneImageNews.getHits()));
                if (oneImageNews.getDateline() != null)
                    helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(oneImageNews.getDateline()) * 1000));
                ImageView imageView = helper.getView(R.id.iv_thumb);
                imageLoader.displayImage(oneImageNews.getThumb(), imageView);
                // The click path is the same as the other news rows.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dbUtil.insertNews(oneImageNews);
                        NewsBean news = new NewsBean(oneImageNews.getId(), oneImageNews.getTitle(), oneImageNews.getDateline(), oneImageNews.getSource(), oneImageNews.getThumb(),
                                oneImageNews.getUrl(), oneImageNews.getShareurl(), oneImageNews.getVideo(), "");
                        news.setProject_id(oneImageNews.getProject_id());
                        news.setArticlesource(oneImageNews.getArticlesource());
                        news.setUnitico(oneImageNews.getUnitico());
                        news.setJudegeproject("1");
                        news.setIdentifierdate(oneImageNews.getIdentifierdate());
                        news.setHits(oneImageNews.getHits());
                        news.setLinkerapp(oneImageNews.getLinkerapp());
                        Intent intent = new Intent(mContext, NewsDetailsActivity.class);
                        intent.putExtra("intent_param", news);
                        ActivityUtils.startActivityTransition((Activity) mContext, intent, Pair.create(helper.getView(R.id.tv_title), mContext.getResources().getString(R.string.view_share_txt)));
                    }
                });
                helper.setVisible(R.id.space_horizontal, helper.getAdapterPosition() >= getData().size() ? false : true);
                break;
            case 2:
                // Video news row: the same text fields as the other news rows, plus a player set
                // up for the item's video.
                NewslistBean videoNews = item.getNews();
                helper.setText(R.id.tv_title, videoNews.getTitle());
                helper.setText(R.id.tv_from, videoNews.getSource());
                helper.setText(R.id.tv_hits, String.format(mContext.getString(R.string.hits), videoNews.getHits()));
                if (videoNews.getDateline() != null)
                    helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(videoNews.getDateline()) * 1000));
                MyJzvd videoView = helper.getView(R.id.video_player);
                // The item's thumb is center-cropped into the player's own thumbnail view.
                imageLoader.displayImageCenterCrope(videoNews.getThumb(), videoView.thumbImageView);
                // play through the local caching proxy
                String proxyUrl = MyApplication.getProxy(mContext).getProxyUrl(videoNews.getVideo());
                // The player gets the proxy address rather than the raw video address, with an
                // empty title.
                videoView.setUp(proxyUrl, "", 2);
                // Unlike the other news rows, the click copies neither hits nor linkerapp into the
                // NewsBean. It opens TvDetailsActivity through actionStar, with the video player
                // as the shared element named by view_share_img.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dbUtil.insertNews(videoNews);
                        NewsBean news = new NewsBean(videoNews.getId(), videoNews.getTitle(), videoNews.getDateline(), videoNews.getSource(), videoNews.getThumb(),
                                videoNews.getUrl(), videoNews.getShareurl(), videoNews.getVideo(), "");
                        news.setProject_id(videoNews.getProject_id());
                        news.setArticlesource(videoNews.getArticlesource());
                        news.setUnitico(videoNews.getUnitico());
                        news.setJudegeproject("1");
                        news.setIdentifierdate(videoNews.getIdentifierdate());
                        TvDetailsActivity.actionStar(mContext, news, Pair.create(helper.getView(R.id.video_player), mContext.getResources().getString(R.string.view_share_img)));
                    }
                });
                // The spacer rule is the same as in the other news rows.
                helper.setVisible(R.id.space_horizontal, helper.getAdapterPosition() >= getData().size() ? false : true);
                break;
            case 6:
                // Matrix strip: the list is logged as JSON before the row is built.
                List<MatrixBean> matrixBeans = item.getMatrixBeans();
                LogUtils.d(JSON.toJSONString(matrixBeans));
                LinearLayout layout = helper.getView(R.id.ll_focus_matrix);
                // A recycled holder still holds the children added on its last bind, so they are
                // removed before new ones are added.
                layout.removeAllViews();
                // Each child gets a fifth of the screen width, so a 1080-pixel screen gives 216
                // pixels per entry and five entries fill the width.
                int width = DensityUtil.screenWidth(context) / 5;
                // One LayoutParams object is shared by every child, since all of them take the
                // same width.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                for (MatrixBean matrixBean : matrixBeans) {
                    // The layout is inflated with no parent, so the root gets no layout params
                    // from the parent; the width is set on rl_matrix_parent just below.
                    View view = LayoutInflater.from(mContext).inflate(R.layout.layout_home_matrix_item, null);
                    RelativeLayout rl_parent = view.findViewById(R.id.rl_matrix_parent);
                    rl_parent.setLayoutParams(layoutParams);
                    ImageView ivIcon = view.findViewById(R.id.iv_icon);
                    TextView tvTitle = view.findViewById(R.id.tv_title);
                    imageLoader.displayImage(matrixBean.getPro_ico(), ivIcon);

                    tvTitle.setText(matrixBean.getPro_title());
                    // The bean is stored as the view's tag, and the click listener reads it back
                    // from the clicked view.
                    view.setTag(matrixBean);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MatrixBean bean = (MatrixBean) v.getTag();
                            // pro_date is sent as the url extra, matrixpid as the id, and focusOn
                            // is set to "1".
                            ActivityUtils.startActivity(mContext,
                                    new Intent(mContext, MatrixDetailsActivity.class)
                                            .putExtra("title", bean.getPro_title())
                                            .putExtra("url", bean.getPro_date())
                                            .putExtra("id", bean.getMatrixpid())
                                            .putExtra("focusOn", "1"));
                        }
                    });
                    // Children are added in list order, so an empty list leaves the strip empty.
                    layout.addView(view);
                }
                break;
        }
    }

    /**
     * Hands the column list and the lanmu_detial cell layout to HorizontalPageAdapter, which calls
     * bindViews for each cell. Its own mContext field hides the outer adapter's field of the same
     * name.
     */
    public class ColumnAdapter extends HorizontalPageAdapter {
        private Context mContext;
        private List<HomeNewBean.NewxmlbListArrBean> list;

        public ColumnAdapter(Context context, List<HomeNewBean.NewxmlbListArrBean> list) {
            super(context, list, R.layout.lanmu_detial);
            this.mContext = context;
            this.list = list;
        }

        @Override
        public void bindViews(ViewHolder holder, Object obj, int position) {
            // The cell is filled from this adapter's list at the given position, and the obj
            // argument is not used. setText returns the holder, which lets setImageUrl chain on to
            // load the thumb.
            holder.setText(R.id.tv_item_lanmu, list.get(position).getTitle()
            ).setImageUrl(R.id.iv_item_lanmu, list.get(position).getThumb());
        }

    }
}

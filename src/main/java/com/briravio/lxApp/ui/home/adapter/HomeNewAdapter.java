/*
 * Binds a mixed home feed of column grids and four kinds of news rows into a RecyclerView,
 * choosing each row's layout from the entity's numeric item type. News rows show a title, source,
 * hit count and relative time, and load pictures through one shared Glide loader. When a news row
 * is tapped, the item is recorded through DbUtil and a detail screen opens with a shared-element
 * transition. Column rows fill a paged horizontal grid, and each tap is dispatched on the column's
 * project marker to a web page, a feature screen or a LiveDataBus tab switch. The adapter's
 * context must be an Activity, because news taps cast it to start transitions.
 */
package com.briravio.lxApp.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.DateUtils;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.LoopPagerAdapter;
import com.briravio.common.widget.MyJzvd;
import com.briravio.common.widget.RollPagerView;
import com.briravio.lxApp.R;
import com.briravio.lxApp.base.MyApplication;
import com.briravio.lxApp.horizontalpagegridview.HorizontalPageAdapter;
import com.briravio.lxApp.horizontalpagegridview.HorizontalPageListener;
import com.briravio.lxApp.horizontalpagegridview.TouchHorizontalPageGridView;
import com.briravio.lxApp.horizontalpagegridview.ViewHolder;
import com.briravio.lxApp.ui.community.activity.BaoLiaoListActivity;
import com.briravio.lxApp.ui.home.NewsDetailsActivity;
import com.briravio.lxApp.ui.home.activity.EducationActivity;
import com.briravio.lxApp.ui.home.activity.LiveActivity;
import com.briravio.lxApp.ui.home.activity.RMActivity;
import com.briravio.lxApp.ui.home.activity.YQWebActivity;
import com.briravio.lxApp.ui.home.activity.YXSpecialtyActivity;
import com.briravio.lxApp.ui.home.activity.YXTourismActivity;
import com.briravio.lxApp.ui.home.bean.HomeNewBean;
import com.briravio.lxApp.ui.home.bean.HomeNewEntity;
import com.briravio.lxApp.ui.home.bean.NewsBean;
import com.briravio.lxApp.ui.home.bean.NewslistBean;
import com.briravio.lxApp.ui.rmedia.activity.TvDetailsActivity;
import com.briravio.lxApp.ui.tvLive.activity.TVLiveActivity;
import com.briravio.lxApp.utils.DbUtil;
import com.briravio.lxApp.view.CirclePageIndicator;
import com.briravio.wmlib.activity.PartyHomeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeNewAdapter extends BaseMultiItemQuickAdapter<HomeNewEntity, BaseViewHolder> {


    /**
     * Used by convert and by both inner adapters, so one Glide loader serves every image in the
     * feed.
     */
    GlideImageLoader imageLoader;
    /**
     * Built from the constructor's context. Each news tap calls insertNews on it before
     * navigating, so the item is stored before the next screen starts.
     */
    private DbUtil dbUtil;
    /**
     * These project markers open their column's outlinker URL in a web view instead of a native
     * screen. The list is checked with contains, so matching is exact and case-sensitive.
     */
    private List<String> outLinkTypes = new ArrayList<>(Arrays.asList("kananhui", "zhengfuwangzhan", "yiqing"));

    /**
     * Maps item types to layouts: 1 is the column grid, 2 video news, 3 single-thumbnail news, 4
     * multi-picture news and 5 text-only news. The constructor argument only feeds DbUtil; the
     * context used in convert is the adapter's inherited mContext field.
     */
    public HomeNewAdapter(Context mContext, List<HomeNewEntity> data) {
        super(data);
        addItemType(1, R.layout.lanmu_layout);
        addItemType(4, R.layout.home_news_images_item);
        addItemType(3, R.layout.home_news_one_image_item);
        addItemType(2, R.layout.home_news_video_item);
        addItemType(5, R.layout.home_news_normal_item);
        imageLoader = new GlideImageLoader();
        dbUtil = new DbUtil(mContext);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeNewEntity item) {
        // Each case rebinds every view it touches, because a holder is reused for later rows of
        // the same type. A type value not listed here leaves the holder as it was.
        switch (item.getItemType()) {
            case 1:
                TouchHorizontalPageGridView pageGridView = helper.getView(R.id.page_grid_view);
                CirclePageIndicator indicator = helper.getView(R.id.indicator);
                // The page indicator is hidden on every bind, even though initColumnData still
                // attaches it to the grid's pager.
                indicator.setVisibility(View.GONE);
                initColumnData(item, pageGridView, indicator);
                break;
            case 3:
                NewslistBean oneImageNews = item.getNews();
                // Html.fromHtml renders the markup and entities in the title for display. The raw
                // title string, not this rendered form, is what gets passed on to the detail
                // screen.
                helper.setText(R.id.tv_title, Html.fromHtml(oneImageNews.getTitle()));
                helper.setText(R.id.tv_from, oneImageNews.getSource());
                helper.setText(R.id.tv_hits, String.format(mContext.getString(R.string.hits), oneImageNews.getHits()));//点击量
                // The dateline is in epoch seconds, so it is scaled to milliseconds for
                // getChatTime. For example, "1600000000" becomes 1600000000000. A null or
                // non-numeric dateline leaves the time empty.
                helper.setText(R.id.tv_time, formatDateline(oneImageNews.getDateline()));//时间
                final ImageView ivThumb = helper.getView(R.id.iv_thumb);
                imageLoader.displayImage(oneImageNews.getThumb(), ivThumb);
                // A new listener is set on each bind. It replaces the listener from the holder's
                // previous row and captures this row's news object.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dbUtil.insertNews(oneImageNews);
                        // The detail screen receives a NewsBean built from the list item's id,
                        // title, dateline, source, thumbnail, URLs and video, plus an empty last
                        // argument. The remaining fields are then copied in through setters.
                        NewsBean newsBean = new NewsBean(oneImageNews.getId(), oneImageNews.getTitle(), oneImageNews.getDateline(), oneImageNews.getSource(), oneImageNews.getThumb(), oneImageNews.getUrl(), oneImageNews.getShareurl(), oneImageNews.getVideo(), "");
                        newsBean.setProject_id(oneImageNews.getProject_id());
                        newsBean.setArticlesource(oneImageNews.getArticlesource());
                        newsBean.setUnitico(oneImageNews.getUnitico());
                        newsBean.setJudegeproject(oneImageNews.getJudegeproject());
                        newsBean.setIdentifierdate(oneImageNews.getIdentifierdate());
                        newsBean.setHits(oneImageNews.getHits());
                        newsBean.setLinkerapp(oneImageNews.getLinkerapp());
                        Intent intent = new Intent(mContext, NewsDetailsActivity.class);
                        intent.putExtra("intent_param", newsBean);
                        // The cast requires mContext to be an Activity. The title view becomes the
                        // shared element, paired with the transition name from
                        // R.string.view_share_txt, and the target screen's view needs the same
                        // name for the animation to link up.
                        ActivityUtils.startActivityTransition((Activity) mContext, intent, Pair.<View, String>create(helper.getView(R.id.tv_title), mContext.getResources().getString(R.string.view_share_txt)));
                    }
                });
                // The spacer is shown while the holder's adapter position is below the data size.
                // It is recomputed on each bind because a recycled holder keeps the previous row's
                // visibility.
                helper.setVisible(R.id.space_horizontal, helper.getAdapterPosition() < getData().size() ? true : false);
                break;
            case 2:
                //视频新闻
                NewslistBean videoNews = item.getNews();
                helper.setText(R.id.tv_title, Html.fromHtml(videoNews.getTitle()));
                helper.setText(R.id.tv_from, videoNews.getSource());
                helper.setText(R.id.tv_hits, String.format(mContext.getString(R.string.hits), videoNews.getHits()));//点击量
                helper.setText(R.id.tv_time, formatDateline(videoNews.getDateline()));//时间
                final MyJzvd jzvdStd = helper.getView(R.id.video_player);
                // The thumbnail is drawn with center-crop into the player's own thumbImageView
                // rather than into a separate ImageView.
                imageLoader.displayImageCenterCrope(videoNews.getThumb(), jzvdStd.thumbImageView);
                // The player is given the address returned by the application's proxy for the
                // video URL, not the raw URL, and an empty title.
                String proxyUrl = MyApplication.getProxy(mContext).getProxyUrl(videoNews.getVideo());
                jzvdStd.setUp(proxyUrl, "", 0);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dbUtil.insertNews(videoNews);
                        NewsBean newsBean = new NewsBean(videoNews.getId(), videoNews.getTitle(), videoNews.getDateline(), videoNews.getSource(), videoNews.getThumb(), videoNews.getUrl(), videoNews.getShareurl(), videoNews.getVideo(), "");
                        newsBean.setProject_id(videoNews.getProject_id());
                        newsBean.setArticlesource(videoNews.getArticlesource());
                        newsBean.setUnitico(videoNews.getUnitico());
                        newsBean.setJudegeproject(videoNews.getJudegeproject());
                        newsBean.setIdentifierdate(videoNews.getIdentifierdate());
                        // This copy sets no hits or linkerapp. It opens TvDetailsActivity with the
                        // video player as the shared element, named by R.string.view_share_img.
                        TvDetailsActivity.actionStar(mContext, newsBean, Pair.<View, String>create(helper.getView(R.id.video_player), mContext.getResources().getString(R.string.view_share_img)));
                    }
                });
                helper.setVisible(R.id.space_horizontal, helper.getAdapterPosition() < getData().size() ? true : false);
                break;
            case 4:
                NewslistBean imagesNews = item.getNews();
                helper.setText(R.id.tv_title, Html.fromHtml(imagesNews.getTitle()));
                helper.setText(R.id.tv_from, imagesNews.getSource());
                helper.setText(R.id.tv_hits, String.format(mContext.getString(R.string.hits), imagesNews.getHits()));//点击量
                helper.setText(R.id.tv_time, formatDateline(imagesNews.getDateline()));//时间
                ImageView iv01 = helper.getView(R.id.iv_01);
                ImageView iv02 = helper.getView(R.id.iv_02);
                ImageView iv03 = helper.getView(R.id.iv_03);
                View leftSpace = helper.getView(R.id.space_left);
                View rightSpace = helper.getView(R.id.space_right);
                // With three or more pictures, the first three fill all three slots. With exactly
                // two, the third slot and the right spacer are hidden. A null list, or one with
                // fewer than two pictures, sets none of the image views.
                List<String> imageList = imagesNews.getPictures();
                if (imageList != null) {
                    if (imageList.size() >= 3) {
                        imageLoader.displayImage(imageList.get(0), iv01);
                        imageLoader.displayImage(imageList.get(1), iv02);
                        imageLoader.displayImage(imageList.get(2), iv03);
                        // The third slot and its spacer are made visible again, because a recycled
                        // holder may have hidden them for an earlier two-picture row.
                        iv03.setVisibility(View.VISIBLE);
                        rightSpace.setVisibility(View.VISIBLE);
                    } else if (imageList.size() == 2) {
                        imageLoader.displayImage(imageList.get(0), iv01);
                        imageLoader.displayImage(imageList.get(1), iv02);
                        iv03.setVisibility(View.GONE);
                        rightSpace.setVisibility(View.GONE);

                    }
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dbUtil.insertNews(imagesNews);
                        NewsBean newsBean = new NewsBean(imagesNews.getId(), imagesNews.getTitle(), imagesNews.getDateline(), imagesNews.getSource(), imagesNews.getThumb(), imagesNews.getUrl(), imagesNews.getShareurl(), imagesNews.getVideo(), "");
                        newsBean.setProject_id(imagesNews.getProject_id());
                        newsBean.setArticlesource(imagesNews.getArticlesource());
                        newsBean.setUnitico(imagesNews.getUnitico());
                        newsBean.setJudegeproject(imagesNews.getJudegeproject());
                        newsBean.setIdentifierdate(imagesNews.getIdentifierdate());
                        newsBean.setHits(imagesNews.getHits());
                        newsBean.setLinkerapp(imagesNews.getLinkerapp());
                        Intent intent = new Intent(mContext, NewsDetailsActivity.class);
                        intent.putExtra("intent_param", newsBean);
                        ActivityUtils.startActivityTransition((Activity) mContext, intent, Pair.<View, String>create(helper.getView(R.id.tv_title), mContext.getResources().getString(R.string.view_share_txt)));
                    }
                });
                helper.setVisible(R.id.space_horizontal, helper.getAdapterPosition() < getData().size() ? true : false);
                break;
            case 5:
                NewslistBean normalNews = item.getNews();
                helper.setText(R.id.tv_title, Html.fromHtml(normalNews.getTitle()));
                helper.setText(R.id.tv_from, normalNews.getSource());
                helper.setText(R.id.tv_hits, String.format(mContext.getString(R.string.hits), normalNews.getHits()));//点击量
                // A missing dateline clears the time view of the recycled holder.
                if (normalNews.getDateline() != null) {
                    helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(normalNews.getDateline()) * 1000));//时间
                } else {
                    helper.setText(R.id.tv_time, "");
                }
                // Text-only rows open the same NewsDetailsActivity, with the same fields copied
                // and the title as the shared element.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dbUtil.insertNews(normalNews);
                        NewsBean newsBean = new NewsBean(normalNews.getId(), normalNews.getTitle(), normalNews.getDateline(), normalNews.getSource(), normalNews.getThumb(), normalNews.getUrl(), normalNews.getShareurl(), normalNews.getVideo(), "");
                        newsBean.setProject_id(normalNews.getProject_id());
                        newsBean.setArticlesource(normalNews.getArticlesource());
                        newsBean.setUnitico(normalNews.getUnitico());
                        newsBean.setJudegeproject(normalNews.getJudegeproject());
                        newsBean.setIdentifierdate(normalNews.getIdentifierdate());
                        newsBean.setHits(normalNews.getHits());
                        newsBean.setLinkerapp(normalNews.getLinkerapp());
                        Intent intent = new Intent(mContext, NewsDetailsActivity.class);
                        intent.putExtra("intent_param", newsBean);
                        ActivityUtils.startActivityTransition((Activity) mContext, intent, Pair.<View, String>create(helper.getView(R.id.tv_title), mContext.getResources().getString(R.string.view_share_txt)));
                    }
                });
                helper.setVisible(R.id.space_horizontal, helper.getAdapterPosition() < getData().size() ? true : false);
                break;
        }
    }

    /**
     * Only NumberFormatException is caught. Long.parseLong throws it for both null and non-numeric
     * text, so either input yields an empty string. Exceptions thrown by getChatTime itself are
     * not caught.
     */
    private CharSequence formatDateline(String dateline) {
        try {
            return DateUtils.getChatTime(Long.parseLong(dateline) * 1000);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * When the row has no columns, the method returns without touching the grid, so a recycled
     * grid keeps whatever adapter it had before. Otherwise a new ColumnAdapter is built on every
     * bind.
     */
    private void initColumnData(HomeNewEntity item, TouchHorizontalPageGridView pageGridView, CirclePageIndicator indicator) {
        final List<HomeNewBean.NewxmlbListArrBean> columns = item.getColumns();
        if (columns == null || columns.isEmpty()) {
            return;
        }
        ColumnAdapter adapter = new ColumnAdapter(mContext, columns);
        // Configures five columns with a page size of five. The position handed to the click
        // listener is then used directly as an index into columns.
        pageGridView.setNumColumns(5).setPageSize(5);
        pageGridView.setAdapter(adapter);
        indicator.setViewPager(pageGridView.getViewPager());
        // The listener closes over the columns list from this bind, so taps resolve against the
        // data of the latest bind of this holder.
        pageGridView.setListener(new HorizontalPageListener() {
            @Override
            public void onItemClickListener(Object o, int position) {
                // Markers in outLinkTypes open the column's outlinker URL. "yiqing" goes to
                // YQWebActivity with a title and url, and the other two go to WebviewActivity with
                // ishow set to "no". For example, a column with the marker "kananhui" opens
                // WebviewActivity on its outlinker.
                if (outLinkTypes.contains(columns.get(position).getProjectmarker())) {//外链
                    if ("yiqing".equals(columns.get(position).getProjectmarker())) {
                        ActivityUtils.startActivity(mContext, new Intent(mContext, YQWebActivity.class).
                                putExtra("title", columns.get(position).getTitle()).putExtra("url", columns.get(position).getOutlinker()));
                    } else {
                        ActivityUtils.startActivity(mContext, new Intent(mContext, WebviewActivity.class).
                                putExtra("ishow", "no").putExtra("title", columns.get(position).getTitle()).putExtra("url", columns.get(position).getOutlinker()));
                    }

                } else {
                    // Every other marker is matched exactly against fixed values in turn. Each
                    // match opens a native screen or switches tabs.
                    if (columns.get(position).getProjectmarker().equals("zhibozhuanqu")) {
                        //直播专区
                        LiveActivity.actionStar(mContext, columns.get(position).getTitle());
                    } else if (columns.get(position).getProjectmarker().equals("qicaijiaoyuxm")) {
                        //教育
                        EducationActivity.actionStar(mContext, columns.get(position).getTitle());
                    } else if (columns.get(position).getProjectmarker().equals("yixainlvyou")) {
                        //宜兴旅游
                        YXTourismActivity.actionStar(mContext);
                    } else if (columns.get(position).getProjectmarker().equals("yixaintechan")) {
                        //宜兴特产
                        YXSpecialtyActivity.actionStar(mContext, columns.get(position).getTitle());
                    } else if (columns.get(position).getProjectmarker().equals("wenmingshijian")) {
                        mContext.startActivity(new Intent(mContext, PartyHomeActivity.class));
                    } else if (columns.get(position).getProjectmarker().equals("kandianshi")) {
                        ActivityUtils.startActivity(mContext, new Intent(mContext, TVLiveActivity.class));
                    } else if (columns.get(position).getProjectmarker().equals("baozhi")) {
                        // These three markers post 1 to "switch_tab" and then choose a sub-tab
                        // through "rmedia_switch_tab": "baozhi" selects 1, "guangbo" 0 and
                        // "lixinfabu" 3. postValue hands the value to the main thread, so
                        // observers receive it after this click handler returns.
                        LiveDataBus.get().with("switch_tab").postValue(1);
                        LiveDataBus.get().with("rmedia_switch_tab").postValue(1);
                    } else if (columns.get(position).getProjectmarker().equals("guangbo")) {
                        LiveDataBus.get().with("switch_tab").postValue(1);
                        LiveDataBus.get().with("rmedia_switch_tab").postValue(0);
                    } else if (columns.get(position).getProjectmarker().equals("lixinfabu")) {
                        LiveDataBus.get().with("switch_tab").postValue(1);
                        LiveDataBus.get().with("rmedia_switch_tab").postValue(3);
                    } else if (columns.get(position).getProjectmarker().equals("baoliao")) {
                        // Uses fixed arguments here rather than the column's own title.
                        BaoLiaoListActivity.actionStar(mContext, "投诉爆料", "huanbaojinxingshi", 0);
                    } else if (columns.get(position).getProjectmarker().equals("rongmeizhongxin")) {
                        ActivityUtils.startActivity(mContext, new Intent(mContext, RMActivity.class));
                    } else {
                        // An unrecognised marker only shows the column title as a toast and logs
                        // the column object.
                        ToastUtils.showToast(columns.get(position).getTitle());
                        LogUtils.d(columns.get(position));
                    }


                }
            }
        });
    }

    /**
     * Supplies banner pages to a RollPagerView through LoopPagerAdapter. As an inner class it uses
     * the outer adapter's imageLoader, so it can only be created from a HomeNewAdapter instance.
     */
    public class BannerAdapter extends LoopPagerAdapter {
        private Context context;
        private List<HomeNewBean.HdsListBean> list;

        public BannerAdapter(Context context, List<HomeNewBean.HdsListBean> list, RollPagerView viewPager) {
            super(viewPager);
            this.context = context;
            this.list = list;
        }

        @Override
        public View getView(ViewGroup container, int position) {
            // Inflating with a null root means no parent applies the layout's root layout
            // parameters. A new view is built for every page that is requested.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.banner_detial, null);
            ImageView ivImg = view.findViewById(R.id.iv_img);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            // position indexes list directly, so it has to stay below getRealCount.
            imageLoader.displayImage(list.get(position).getThumb(), ivImg);
            tvTitle.setText(list.get(position).getTitle());
            return view;
        }

        @Override
        public int getRealCount() {
            return list.size();
        }
    }

    //首页栏目
    public class ColumnAdapter extends HorizontalPageAdapter {

        /**
         * Holds the same list that is passed to the base adapter. bindViews reads each cell's
         * title and thumbnail from it by position.
         */
        private Context mContext;
        private List<HomeNewBean.NewxmlbListArrBean> list;

        public ColumnAdapter(Context context, List<HomeNewBean.NewxmlbListArrBean> list) {
            super(context, list, R.layout.lanmu_detial);
            this.mContext = context;
            this.list = list;
        }

        @Override
        public void bindViews(ViewHolder holder, Object data, int position) {
            // The data argument is ignored, and the cell's title and thumbnail are read from list
            // at position.
            holder.setText(R.id.tv_item_lanmu, list.get(position).getTitle()).setImageUrl(R.id.iv_item_lanmu, list.get(position).getThumb());
        }

    }


}

/*
 * Binds browsing-history news entries into a multi-type list and opens the matching detail screen
 * on tap. The constructor maps four item types to layouts. convert switches on the entry's type to
 * fill in the title, source, hit count and relative time, then that type's media: three
 * thumbnails, one thumbnail, a video player, or none. Each click handler packs the entry's
 * NewslistBean into a NewsBean and starts a detail activity with a shared-element transition,
 * which needs the adapter's context to be an Activity. The two inner adapters, for a banner and a
 * column grid, use the outer adapter's GlideImageLoader, so each must be created through an
 * instance of it.
 */
package com.briravio.lxApp.ui.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.DateUtils;
import com.briravio.common.widget.LoopPagerAdapter;
import com.briravio.common.widget.MyJzvd;
import com.briravio.common.widget.RollPagerView;
import com.briravio.lxApp.R;
import com.briravio.lxApp.base.MyApplication;
import com.briravio.lxApp.horizontalpagegridview.HorizontalPageAdapter;
import com.briravio.lxApp.horizontalpagegridview.ViewHolder;
import com.briravio.lxApp.ui.home.NewsDetailsActivity;
import com.briravio.lxApp.ui.home.bean.HomeNewBean;
import com.briravio.lxApp.ui.home.bean.HomeNewEntity;
import com.briravio.lxApp.ui.home.bean.NewsBean;
import com.briravio.lxApp.ui.home.bean.NewslistBean;
import com.briravio.lxApp.ui.rmedia.activity.TvDetailsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 历史新闻的 adapter
 */
public class HistoryNewsAdapter extends BaseMultiItemQuickAdapter<HomeNewEntity, BaseViewHolder> {
    private View mHeaderView;

    private List<String> outLinkTypes = new ArrayList<>(Arrays.asList("zhengwufuwu", "kananhui"));
    /**
     * Created in the constructor and used by convert and by BannerAdapter, which reaches it
     * through the enclosing instance.
     */
    GlideImageLoader imageLoader;

    /**
     * The context argument is not stored; convert uses the library's mContext. Types are 4 three
     * images, 3 one image, 2 video and 5 text only, and convert's switch has no case for any other
     * value.
     */
    public HistoryNewsAdapter(Context context, List<HomeNewEntity> data) {
        super(data);
        addItemType(4, R.layout.home_news_images_item);
        addItemType(3, R.layout.home_news_one_image_item);
        addItemType(2, R.layout.home_news_video_item);
        addItemType(5, R.layout.home_news_normal_item);
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeNewEntity item) {
        // Every case starts the same way and reads getDateline() as seconds: "90" becomes 90000 ms
        // for DateUtils.getChatTime, and a null or non-numeric dateline makes Long.parseLong throw
        // NumberFormatException.
        switch (item.getItemType()) {
            case 4: {//三图
                NewslistBean newListBeans = item.getNews();
                LogUtils.d(JSON.toJSONString(newListBeans));
                helper.setText(R.id.tv_title, newListBeans.getTitle());
                helper.setText(R.id.tv_from, newListBeans.getSource());
                // R.string.hits is used as a format string with the hit count as its only
                // argument.
                helper.setText(R.id.tv_hits, String.format(mContext.getString(R.string.hits), newListBeans.getHits()));
                helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(newListBeans.getDateline()) * 1000));
                ImageView iv_01 = helper.getView(R.id.iv_01);
                ImageView iv_02 = helper.getView(R.id.iv_02);
                ImageView iv_03 = helper.getView(R.id.iv_03);
                View space_left = helper.getView(R.id.space_left);
                View space_right = helper.getView(R.id.space_right);

                List<String> images = newListBeans.getPictures();

                // Three or more pictures fill all three slots and the rest are ignored; exactly
                // two hide the third slot and its right spacer. With fewer than two, neither
                // branch runs and the image views are not touched.
                if (images.size() >= 3) {
                    imageLoader.displayImage(images.get(0), iv_01);
                    imageLoader.displayImage(images.get(1), iv_02);
                    imageLoader.displayImage(images.get(2), iv_03);

                    iv_03.setVisibility(View.VISIBLE);
                    space_right.setVisibility(View.VISIBLE);
                } else if (images.size() == 2) {
                    imageLoader.displayImage(images.get(0), iv_01);
                    imageLoader.displayImage(images.get(1), iv_02);

                    iv_03.setVisibility(View.GONE);
                    space_right.setVisibility(View.GONE);
                }

                // A new listener is set on each bind, replacing the one from the holder's previous
                // item, so a click always uses the entry bound last.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The last constructor argument is always the empty string; the remaining
                        // fields are copied by the setters that follow.
                        NewsBean data = new NewsBean(newListBeans.getId(), newListBeans.getTitle(), newListBeans.getDateline()
                                , newListBeans.getSource(), newListBeans.getThumb(),
                                newListBeans.getUrl(), newListBeans.getShareurl(),
                                newListBeans.getVideo(), "");

                        data.setProject_id(newListBeans.getProject_id());
                        data.setArticlesource(newListBeans.getArticlesource());
                        data.setUnitico(newListBeans.getUnitico());
                        data.setJudegeproject(newListBeans.getJudegeproject());
                        data.setIdentifierdate(newListBeans.getIdentifierdate());
                        data.setLinkerapp(newListBeans.getLinkerapp());

                        Intent intent = new Intent(mContext, NewsDetailsActivity.class);
                        intent.putExtra("intent_param", data);

                        // mContext is cast to Activity, so a non-Activity context throws
                        // ClassCastException on click. The title view, paired with the
                        // view_share_txt name, is the shared element for the transition into
                        // NewsDetailsActivity.
                        ActivityUtils.startActivityTransition(
                                (Activity) mContext, intent, Pair.create(
                                        helper.getView(R.id.tv_title),
                                        mContext.getResources().getString(R.string.view_share_txt)
                                )
                        );
                    }

                });


                // Shows the bottom divider only while the holder's adapter position is below
                // getData().size(): with 5 entries, positions 0 to 4 show it, and any position of
                // 5 or more hides it.
                helper.setVisible(R.id.space_horizontal, helper.getAdapterPosition() >= getData().size() ? false : true);
                break;
            }
            // Text, click handling and divider work as in the three-image case; only the single
            // thumbnail differs.
            case 3: {//单图
                NewslistBean newListBeans = item.getNews();
                LogUtils.d(JSON.toJSONString(newListBeans));
                helper.setText(R.id.tv_title, newListBeans.getTitle());
                helper.setText(R.id.tv_from, newListBeans.getSource());
                helper.setText(R.id.tv_hits, String.format(mContext.getString(R.string.hits), newListBeans.getHits()));
                helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(newListBeans.getDateline()) * 1000));

                ImageView iv_thumb = helper.getView(R.id.iv_thumb);
                // The thumbnail comes from getThumb, not from the pictures list used by the
                // three-image layout.
                imageLoader.displayImage(newListBeans.getThumb(), iv_thumb);

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        NewsBean data = new NewsBean(newListBeans.getId(), newListBeans.getTitle(), newListBeans.getDateline()
                                , newListBeans.getSource(), newListBeans.getThumb(),
                                newListBeans.getUrl(), newListBeans.getShareurl(),
                                newListBeans.getVideo(), "");

                        data.setProject_id(newListBeans.getProject_id());
                        data.setArticlesource(newListBeans.getArticlesource());
                        data.setUnitico(newListBeans.getUnitico());
                        data.setJudegeproject(newListBeans.getJudegeproject());
                        data.setIdentifierdate(newListBeans.getIdentifierdate());
                        data.setLinkerapp(newListBeans.getLinkerapp());

                        Intent intent = new Intent(mContext, NewsDetailsActivity.class);
                        intent.putExtra("intent_param", data);

                        ActivityUtils.startActivityTransition(
                                (Activity) mContext, intent, Pair.create(
                                        helper.getView(R.id.tv_title),
                                        mContext.getResources().getString(R.string.view_share_txt)
                                )
                        );

                    }
                });

                helper.setVisible(R.id.space_horizontal, helper.getAdapterPosition() >= getData().size() ? false : true);
                break;
            }
            case 2: {//视频
                NewslistBean newListBeans = item.getNews();
                LogUtils.d(JSON.toJSONString(newListBeans));
                helper.setText(R.id.tv_title, newListBeans.getTitle());
                helper.setText(R.id.tv_from, newListBeans.getSource());
                helper.setText(R.id.tv_hits, String.format(mContext.getString(R.string.hits), newListBeans.getHits()));
                helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(newListBeans.getDateline()) * 1000));

                MyJzvd videoplayer = helper.getView(R.id.video_player);
                // The cover image is loaded into the player's own thumbImageView.
                imageLoader.displayImage(newListBeans.getThumb(), videoplayer.thumbImageView);


                // The player does not get the video URL itself but the URL returned for it by the
                // proxy that MyApplication.getProxy gives for this context.
                String proxyUrl = MyApplication.getProxy(mContext).getProxyUrl(newListBeans.getVideo());
                videoplayer.setUp(proxyUrl, "", 2);

                // Here a click opens TvDetailsActivity through actionStar, with the video player
                // as the shared element paired with view_share_img, instead of starting
                // NewsDetailsActivity.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        NewsBean data = new NewsBean(newListBeans.getId(), newListBeans.getTitle(), newListBeans.getDateline()
                                , newListBeans.getSource(), newListBeans.getThumb(),
                                newListBeans.getUrl(), newListBeans.getShareurl(),
                                newListBeans.getVideo(), "");

                        data.setProject_id(newListBeans.getProject_id());
                        data.setArticlesource(newListBeans.getArticlesource());
                        data.setUnitico(newListBeans.getUnitico());
                        data.setJudegeproject(newListBeans.getJudegeproject());
                        data.setIdentifierdate(newListBeans.getIdentifierdate());

                        TvDetailsActivity.actionStar(mContext, data, Pair.create(
                                helper.getView(R.id.video_player),
                                mContext.getResources().getString(R.string.view_share_img)
                        ));

                    }
                });

                helper.setVisible(R.id.space_horizontal, helper.getAdapterPosition() >= getData().size() ? false : true);

                break;
            }
            // A text-only entry with no media; text, click handling and divider work as in the
            // three-image case.
            case 5: {//自定义
                NewslistBean newListBeans = item.getNews();

                LogUtils.d(JSON.toJSONString(newListBeans));
                helper.setText(R.id.tv_title, newListBeans.getTitle());
                helper.setText(R.id.tv_from, newListBeans.getSource());
                helper.setText(R.id.tv_hits, String.format(mContext.getString(R.string.hits), newListBeans.getHits()));
                helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(newListBeans.getDateline()) * 1000));

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        NewsBean data = new NewsBean(newListBeans.getId(), newListBeans.getTitle(), newListBeans.getDateline()
                                , newListBeans.getSource(), newListBeans.getThumb(),
                                newListBeans.getUrl(), newListBeans.getShareurl(),
                                newListBeans.getVideo(), "");

                        data.setProject_id(newListBeans.getProject_id());
                        data.setArticlesource(newListBeans.getArticlesource());
                        data.setUnitico(newListBeans.getUnitico());
                        data.setJudegeproject(newListBeans.getJudegeproject());
                        data.setIdentifierdate(newListBeans.getIdentifierdate());
                        data.setLinkerapp(newListBeans.getLinkerapp());

                        Intent intent = new Intent(mContext, NewsDetailsActivity.class);
                        intent.putExtra("intent_param", data);

                        ActivityUtils.startActivityTransition(
                                (Activity) mContext, intent, Pair.create(
                                        helper.getView(R.id.tv_title),
                                        mContext.getResources().getString(R.string.view_share_txt)
                                )
                        );

                    }

                });
                helper.setVisible(R.id.space_horizontal, helper.getAdapterPosition() >= getData().size() ? false : true);
                break;
            }

        }

    }

    //轮播
    public class BannerAdapter extends LoopPagerAdapter {
        private Context context;
        private List<HomeNewBean.HdsListBean> list;

        /**
         * Pages for a looping banner; getRealCount reports the entry count and getView builds one
         * page per position in the list. The list reference is kept as given.
         */
        public BannerAdapter(Context context, List<HomeNewBean.HdsListBean> list, RollPagerView viewPager) {
            super(viewPager);
            this.context = context;
            this.list = list;
        }

        @Override
        public View getView(ViewGroup container, int position) {
            // Inflated with a null parent, so the root's layout_* attributes are not resolved
            // against the container.
            View view = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.banner_detial, null);

            ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);

            // Uses the outer adapter's imageLoader; position must lie in 0 to list.size() - 1, or
            // list.get throws IndexOutOfBoundsException.
            imageLoader.displayImage(list.get(position).getThumb(), iv_img);
            tv_title.setText(list.get(position).getTitle());

            return view;
        }

        @Override
        public int getRealCount() {
            // The number of banner entries, which is 0 for an empty list.
            return list.size();
        }
    }

    //栏目
    public class ColumnAdapter extends HorizontalPageAdapter {
        private Context context;
        private List<HomeNewBean.NewxmlbListArrBean> list;

        /**
         * Gives the list and the lanmu_detial layout to HorizontalPageAdapter, and also keeps the
         * list for bindViews.
         */
        public ColumnAdapter(Context context, List<HomeNewBean.NewxmlbListArrBean> list) {
            super(context, list, R.layout.lanmu_detial);
            this.context = context;
            this.list = list;
        }

        @Override
        public void bindViews(ViewHolder holder, Object item, int position) {
            // Looks up the entry by position in its own list and ignores the item argument;
            // setText returns the holder, so setImageUrl chains on it.
            holder.setText(R.id.tv_item_lanmu, list.get(position).getTitle())
                    .setImageUrl(R.id.iv_item_lanmu, list.get(position).getThumb());
        }

    }
}

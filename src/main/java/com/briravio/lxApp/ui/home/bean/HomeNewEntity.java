/*
 * Holds one row of the home news list, as a multi-type list entry whose getItemType returns the
 * constructor's type. ChildNewsFragment builds a column row from the columns list and a news row
 * from news, passing null for every other field.
 */
package com.briravio.lxApp.ui.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HomeNewEntity implements MultiItemEntity {
    private List<HomeNewBean.HdsListBean> banners;
    private NewslistBean news;
    private List<HomeNewBean.NewxmlbListArrBean> columns;
    /**
     * Unboxed by getItemType, so a null type throws a NullPointerException when the adapter asks
     * for it.
     */
    private Integer type;

    /**
     * Shared between the fragment that picks a row type and the adapter that chooses a layout for
     * it. A new value needs handling in both.
     */
    public static final int ITEM_BANNER = 0;
    public static final int ITEM_COLUMN = 1;
    public static final int ITEM_NEWS_VIDEO = 2;
    public static final int ITEM_NEWS_ONE_IMAGE = 3;
    public static final int ITEM_NEWS_IMAGES = 4;
    public static final int ITEM_NEWS_NORMAL = 5;

    public HomeNewEntity(Integer type, List<HomeNewBean.HdsListBean> banners, NewslistBean news, List<HomeNewBean.NewxmlbListArrBean> columns) {
        this.type = type;
        this.banners = banners;
        this.news = news;
        this.columns = columns;
    }

    public List<HomeNewBean.HdsListBean> getBanners() {
        return banners;
    }

    public void setBanners(List<HomeNewBean.HdsListBean> banners) {
        this.banners = banners;
    }

    public NewslistBean getNews() {
        return news;
    }

    public void setNews(NewslistBean news) {
        this.news = news;
    }

    public List<HomeNewBean.NewxmlbListArrBean> getColumns() {
        return columns;
    }

    public void setColumns(List<HomeNewBean.NewxmlbListArrBean> columns) {
        this.columns = columns;
    }

    @Override
    public int getItemType() {
        return type;
    }
}

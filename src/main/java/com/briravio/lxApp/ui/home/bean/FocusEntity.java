/*
 * Holds one row of a multi-type list, and getItemType returns the type passed to the constructor
 * so the adapter can choose a layout. Callers fill only the field that matches the type and pass
 * null for the rest. FocusFragment builds its matrix row from matrixBeans and its news rows from
 * news.
 */
package com.briravio.lxApp.ui.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.briravio.lxApp.ui.matrix.bean.MatrixBean;

import java.util.List;

public class FocusEntity implements MultiItemEntity {
    private List<HomeNewBean.HdsListBean> banners;
    private NewslistBean news;
    private List<HomeNewBean.NewxmlbListArrBean> columns;
    private List<MatrixBean> matrixBeans;
    /**
     * Boxed Integer that getItemType unboxes, so a null type makes getItemType throw a
     * NullPointerException.
     */
    private Integer type;

    /**
     * The row-type values returned by getItemType. The news types are chosen from a news item's
     * video, thumb and pictures fields, with video checked first.
     */
    public static final int ITEM_BANNER = 0;
    public static final int ITEM_COLUMN = 1;
    public static final int ITEM_NEWS_VIDEO = 2;
    public static final int ITEM_NEWS_ONE_IMAGE = 3;
    public static final int ITEM_NEWS_IMAGES = 4;
    public static final int ITEM_NEWS_NORMAL = 5;
    public static final int ITEM_MATRIX = 6;

    public FocusEntity(Integer type, List<HomeNewBean.HdsListBean> banners, NewslistBean news, List<HomeNewBean.NewxmlbListArrBean> columns, List<MatrixBean> matrixBeans) {
        this.type = type;
        this.banners = banners;
        this.news = news;
        this.columns = columns;
        this.matrixBeans = matrixBeans;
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

    public List<MatrixBean> getMatrixBeans() {
        return matrixBeans;
    }

    public void setMatrixBeans(List<MatrixBean> matrixBeans) {
        this.matrixBeans = matrixBeans;
    }

    @Override
    public int getItemType() {
        return type;
    }
}

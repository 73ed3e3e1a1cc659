/*
 * Fills item_education_list_layout rows with each article's title and thumbnail, loading the
 * picture through a GlideImageLoader. setItemClick wraps the library's item click listener, so
 * callers get only the position and must map it back to the article in their own list.
 */
package com.briravio.lxApp.ui.home.adapter;

import android.content.Context;
import android.view.View;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.home.bean.EducationListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The articles of an education category, each with its picture and title; a tap reports the
 * position, and the caller looks up the article.
 */
public class EducationListAdapter extends BaseQuickAdapter<EducationListBean.ContentBean.RslistBean, BaseViewHolder> {
    private GlideImageLoader imgLoader = new GlideImageLoader();

    public EducationListAdapter(Context context, List<EducationListBean.ContentBean.RslistBean> dataList) {
        super(R.layout.item_education_list_layout, dataList);
    }

    /**
     * Each call replaces the earlier listener, since it goes through setOnItemClickListener.
     */
    public void setItemClick(final ItemClick itemClick) {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                itemClick.itemClick(position);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, EducationListBean.ContentBean.RslistBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // A recycled row gets its new picture loaded into iv_img here.
        imgLoader.displayImage(item.getThumb(), helper.getView(R.id.iv_img));
    }

    public interface ItemClick {
        void itemClick(int position);
    }
}

/*
 * Builds each pager page with SpecialtyCardAdapter's inflate and bind, so the pager and the card
 * list share one card layout. Each page view is its own key object: instantiateItem returns it,
 * isViewFromObject compares by identity, and destroyItem removes it.
 */
package com.briravio.lxApp.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.briravio.lxApp.ui.home.bean.SpecialtyListBean;

import java.util.List;

/**
 * Pages of the specialty gallery, one specialty (picture, name, description) a page.
 */
public class GalleryAdapter extends PagerAdapter {
    private List<SpecialtyListBean.ContentBean> dataList;

    public GalleryAdapter(Context context, List<SpecialtyListBean.ContentBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages, so the pager shows nothing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = SpecialtyCardAdapter.inflate(container);
        SpecialtyCardAdapter.bind(view, dataList.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}

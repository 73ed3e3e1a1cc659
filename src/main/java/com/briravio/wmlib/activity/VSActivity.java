/*
 * Builds a tabbed pager of VSFragment pages from a category list fetched once on start. getData
 * sends a fixed request through ListPresenter. getListSuccess parses the reply into VSTableBean
 * and replaces titleList. initTitles then creates one fragment per entry, keyed by its identifier,
 * and sets the pager adapter. initMagicIndicator draws the tab titles from the same titleList and
 * binds the tabs to the ViewPager so selection moves together. Empty or failed replies show the
 * loading view's empty or error state.
 */
package com.briravio.wmlib.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.briravio.wmlib.Iview.IListView;
import com.briravio.wmlib.R;
import com.briravio.wmlib.R2;
import com.briravio.wmlib.adapter.VSPageAdapter;
import com.briravio.wmlib.base.BaseActivity;
import com.briravio.wmlib.bean.VSTableBean;
import com.briravio.wmlib.fragment.VSFragment;
import com.briravio.wmlib.presenter.ListPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class VSActivity extends BaseActivity<ListPresenter> implements IListView {
    @BindView(R2.id.title_tab)
    MagicIndicator titleTab;
    @BindView(R2.id.view_pager)
    ViewPager viewPager;
    /**
     * Entry i here belongs to fragment i in childFragments and tab i, so the three must stay the
     * same length and order.
     */
    private List<VSTableBean.ContentBean> titleList =new ArrayList<>();
    private List<Fragment> childFragments =new ArrayList<>();
    private VSPageAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ListPresenter createPresenter() {
        return new ListPresenter(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_vs;
    }

    @Override
    protected void initView() {
        super.initView();
        String title = getIntent().getStringExtra("param0");
        setTitleTxt(title);
        bindLoadingView(R.id.ll);
        mLoading.showLoading();
        loadData();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLoading.showLoading();
                // The retry calls getData directly, skipping super.loadData.
                getData();
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        getData();
    }

    private void getData() {
        Map<String,String> paramMap =new HashMap<>();
        paramMap.put("c","data");
        paramMap.put("data","zhiyuanfuwus");
        mPresenter.getList(paramMap);
    }

    private void initTitles() {
        for(int i=0; i< titleList.size(); i++){
            childFragments.add(VSFragment.newInstance(titleList.get(i).getIdentifier()));
        }
        mAdapter =new VSPageAdapter(getSupportFragmentManager(), childFragments, titleList);
        viewPager.setAdapter(mAdapter);
        // Keeps up to three pages on each side of the current one alive, so switching nearby tabs
        // does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(3);
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The adapter reads titleList when called, so it sees the list assigned in
                // getListSuccess and counts zero if that is null.
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_text));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorBase));
                // The dimension is already in pixels, so passing COMPLEX_UNIT_PX stops it from
                // being scaled a second time.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.title_size));
                simplePagerTitleView.setText(titleList.get(index).getTitle());
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The final index is captured per title, so each tab click jumps to its
                        // own page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT makes the underline as wide as the title text rather than the
                // whole tab.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(getResources().getColor(R.color.colorBase));
                return linePagerIndicator;
            }
        });
        titleTab.setNavigator(commonNavigator);
        // ViewPagerHelper forwards page scroll and selection to the indicator, so swiping moves
        // the tab highlight.
        ViewPagerHelper.bind(titleTab, viewPager);
    }

    @Override
    public void getListSuccess(String resp) {
        mLoading.showContent();
        // A reply that cannot be parsed, or parses to nothing, is handled as a failed request.
        VSTableBean vsTableBean;
        try {
            vsTableBean =JSON.parseObject(resp,VSTableBean.class);
        } catch (Exception e) {
            vsTableBean =null;
        }
        if(vsTableBean==null){
            getListFail();
            return;
        }
        titleList =vsTableBean.getContent();
        // Pages are built only for a non-empty list. An empty or null list instead falls through
        // to the empty view below.
        if(titleList!=null&&!titleList.isEmpty()){
            initTitles();
        }
        if(titleList==null||titleList.isEmpty()){
            mLoading.showEmpty();
        }

    }

    @Override
    public void getListFail() {
        // The error view appears only if nothing has been loaded, so a failure after tabs exist
        // leaves them on screen.
        if(titleList==null||titleList.isEmpty()){
            mLoading.showError();
        }
    }
}

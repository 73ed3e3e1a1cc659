/*
 * A course screen with a banner carousel above a grid of course items, both loaded from one
 * GetCoursePresenter request per page. getCourseSuccess rebuilds the banner only on a refresh, and
 * appends or replaces grid items depending on isRefresh. Tapping a grid item copies that item's
 * fields into a BridgeBean for PartyNewsDetailActivity. isRefresh, currentPage, totalPage and the
 * loading view come from the base fragment.
 */
package com.briravio.wmlib.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.briravio.common.utils.DateUtils;
import com.briravio.wmlib.R;
import com.briravio.wmlib.R2;
import com.briravio.wmlib.CustomView.GridViewForScrollView;
import com.briravio.wmlib.Iview.IGetCourseView;
import com.briravio.wmlib.activity.PartyNewsDetailActivity;
import com.briravio.wmlib.adapter.BannerPaddingViewHolder;
import com.briravio.wmlib.adapter.ItemCourseAdapter;
import com.briravio.wmlib.base.BaseFragment;
import com.briravio.wmlib.bean.BridgeBean;
import com.briravio.wmlib.bean.CourseBean;
import com.briravio.wmlib.bean.TableBean;
import com.briravio.wmlib.presenter.GetCoursePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * 课堂
 */
public class PartyCourseFragment extends BaseFragment<GetCoursePresenter> implements IGetCourseView {


    @BindView(R2.id.item_course_banner)
    MZBannerView bannerView;
    @BindView(R2.id.item_course_gv)
    GridViewForScrollView gvCourse;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Banner beans in the type that BannerPaddingViewHolder displays, converted from the
     * response's hd_list entries by initBanner.
     */
    private List<TableBean.HdsListBean> bannerBeanList = new ArrayList<>();
    /**
     * The adapter holds this list instance, so it is mutated in place and the grid is notified
     * afterwards.
     */
    private List<CourseBean.NewslistBean.RsListsBean> courseBeanList = new ArrayList<>();

    private ItemCourseAdapter mCourseAdapter;


    @Override
    protected GetCoursePresenter createPresenter() {
        return new GetCoursePresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_party_course;
    }

    @Override
    protected void loadData() {
        initData();
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        bindLoadingView(R.id.course_status_view);
        // Loading is shown here, at view setup, not in loadData.
        mLoading.showLoading();
        mCourseAdapter = new ItemCourseAdapter(getActivity(), courseBeanList);
        gvCourse.setAdapter(mCourseAdapter);

        setRefreshAndLoad(refreshLayout);
        initEvent();
    }


    private void initEvent() {
        gvCourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The source field is passed as an empty string. The dateline is formatted with
                // DateUtils.timeStampDate_year before it is handed over as the date.
                toNewsDetailActivity(courseBeanList.get(position).getId(), courseBeanList.get(position).getTitle(),
                        courseBeanList.get(position).getUrl(), courseBeanList.get(position).getThumb(),
                        courseBeanList.get(position).getShareurl(), "",
                        DateUtils.timeStampDate_year(courseBeanList.get(position).getDateline()), courseBeanList.get(position).getVideo());
                mCourseAdapter.notifyDataSetChanged();


            }
        });
        // A retry restarts from page 1 as a refresh, so the banner is rebuilt and the grid is
        // replaced when the request succeeds.
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isRefresh = true;
                currentPage = 1;
                mLoading.showLoading();
                initData();
            }
        });


    }


    @Override
    public void initData() {
        super.initData();
        mPresenter.getCourse(currentPage);


    }

    /**
     * Does nothing when hd_list is null, leaving the previous banner in place. Otherwise it clears
     * the banner beans, copies id, title, thumb, url and shareurl from each entry, and formats the
     * dateline into a date. It then hands the pages to the banner view and starts it.
     */
    private void initBanner(CourseBean mCourseBean) {
        if (mCourseBean.getNewslist().getHd_list() != null) {
            bannerBeanList.clear();
            for (int i = 0; i < mCourseBean.getNewslist().getHd_list().size(); i++) {
                CourseBean.NewslistBean.HdListBean hdListBean = mCourseBean.getNewslist().getHd_list().get(i);
                TableBean.HdsListBean bannerBean = new TableBean.HdsListBean();
                bannerBean.setId(hdListBean.getId());
                bannerBean.setTitle(hdListBean.getTitle());
                bannerBean.setThumb(hdListBean.getThumb());
                bannerBean.setUrl(hdListBean.getUrl());
                bannerBean.setShareurl(hdListBean.getShareurl());
                bannerBean.setDate(DateUtils.timeStampDate_year(hdListBean.getDateline()));
                bannerBeanList.add(bannerBean);
            }

            bannerView.setPages(bannerBeanList, new MZHolderCreator<BannerPaddingViewHolder>() {
                @Override
                public BannerPaddingViewHolder createViewHolder() {
                    return new BannerPaddingViewHolder();
                }
            });
            bannerView.start();

        }

    }


    /**
     * Wraps the fields into a BridgeBean so the detail screen receives them as one object through
     * actionStart.
     */
    private void toNewsDetailActivity(String id, String title, String contentUrl, String ingPath, String shareUrl, String newsSrc, String date, String vedio) {
        BridgeBean bridgeBean = new BridgeBean();
        bridgeBean.setId(id);
        bridgeBean.setTitle(title);
        bridgeBean.setContentUrl(contentUrl);
        bridgeBean.setImgPath(ingPath);
        bridgeBean.setShareUrl(shareUrl);
        bridgeBean.setNewsSrc(newsSrc);
        bridgeBean.setNewsDate(date);
        bridgeBean.setVedio(vedio);
        PartyNewsDetailActivity.actionStart(mActivity, bridgeBean);
    }



    @Override
    public void getCourseSuccess(CourseBean mCourseBeans) {
        finishRefreshLoad(refreshLayout, isRefresh);
        mLoading.showContent();
        // Only a refresh response rebuilds the banner and clears the grid; later pages just append
        // course items.
        if (isRefresh) {
            initBanner(mCourseBeans);
            courseBeanList.clear();
        }
        // Both counters are taken from the response; for example, pageid 3 with total 4 sets
        // currentPage to 3 and totalPage to 4.
        currentPage = mCourseBeans.getNewslist().getPageid();
        totalPage = mCourseBeans.getNewslist().getTotal();
        courseBeanList.addAll(mCourseBeans.getNewslist().getRs_lists());

        // The empty view is shown only when both the banner and the grid have nothing to show;
        // banner items alone keep the content visible.
        if (bannerBeanList != null && bannerBeanList.isEmpty() && courseBeanList != null && courseBeanList.isEmpty()) {
            mLoading.showEmpty();
        }

        mCourseAdapter.notifyDataSetChanged();


    }

    @Override
    public void getCourseFail() {
        finishRefreshLoad(refreshLayout, isRefresh);
        // A failed non-refresh request steps currentPage back by one.
        if (!isRefresh) { currentPage--; }

        // The error view appears only for a failed refresh with no banner and no course items;
        // otherwise existing content stays on screen.
        if (bannerBeanList.isEmpty() && courseBeanList.isEmpty()) {
            if (isRefresh)
                mLoading.showError();
        }

    }
}

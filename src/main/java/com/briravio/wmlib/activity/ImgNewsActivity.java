/*
 * Shows the picture news column as a paged, pull-to-refresh list. initView builds the list over
 * imgNewsList and asks for the current page, and loadData sends the column id and page number
 * through ListPresenter, whose reply comes back to getListSuccess or getListFail. Those two read
 * isRefresh, currentPage and totalPage, fields shared with BaseActivity, to decide whether rows
 * are replaced or appended and how the loading view ends.
 */
package com.briravio.wmlib.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.briravio.wmlib.Iview.IListView;
import com.briravio.wmlib.R;
import com.briravio.wmlib.adapter.PartyImgNewsItemAdapter;
import com.briravio.wmlib.base.BaseActivity;
import com.briravio.wmlib.bean.NewsListBean;
import com.briravio.wmlib.presenter.ListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The picture news (图片新闻), paged with pull-to-refresh; a row opens its pictures
 * (PartyImgNewsDetailActivity). The title comes in the "param0" extra.
 */
public class ImgNewsActivity extends BaseActivity<ListPresenter> implements IListView {

    /** The column of the picture news. */
    static final String COLUMN = "tupianxinwen";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /** Shared with the adapter: changed in place. */
    private final List<NewsListBean> imgNewsList = new ArrayList<>();
    private PartyImgNewsItemAdapter mAdapter;

    @Override
    protected ListPresenter createPresenter() {
        return new ListPresenter(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_refresh_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleTxt(getIntent().getStringExtra("param0"));
        bindLoadingView(R.id.ll);
        mAdapter = new PartyImgNewsItemAdapter(this, imgNewsList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        setRefreshAndLoad(refreshLayout);
        mLoading.showLoading();
        loadData();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry starts over as a refresh from page one, so the reply replaces whatever
                // rows there were.
                isRefresh = true;
                currentPage = 1;
                mLoading.showLoading();
                loadData();
            }
        });
    }

    @Override
    protected void loadData() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("id", COLUMN);
        // The page number goes as a string, e.g. page 3 as "3".
        paramMap.put("pageid", currentPage + "");
        mPresenter.getList(paramMap);
    }

    /** A refresh replaces the rows, a further page adds to them; the reply sets the paging. */
    @Override
    public void getListSuccess(String result) {
        finishRefreshLoad(refreshLayout, isRefresh);
        mLoading.showContent();
        // Cleared only now, after the reply, so a failed refresh keeps the old rows on screen.
        if (isRefresh) {
            imgNewsList.clear();
        }
        JSONObject newslist = JSONObject.parseObject(result).getJSONObject("newslist");
        // The reply's own page and total overwrite the local ones, e.g. pageid 2 and total 5 leave
        // currentPage 2 and totalPage 5.
        currentPage = newslist.getInteger("pageid");
        totalPage = newslist.getInteger("total");
        imgNewsList.addAll(JSONObject.parseArray(newslist.getString("rs_lists"), NewsListBean.class));
        // showContent above is undone here when the list is still empty after adding the page.
        if (imgNewsList.isEmpty()) {
            mLoading.showEmpty();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getListFail() {
        finishRefreshLoad(refreshLayout, isRefresh);
        // A failed further page takes currentPage back by one; the error view shows only for a
        // refresh with no rows, so rows already shown stay.
        if (!isRefresh) { currentPage--; }
        if (imgNewsList.isEmpty() && isRefresh) {
            mLoading.showError();
        }
    }
}

/*
 * Lists the points mall's goods page by page in a two-column grid and keeps the stock of the last
 * opened item current. Tapping an item records its position in mOpened before opening the order
 * page, and onGoodsRedeemed, registered with EventBus in initView and unregistered in onDestroy,
 * writes the posted stock into that item. Paging follows the refresh-or-append pattern: isRefresh
 * and currentPage, from BaseActivity, decide whether the reply replaces or extends mGoods.
 */
package com.briravio.wmlib.activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.briravio.common.utils.StringUtils;
import com.briravio.wmlib.Iview.IListView;
import com.briravio.wmlib.R;
import com.briravio.wmlib.adapter.GoodsAdapter;
import com.briravio.wmlib.base.BaseActivity;
import com.briravio.wmlib.bean.EventMessage;
import com.briravio.wmlib.bean.GoodsListbean;
import com.briravio.wmlib.bean.RefreshGoodsListMsg;
import com.briravio.wmlib.presenter.ListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The points mall: pages of goods in two columns. A goods item opens SumitOrderActivity to redeem
 * it; the title bar's right text opens the redemption records. A redemption posts the stock left
 * (EventMessage {@link #MSG_GOODS_REDEEMED}), which the item opened last takes.
 */
public class IntegralMallActivity extends BaseActivity<ListPresenter> implements IListView {

    /** The EventMessage code that carries a redemption's stock left (RefreshGoodsListMsg). */
    public static final int MSG_GOODS_REDEEMED = 153;

    private final List<GoodsListbean.ContentBean.RslistBean> mGoods = new ArrayList<>();
    private GoodsAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Position of the item opened last; -1 until one is tapped.
     */
    private int mOpened = -1;

    @Override
    protected ListPresenter createPresenter() {
        return new ListPresenter(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_integral_mall;
    }

    @Override
    protected void initView() {
        super.initView();
        String title = getIntent().getStringExtra("param0");
        // An empty or absent "param0" falls back to the built-in title.
        setTitleTxt(StringUtils.isEmpty(title) ? "积分商城" : title);
        setTvRight(getString(R.string.party_covert_record));
        bindLoadingView(R.id.ll);
        RecyclerView rvGoods = findViewById(R.id.rv_goods);
        rvGoods.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new GoodsAdapter(this, mGoods);
        rvGoods.setAdapter(mAdapter);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        setRefreshAndLoad(mRefreshLayout);
        // Paired with the unregister in onDestroy; without that the bus would keep holding this
        // activity after it closes.
        EventBus.getDefault().register(this);
        mLoading.showLoading();
        loadData();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mAdapter.setItemClickCallback(pos -> {
            // Recorded before opening the order page so the redemption event later knows which row
            // to change.
            mOpened = pos;
            SumitOrderActivity.actionStar(this, mGoods.get(pos));
        });
        mLoading.setRetryListener(v -> {
            isRefresh = true;
            currentPage = 1;
            mLoading.showLoading();
            loadData();
        });
    }

    @Override
    protected void onTvRightClick() {
        CovertRecordActivity.actionStar(this);
    }

    @Override
    protected void loadData() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("c", "orderapp");
        paramMap.put("f", "goodslist");
        paramMap.put("pageid", currentPage + "");
        mPresenter.getList(paramMap);
    }

    @Override
    public void getListSuccess(String response) {
        finishRefreshLoad(mRefreshLayout, isRefresh);
        GoodsListbean.ContentBean page = JSON.parseObject(response, GoodsListbean.class).getContent();
        // The rows are cleared only after a reply arrives, so a failed refresh keeps the old
        // goods.
        if (isRefresh) {
            mGoods.clear();
        }
        currentPage = page.getPageid();
        totalPage = page.getTotal();
        // A page with no rslist adds nothing but still updates the paging and the empty or content
        // view.
        if (page.getRslist() != null) {
            mGoods.addAll(page.getRslist());
        }
        mAdapter.notifyDataSetChanged();
        if (mGoods.isEmpty()) {
            mLoading.showEmpty();
        } else {
            mLoading.showContent();
        }
    }

    @Override
    public void getListFail() {
        finishRefreshLoad(mRefreshLayout, isRefresh);
        if (!isRefresh) { currentPage--; }
        // The error view shows whenever no goods are listed, whether the failed call was a refresh
        // or a further page.
        if (mGoods.isEmpty()) {
            mLoading.showError();
        }
    }

    /** The stock left of the goods item just redeemed. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoodsRedeemed(EventMessage<RefreshGoodsListMsg> message) {
        // The range check covers a list refreshed to fewer rows since the item was opened, and -1
        // when none was; other codes on the same bus are ignored. Only the bean changes, e.g. item
        // 4's commoditynums becomes the posted count.
        if (message.getCode() == MSG_GOODS_REDEEMED && mOpened >= 0 && mOpened < mGoods.size()) {
            mGoods.get(mOpened).setCommoditynums(message.getData().getCommoditynums());
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

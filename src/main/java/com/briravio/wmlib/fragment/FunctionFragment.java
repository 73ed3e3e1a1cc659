/*
 * Shows one page of function entries as a five-column grid and turns a tap on an entry into an
 * action chosen by the entry's project mark. The entries arrive in the fragment arguments under
 * "param0" and are copied into datas in initView before the adapter is built, so a tapped position
 * indexes the same list the grid shows. Most marks start an activity and pass the entry's title.
 * The "qunzhongdiandan" mark instead calls the OrderClick callback set through setOrderClick, and
 * any unknown mark shows a toast.
 */
package com.briravio.wmlib.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravio.common.utils.ToastUtils;
import com.briravio.wmlib.R;
import com.briravio.wmlib.activity.ImgNewsActivity;
import com.briravio.wmlib.activity.IntegralMallActivity;
import com.briravio.wmlib.activity.NoticeActivity;
import com.briravio.wmlib.activity.TeamBuildingActivity;
import com.briravio.wmlib.activity.VSActivity;
import com.briravio.wmlib.activity.WorkTrendActivity;
import com.briravio.wmlib.adapter.FunctionAdapter;
import com.briravio.wmlib.base.BaseFragment;
import com.briravio.wmlib.base.BasePresenter;
import com.briravio.wmlib.bean.TableBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FunctionFragment extends BaseFragment{

    /**
     * The adapter and functionClick share this one list instance, so an adapter position is always
     * a valid index into it.
     */
    private List<TableBean.NewxmlbListArrBean> datas = new ArrayList<>();
    private FunctionAdapter adapter;
    private OrderClick mClickBack;

    /**
     * The list is cast to Serializable, so the caller must pass a List class that implements it,
     * such as ArrayList. initView reads it back under the same "param0" key.
     */
    public static FunctionFragment newInstance(List<TableBean.NewxmlbListArrBean> datas) {
        FunctionFragment fragment = new FunctionFragment();
        Bundle args = new Bundle();
        args.putSerializable("param0", (Serializable) datas);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.rv)
    RecyclerView rv;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.function_view_layout;
    }


    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Fills the existing datas list in place instead of replacing it, because the adapter
        // built below and the click lookup both keep this reference.
        datas.addAll((List<TableBean.NewxmlbListArrBean>) getArguments().getSerializable("param0"));
        // Five spans match the five entries per page that HomeChildFragment cuts, so a full page
        // fills exactly one row.
        GridLayoutManager manager = new GridLayoutManager(mActivity, 5);
        manager.setAutoMeasureEnabled(true);
        rv.setLayoutManager(manager);
        adapter = new FunctionAdapter(datas, mActivity);
        rv.setAdapter(adapter);
        // The click listener is attached to the adapter, so it can only be set after the adapter
        // exists.
        initEvent();
    }

    @Override
    protected void loadData() {

    }

    private void initEvent() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                functionClick(position);
            }
        });
    }

    /**
     * Compares the mark against each literal in turn, and the first match wins. "gongzuodongtai"
     * and "tashanzhishi" both open WorkTrendActivity. The first passes the mark as "param1" and
     * the second passes the project id under that key.
     */
    private void functionClick(int position) {
        TableBean.NewxmlbListArrBean bean = datas.get(position);
        String projectMarks = bean.getProjectmarks();
        if (projectMarks.equals("gongzuodongtai")) {
            mActivity.startActivity(new Intent(mActivity, WorkTrendActivity.class)
                    .putExtra("param0", bean.getTitle())
                    .putExtra("param1", bean.getProjectmarks())
            );
        } else if (projectMarks.equals("tongzhigonggao")) {
            mActivity.startActivity(new Intent(mActivity, NoticeActivity.class)
                    .putExtra("param0", bean.getTitle())
            );
        } else if (projectMarks.equals("zhendijianshe")) {
            mActivity.startActivity(new Intent(mActivity, TeamBuildingActivity.class)
                    .putExtra("param0", bean.getTitle())
            );
        } else if (projectMarks.equals("tupianxinwen")) {
            mActivity.startActivity(new Intent(mActivity, ImgNewsActivity.class)
                    .putExtra("param0", bean.getTitle())
            );
        } else if (projectMarks.equals("tashanzhishi")) {
            mActivity.startActivity(new Intent(mActivity, WorkTrendActivity.class)
                    .putExtra("param0", bean.getTitle())
                    .putExtra("param1", bean.getProjectid())
            );
        }
        else if (projectMarks.equals("qunzhongdiandan")) {
            // The callback is optional; if none is set, a tap on this entry does nothing.
            if (mClickBack != null){
                mClickBack.orderClick();
            }
        }else if (projectMarks.equals("shop")) {
            mActivity.startActivity(new Intent(mActivity, IntegralMallActivity.class)
                    .putExtra("param0", bean.getTitle())
            );
        }else if (projectMarks.equals("zhiyuanfuwu")) {
            mActivity.startActivity(new Intent(mActivity, VSActivity.class)
                    .putExtra("param0", bean.getTitle())
            );
        } else {
            // Any mark not matched above, including a new one from the server, lands here.
            ToastUtils.showToast("服务暂未开通");
        }
    }

    /**
     * Has to be set for the order entry to react. HomeChildFragment sets it right after
     * newInstance, before the fragment is shown.
     */
    public void setOrderClick(OrderClick clickBack){
        this.mClickBack = clickBack;
    }

    public interface OrderClick{
        void orderClick();
    }
}

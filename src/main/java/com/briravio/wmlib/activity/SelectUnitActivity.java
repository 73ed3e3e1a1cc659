/*
 * Lets the user pick a township from an indexed list and hands the chosen UnitBean back by posting
 * it on the default EventBus. The names come from the param0 string-list extra or, when that extra
 * is absent or empty, from GetUnitPresenter, whose JSON reply getUnitSuccess parses. The adapter,
 * SuspensionDecoration and IndexBar all share the single allUnits list. refreshData pushes that
 * list to all three after each rebuild.
 */
package com.briravio.wmlib.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.utils.ToastUtils;
import com.briravio.wmlib.Iview.IGetUnitView;
import com.briravio.wmlib.R;
import com.briravio.wmlib.adapter.UnitAdapter;
import com.briravio.wmlib.base.BaseActivity;
import com.briravio.wmlib.bean.UnitBean;
import com.briravio.wmlib.presenter.GetUnitPresenter;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class SelectUnitActivity extends BaseActivity<GetUnitPresenter> implements IGetUnitView {
    private RecyclerView rvUnit;
    private LinearLayoutManager mManager;
    private UnitAdapter mUnitAdapter;
    private SuspensionDecoration suspensionDecoration;
    private IndexBar indexBar;
    private TextView tvSide;
    /**
     * Holds the raw names. allUnits holds one UnitBean per name, in the same order.
     */
    private List<String> allUnitNames = new ArrayList<>();
    private List<UnitBean> allUnits = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected GetUnitPresenter createPresenter() {
        return new GetUnitPresenter(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_unit;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleTxt("选择乡镇");
        // Names passed in by the caller let initUnitData skip the network request.
        if (getIntent().getStringArrayListExtra("param0") != null) {
            allUnitNames.addAll(getIntent().getStringArrayListExtra("param0"));
        }
        rvUnit = (RecyclerView) findViewById(R.id.rv_unit_list);
        indexBar = (IndexBar) findViewById(R.id.indexBar);
        tvSide = (TextView) findViewById(R.id.tvSideBarHint);
        mManager = new LinearLayoutManager(this);
        rvUnit.setLayoutManager(mManager);
        mUnitAdapter = new UnitAdapter(this, allUnits);
        rvUnit.setAdapter(mUnitAdapter);


        suspensionDecoration = new SuspensionDecoration(this, allUnits);

        rvUnit.addItemDecoration(suspensionDecoration);

        // The index bar shows the pressed index in tvSide and scrolls the list through mManager.
        indexBar.setmPressedShowTextView(tvSide)
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager
        initUnitData();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mUnitAdapter.setItemClickBack(new UnitAdapter.ItemClickBack() {
            @Override
            public void itemClick(int position) {
                // position indexes allUnits, which matches the adapter's rows because both read
                // the same list.
                EventBus.getDefault().post(allUnits.get(position));
                //把乡镇的数据传递回去
                SelectUnitActivity.this.finish();
            }
        });

    }

    private void initUnitData() {
        // With two names passed in, e.g. [A, B], two UnitBeans are built and shown without any
        // request.
        if (!allUnitNames.isEmpty()) {
            for (int i = 0; i < allUnitNames.size(); i++) {
                allUnits.add(new UnitBean(allUnitNames.get(i)));
            }
            refreshData();

        } else {
            getUnits();
        }

    }

    /**
     * All three consumers get the same list, so rows, section headers and index letters stay
     * aligned.
     */
    private void refreshData() {

        //刷新数据
        mUnitAdapter.setDatas(allUnits);
        mUnitAdapter.notifyDataSetChanged();
        indexBar.setmSourceDatas(allUnits).invalidate();
        suspensionDecoration.setmDatas(allUnits);

    }

    private void getUnits() {
        showLoadingDialog("");
        mPresenter.getUnitList();
    }

    @Override
    public void getUnitSuccess(String resultStr) {
        dissMissDialog();
        try {
            JSONObject jsonObject = new JSONObject(resultStr);
            // The expected shape is {status:'ok', content:{'14':{otherst:[...]}}}. A missing
            // content or '14' object gives null, and the resulting NullPointerException lands in
            // the catch, which shows the same failure toast.
            if (jsonObject.optString("status").equals("ok")) {
                JSONObject content = jsonObject.optJSONObject("content");
                JSONObject fourteen = content.optJSONObject("14");
                JSONArray otherst = fourteen.optJSONArray("otherst");
                // If otherst is absent, the list is left unchanged and no toast is shown.
                if (otherst != null) {
                    for (int i = 0; i < otherst.length(); i++) {
                        // Names are appended without clearing allUnitNames, while allUnits is
                        // cleared and rebuilt from the whole name list.
                        allUnitNames.add(otherst.getString(i));
                    }
                    allUnits.clear();
                    for (int i = 0; i < allUnitNames.size(); i++) {
                        allUnits.add(new UnitBean(allUnitNames.get(i)));
                    }
                    refreshData();
                }
            } else {
                Log.i("register", "获取乡镇失败 ");
                ToastUtils.showToast("获取乡镇失败");
            }
        } catch (Exception e) {
            Log.i("register", "获取乡镇失败 ");
            ToastUtils.showToast("获取乡镇失败");
        }
    }

    @Override
    public void getUnitFail() {
        dissMissDialog();
    }
}

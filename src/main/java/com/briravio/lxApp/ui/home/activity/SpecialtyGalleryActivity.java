/*
 * Shows a horizontal, card-style gallery of specialty items that are fetched in one request.
 * initView sets up the title bar, the horizontal list and its adapter, and attaches the card scale
 * helper. It then shows the loading dialog and calls getDataList. The response callback refills
 * the shared dataList in place and notifies the adapter, so the adapter created in initView keeps
 * the same list instance for the life of the screen.
 */
package com.briravio.lxApp.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.lxApp.R;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.home.adapter.CardScaleHelper;
import com.briravio.lxApp.ui.home.adapter.SpecialtyCardAdapter;
import com.briravio.lxApp.ui.home.bean.SpecialtyListBean;
import com.briravio.lxApp.view.SpeedRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SpecialtyGalleryActivity extends BaseActivity {


    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.srv)
    SpeedRecyclerView mRvData;
    /**
     * Backing list shared with mAdapter. It is cleared and refilled rather than replaced, because
     * the adapter holds this same instance.
     */
    private List<SpecialtyListBean.ContentBean> dataList = new ArrayList<>();
    private SpecialtyCardAdapter mAdapter;
    private CardScaleHelper mCardScaleHelper;

    /**
     * Starts the screen with no extras; everything it shows comes from the network.
     */
    public static void actionStar(Context context) {
        Intent intent = new Intent(context, SpecialtyGalleryActivity.class);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yxspecialty;
    }

    @Override
    public void initView() {
        super.initView();
        topBar.setTitle("黟县特产").setWhiteModel(true).hideSpace();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvData.setLayoutManager(linearLayoutManager);
        // The adapter is built on the still-empty list, so no cards appear until the response
        // arrives and triggers notifyDataSetChanged.
        mAdapter = new SpecialtyCardAdapter(dataList);
        mRvData.setAdapter(mAdapter);


        // The helper is attached only once the list has both its layout manager and its adapter.
        mCardScaleHelper = new CardScaleHelper();
        mCardScaleHelper.attachToRecyclerView(mRvData);
        showLoadingDialog();
        getDataList();
    }


    public void getDataList() {
        Call<JSONObject> presenter =
                RetrofitApi.getService(NewMediaApi.class).getSpecialtyList();
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                // The dialog is dismissed here on success and in onFail on failure.
                dismissLoadingDialog();
                SpecialtyListBean specialtyListBean = JSON.
                        parseObject(JSON.toJSONString(object), SpecialtyListBean.class);

                // Clearing first means a repeated call replaces the cards rather than appending to
                // them; a null content leaves the list empty.
                dataList.clear();
                if (specialtyListBean.getContent() != null) {
                    dataList.addAll(specialtyListBean.getContent());
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }

        });
    }
}

/*
 * Shows specialty items as a swipeable pager whose neighbouring pages peek in at the sides.
 * initView reads the title from the intent, shows the loading dialog and requests the list. A
 * GalleryAdapter is built and the pager configured only when the reply arrives. Touches on the
 * outer layout are relayed into the pager, so swipes outside the pager's own bounds still move it.
 */
package com.briravio.lxApp.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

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
import com.briravio.lxApp.ui.home.adapter.GalleryAdapter;
import com.briravio.lxApp.ui.home.bean.SpecialtyListBean;
import com.briravio.lxApp.view.ZoomOutPageTransformer;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class YXSpecialtyActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.viewpager_gallery)
    ViewPager viewPager;
    @BindView(R.id.ll_outer)
    LinearLayout llOuter;

    private GalleryAdapter mAdapter;
    /**
     * Refilled in place on each success before being handed to a new GalleryAdapter.
     */
    private List<SpecialtyListBean.ContentBean> dataList = new ArrayList<>();

    private String title;

    /**
     * The title is passed under the key "intent_param" and read back in initView.
     */
    public static void actionStar(Context context, String title) {
        Intent intent = new Intent(context, YXSpecialtyActivity.class);
        intent.putExtra("intent_param", title);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yxspecialty2;
    }

    @Override
    protected void initView() {
        super.initView();
        title = getIntent().getStringExtra("intent_param");

        topBar.setTitle(title).hideSpace();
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
                dismissLoadingDialog();
                SpecialtyListBean specialtyListBean = JSON.
                        parseObject(JSON.toJSONString(object), SpecialtyListBean.class);

                dataList.clear();
                if (specialtyListBean.getContent() != null) {
                    dataList.addAll(specialtyListBean.getContent());
                }

                // A fresh adapter is created on every successful reply, so the pager is rebuilt
                // rather than notified of changes.
                mAdapter = new GalleryAdapter(mContext, dataList);
                viewPager.setAdapter(mAdapter);
                // Keeps as many pages alive off screen as there are items. For an empty list,
                // ViewPager falls back to its minimum limit of one.
                viewPager.setOffscreenPageLimit(dataList.size());
                // Passing true asks ViewPager to draw its children in reverse order while the zoom
                // transformer is applied.
                viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
                // The margin is read in pixels from a dimension resource and spaces the pages
                // apart.
                viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.gallery_padding_50));

                // Forward touches on the outer area to the pager so side pages can be swiped
                llOuter.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent ev) {
                        // The event keeps its coordinates relative to the outer layout, and the
                        // pager's return value tells the outer layout whether the touch was
                        // consumed.
                        return viewPager.dispatchTouchEvent(ev);
                    }
                });
            }

            @Override
            protected void onFail(String errorMsg) {
                // Failure leaves the pager without an adapter; the loading dialog is
                // dismissed here.
                dismissLoadingDialog();
                super.onFail(errorMsg);
            }
        });
    }
}

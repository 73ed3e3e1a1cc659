/*
 * Shows the logged-in user's followed matrix projects in a list and reloads it from the server
 * every time the screen resumes. initView connects MyFocusedAdapter to the shared matrixs list and
 * puts the loading view into its loading state. onResume calls requestData, and its callback
 * replaces the list contents and switches the loading view to content, empty or error. The retry
 * listener uses the loading view's current status to decide between closing the screen and
 * requesting again.
 */
package com.briravio.lxApp.ui.matrix.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.ListActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.SpUtils;
import com.briravio.lxApp.R;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.matrix.adapter.MyFocusedAdapter;
import com.briravio.lxApp.ui.matrix.bean.MatrixBean;
import com.briravio.lxApp.ui.mine.bean.User;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class FocusedActivity extends ListActivity {

    private MyFocusedAdapter mAdapter;
    /**
     * The adapter is given this list. requestData clears and refills it on each success, so it
     * only ever holds the latest response.
     */
    private List<MatrixBean> matrixs = new ArrayList<>();

    @Override
    public void initView() {
        super.initView();
        mTopBar
                .setTitle("我的关注");
        mAdapter = new MyFocusedAdapter(mContext, matrixs);
        LinearLayoutManager layout = new LinearLayoutManager(mContext);
        mRvData.setLayoutManager(layout);
        mRvData.setAdapter(mAdapter);
        mLoading.setEmpty(R.layout.layout_focus_empty);
        mLoading.showLoading();
    }

    @Override
    protected void initClick() {
        super.initClick();
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 1 closes the screen, and status 99 shows loading and requests again. Any
                // other status ignores the tap.
                if (mLoading.getLoadinStatus() == 1) {
                    finish();
                } else if (mLoading.getLoadinStatus() == 99) {
                    mLoading.showLoading();
                    requestData();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestData();
    }

    @Override
    protected void requestData() {
        User user = SpUtils.getBean("user_info", User.class);
        // With no saved user, the request is still sent, with an empty user id.
        String userId = "";
        if (user != null) {
            userId = user.getUser_id();
        }
        Call<JSONObject> login = RetrofitApi.getService(NewMediaApi.class).getFocusMatrixs(page, pageSize, userId);
        login.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                matrixs.clear();
                List<MatrixBean> list = JSON.parseArray(object.getString("newslist"), MatrixBean.class);
                for (MatrixBean bean : list) {
                    // Every entry returned by this call is followed, so focus_on is forced to "1"
                    // for the adapter.
                    bean.setFocus_on("1");
                    matrixs.add(bean);
                }
                LogUtils.d(matrixs);
                mAdapter.setNewData(matrixs);
                if (matrixs.size() == 0) {
                    mLoading.showEmpty();
                } else {
                    mLoading.showContent();
                }
                mRefreshLayout.finishRefresh();
            }

            @Override
            protected void onFail(String errorMsg) {
                // These two exact server messages are treated as an empty result, so they show the
                // empty layout instead of the error view.
                if (errorMsg.equals("登录后可以看到关注的栏目每日更新")
                        || errorMsg.equals("你还未关注任何栏目哦~")) {
                    mLoading.showEmpty();
                } else {
                    super.onFail(errorMsg);
                    mLoading.showError();
                }
                mRefreshLayout.finishRefresh();
            }
        });
    }

}

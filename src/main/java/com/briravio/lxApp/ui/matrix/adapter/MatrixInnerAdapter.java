/*
 * Shows one group's projects as tappable cells and lets a signed-in user toggle focus on each one
 * over the network. convert fills the cell from the item and sends taps on the top area to
 * MatrixDetailsActivity. Taps on the focus label pass a stored-login check before reaching
 * focusMatrix. focusMatrix picks follow or unfollow from the item's current focus_on. Only after
 * the server answers does it flip that field, redraw the cell and post a RefreshMsgEvent so other
 * screens can match the new state.
 */
package com.briravio.lxApp.ui.matrix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.imageloader.ImageLoader;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.lxApp.R;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.home.bean.RefreshMsgEvent;
import com.briravio.lxApp.ui.login.LoginActivity;
import com.briravio.lxApp.ui.matrix.activity.MatrixDetailsActivity;
import com.briravio.lxApp.ui.matrix.bean.MatrixOuterBean;
import com.briravio.lxApp.ui.mine.bean.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class MatrixInnerAdapter extends BaseQuickAdapter<MatrixOuterBean.ProjectlistBean, BaseViewHolder> {

    private ImageLoader imageLoader;
    private Context mContext;
    private List<MatrixOuterBean.ProjectlistBean> dataList;

    public MatrixInnerAdapter(Context context, List<MatrixOuterBean.ProjectlistBean> data) {
        super(R.layout.layout_matrix_item, data);
        mContext = context;
        // Holds the same list the base adapter displays.
        dataList = data;
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, MatrixOuterBean.ProjectlistBean item) {
        TextView tvFocus = helper.getView(R.id.tv_focus);
        // The position is captured at bind time; the network callback locates the item again
        // by reference, since the list may change before the reply arrives.
        int position = helper.getLayoutPosition();
        //设置选中状态
        Boolean focusOn = !TextUtils.isEmpty(item.getFocus_on()) && item.getFocus_on().equals("1");
        tvFocus.setSelected(focusOn);
        tvFocus.setText(focusOn ? R.string.focused : R.string.focus);
        helper.setText(R.id.tv_title, item.getPro_title());
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        imageLoader.displayImage(item.getPro_ico(), ivIcon);

        LinearLayout llTop = helper.getView(R.id.ll_top);

        // Only the top area opens details, which leaves the focus label free for its own click
        // handler.
        llTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转
                Intent intent = new Intent(mContext, MatrixDetailsActivity.class);
                intent.putExtra("title", item.getPro_title());
                intent.putExtra("url", item.getPro_date());
                intent.putExtra("id", item.getMatrixpid());
                intent.putExtra("focusOn", item.getFocus_on());
                // The cast needs the adapter to be built with an Activity context; any other
                // Context makes it throw ClassCastException.
                ActivityUtils.startActivity((Activity) mContext, intent);
            }
        });

        tvFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored "user_info" bean is read on each tap, so a sign-in made after binding
                // is picked up without a rebind. With no user, nothing is sent and LoginActivity
                // opens instead.
                User user = SpUtils.getBean("user_info", User.class);
                if (user != null) {
                    String userId = user.getUser_id();
                    focusMatrix(item.getMatrixpid(), userId, item, position);
                } else {
                    ToastUtils.showToast("请先在我的界面完成登录");
                    ActivityUtils.startActivity(mContext, new Intent(mContext, LoginActivity.class));
                    return;
                }
            }
        });
    }

    protected void focusMatrix(String pid, String user_id, MatrixOuterBean.ProjectlistBean item, int position) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("c", "matrix");
        paramMap.put("pid", pid);
        paramMap.put("user_id", user_id);
        // The action follows the state at request time. A focused item (focus_on "1") sends
        // deselect_focus, and anything else sends attentionmatrix.
        Boolean focusOn = !TextUtils.isEmpty(item.getFocus_on()) && item.getFocus_on().equals("1");
        paramMap.put("f", focusOn ? "deselect_focus" : "attentionmatrix");

        Call<JSONObject> login = RetrofitApi.getService(NewMediaApi.class).baseQuest(paramMap);

        login.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject jsonObject) {
                LogUtils.d(jsonObject);
                // Local state changes only on success. Example: focus_on "1" becomes "", while ""
                // or null becomes "1".
                item.setFocus_on(focusOn ? "" : "1");
                int current = getData().indexOf(item);
                if (current >= 0) {
                    // getData() indexes leave out headers, so the header count is added to get the
                    // adapter position. An item no longer in the list (index -1) is not redrawn.
                    notifyItemChanged(current + getHeaderLayoutCount());
                }
                // Listeners receive the project id and the new value, "" for unfocused or "1" for
                // focused.
                sendRefreshMsg(item.getMatrixpid(), focusOn ? "" : "1");
            }

            @Override
            protected void onFail(String errorMsg) {
                // On failure only the base callback's handling runs, and the item and its label
                // stay as they were.
                super.onFail(errorMsg);
            }
        });
    }

    /**
     * 发送刷新界面消息
     */
    private void sendRefreshMsg(String id, String focusType) {
        RefreshMsgEvent refreshMsgEvent = new RefreshMsgEvent(true);
        refreshMsgEvent.setProjectId(id);
        refreshMsgEvent.setFocusType(focusType);
        EventBus.getDefault().post(refreshMsgEvent);
    }
}

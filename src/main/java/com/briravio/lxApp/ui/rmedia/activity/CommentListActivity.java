/*
 * Lists the comments of one item in pages and lets a logged-in member post a new one. initView
 * reads the item from the intent, attaches the adapter to commentList and starts the first
 * request. requestData fills commentList from the server's answer and copies the server's page
 * counters into the base list's page and totalPage. showCommentDialog collects the text, and
 * submitComment posts it and then calls refresh so the new comment is loaded. commentList belongs
 * to this activity: the adapter only reads it, so every change is followed by
 * notifyDataSetChanged.
 */
package com.briravio.lxApp.ui.rmedia.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.ListActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.lxApp.R;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.home.bean.NewsBean;
import com.briravio.lxApp.ui.login.LoginActivity;
import com.briravio.lxApp.ui.mine.bean.User;
import com.briravio.lxApp.ui.rmedia.adapter.CommentListAdapter;
import com.briravio.lxApp.ui.rmedia.bean.CommentListBean;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The comments of one news or video item, newest first, a page at a time. The field below the list
 * opens the comment box for a logged-in member (the login screen otherwise); a posted comment
 * reloads the list from its first page.
 */
public class CommentListActivity extends ListActivity {
    /**
     * The item whose comments are shown; its news id keys both the list request and the posted
     * comment.
     */
    private NewsBean newsBean;
    private CommentListAdapter mAdapter;
    /**
     * The same list instance is given to the adapter, so it is cleared and appended in place and
     * never replaced.
     */
    private List<CommentListBean.ContentBean.RslistBean> commentList = new ArrayList<>();

    public static void actionStar(Context context, NewsBean newsBean) {
        Intent intent = new Intent(context, CommentListActivity.class);
        intent.putExtra("intent_param", newsBean);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    public void initView() {
        super.initView();
        // A Serializable NewsBean under "intent_param", as actionStar puts it.
        newsBean = (NewsBean) getIntent().getSerializableExtra("intent_param");
        mTopBar.setTitle("评论").setWhiteModel(true);
        mAdapter = new CommentListAdapter(mContext, commentList);
        mRvData.setAdapter(mAdapter);
        // Adds the comment entry row to the base layout's extra area, attached at once because the
        // last argument is true.
        LayoutInflater.from(mContext).inflate(R.layout.layout_comment_edit, mLlExtra, true);
        mLoading.showLoading();
        requestData();
    }

    @Override
    protected void initClick() {
        super.initClick();
        findViewById(R.id.ll_comment_edit).setOnClickListener(v -> {
            // A saved User under "user_info" counts as logged in; without one the tap opens the
            // login screen and no dialog is shown.
            if (SpUtils.getBean("user_info", User.class) != null) {
                showCommentDialog();
            } else {
                ActivityUtils.startActivity(mContext, LoginActivity.class);
            }
        });
    }

    @Override
    protected void requestData() {
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getCommentList(newsBean.getNewsId(), page);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                mLoading.showContent();
                onRefreshAndLoadComplete();
                // Serializes the JSONObject back to text and parses it into CommentListBean,
                // because the call returns a loose JSONObject rather than the typed bean.
                CommentListBean.ContentBean content = JSON.parseObject(JSON.toJSONString(object), CommentListBean.class).getContent();
                // A refresh replaces the rows, and a load-more appends the new page below the rows
                // already shown.
                if (isRefresh) {
                    commentList.clear();
                }
                // Page counters come from the answer, so paging follows what the server sent; for
                // example, pageid 2 with totalpage 5 leaves three more pages.
                page = content.getPageid();
                totalPage = content.getTotalpage();
                if (content.getRslist() != null) {
                    commentList.addAll(content.getRslist());
                }
                // total is text and goes into the title unchanged; for example, "12" gives
                // "评论(12)".
                mTopBar.setTitle("评论(" + content.getTotal() + ")");
                if (commentList.isEmpty()) {
                    mLoading.showEmpty();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // A failed load-more steps page back by one; a failed refresh leaves it as it is.
                if (!isRefresh) { page--; }
                onRefreshAndLoadComplete();
                // The error view replaces the list only when no rows are shown, so a failed
                // load-more keeps the earlier pages visible.
                if (commentList.isEmpty()) {
                    mLoading.showError();
                }
            }
        });
    }

    /**
     * Opens a bottom dialog. Input that is blank after trimming shows a toast and leaves the
     * dialog open; otherwise the dialog closes before the comment is posted.
     */
    private void showCommentDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.write_comment_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        EditText editText = holder.getView(R.id.edit_input);
                        holder.getView(R.id.tv_fs).setOnClickListener(v -> {
                            String comment = editText.getText().toString().trim();
                            if (StringUtils.isEmpty(comment)) {
                                ToastUtils.showToast("请输入评论内容");
                                return;
                            }
                            dialog.dismiss();
                            submitComment(comment);
                        });
                    }
                })
                .setShowBottom(true)
                .show(getSupportFragmentManager());
    }

    /**
     * The user id comes from the saved User, or is "" when none is saved, and the last argument is
     * passed as null. The loading dialog closes on both success and failure. On success, the
     * server's "content" text is shown as a toast.
     */
    private void submitComment(String comment) {
        showLoadingDialog();
        User user = SpUtils.getBean("user_info", User.class);
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class)
                .sumitComment(user != null ? user.getUser_id() : "", newsBean.getNewsId(), comment, null);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                dismissLoadingDialog();
                ToastUtils.showToast(object.getString("content"));
                refresh();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }
}

/*
 * Shows the paged comments for one item, whose id arrives in the "intent_param" extra, and lets a
 * logged-in user post a comment. initView wires the adapter to commentList and calls
 * getCommentList, which requests page currentPage. On success it replaces or appends rows
 * depending on isRefresh, then stores the page id and total page count from the response. mLoading
 * switches the view between loading, content, empty and error states, and its retry action
 * restarts from page 1. The comment bar opens a bottom input dialog when a user is stored and the
 * login screen otherwise. Sending calls submitComment, which toasts the server's reply.
 */
package com.briravio.lxApp.ui.community.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.SoftKeyboardUtil;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.lxApp.R;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.login.LoginActivity;
import com.briravio.lxApp.ui.mine.bean.User;
import com.briravio.lxApp.ui.rmedia.adapter.CommentListAdapter;
import com.briravio.lxApp.ui.rmedia.bean.CommentListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 竖屏视频评论列表
 */

public class DYCommentListActivity extends BaseActivity {
    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.ll_comment_edit)
    LinearLayout llComment;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private CommentListAdapter mAdapter;

    /**
     * Starts at 1 and is overwritten by the page id in each successful response.
     */
    private int currentPage = 1;
    /**
     * Decides whether the next response replaces the list and which refresh-layout indicator is
     * finished.
     */
    private boolean isRefresh = true;
    private int totlaPage = 0;

    private String id;
    /**
     * The adapter holds this list, so it is changed in place and followed by notifyDataSetChanged;
     * reassigning it would leave the adapter on the old list.
     */
    private List<CommentListBean.ContentBean.RslistBean> commentList = new ArrayList<>();

    public static void actionStar(Context context, String id) {
        Intent intent = new Intent(context, DYCommentListActivity.class);
        intent.putExtra("intent_param", id);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only on API level 26 exactly, and before super.onCreate, so the cleared orientation is
        // in place while the base creation runs.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            fixOrientation();
        }
        super.onCreate(savedInstanceState);
        getWindow().setWindowAnimations(R.style.dialogSlideAnim);
    }

    /**
     * Uses reflection on Activity's private mActivityInfo field to set screenOrientation to
     * unspecified. It returns true on success, or prints the stack trace and returns false if the
     * field cannot be found or read; onCreate ignores the result.
     */
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dycomment_list;
    }

    @Override
    protected void initView() {
        super.initView();
        id = getIntent().getStringExtra("intent_param");
        mAdapter = new CommentListAdapter(mContext, commentList);
        rvData.setLayoutManager(new LinearLayoutManager(mContext));
        rvData.setAdapter(mAdapter);
        // Gives the pull-to-refresh header the accent colour taken from the divider_color
        // resource.
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setAccentColor(ContextCompat.getColor(this, R.color.divider_color)));

        mAdapter.setDYCommentlist(true);
        wrap(R.id.ll_list);
        getCommentList();
    }

    @Override
    protected void initClick() {
        super.initClick();
        ivFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called right after finish so the exit uses the slide-out animation, with no
                // animation for the screen coming back.
                overridePendingTransition(0, R.anim.dialog_bottom_slide_out);
            }
        });

        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry switches to refresh mode at page 1, so the new response replaces whatever
                // the list held.
                mLoading.showLoading();
                isRefresh = true;
                currentPage = 1;
                getCommentList();
            }
        });

        llComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is judged only by whether a User bean is stored under "user_info".
                User user = SpUtils.getBean("user_info", User.class);
                if (user != null) {
                    // The item id is passed as both the id and the pid argument.
                    showCommentDialog(id, id);
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
    }

    private void getCommentList() {
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class)
                .getCommentList(id, currentPage);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject body) {
                LogUtils.d(body);
                mLoading.showContent();
                // The refresh or load-more indicator is finished before parsing, so it stops even
                // if the body turns out to hold no rows.
                onRefreshAndLoadComplete();
                CommentListBean commentListBean = JSON.parseObject(JSON.toJSONString(body), CommentListBean.class);
                // In refresh mode a page of 10 rows replaces the list, leaving 10; otherwise those
                // 10 are appended to the rows already shown.
                if (isRefresh) {
                    commentList.clear();
                }
                // currentPage takes whatever page id the server reports, not a locally incremented
                // value.
                currentPage = commentListBean.getContent().getPageid();
                totlaPage = commentListBean.getContent().getTotalpage();
                if (commentListBean.getContent().getRslist() != null) {
                    commentList.addAll(commentListBean.getContent().getRslist());
                }
                // The empty view replaces the content view, shown above, only when no rows exist
                // after merging this page.
                if (commentList.isEmpty()) {
                    mLoading.showEmpty();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                onRefreshAndLoadComplete();
                // On failure the error view is shown only when nothing is listed yet, so rows that
                // were already loaded stay visible.
                if (commentList.isEmpty()) {
                    mLoading.showError();
                }
            }
        });
    }

    /**
     * Finishes the indicator that matches the current mode: the refresh header when isRefresh is
     * true, the load-more footer otherwise.
     */
    protected void onRefreshAndLoadComplete() {
        if (isRefresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }


    /**
     * Opens a bottom dialog with a text input; send trims the text, rejects blank input with a
     * toast, then submits, clears the field and closes the dialog.
     */
    public void showCommentDialog(String id, String pid) {
        NiceDialog.init()
                .setLayoutId(R.layout.write_comment_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        EditText editText = holder.getView(R.id.edit_input);
                        TextView tv = holder.getView(R.id.tv_fs);
                        editText.setHint("评论");
                        // Posting the keyboard request lets it run after the dialog's views have
                        // been set up, rather than while convertView is still building them.
                        editText.post(new Runnable() {
                            @Override
                            public void run() {
                                SoftKeyboardUtil.showImm(DYCommentListActivity.this, editText);
                            }
                        });
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The empty check is done on the trimmed text, so input made
                                // only of spaces is rejected; other input is sent trimmed.
                                if (StringUtils.isEmpty(editText.getText().toString().trim())) {
                                    ToastUtils.showToast("请输入评论内容");
                                    return;
                                }
                                submitComment(id, pid, editText.getText().toString().trim());
                                editText.setText("");
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setShowBottom(true)
                .show(getSupportFragmentManager());
    }

    /**
     * Shows the loading dialog, then sends the stored user id, the item id, the text and the pid.
     * On success it toasts the reply's "content" field, and it dismisses the loading dialog on
     * both success and failure. The comment list is not reloaded here.
     */
    private void submitComment(String id, String pid, String content) {
        showLoadingDialog();
        User user = SpUtils.getBean("user_info", User.class);
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class)
                .sumitComment(user != null ? user.getUser_id() : "", id, content, pid);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject body) {
                LogUtils.d(body);
                dismissLoadingDialog();
                ToastUtils.showToast(body.getString("content"));
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }
}

/*
 * Drives the settings screen. On start it shows the cache size and the installed version name.
 * Taps on the version row, the cache row or the logout button go through one click handler. The
 * version row starts an update check whose listener installs a downloaded APK, keeping the file
 * for a later install in onActivityResult. The cache row deletes several cache folders and shows
 * the new size. Logout asks for confirmation, calls the logout endpoint, then removes the stored
 * user and notifies other screens through LiveDataBus and EventBus. onResume shows or hides the
 * logout button depending on whether a user is stored.
 */
package com.briravio.lxApp.ui.mine.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.DataCleanManager;
import com.briravio.common.utils.FileUtils;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.common.widget.dialog.ConfirmDialog;
import com.briravio.lxApp.R;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.home.bean.RefreshMsgEvent;
import com.briravio.lxApp.ui.mine.bean.User;
import com.briravio.lxApp.update.UpdateManager;
import com.briravio.lxApp.utils.InstallApkUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.tv_cache)
    TextView mTvCache;
    @BindView(R.id.tv_com)
    TextView mTvCom;
    @BindView(R.id.tv_login_out)
    TextView mTvLoginOut;
    @BindView(R.id.tv_version_name)
    TextView mTvVersionName;
    private int versionCode;
    /**
     * Holds the last APK the update listener received, so onActivityResult can start its install
     * again.
     */
    private File downApkFile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        super.initView();
        mTopBar.setTitle(R.string.common_set).setWhiteModel(true);
        // If the cache cannot be measured, the exception is only printed and the screen still
        // opens with the label unchanged.
        try {
            mTvCache.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        PackageManager pm = this.getPackageManager();
        PackageInfo pi;
        try {
            // Flags 0 asks only for basic package info; if this app's own package cannot be found,
            // both the label and versionCode stay unset.
            pi = pm.getPackageInfo(this.getPackageName(), 0);
            mTvVersionName.setText(pi.versionName);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.rl_cache, R.id.rl_version, R.id.tv_login_out})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_version: {
                // The UpdateManager is created with a listener and not stored; its callbacks
                // report one of three results: a downloaded file, a failure message, or that this
                // is already the newest version.
                new UpdateManager(this, new UpdateManager.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File apkFile) {
                        // A null file is ignored; otherwise it is kept in downApkFile before the
                        // install starts.
                        if (apkFile != null) {
                            downApkFile = apkFile;
                            InstallApkUtil.installAll(mContext, apkFile);
                        }
                    }

                    @Override
                    public void onDownloadFailed(String msg) {
                        ToastUtils.showToast(msg);
                    }

                    @Override
                    public void isNewest() {
                        ToastUtils.showToast("当前已经是最新版本了！");
                    }
                });
            }
            break;
            case R.id.rl_cache:
                try {
                    String total_cache_size = DataCleanManager.getTotalCacheSize(this);
                    // Deletion runs only when the size text is not exactly "0K", but the label is
                    // measured again in every case.
                    if (!total_cache_size.equals("0K")) {
                        // The folders are cleared in this order: internal cache, external cache,
                        // the helper's external-cache cleanup, and then the APK download folder.
                        // An exception at any step skips the rest and the label update, and is
                        // only logged.
                        DataCleanManager.deleteDir(getCacheDir());
                        DataCleanManager.deleteDir(getExternalCacheDir());
                        DataCleanManager.cleanExternalCache(this);
                        DataCleanManager.cleanCustomCache(FileUtils.getDownloadApkPath(this));
                        Toast.makeText(mContext, "已清除缓存", Toast.LENGTH_SHORT).show();
                    }
                    mTvCache.setText(DataCleanManager.getTotalCacheSize(this));
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("TAG", "清除缓存异常:" + e.toString());
                }
                break;
            case R.id.tv_login_out:
                showLogOutDialog();
                break;
        }
    }

    private void showLogOutDialog() {
        // Outside touches and back cannot dismiss the dialog, so the user has to choose one of its
        // two buttons.
        ConfirmDialog dialog = new ConfirmDialog(mContext);
        dialog.setCancelable(false);
        dialog.show();
        // Here the negative button confirms logout and the positive button only closes the dialog;
        // both dismiss it first.
        dialog.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                logoutUserInfo();
            }
        });
        dialog.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void logoutUserInfo() {
        // With no stored user the logout call still goes out, with an empty user id.
        User user = SpUtils.getBean("user_info", User.class);
        String userId = "";
        if (user != null) {
            userId = user.getUser_id();
        }
        Call<JSONObject> login;
        login = RetrofitApi.getService(NewMediaApi.class).logout(userId);
        login.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                // The profile area is told to refresh and the button is hidden only when the
                // stored user was actually removed, while the refresh event is posted in either
                // case.
                boolean remove = SpUtils.remove("user_info");
                if (remove) {
                    LiveDataBus.get().with("show_user_info").setValue(true);
                    mTvLoginOut.setVisibility(View.GONE);
                }
                EventBus.getDefault().post(new RefreshMsgEvent(true));
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // A failed logout keeps the stored user and shows the base activity's error view.
                mLoading.showError();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored user is read again each time the screen returns, so the button matches a
        // login or logout done on another screen.
        User user = SpUtils.getBean("user_info", User.class);
        if (user != null) {
            mTvLoginOut.setVisibility(View.VISIBLE);
        } else {
            mTvLoginOut.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 starts the install of the kept APK again, whatever the result code is.
        if (requestCode == 1) {
            InstallApkUtil.installApk(downApkFile, mContext);
        }
    }
}

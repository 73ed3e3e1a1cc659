/*
 * Installs an APK file through the system package installer. On Android 8.0 and later, installAll
 * checks whether the app may request installs. Without that permission it opens the
 * unknown-sources settings screen and returns, and the result reaches the activity under
 * UNKNOW_APP_SOURCE_CODE. With it, or on older versions, installAll calls installApk, which sends
 * a view intent for the file and uses a FileProvider content URI from Android 7.0.
 */
package com.briravio.lxApp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.briravio.lxApp.R;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;

import java.io.File;

public class InstallApkUtil {
    //未知来源安装权限
    public final static int UNKNOW_APP_SOURCE_CODE = 1;


    public static void installAll(Context mContext, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0及以上
            boolean haveInstallPermission = mContext.getPackageManager().canRequestPackageInstalls();
            if (!haveInstallPermission) {
                startSetting(mContext);
            } else {
                installApk(file, mContext);
            }
        } else {
            installApk(file, mContext);
        }
    }

    /**
     * Shows a two-button dialog asking for the unknown-sources permission, whose settings button
     * calls startSetting. mContext must be an AppCompatActivity for the fragment manager cast.
     */
    private static void showTip(final Context mContext) {
        NiceDialog.init()
                .setLayoutId(R.layout.apple_dialog_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder viewHolder, final BaseNiceDialog baseNiceDialog) {
                        TextView tvTitle = viewHolder.getView(R.id.tv_title_dialog);
                        TextView tvCancel = viewHolder.getView(R.id.tv_cancel);
                        TextView tvSure = viewHolder.getView(R.id.tv_sure);
                        tvTitle.setText("请打开未知来源安装权限");
                        tvSure.setText("设置");
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                baseNiceDialog.dismiss();
                            }
                        });
                        tvSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startSetting(mContext);
                            }
                        });
                    }
                })
                .setAnimStyle(R.style.dialog_animation_share)
                .show(((AppCompatActivity) mContext).getSupportFragmentManager());
    }

    private static void startSetting(Context mContext) {
        // The package: URI opens this app's own settings entry. mContext must be an Activity, and
        // the user's return is delivered with request code UNKNOW_APP_SOURCE_CODE.
        Uri packageUri = Uri.parse("package:" + mContext.getPackageName());
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        ((Activity) mContext).startActivityForResult(intent, UNKNOW_APP_SOURCE_CODE);
    }

    public static void installApk(File apkFile, Context mContext) {
        // A missing file returns silently, with no message.
        if (!apkFile.exists()) {
            return;
        }
        // 通过Intent安装APK文件
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the intent start from a context that isn't an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 授予安装程序读取该Uri的临时权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            /**7.0以上要通过FileProvider将File转化为Uri*/
            Uri contentUri = FileProvider.getUriForFile(mContext, mContext.getPackageName()+".fileprovider", apkFile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // Before 7.0 the plain file URI is accepted; the MIME type marks the data as an APK
            // for the installer.
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        mContext.startActivity(intent);
    }
}

/*
 * Checks a server for a newer app version and, once the user confirms, downloads and verifies the
 * APK. The constructor sends the version request at once. A non-empty result stores the first
 * entry's fields in mHashMap and posts message 3, and the handler then runs checkUpdate.
 * checkUpdate compares the server version with the installed versionCode and either shows the
 * dialog or calls isNewest. The dialog's update button starts an OkHttp download whose background
 * thread writes the file and posts progress messages for the handler to draw. That thread then
 * checks the package name and signatures and reports the outcome through OnDownloadListener. An
 * empty or failed check calls onDestroy, which drops the context and handler.
 */
package com.briravio.lxApp.update;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.FileUtils;
import com.briravio.lxApp.R;
import com.briravio.lxApp.net.NewMediaApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;

public class UpdateManager {
    private Context mContext;
    //下载成功
    private static final int DOWNLOAD_FINISH = 2;
    private OnDownloadListener mDownLoadListener;
    /**
     * Null until a successful check; then holds the keys version, url, name and desc taken from
     * the first server entry.
     */
    HashMap<String, String> mHashMap;
    //下载保存路径
    private String mSavePath;
    //下载进度
    private int progress;
    /**
     * download() proceeds only while this is false.
     */
    private boolean cancelUpdate = false;

    /**
     * The progress bar and close button are taken from the dialog in showNoticeDialog and are null
     * before it is shown.
     */
    private ProgressBar mProgressbar;
    private ImageView iv_update_close;
    private File apkfile;
    private UpdataDialog dialog;
    /**
     * Message code posted for each chunk written, so the handler redraws the progress bar on its
     * own thread.
     */
    private static final int DOWNLOAD = 1;

    public static final int UNKNOW_APP_SOURCE_CODE = 9999;
    OkHttpClient okHttpClient = new OkHttpClient();

    // 检查更新回调接口。判断：下载，更新。
    public interface OnDownloadListener {
        /**
         * Called with the downloaded APK only after it passed the package and signature check.
         */
        void onDownloadSuccess(File file);
        /**
         * Receives the exception message or a fixed text for network, I/O, URL and signature-check
         * failures.
         */
        void onDownloadFailed(String msg);
        /**
         * Called by checkUpdate when no newer version is known.
         */
        void isNewest();
    }
    /**
     * The version request starts here; once usable version info arrives, checkUpdate runs
     * automatically through message 3.
     */
    public UpdateManager(Context context, OnDownloadListener downloadListener) {
        this.mContext = context;
        okHttpClient=new OkHttpClient();
        this.mDownLoadListener = downloadListener;     //检查更新回调接口
        try {
            UpdateInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // 检查更新
    public void checkUpdate() {
        // isUpdate is false while mHashMap is still null, so calling before the response arrives
        // reports isNewest.
        if (isUpdate()) {
            showNoticeDialog();
        }else if (mDownLoadListener!=null){
            mDownLoadListener.isNewest();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD:
                    // progress is written by the download thread; each message draws the latest
                    // value.
                    mProgressbar.setProgress(progress);
                    break;
                case DOWNLOAD_FINISH:
                    break;
                // Posted by UpdateInfo once a non-empty version has been stored.
                case 3:
                    checkUpdate();
                    break;
            }
        }
    };

    private void UpdateInfo() {
        // Local map, published to mHashMap only after all four keys are set.
        final HashMap<String, String> hashMap = new HashMap<>();
        final Call<JSONObject> login = RetrofitApi.getService(NewMediaApi.class).checkVersion();
        login.enqueue(new BaseCallBack<JSONObject>() {

            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d("获取的版本信息====="+object);
                JSONArray jsonArray=object.getJSONArray("content");
                if (jsonArray==null || jsonArray.isEmpty()){
                    onDestroy();
                }else {
                    // Only the first entry of content is read.
                    hashMap.put("version",jsonArray.getJSONObject(0).getString("version_no"));
                    hashMap.put("url",jsonArray.getJSONObject(0).getString("version_url"));
                    hashMap.put("name",jsonArray.getJSONObject(0).getString("version_name"));
                    hashMap.put("desc",jsonArray.getJSONObject(0).getString("version_desc"));//更新日志
                    mHashMap=hashMap;
                    // The version must later parse as an integer in isUpdate; a missing or empty
                    // one ends the check here.
                    if (hashMap.get("version") != null && !hashMap.get("version").equals("")){
                        // Posting keeps checkUpdate and the dialog on the handler's thread.
                        mHandler.sendEmptyMessage(3);
                    }else {
                        onDestroy();
                    }
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                onDestroy();
            }
        });
    }

    /**
     * After this mContext and mHandler are null, so the instance can no longer show a dialog or
     * post progress; it is reached only when there is nothing to update.
     */
    private void onDestroy() {
        mContext=null;
        mHandler.removeCallbacksAndMessages(null);
        mHandler=null;
    }

    /**
     * 检查是否更新
     * @return boolean
     */
    private boolean isUpdate() {
        // getVersionCode returns 0 if the package lookup fails, so any positive server version
        // then counts as newer.
        int versionCode = getVersionCode(mContext);
        if (mHashMap == null || mHashMap.size() == 0) {
            return false;
        }
        // Example: server "12" against installed 11 returns true; "11" returns false.
        int serviceCode = Integer.valueOf(mHashMap.get("version"));
        if (serviceCode > versionCode) {
            return true;
        }
        return false;
    }

    /**
     * 校验安装包与当前应用的包名和签名是否一致
     */
    private boolean isSignedLikeInstalledApp(File file) {
        PackageManager pm = mContext.getPackageManager();
        // Reads the package name and signing certificates from the downloaded file without
        // installing it.
        PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
        // The result is null when the file is not a parseable package.
        if (archive == null || !mContext.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the certificate arrays element by element in order; an
            // installed app with no signatures never matches.
            return installed.signatures != null && installed.signatures.length > 0
                    && archive.signatures != null
                    && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 获取版本号
     * @param context context
     */
    private int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 显示更新对话框
     */
    public void showNoticeDialog() {
        // The progress bar reference is kept so the handler can update it during the download.
        dialog = new UpdataDialog(mContext);
        mProgressbar = (ProgressBar) dialog.findViewById(R.id.progress_update);
        iv_update_close = (ImageView) dialog.findViewById(R.id.iv_update_close);
        final ImageView iv_update_btn = (ImageView) dialog.findViewById(R.id.iv_update_btn);
        dialog.SetContent(mHashMap.get("desc"));
        dialog.show();

        iv_update_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL must be non-empty and contain "apk" somewhere; otherwise only a toast is
                // shown.
                if (mHashMap.get("url") != null && !mHashMap.get("url").equals("")) {
                    if (mHashMap.get("url").contains("apk")) {
                        // Hiding the update and close buttons keeps the download from being
                        // restarted or the dialog closed midway.
                        iv_update_btn.setVisibility(View.INVISIBLE);
                        mProgressbar.setVisibility(View.VISIBLE);
                        iv_update_close.setVisibility(View.INVISIBLE);
                        download();
                    }else{
                        Toast.makeText(mContext,"无效地址！",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext,"下载地址调整中，请稍后！",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 下载
     */
    private void download() {
        if (!cancelUpdate){
            downloadApk();
        }
    }

    private void downloadApk() {
        try {
            mSavePath = FileUtils.getDownloadApkPath(mContext);
            URL url = new URL(mHashMap.get("url"));
            String filename=mHashMap.get("name");
            Request request=new Request.Builder().url(url).build();
            // OkHttp runs these callbacks on a background thread, so the listener is called off
            // the main thread.
            okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    mDownLoadListener.onDownloadFailed(e.getMessage());
                }
                @Override
                public void onResponse(okhttp3.Call call, Response response) throws IOException {
                    InputStream is=null;
                    byte[] buf=new byte[2048];
                    int len=0;
                    FileOutputStream fos=null;
                    try {
                        is=response.body().byteStream();
                        // Denominator for the percentage; contentLength is -1 when the server
                        // sends no length.
                        long total=response.body().contentLength();
                        // The fixed name means each download overwrites the previous file in the
                        // save directory.
                        File file=new File(mSavePath,"yxApp.apk");
                        fos=new FileOutputStream(file);
                        long sum=0;
                        while ((len=is.read(buf))!=-1){
                            fos.write(buf,0,len);
                            sum+=len;
                            // Example: 250000 of 1000000 bytes read gives 25.
                            progress=(int) (sum*1.0f/total*100);
                            mHandler.sendEmptyMessage(DOWNLOAD);
                        }
                        // Flushed before the check so the package parser reads the complete file.
                        fos.flush();
                        // On a mismatch the file is deleted and the failure is reported, so the
                        // listener never receives it.
                        if (!isSignedLikeInstalledApp(file)) {
                            file.delete();
                            mDownLoadListener.onDownloadFailed("安装包校验失败");
                            return;
                        }
                        // The dialog is dismissed only on success.
                        if (dialog!=null)dialog.dismiss();
                        mDownLoadListener.onDownloadSuccess(file);
                    }catch (Exception e){
                        mDownLoadListener.onDownloadFailed(e.getMessage());
                    }finally {
                        // Each stream is closed separately, so a failure closing one still closes
                        // the other; close errors are ignored.
                        try {
                            if (is != null)
                                is.close();
                        } catch (IOException e) {
                        }
                        try {
                            if (fos != null)
                                fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            });
        }catch (MalformedURLException e) {
            e.printStackTrace();
            // A malformed URL fails synchronously on the click thread, so the close button is
            // shown again to let the user leave the dialog.
            iv_update_close.setVisibility(View.VISIBLE);
            mDownLoadListener.onDownloadFailed(e.getMessage());
        }
    }
}

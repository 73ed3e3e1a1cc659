/*
 * Shows a PDF whose address arrives in the launching Intent, downloading it first when RxDownload
 * has no finished copy. initView reads the URL and title extras and sets up the top bar. initData
 * then starts create only for a non-empty URL, and shows a toast otherwise. create either loads
 * the first file RxDownload already knows for that URL, or configures a downloader and calls
 * download. On completion, download passes the saved file to loadPdf, which renders it in the
 * PDFView and dismisses the loading dialog once loading finishes or fails.
 */
package com.briravio.lxApp.ui;

import android.os.Bundle;

import butterknife.BindView;

import com.apkfuns.logutils.LogUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.FileUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.lxApp.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import zlc.season.rxdownload2.RxDownload;

public class PDFActivity extends BaseActivity {
    /**
     * Bound by ButterKnife to views in activity_pdf, so these ids must exist in that layout.
     */
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.pdfView)
    PDFView pdfView;
    private String pdfUrl = "";
    private RxDownload mRxDownload;
    /**
     * Keeps the download subscription so onDestroy can cancel it.
     */
    private Disposable mDisposable;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pdf;
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        // A missing extra makes getStringExtra return null, which replaces the empty default;
        // initData reads this value.
        pdfUrl = getIntent().getStringExtra("pdf_url");
        title = getIntent().getStringExtra("PDF_TITLE");
        LogUtils.d(pdfUrl);
        mTopBar.setLeftImage(R.mipmap.icon_black_back)
                .setTitle(title)
                .addStatusBarHeight();
    }

    @Override
    protected void initData() {
        super.initData();
        if (!StringUtils.isEmpty(pdfUrl)) {
            create();
        } else {
            ToastUtils.showToast("\u62a5\u7eb8\u5730\u5740\u4e3a\u7a7a");
        }
    }

    private void create() {
        showLoadingDialog("\u4e0b\u8f7d\u4e2d...");
        // 已下载过则直接加载本地文件
        if (RxDownload.getInstance(mContext).getRealFiles(pdfUrl) != null) {
            LogUtils.d("\u6587\u4ef6\u5df2\u5b58\u5728");
            File file = RxDownload.getInstance(mContext).getRealFiles(pdfUrl)[0];
            loadPdf(file);
        } else {
            // Limited to one download at a time on one thread, with up to five retries.
            // mRxDownload is set only on this branch, and download depends on it.
            mRxDownload = RxDownload.getInstance(mContext)
                    .defaultSavePath(FileUtils.getDownLoadPath(this))
                    .maxDownloadNumber(1)
                    .maxRetryCount(5)
                    .maxThread(1);
            download();
        }
    }

    public void download() {
        // Work runs on the io scheduler and results arrive on the main thread, so the toast, the
        // dialog and loadPdf in the callbacks touch views on the UI thread.
        mDisposable = mRxDownload
                .download(pdfUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(downloadStatus -> {
                    LogUtils.d("\u4e0b\u8f7d\u8fdb\u5ea6PercentNumber" + downloadStatus.getPercentNumber());
                    Long.valueOf(downloadStatus.getPercentNumber());
                }, (Throwable throwable) -> {
                    LogUtils.d("\u4e0b\u8f7d\u5931\u8d25");
                    ToastUtils.showToast("\u4e0b\u8f7d\u5931\u8d25");
                    dismissLoadingDialog();
                }, () -> {
                    // On completion the file is looked up again by URL, and the first entry is
                    // taken as the downloaded PDF.
                    File file = mRxDownload.getRealFiles(pdfUrl)[0];
                    loadPdf(file);
                    LogUtils.d("\u4e0b\u8f7d\u6210\u529f");
                });

    }

    @Override
    protected void onDestroy() {
        // Disposing stops download callbacks from reaching this activity after it is destroyed.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    private void loadPdf(File file) {
        showLoadingDialog("\u52a0\u8f7d\u4e2d...");
        // Opens the file at page 0. The error and load-complete listeners both dismiss the dialog
        // opened just above, and the page listener only logs.
        pdfView.fromFile(file)
                .defaultPage(0)
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        LogUtils.e(t);
                        ToastUtils.showToast("\u52a0\u8f7d\u5931\u8d25");
                        LogUtils.d("\u52a0\u8f7d\u5931\u8d25");
                        dismissLoadingDialog();
                    }
                })
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        LogUtils.d("loadComplete" + nbPages);
                        dismissLoadingDialog();
                    }
                })
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        LogUtils.d("onPageChanged-----page" + page + ",pageCount:" + pageCount);
                    }
                })
                .load();
    }
}

/*
 * Stand-in for zlc.season.rxdownload2.RxDownload (RxDownload2, not served): downloads with OkHttp
 * and reports progress as an RxJava 2 Observable.
 */
package zlc.season.rxdownload2;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import zlc.season.rxdownload2.entity.DownloadStatus;

/**
 * Downloader: each finished download is recorded by address, so getRealFiles finds the file later.
 * A file is written under a ".part" name and renamed once complete.
 */
public final class RxDownload {
    private static RxDownload sInstance;

    private final OkHttpClient mClient = new OkHttpClient();
    private final SharedPreferences mRecords;
    private String mSavePath;
    private int mMaxRetryCount;

    private RxDownload(Context context) {
        mRecords = context.getSharedPreferences("rxdownload_records", Context.MODE_PRIVATE);
        File dir = context.getExternalFilesDir("Download");
        mSavePath = (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    public static synchronized RxDownload getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RxDownload(context.getApplicationContext());
        }
        return sInstance;
    }

    /** Folder new downloads are saved in. */
    public RxDownload defaultSavePath(String savePath) {
        mSavePath = savePath;
        return this;
    }

    /** Downloads running at once; each subscription here runs on its own. */
    public RxDownload maxDownloadNumber(int max) {
        return this;
    }

    /** Connections per download; the stand-in uses one. */
    public RxDownload maxThread(int max) {
        return this;
    }

    /** Times a failed download is tried again. */
    public RxDownload maxRetryCount(int count) {
        mMaxRetryCount = count;
        return this;
    }

    /** The downloaded file of the address, or null when it was not downloaded or is gone. */
    public File[] getRealFiles(String url) {
        String path = mRecords.getString(url, null);
        return path != null && new File(path).isFile() ? new File[]{new File(path)} : null;
    }

    /** Downloads the address into the save folder, emitting progress, then completing. */
    public Observable<DownloadStatus> download(final String url) {
        return Observable.<DownloadStatus>create(emitter -> {
            String name = Uri.parse(url).getLastPathSegment();
            File file = new File(mSavePath, name != null ? name : Integer.toHexString(url.hashCode()));
            File part = new File(file.getPath() + ".part");
            file.getParentFile().mkdirs();
            try (Response response = mClient.newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                long total = body.contentLength();
                long done = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                    for (int n; (n = in.read(buffer)) != -1 && !emitter.isDisposed(); ) {
                        out.write(buffer, 0, n);
                        done += n;
                        emitter.onNext(new DownloadStatus(done, total));
                    }
                }
            }
            if (emitter.isDisposed()) {
                part.delete();
                return;
            }
            if (!part.renameTo(file)) {
                throw new IOException("cannot save " + file);
            }
            mRecords.edit().putString(url, file.getAbsolutePath()).commit();
            emitter.onComplete();
        }).retry(mMaxRetryCount);
    }
}

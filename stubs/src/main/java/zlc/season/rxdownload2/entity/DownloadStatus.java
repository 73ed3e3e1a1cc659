/*
 * Stand-in for zlc.season.rxdownload2.entity.DownloadStatus (RxDownload2, not served).
 */
package zlc.season.rxdownload2.entity;

/** Progress of one download: bytes written so far out of the total, when the server tells it. */
public class DownloadStatus {
    private final long mDownloadSize;
    private final long mTotalSize;

    public DownloadStatus(long downloadSize, long totalSize) {
        mDownloadSize = downloadSize;
        mTotalSize = totalSize;
    }

    public long getDownloadSize() {
        return mDownloadSize;
    }

    public long getTotalSize() {
        return mTotalSize;
    }

    /** Whole percent done, 0 while the total is unknown. */
    public long getPercentNumber() {
        return mTotalSize > 0 ? mDownloadSize * 100 / mTotalSize : 0;
    }
}

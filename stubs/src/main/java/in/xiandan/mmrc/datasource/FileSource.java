/*
 * Stand-in for in.xiandan.mmrc.datasource.FileSource (MediaMetadataRetrieverCompat, not served).
 */
package in.xiandan.mmrc.datasource;

import java.io.File;

/** A local media file to read metadata and frames from. */
public class FileSource {
    private final File mFile;

    public FileSource(String path) {
        mFile = new File(path);
    }

    public File getFile() {
        return mFile;
    }
}

/*
 * Stand-in for in.xiandan.mmrc.MediaMetadataRetrieverCompat (not served): hands on to
 * android.media.MediaMetadataRetriever.
 */
package in.xiandan.mmrc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

import in.xiandan.mmrc.datasource.FileSource;

/** Reads metadata and frames of a video file. */
public class MediaMetadataRetrieverCompat {
    private final MediaMetadataRetriever mRetriever = new MediaMetadataRetriever();

    public void setDataSource(FileSource source) {
        mRetriever.setDataSource(source.getFile().getAbsolutePath());
    }

    /** The duration in ms for key "duration"; the default when absent or for any other key. */
    public long extractMetadataLong(String key, long defaultValue) {
        if (!"duration".equals(key)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /**
     * The frame at timeUs (option as in MediaMetadataRetriever.getFrameAtTime), scaled to cover
     * width by height and cropped to it around the centre; null when no frame can be had.
     */
    public Bitmap getCenterCropFrameAtTime(long timeUs, int option, int width, int height) {
        Bitmap frame = mRetriever.getFrameAtTime(timeUs, option);
        if (frame == null) {
            return null;
        }
        float scale = Math.max((float) width / frame.getWidth(), (float) height / frame.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - frame.getWidth() * scale) / 2, (height - frame.getHeight() * scale) / 2);
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(frame, matrix, null);
        frame.recycle();
        return out;
    }

    /** Frees the native resources; the retriever can't be used afterwards. */
    public void release() {
        try {
            mRetriever.release();
        } catch (IOException ignored) {
            // Nothing is left to free.
        }
    }
}

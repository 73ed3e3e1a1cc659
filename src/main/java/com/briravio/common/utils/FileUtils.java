package com.briravio.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Download folders, content paths and saving pictures to the gallery.
 */
public class FileUtils {

    private FileUtils() {
    }

    /** The app's download folder on external storage (made if missing). */
    public static String getDownLoadPath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The folder the update installer downloads the apk into (made if missing). */
    public static String getDownloadApkPath(Context context) {
        File dir = new File(getDownLoadPath(context), "apk");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * The file path behind a media uri: a path or file uri (the gallery picker hands paths) is its
     * own path; for a content uri the provider's, or null when it gives none.
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        }
        return null;
    }

    /** Saves the bitmap to the pictures folder and adds it to the gallery under the given title. */
    public static void saveBmp2Gallery(Context context, Bitmap bitmap, String title) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String path = BitmapUtil.saveImageToSD(bitmap, dir.getAbsolutePath());
        if (path == null) {
            ToastUtils.showToast("图片保存失败");
            return;
        }
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), path, title, null);
        } catch (FileNotFoundException e) {
            ToastUtils.showToast("图片保存失败");
            return;
        }
        ToastUtils.showToast("图片已保存到相册");
    }
}

/*
 * Stand-in for com.xys.libzxing.zxing.utils.BitmapLuminanceSource (a local zxing module, never
 * published): hands the bitmap's pixels to zxing core's RGBLuminanceSource.
 */
package com.xys.libzxing.zxing.utils;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;

/** Luminance of an Android bitmap, for decoding codes in a picture. */
public class BitmapLuminanceSource extends LuminanceSource {
    private final LuminanceSource mSource;

    public BitmapLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        mSource = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        return mSource.getRow(y, row);
    }

    @Override
    public byte[] getMatrix() {
        return mSource.getMatrix();
    }
}

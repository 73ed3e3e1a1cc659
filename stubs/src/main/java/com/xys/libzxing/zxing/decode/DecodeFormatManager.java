/*
 * Stand-in for com.xys.libzxing.zxing.decode.DecodeFormatManager (a local zxing module, never
 * published): sets of zxing core formats to decode.
 */
package com.xys.libzxing.zxing.decode;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.EnumSet;

/** Barcode formats grouped by use. */
public final class DecodeFormatManager {

    private DecodeFormatManager() {
    }

    /** QR codes only. */
    public static Collection<BarcodeFormat> getQrCodeFormats() {
        return EnumSet.of(BarcodeFormat.QR_CODE);
    }
}

package com.briravio.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ashlikun.photo_hander.PhotoHanderActivity;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Pictures as a member picks them: real PNG files of the device, chosen in the picker. */
public final class Pictures {
    private Pictures() {
    }

    /**
     * Puts ten phone-camera-sized pictures in the device's picture folder, picks the first n in the
     * picker the requester started, taps its done button and hands the picker's result back.
     */
    public static void pick(Activity requester, Intent request, int n) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (int i = 0; i < 10; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "p" + i + ".png"))) {
                Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        PhotoHanderActivity picker = Robolectric.buildActivity(PhotoHanderActivity.class, request).setup().get();
        GridView grid = Hosts.find(picker.findViewById(android.R.id.content), GridView.class);
        for (int i = 0; i < n; i++) {
            grid.performItemClick(null, i, i);
        }
        Hosts.find(picker.getWindow().getDecorView(),
                v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith("完成(")).performClick();
        shadowOf(requester).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Whether the view shows a loaded picture rather than this placeholder drawable. */
    public static boolean showsOtherThan(ImageView view, int placeholder) {
        Bitmap own = ((BitmapDrawable) view.getResources().getDrawable(placeholder, null)).getBitmap();
        return view.getDrawable() instanceof BitmapDrawable && !((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(own);
    }
}

package com.briravio.common.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and reports to a listener. Permissions already held are reported
 * at once; the others are asked of the user through the activity, whose
 * onRequestPermissionsResult must hand the answer to {@link #onRequestPermissionsResult}
 * (BaseActivity does).
 */
public class PermissionsUtil {

    private static final SparseArray<PermissionListener> LISTENERS = new SparseArray<>();
    private static int sNextRequestCode = 1000;

    private PermissionsUtil() {
    }

    /**
     * Reports permissionGranted when all of permissions are held, else asks for the missing ones;
     * a context that is not an activity can't ask, and gets permissionDenied with them.
     */
    public static void requestPermission(Context context, PermissionListener listener, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        String[] asked = missing.toArray(new String[0]);
        if (missing.isEmpty()) {
            listener.permissionGranted(permissions);
        } else if (!(context instanceof Activity)) {
            listener.permissionDenied(asked);
        } else {
            int requestCode;
            synchronized (LISTENERS) {
                requestCode = sNextRequestCode++;
                LISTENERS.put(requestCode, listener);
            }
            ActivityCompat.requestPermissions((Activity) context, asked, requestCode);
        }
    }

    /** Hands the user's answer to the listener of requestCode; other codes are ignored. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionListener listener;
        synchronized (LISTENERS) {
            listener = LISTENERS.get(requestCode);
            LISTENERS.remove(requestCode);
        }
        if (listener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty() && permissions.length > 0) {
            listener.permissionGranted(permissions);
        } else {
            listener.permissionDenied(denied.toArray(new String[0]));
        }
    }
}

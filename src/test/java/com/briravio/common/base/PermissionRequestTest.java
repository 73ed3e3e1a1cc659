/*
 * Asks for permissions through PermissionsUtil from a built activity and records what the listener
 * hears in mAnswers, answering system prompts by hand through answer(). The cases are a permission
 * already held, a refusal of two missing ones, a context that is no activity, and the screen's own
 * permission callback.
 */
package com.briravio.common.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.briravio.common.permissions.PermissionListener;
import com.briravio.common.permissions.PermissionsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** A permission request of a screen reports granted or denied, after asking the user if needed. */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {

    private PagedActivity mActivity;
    /**
     * JUnit makes a new instance per test, so this record starts empty each time; the trailing
     * space after each entry would show a second callback.
     */
    private final StringBuilder mAnswers = new StringBuilder();
    private final PermissionListener mListener = new PermissionListener() {
        @Override
        public void permissionGranted(@NonNull String[] permission) {
            mAnswers.append("granted").append(permission.length).append(' ');
        }

        @Override
        public void permissionDenied(@NonNull String[] permission) {
            mAnswers.append("denied:").append(String.join(",", permission)).append(' ');
        }
    };

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(PagedActivity.class).setup().get();
    }

    /** The user answers the last request through the activity, as the system does. */
    private void answer(int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(mActivity).getLastRequestedPermission();
        // Every requested permission gets the same result, so a mixed answer can't be given
        // through this helper.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        // Echoing the recorded code and names lets the activity take this as the answer to what it
        // asked.
        mActivity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @Test
    public void heldPermissionsAreReportedAtOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionsUtil.requestPermission(mActivity, mListener, Manifest.permission.CAMERA);
        // Already held: reported at once with its count, with no prompt.
        assertEquals("granted1 ", mAnswers.toString());
    }

    @Test
    public void missingPermissionsAreAskedAndARefusalReported() {
        PermissionsUtil.requestPermission(mActivity, mListener,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // Both missing permissions go out in one prompt, in the order given.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(mActivity).getLastRequestedPermission().requestedPermissions);
        answer(PackageManager.PERMISSION_DENIED);
        assertEquals("denied:" + Manifest.permission.ACCESS_COARSE_LOCATION + "," + Manifest.permission.ACCESS_FINE_LOCATION
                + " ", mAnswers.toString());
    }

    @Test
    public void aContextThatIsNoActivityIsDenied() {
        PermissionsUtil.requestPermission(RuntimeEnvironment.getApplication(), mListener, Manifest.permission.CAMERA);
        // An application context can't show a prompt, so the request is refused at once.
        assertEquals("denied:" + Manifest.permission.CAMERA + " ", mAnswers.toString());
    }

    @Test
    public void storageCallBackRunsOnceGranted() {
        boolean[] done = new boolean[1];
        // Setting the callback doesn't run it; answer() reads the last recorded request, so this
        // passes only if setting it started one.
        mActivity.setNeedPermissionCallBack(() -> done[0] = true);
        assertFalse(done[0]);
        answer(PackageManager.PERMISSION_GRANTED);
        assertTrue(done[0]);
    }
}

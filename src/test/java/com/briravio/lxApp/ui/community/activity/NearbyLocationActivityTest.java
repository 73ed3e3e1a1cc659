package com.briravio.lxApp.ui.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.briravio.testing.ServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Offline, locating fails as AMap reports it; the member can still go on without a place. */
@RunWith(RobolectricTestRunner.class)
public class NearbyLocationActivityTest {

    @Test
    public void failedLocatingLeavesTheChoiceOfNoPlace() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        NearbyLocationActivity activity = Robolectric.buildActivity(NearbyLocationActivity.class).setup().get();
        // AMap's client retries on the main looper before it reports: let its time pass
        ServerRule.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return "定位失败".equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals(0, activity.lv.getAdapter().getCount());

        activity.tvNull.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals("", shadowOf(activity).getResultIntent().getStringExtra("adree"));
    }
}

/*
 * Drives the recorder screen under Robolectric through its record, submit and back actions, then
 * checks the result it sets and the labels and panels it shows. Each test builds a fresh activity.
 * One button both starts and stops recording. Time is moved forward by idling the paused main
 * looper, not by real waiting.
 */
package com.briravio.lxApp.ui.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The recorder hands its clip back as the publish screens read it, and stops at two minutes. */
@RunWith(RobolectricTestRunner.class)
public class VideoRecord2ActivityTest {

    @Test
    public void recordedClipIsHandedBackByItsPath() {
        VideoRecord2Activity activity = Robolectric.buildActivity(VideoRecord2Activity.class).setup().get();
        // The first click starts recording, and the button's label switches to the stop text with
        // the elapsed seconds, which read 0 right after the start.
        activity.mBtnRecord.performClick();
        assertEquals("停止 0秒", activity.mBtnRecord.getText().toString());
        // A second click on the same button stops recording, and the row of clip actions takes the
        // place of the record button row.
        activity.mBtnRecord.performClick();
        assertEquals(View.VISIBLE, activity.mLlRecordOp.getVisibility());
        assertEquals(View.GONE, activity.mLlRecordBtn.getVisibility());

        activity.mBtnSubmit.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(VideoRecord2Activity.RESULT_RECORDED, shadowOf(activity).getResultCode());
        // The clip goes back as a file path in the "videouri" extra, and it must sit under the
        // app's external "video" files directory.
        String path = shadowOf(activity).getResultIntent().getStringExtra("videouri");
        assertTrue(path, path.startsWith(activity.getExternalFilesDir("video").getAbsolutePath()));
    }

    @Test
    public void recordingStopsByItselfAtTheLimit() {
        VideoRecord2Activity activity = Robolectric.buildActivity(VideoRecord2Activity.class).setup().get();
        // Idling the paused looper advances SystemClock, so the loop ends once MAX_SECONDS - 1
        // simulated seconds have passed, one second short of the limit; the label assertion below
        // expects 119.
        long start = SystemClock.uptimeMillis();
        activity.mBtnRecord.performClick();
        while (SystemClock.uptimeMillis() - start < (VideoRecord2Activity.MAX_SECONDS - 1) * 1000L) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("停止 119秒", activity.mBtnRecord.getText().toString());
        // Two more seconds carry the clock past the limit. With no click at all, the activity must
        // show the action row and put the record label back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, activity.mLlRecordOp.getVisibility());
        assertEquals("录制", activity.mBtnRecord.getText().toString());
    }

    @Test
    public void leavingWithoutAClipAnswersCanceled() {
        VideoRecord2Activity activity = Robolectric.buildActivity(VideoRecord2Activity.class).setup().get();
        // Going back before any clip exists must finish with RESULT_CANCELED.
        activity.onBackPressed();
        assertEquals(VideoRecord2Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}

/*
 * Tests for UploadVideoActivity, started with an empty "intent_param" list. On start it launches
 * VideoRecord2Activity for a result by itself. The first test answers that with a four-byte file
 * in the app's external "video" folder, whose frame is registered for the thumbnail. It then walks
 * the two validation toasts, picks topic cell 3 and checks the report stored in the server's
 * "paike" table, including the uploaded video and thumbnail. The second test shortens the server's
 * topic table to one row and checks that the topic grid follows it.
 */
package com.briravio.lxApp.ui.community.activity;

import static com.briravio.lxApp.ui.community.CommunityTesting.fetch;
import static com.briravio.lxApp.ui.community.CommunityTesting.logIn;
import static com.briravio.lxApp.ui.community.CommunityTesting.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;

import com.briravio.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A small video: recorded, described, given a topic and uploaded with its thumbnail. */
@RunWith(RobolectricTestRunner.class)
public class UploadVideoActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void recordedVideoIsUploadedWithItsThumbnail() throws Exception {
        // The member is logged in before the screen starts, so the upload is made as member 1001.
        logIn(rule.server);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        UploadVideoActivity activity = Robolectric.buildActivity(UploadVideoActivity.class,
                new Intent().putExtra("intent_param", new ArrayList<>())).setup().get();
        // No tap is needed here: the activity has already started the recorder for a result.
        Intent record = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(VideoRecord2Activity.class.getName(), record.getComponent().getClassName());

        // These bytes come back unchanged when fetch reads the stored video link below.
        File clip = new File(activity.getExternalFilesDir("video"), "VID_1.mp4");
        Files.write(clip.toPath(), "clip".getBytes());
        // A frame at time 0 is registered for this file so that a thumbnail can be made from it.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(clip.getAbsolutePath()), 0,
                Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888));
        // The recorder's answer carries the file's absolute path under "videouri".
        shadowOf(activity).receiveResult(record, VideoRecord2Activity.RESULT_RECORDED,
                new Intent().putExtra("videouri", clip.getAbsolutePath()));
        // The topic grid fills in from the server, and the test waits until all four topics are
        // there.
        ServerRule.await(() -> activity.gvTopic.getAdapter().getCount() == 4);

        withText(activity.topBar, "发布").performClick();
        // Publishing checks the description first and the topic second, each with its own toast.
        assertEquals("请输入视频描述", ShadowToast.getTextOfLatestToast());
        activity.etContent.setText("雪后的县城");
        withText(activity.topBar, "发布").performClick();
        assertEquals("请选择话题", ShadowToast.getTextOfLatestToast());
        // Topic cell 3 goes up as cate_id "104".
        activity.gvTopic.performItemClick(null, 3, 3);
        withText(activity.topBar, "发布").performClick();
        ServerRule.await(activity::isFinishing);

        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> reports = rule.server.table("paike");
        // The newest row of the table is the report just published.
        Map<String, Object> report = reports.get(reports.size() - 1);
        assertEquals("雪后的县城", report.get("title"));
        assertEquals("104", report.get("cate_id"));
        assertEquals("clip", fetch(rule.server, report.get("video")));
        // A non-empty thumbnail body shows that the frame registered above was turned into an
        // image and uploaded.
        assertFalse(fetch(rule.server, report.get("thumb")).isEmpty());
    }

    @Test
    public void aSingleTopicCanBeChosen() {
        List<Map<String, Object>> topics = rule.server.table("paike_topics");
        // Clearing subList(1, size) keeps only the first topic and changes the server's table in
        // place before the screen loads it.
        topics.subList(1, topics.size()).clear();
        UploadVideoActivity activity = Robolectric.buildActivity(UploadVideoActivity.class,
                new Intent().putExtra("intent_param", new ArrayList<>())).setup().get();
        // The grid shows exactly one cell, so its count follows the server's data instead of a
        // fixed four.
        ServerRule.await(() -> activity.gvTopic.getAdapter().getCount() == 1);
    }
}

/*
 * Drives UploadPaiKeActivity along the path a member takes. setUp opens the main screen, logs
 * member 1001 in, switches the pager to the reports tab and waits for GogoTalkFragment nested in a
 * BLFragment. It then taps that fragment's fab and builds the upload screen from the intent the
 * fab started, waiting until four topics have loaded. The helpers tapGrid, publish and lastReport
 * let each test fill the form, reply to activities started for a result and read the newest row of
 * the server's "paike" table. Pictures, the nine-picture cap and the video path are each checked
 * in turn.
 */
package com.briravio.lxApp.ui.community.activity;

import static com.briravio.lxApp.ui.community.CommunityTesting.fetch;
import static com.briravio.lxApp.ui.community.CommunityTesting.logIn;
import static com.briravio.lxApp.ui.community.CommunityTesting.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.lxApp.R;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.community.fragment.BLFragment;
import com.briravio.lxApp.ui.community.fragment.GogoTalkFragment;
import com.briravio.lxApp.ui.main.MainActivity;
import com.briravio.lxApp.ui.mine.MineActivity;
import com.briravio.lxApp.ui.mine.activity.MyReleaseActivity;
import com.briravio.testing.Hosts;
import com.briravio.testing.Pictures;
import com.briravio.testing.ServerRule;
import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/** Publishing a report: text, topic, type, place, then up to nine pictures or a recorded video. */
@RunWith(RobolectricTestRunner.class)
public class UploadPaiKeActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private UploadPaiKeActivity mActivity;

    @Before
    public void setUp() {
        // Permissions are granted before any screen starts, because the record and pick entries of
        // the grid are used below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // the reports tab of the main screen, then its publish button
        MainActivity main = Hosts.main();
        // The member is logged in after the main screen is built but before the upload screen
        // opens. The stored profile is what the report carries, for example the avatar checked
        // below.
        logIn(rule.server);
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The fragment is added asynchronously, so talk returns null until it exists.
        ServerRule.await(() -> talk(main) != null);
        talk(main).fab.performClick();
        // Building from getNextStartedActivity uses exactly the intent the fab sent.
        mActivity = Robolectric.buildActivity(UploadPaiKeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Four topics must have arrived from the server before any test taps a topic cell.
        ServerRule.await(() -> mActivity.gvTopic.getAdapter().getCount() == 4);
    }

    /**
     * Finds the first BLFragment that has child fragments and casts its first child to
     * GogoTalkFragment. The result is null while no such tab exists yet.
     */
    private static GogoTalkFragment talk(MainActivity main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof BLFragment && !tab.getChildFragmentManager().getFragments().isEmpty()) {
                return (GogoTalkFragment) tab.getChildFragmentManager().getFragments().get(0);
            }
        }
        return null;
    }

    /** Taps a cell of the picture grid, then an entry of the sheet that opens, if any. */
    private Intent tapGrid(int cell, int sheetItem) {
        // The clicked view is passed as null. On an empty grid, cell 0 is the add cell.
        mActivity.gvSelectedImg.performItemClick(null, cell, cell);
        // A sheetItem of 0 means no sheet is expected. This works because resource ids are never
        // 0.
        if (sheetItem != 0) {
            // The main looper is idled so the sheet dialog is showing before its entry is looked
            // up.
            shadowOf(Looper.getMainLooper()).idle();
            ShadowDialog.getLatestDialog().findViewById(sheetItem).performClick();
        }
        // Every caller expects the tap to have started an activity for a result. The returned
        // intent is the one that Pictures.pick or receiveResult answers.
        return shadowOf(mActivity).getNextStartedActivityForResult().intent;
    }

    private void publish() {
        // The publish button is found by its label inside the tool bar.
        withText(mActivity.toolBar, "发布").performClick();
    }

    private Map<String, Object> lastReport() {
        List<Map<String, Object>> reports = rule.server.table("paike");
        // The newest report is taken to be the last row of the table.
        return reports.get(reports.size() - 1);
    }

    /** Under the start's native graphics, the picker decodes and compresses the pictures for real. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void reportWithPicturesGoesUpAndShowsInTheListsAndMyReports() throws Exception {
        publish();
        // Empty content is rejected before the topic is checked, so the two toasts come in this
        // order.
        assertEquals("请输入发布内容", ShadowToast.getTextOfLatestToast());
        mActivity.etPaiKe.setText("菜市场门口新装了路灯");
        publish();
        assertEquals("请选择话题", ShadowToast.getTextOfLatestToast());
        // Topic cell 0 is what the stored report later shows as cate_id "101".
        mActivity.gvTopic.performItemClick(null, 0, 0);

        Pictures.pick(mActivity, tapGrid(0, R.id.tv_item2), 3);
        // Three picked pictures plus a trailing add cell give 4 items, and the add cell is the
        // null item at index 3.
        assertEquals(4, mActivity.gvSelectedImg.getAdapter().getCount());
        assertNull(mActivity.gvSelectedImg.getAdapter().getItem(3));

        mActivity.llLocation.performClick();
        Intent place = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        assertEquals(NearbyLocationActivity.class.getName(), place.getComponent().getClassName());
        // Result code 1 with an empty "adree" means no place was chosen. The label keeps its
        // default text, and locationuid goes up empty.
        shadowOf(mActivity).receiveResult(place, 1, new Intent().putExtra("adree", ""));
        assertEquals("所在位置", mActivity.tvLocation.getText().toString());
        mActivity.llType.performClick();
        // The type sheet is a dialog, so the looper is idled before its first entry is tapped.
        // That entry's text is sent as "videoclass".
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_item1).performClick();
        assertEquals("爆料", mActivity.tvType.getText().toString());

        publish();
        // The upload screen finishes once publishing has succeeded.
        ServerRule.await(mActivity::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> report = lastReport();
        assertEquals("101", report.get("cate_id"));
        // Stored links keep a "{base}" prefix, which fetch replaces with the server's address.
        assertEquals("{base}img/avatar1001.png", report.get("avatar"));
        assertEquals("爆料", report.get("videoclass"));
        assertEquals("", report.get("locationuid"));
        List<?> pictures = (List<?>) report.get("pictures");
        assertEquals(3, pictures.size());
        // the picker's compressed copies are what goes up
        assertTrue(String.valueOf(pictures.get(2)).endsWith(".jpg"));
        // A non-empty body shows that the compressed file was uploaded and is being served.
        assertFalse(fetch(rule.server, pictures.get(2)).isEmpty());

        NewMediaApi api = RetrofitApi.getService(NewMediaApi.class);
        // Both list calls must put the new report first.
        for (Call<JSONObject> list : Arrays.asList(api.getRecommendList("baoliaofenlei", 1, "1001"),
                api.getPaikeCategoryList("jiaotong", 1, ""))) {
            assertEquals("菜市场门口新装了路灯", answer(list).getJSONObject("content").getJSONArray("rslist")
                    .getJSONObject(0).getString("title"));
        }

        // Mine → 我的发布 lists it first
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        mine.findViewById(R.id.ll_my_release).performClick();
        Activity mineList = Robolectric.buildActivity(MyReleaseActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        RecyclerView rows = mineList.findViewById(R.id.rv_data);
        // My Releases loads asynchronously, so the test waits for 3 rows before reading them.
        ServerRule.await(() -> rows.getAdapter().getItemCount() == 3);
        // The rows are laid out first so that row 0 has a view to read.
        Hosts.layout(rows);
        assertEquals("菜市场门口新装了路灯", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
    }

    /** The server's answer to the call, through the app's callback. */
    private static JSONObject answer(Call<JSONObject> call) {
        // A one-element array carries the body out of the callback so the test can wait on it.
        JSONObject[] answer = new JSONObject[1];
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> c, JSONObject response) {
                answer[0] = response;
            }
        });
        ServerRule.await(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void ninePicturesAtMostAndThenNoAddCell() throws Exception {
        // Asking for 10 pictures gives the cap toast and exactly 9 cells. The loop then shows that
        // none of them is the null add cell, so the grid offers no further add.
        Pictures.pick(mActivity, tapGrid(0, R.id.tv_item2), 10);
        assertEquals("最多选择9张", ShadowToast.getTextOfLatestToast());
        assertEquals(9, mActivity.gvSelectedImg.getAdapter().getCount());
        assertEquals(View.VISIBLE, mActivity.gvSelectedImg.getVisibility());
        for (int i = 0; i < 9; i++) {
            assertFalse(String.valueOf(i), mActivity.gvSelectedImg.getAdapter().getItem(i) == null);
        }
    }

    @Test
    public void aVideoRecordedOrPickedTakesThePicturesPlaceAndGoesUpWithItsThumb() throws Exception {
        // Entry tv_item1 starts VideoRecord2Activity. After a cancelled recording the video area
        // stays hidden.
        Intent record = tapGrid(0, R.id.tv_item1);
        assertEquals(VideoRecord2Activity.class.getName(), record.getComponent().getClassName());
        shadowOf(mActivity).receiveResult(record, VideoRecord2Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, mActivity.llVedioArea.getVisibility());

        // A four-byte file in the public Movies folder, with a 5000 ms duration and a 60×30 frame
        // registered on the shadow retriever, is the video the picker lists and the thumbnail is
        // drawn from.
        File clip = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "river.mp4");
        clip.getParentFile().mkdirs();
        Files.write(clip.toPath(), "clip".getBytes());
        DataSource source = DataSource.toDataSource(clip.getAbsolutePath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        ShadowMediaMetadataRetriever.addFrame(source, 0, Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888));
        // Entry tv_item3 opens PictureSelectorActivity. The test builds it, taps the first list
        // row, presses the done button labelled for 1 of 1, and hands its result back.
        Intent request = tapGrid(0, R.id.tv_item3);
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, request).setup().get();
        // The picker's own root is the first child of the content view, and the list is the first
        // child of that root.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) root.getChildAt(0)).performItemClick(null, 0, 0);
        withText(root, "完成(1/1)").performClick();
        shadowOf(mActivity).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(View.VISIBLE, mActivity.llVedioArea.getVisibility());
        // A chosen video takes the grid's place.
        assertEquals(View.GONE, mActivity.gvSelectedImg.getVisibility());

        mActivity.etPaiKe.setText("傍晚的河堤");
        // Topic cell 3 is chosen here instead of cell 0.
        mActivity.gvTopic.performItemClick(null, 3, 3);
        publish();
        ServerRule.await(mActivity::isFinishing);
        Map<String, Object> report = lastReport();
        // The uploaded video holds the bytes written above, the thumbnail is not empty, and no
        // pictures go up with it.
        assertEquals("clip", fetch(rule.server, report.get("video")));
        assertFalse(fetch(rule.server, report.get("thumb")).isEmpty());
        assertEquals(0, ((List<?>) report.get("pictures")).size());
    }
}

/*
 * Drives UpdateManager against the server and records its outcome in mResult through a listener
 * that turns each callback into a string. With the versions table as seeded, a dialog offers an
 * update, and tapping its button must end in the package check's failure message with no file left
 * behind. With version_no set to 1, only isNewest is expected and no dialog. A separate test calls
 * InstallApkUtil on an empty file and checks the install intent's type and content URI.
 */
package com.briravio.lxApp.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.briravio.common.utils.FileUtils;
import com.briravio.lxApp.R;
import com.briravio.lxApp.utils.InstallApkUtil;
import com.briravio.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The app update: a newer server version is offered, downloaded and checked before install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * mResult is written from the listener and read by await's polling loop; volatile makes a
     * write from another thread visible to that loop.
     */
    private volatile String mResult;

    private UpdateManager.OnDownloadListener listener() {
        return new UpdateManager.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                // Success stores a fixed marker, while failure stores the message itself so the
                // test can compare the exact text the check gave.
                mResult = "installable";
            }

            @Override
            public void onDownloadFailed(String msg) {
                mResult = msg;
            }

            @Override
            public void isNewest() {
                mResult = "newest";
            }
        };
    }

    @Test
    public void newerVersionIsDownloadedAndAnUnsignedFileRefused() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The constructor alone starts the version check; the instance is not kept because its
        // outcome reaches the test only through the dialog and the listener.
        new UpdateManager(activity, listener());
        // The dialog appears only after the server has answered the version check, so the test
        // waits until one exists.
        ServerRule.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString());

        dialog.findViewById(R.id.iv_update_btn).performClick();
        ServerRule.await(() -> mResult != null);
        assertEquals("安装包校验失败", mResult);
        // A package that fails the check must not stay in the download folder under the name the
        // installer would use.
        assertFalse(new File(FileUtils.getDownloadApkPath(activity), "yxApp.apk").exists());
    }

    @Test
    public void downloadedPackageGoesToTheInstaller() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        File apk = new File(FileUtils.getDownloadApkPath(activity), "yxApp.apk");
        // The file is empty because only the intent built for it is checked, not its contents.
        apk.createNewFile();
        InstallApkUtil.installApk(apk, activity);

        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.briravio.lxApp.fileprovider/download/apk/yxApp.apk", install.getData().toString());
    }

    @Test
    public void sameVersionIsTheNewest() {
        // Changing the first versions row before the activity starts makes the server report
        // version 1, which the test treats as the app's own version.
        rule.server.table("versions").get(0).put("version_no", "1");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new UpdateManager(activity, listener());
        ServerRule.await(() -> mResult != null);
        assertEquals("newest", mResult);
        // A null latest dialog means no dialog at all was shown in this test.
        assertNull(ShadowDialog.getLatestDialog());
    }
}

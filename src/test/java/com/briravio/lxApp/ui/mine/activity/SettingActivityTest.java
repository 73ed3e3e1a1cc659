/*
 * Robolectric tests of SettingActivity, built against the stub server that ServerRule holds. They
 * click its rows and read the views, the latest toast and the stored user. A 2048-byte cache file
 * must first read 2.00KB and then 0K after clearing. A version row of "1" must bring the
 * newest-version toast. Log-out must keep member 1001 after one dialog button and remove them
 * after the other.
 */
package com.briravio.lxApp.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.briravio.common.utils.AppUtils;
import com.briravio.common.utils.SpUtils;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.mine.bean.User;
import com.briravio.testing.Members;
import com.briravio.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Settings: the cache size shown and cleared, the version check, log-out after confirming. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private SettingActivity open() {
        // Builds the activity only once AppUtils holds an application context; the cache test also
        // needs that context to find the cache directory.
        ServerRule.await(() -> AppUtils.getAppContext() != null);
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void showsAndClearsTheCache() throws Exception {
        ServerRule.await(() -> AppUtils.getAppContext() != null);
        // 2048 zero bytes in the cache directory make the expected text 2.00KB, since 2048 / 1024
        // = 2 shown with two decimals.
        Files.write(new File(AppUtils.getAppContext().getCacheDir(), "page.html").toPath(), new byte[2048]);
        SettingActivity a = open();
        TextView size = a.findViewById(R.id.tv_cache);
        assertEquals("2.00KB", size.getText().toString());

        a.findViewById(R.id.rl_cache).performClick();
        // The cleared size uses a different format, 0K rather than 0.00KB, and the test pins that
        // exact text.
        assertEquals("0K", size.getText().toString());
        assertEquals("已清除缓存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tellsWhenTheAppIsTheNewest() {
        // Sets the first versions row to "1", so the check reports no newer version.
        rule.server.table("versions").get(0).put("version_no", "1");
        SettingActivity a = open();
        a.findViewById(R.id.rl_version).performClick();
        // The version check answers asynchronously, so the test polls for the toast instead of
        // asserting right after the click.
        ServerRule.await(() -> "当前已经是最新版本了！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logsOutAfterConfirming() {
        Members.logIn(rule, "1001");
        SettingActivity a = open();
        View logout = a.findViewById(R.id.tv_login_out);
        assertEquals(View.VISIBLE, logout.getVisibility());

        logout.performClick();
        // In this dialog positiveButton leaves the member logged in; the stored user is still
        // there afterwards.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertNotNull(SpUtils.getBean("user_info", User.class));

        logout.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // negativeButton is the one that logs out here; the log-out finishes asynchronously, so
        // the next line waits for the button to hide.
        confirm.findViewById(R.id.negativeButton).performClick();
        ServerRule.await(() -> logout.getVisibility() == View.GONE);
        // Log-out must clear user_info locally, set the member's online flag on the server to
        // false and close the dialog.
        assertEquals(null, SpUtils.getBean("user_info", User.class));
        assertEquals(false, Members.row(rule, "1001").get("online"));
        assertTrue(!confirm.isShowing());
    }
}

/*
 * Checks that a long press on the About screen's QR image opens a choice list. Picking item 1
 * reads the code and starts a WebviewActivity with the download page's url. Storage permissions
 * are granted before the screen is built.
 */
package com.briravio.lxApp.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.ListView;

import com.briravio.common.base.WebviewActivity;
import com.briravio.common.utils.AppUtils;
import com.briravio.lxApp.R;
import com.briravio.testing.ServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** About: a long press on the QR code reads it and opens the page it names. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void longPressReadsTheQrCode() {
        // The app context must exist before AboutActivity is built.
        ServerRule.await(() -> AppUtils.getAppContext() != null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        a.findViewById(R.id.iv_qr_code).performLongClick();
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.lv_items);
        // Item 1 of the dialog list is the choice that reads the code.
        items.performItemClick(null, 1, 1);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://media.example/apk/download.html", page.getStringExtra("url"));
    }
}

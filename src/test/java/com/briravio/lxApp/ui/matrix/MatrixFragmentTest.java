/*
 * Checks the matrix tab fragment hosted through Hosts, with the server data behind it. The list
 * has a header at position 0 followed by account groups, and each group nests its own list of
 * accounts. Following goes through the log-in: a logged-out tap gives a toast and LoginActivity,
 * while a logged-in tap changes the server and the row's label. The rows are found again after
 * every change because the list rebinds its views. The header's two entries open the followed
 * accounts or an apply page.
 */
package com.briravio.lxApp.ui.matrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.base.WebviewActivity;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.login.LoginActivity;
import com.briravio.lxApp.ui.matrix.activity.FocusedActivity;
import com.briravio.lxApp.ui.matrix.activity.MatrixDetailsActivity;
import com.briravio.lxApp.ui.matrix.fragment.MatrixFragment;
import com.briravio.testing.Hosts;
import com.briravio.testing.Members;
import com.briravio.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.MatrixApi;

/**
 * The matrix tab: its banner header across the screen, accounts by group, follow behind the log-in,
 * followed accounts, applying to join.
 */
@RunWith(RobolectricTestRunner.class)
public class MatrixFragmentTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The tab laid out once its groups (and the header) are listed. */
    private static RecyclerView groups(MatrixFragment tab) {
        // Three adapter items are awaited: the header plus the groups below it.
        RecyclerView list = tab.getView().findViewById(R.id.rv_data);
        ServerRule.await(() -> list.getAdapter().getItemCount() == 3);
        return Hosts.layout(list);
    }

    /** The first account of the first group. */
    private static View firstAccount(RecyclerView groups) {
        // Child 1 is the first group under the header, and its inner rv_lsit list holds that
        // group's accounts.
        return ((RecyclerView) groups.getChildAt(1).findViewById(R.id.rv_lsit)).getChildAt(0);
    }

    /** On the phone Hosts lays out (1080 px, 360 dp), the header with its banner is as wide as the list. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void listsAccountsByGroupAndFollowsOnlyAfterLogIn() {
        MatrixFragment tab = Hosts.show(new MatrixFragment());
        RecyclerView list = groups(tab);
        // The banner is visible, and the header's width equals the list's width under the 360 dp
        // qualifiers.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_banner).getVisibility());
        assertEquals(list.getWidth(), list.getChildAt(0).getWidth());
        assertEquals("县直单位", text(list.getChildAt(1), R.id.tv_item_title));
        View first = firstAccount(list);
        assertEquals("县融媒体中心", text(first, R.id.tv_title));
        assertEquals("+ 关注", text(first, R.id.tv_focus));

        // A logged-out follow tap gives a log-in toast and starts LoginActivity.
        first.findViewById(R.id.tv_focus).performClick();
        assertEquals("请先在我的界面完成登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        Members.logIn(rule, "1001");
        first.findViewById(R.id.tv_focus).performClick();
        // firstAccount(groups(tab)) is called again inside the wait because the follow rebinds the
        // list, and the earlier view may no longer be the bound row.
        ServerRule.await(() -> text(firstAccount(groups(tab)), R.id.tv_focus).equals("已关注"));
        first = firstAccount(groups(tab));
        assertTrue(first.findViewById(R.id.tv_focus).isSelected());
        assertTrue(MatrixApi.follows(rule.server, "1001", "11"));

        first.findViewById(R.id.tv_focus).performClick();
        ServerRule.await(() -> text(firstAccount(groups(tab)), R.id.tv_focus).equals("+ 关注"));
        assertFalse(MatrixApi.follows(rule.server, "1001", "11"));

        // ll_top opens the account's page, not the follow button, and the page gets the account's
        // url as an extra.
        firstAccount(groups(tab)).findViewById(R.id.ll_top).performClick();
        Intent page = started();
        assertEquals(MatrixDetailsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(MatrixApi.pageUrl("11"), page.getStringExtra("url"));
    }

    @Test
    public void headerOpensFollowedAccountsOrTheApplyPage() throws Exception {
        MatrixFragment tab = Hosts.show(new MatrixFragment());
        View header = groups(tab).getChildAt(0);
        // Tapping the followed-accounts entry while logged out starts LoginActivity. After the
        // log-in, the same tap starts FocusedActivity.
        header.findViewById(R.id.rl_media_matrix).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        Members.logIn(rule, "1001");
        header.findViewById(R.id.rl_media_matrix).performClick();
        assertEquals(FocusedActivity.class.getName(), started().getComponent().getClassName());

        // The apply entry opens a WebviewActivity titled with the apply label, and the rule then
        // checks the started page.
        header.findViewById(R.id.rl_apply_for_in).performClick();
        Intent apply = started();
        assertEquals(WebviewActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("申请入驻", apply.getStringExtra("title"));
        rule.assertPage(apply);
    }
}

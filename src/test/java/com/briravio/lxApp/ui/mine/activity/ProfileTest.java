/*
 * Checks profile editing and password changes against the server rows and the stored user. Members
 * logs a member in, and Members.row gives that member's server map, which later checks read to see
 * the server's changes. Profile edits go through dialogs on UserInfoActivity, and the avatar goes
 * through the photo picker with the uploaded file read back over HTTP. Password changes use a
 * helper that fills the three fields and confirms. A good change logs the member out, and a bad
 * one leaves everything as it was.
 */
package com.briravio.lxApp.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ashlikun.photo_hander.PhotoHanderActivity;
import com.briravio.common.utils.SpUtils;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.mine.MineActivity;
import com.briravio.lxApp.ui.mine.bean.User;
import com.briravio.testing.Members;
import com.briravio.testing.Pictures;
import com.briravio.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

/** The member's profile (avatar, nickname, gender) and password, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Under the start's native graphics, so the picker compresses the picture for real. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editsAvatarNicknameAndGender() throws Exception {
        Members.logIn(rule, "1001");
        // The map is fetched once and checked after each edit, so the server updates this same
        // map.
        Map<String, Object> row = Members.row(rule, "1001");
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        mine.findViewById(R.id.tv_user_name).performClick();
        // UserInfoActivity is built from the intent that Mine started when the name was tapped.
        UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        assertEquals("县城读者", text(a, R.id.tv_nickname_userInfo));
        assertEquals("男", text(a, R.id.tv_sex_userInfo));

        a.findViewById(R.id.rl_nickname_userInfo).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("河边人家");
        // The nickname is saved through btn_right. The screen, the server's alias and the stored
        // user then carry it.
        dialog.findViewById(R.id.btn_right).performClick();
        ServerRule.await(() -> text(a, R.id.tv_nickname_userInfo).equals("河边人家"));
        assertEquals("河边人家", row.get("alias"));
        assertEquals("河边人家", SpUtils.getBean("user_info", User.class).getAlias());

        a.findViewById(R.id.rl_sex_userInfo).performClick();
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.lv_items);
        // Item 1 of the gender list is picked. The stored gender becomes 0, the server holds it as
        // the string "0", and the screen shows the matching label.
        items.performItemClick(null, 1, 1);
        ServerRule.await(() -> SpUtils.getBean("user_info", User.class).getGender() == 0);
        assertEquals("0", row.get("gender"));
        assertEquals("女", text(a, R.id.tv_sex_userInfo));

        a.findViewById(R.id.rl_civhead_userInfo).performClick();
        // The avatar tap starts the photo picker for a result, and Pictures.pick hands picture 1
        // back to the screen.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PhotoHanderActivity.class.getName(), pick.intent.getComponent().getClassName());
        Pictures.pick(a, pick.intent, 1);
        // The upload is complete once the stored avatar points under files/up/ on the server.
        ServerRule.await(() -> SpUtils.getBean("user_info", User.class).getAvatar().contains("files/up/"));
        String avatar = SpUtils.getBean("user_info", User.class).getAvatar();
        assertTrue(avatar.startsWith(rule.server.url()));
        // The uploaded file is read back from the server url.
        try (InputStream in = new URL(avatar).openStream()) {
            // the picker's JPEG copy
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    /**
     * Fills the old password, the new one and the repeat, then taps confirm. The screen is
     * returned so callers can check whether it finishes.
     */
    private UpdatePwdActivity changePassword(String old, String fresh, String again) {
        UpdatePwdActivity a = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_old_pwd)).setText(old);
        ((EditText) a.findViewById(R.id.et_new_pwd)).setText(fresh);
        ((EditText) a.findViewById(R.id.et_password)).setText(again);
        a.findViewById(R.id.btn_define).performClick();
        return a;
    }

    @Test
    public void changesThePasswordThenLogsOut() {
        Members.logIn(rule, "1001");
        UpdatePwdActivity a = changePassword("123456", "654321", "654321");
        // A good change clears the stored user, so the member is logged out locally. The toast,
        // the finishing screen, the new server password and an offline server row are then
        // checked.
        ServerRule.await(() -> SpUtils.getBean("user_info", User.class) == null);
        assertTrue(ShadowToast.showedToast("密码修改成功,请重新登录"));
        assertTrue(a.isFinishing());
        assertEquals("654321", Members.row(rule, "1001").get("pass"));
        assertEquals(false, Members.row(rule, "1001").get("online"));
        rule.assertNoPasswordInAnAddress();
    }

    @Test
    public void refusesAMismatchAndAWrongOldPassword() {
        Members.logIn(rule, "1001");
        // A mismatch is refused with a toast read straight after the click, with no wait.
        changePassword("123456", "654321", "654320");
        assertEquals("两次输入新密码不一致", ShadowToast.getTextOfLatestToast());

        // A wrong old password is refused after the server reply. The screen stays open, and both
        // the server password and the stored user are unchanged.
        UpdatePwdActivity a = changePassword("000000", "654321", "654321");
        ServerRule.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertEquals("123456", Members.row(rule, "1001").get("pass"));
        assertNotNull(SpUtils.getBean("user_info", User.class));
    }
}

/*
 * Logs in through LoginActivity under Robolectric against the rule's server. logIn, which
 * RegisterActivityTest also uses, opens the screen, fills in phone and password and taps the
 * button. Each test then waits for the screen to finish or for a toast, and checks what SpUtils
 * kept and what Members.row reports for the member.
 */
package com.briravio.lxApp.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

/** Log-in with phone and password against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** Opens the log-in screen and sends the phone and password. */
    static LoginActivity logIn(String mobile, String password) {
        // The log-in screen is built only once AppUtils has an application context.
        ServerRule.await(() -> AppUtils.getAppContext() != null);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_phone)).setText(mobile);
        ((EditText) a.findViewById(R.id.et_password)).setText(password);
        a.findViewById(R.id.btn_login).performClick();
        return a;
    }

    @Test
    public void logsInAndKeepsTheMember() {
        LoginActivity a = logIn("13800000001", "123456");
        // The screen finishing marks a successful log-in; the saved user_info bean is read only
        // after it.
        ServerRule.await(a::isFinishing);
        User user = SpUtils.getBean("user_info", User.class);
        assertEquals("1001", user.getUser_id());
        assertEquals("县城读者", user.getAlias());
        assertEquals(rule.server.url() + "img/avatar1001.png", user.getAvatar());
        assertEquals(true, Members.row(rule, "1001").get("online"));
        assertEquals("13800000001", SpUtils.getString("user_phone"));
        rule.assertNoPasswordInAnAddress();
        // A fresh log-in screen must open with the phone saved under user_phone already filled in.
        assertEquals("13800000001", ((EditText) Robolectric.buildActivity(LoginActivity.class).setup().get()
                .findViewById(R.id.et_phone)).getText().toString());
    }

    @Test
    public void refusesAWrongPasswordWithTheServersMessage() {
        // The ten-digit phone is refused by the screen itself, so its toast is checked at once
        // without an await.
        LoginActivity a = logIn("1380000000", "123456");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        // A wrong password reaches the server: the screen stays open with the server's message,
        // and no user_info is saved.
        a = logIn("13800000001", "654321");
        ServerRule.await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertNull(SpUtils.getBean("user_info", User.class));
    }

    @Test
    public void aSessionLeftOpenIsClosedAndOpenedAgain() {
        // A session for 1001 is opened first; logging in again must still succeed and leave the
        // member online.
        Members.logIn(rule, "1001");
        LoginActivity a = logIn("13800000001", "123456");
        ServerRule.await(a::isFinishing);
        assertTrue(ShadowToast.showedToast("登录成功"));
        assertEquals(true, Members.row(rule, "1001").get("online"));
    }
}

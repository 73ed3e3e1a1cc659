/*
 * Tests registration and password reset with SMS codes under Robolectric, then logs in with the
 * result through LoginActivityTest.logIn. askCode opens RegisterActivity and taps the code button,
 * lastCode reads the code back from the newest SMSSDK log line, and fill types the form, taps
 * register and idles the main looper. ShadowSystemClock.advanceBy moves the screens' clock forward
 * to make a code expire. setUp clears SMSSDK event handlers so ones registered in an earlier test
 * do not receive this test's events.
 */
package com.briravio.lxApp.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.briravio.common.utils.AppUtils;
import com.briravio.lxApp.R;
import com.briravio.testing.ServerRule;

import cn.smssdk.SMSSDK;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubserver.UserApi;

/**
 * Register and find the password with an SMS code (SMS stand-in), then log in. The screens' package
 * is instrumented so that their clock (System.currentTimeMillis) follows Robolectric's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.briravio.lxApp.ui.login")
public class RegisterActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void setUp() {
        SMSSDK.unregisterAllEventHandler();
        ServerRule.await(() -> AppUtils.getAppContext() != null);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The code the SMS stand-in issued last for the phone, as it logs it. */
    static String lastCode(String mobile) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
        // The newest SMSSDK log line must mention the phone, and its last four characters are
        // taken as the code; a line ending 4821 gives 4821.
        String msg = logs.get(logs.size() - 1).msg;
        // The message is passed as the failure text, so a mismatch shows which line was read.
        assertTrue(msg, msg.contains(mobile));
        return msg.substring(msg.length() - 4);
    }

    private RegisterActivity askCode(String mobile) {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(a, R.id.et_phone, mobile);
        a.findViewById(R.id.tv_get_captcha).performClick();
        return a;
    }

    private void fill(RegisterActivity a, String code, String password, String again) {
        type(a, R.id.et_captcha, code);
        type(a, R.id.et_password, password);
        type(a, R.id.et_verify_password, again);
        type(a, R.id.et_nike_name, "新读者");
        a.findViewById(R.id.btn_register).performClick();
        // Idling the main looper runs the work posted by the click before the caller reads the
        // toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registersWithAnSmsCodeThenLogsIn() {
        RegisterActivity a = askCode("13900000002");
        // The code is read from the log only after the code button has been disabled.
        ServerRule.await(() -> !a.findViewById(R.id.tv_get_captcha).isEnabled());
        fill(a, lastCode("13900000002"), "abcdef", "abcdef");
        ServerRule.await(a::isFinishing);
        assertTrue(ShadowToast.showedToast("注册成功"));
        // UserApi.find reads the server's member row by mobile; the nickname typed in fill must be
        // stored as alias.
        Map<String, Object> row = UserApi.find(rule.server, "mobile", "13900000002");
        assertEquals("新读者", row.get("alias"));
        rule.assertNoPasswordInAnAddress();

        LoginActivity login = LoginActivityTest.logIn("13900000002", "abcdef");
        ServerRule.await(login::isFinishing);
        assertEquals(true, row.get("online"));
    }

    @Test
    public void refusesATakenPhoneAMismatchAnExpiredCodeAndAWrongCode() {
        askCode("13800000001");
        // A phone that already has a member is refused when the code is asked for.
        ServerRule.await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        RegisterActivity a = askCode("13900000003");
        ServerRule.await(() -> !a.findViewById(R.id.tv_get_captcha).isEnabled());
        String code = lastCode("13900000003");
        // Passwords that differ are refused with a toast, while the code stays valid for the next
        // tries.
        fill(a, code, "abcdef", "abcdeg");
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());

        // The wrong code can never equal the real one: it is 0000, or 1111 when the real code is
        // 0000.
        fill(a, "0000".equals(code) ? "1111" : "0000", "abcdef", "abcdef");
        assertEquals("验证码错误请重新输入！", ShadowToast.getTextOfLatestToast());

        // Moving six minutes ahead makes the correct code be refused as expired; this works
        // because the screens' clock follows Robolectric's.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(6));
        fill(a, code, "abcdef", "abcdef");
        assertEquals("验证码失效，请重新获取验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // None of the refusals may create the member.
        assertNull(UserApi.find(rule.server, "mobile", "13900000003"));
    }

    @Test
    public void findsThePasswordByAnSmsCodeThenLogsIn() {
        FindPWDActivity a = Robolectric.buildActivity(FindPWDActivity.class).setup().get();
        type(a, R.id.et_phone, "13900000004");
        a.findViewById(R.id.tv_captcha).performClick();
        // A phone with no member is refused when the code is asked for.
        ServerRule.await(() -> "手机号用户信息不存在".equals(ShadowToast.getTextOfLatestToast()));

        type(a, R.id.et_phone, "13800000001");
        a.findViewById(R.id.tv_captcha).performClick();
        ServerRule.await(() -> !a.findViewById(R.id.tv_captcha).isEnabled());
        type(a, R.id.et_captcha, lastCode("13800000001"));
        type(a, R.id.et_new_pwd, "newpass1");
        type(a, R.id.et_password, "newpass1");
        // The reset is sent with the SMS code and the new password typed twice.
        a.findViewById(R.id.tv_sure).performClick();
        ServerRule.await(a::isFinishing);
        assertTrue(ShadowToast.showedToast("密码重置成功，请重新登录"));
        rule.assertNoPasswordInAnAddress();

        LoginActivity login = LoginActivityTest.logIn("13800000001", "newpass1");
        ServerRule.await(login::isFinishing);
        // The member must be logged in on the server with the new password.
        assertNotNull(UserApi.loggedIn(rule.server, "1001"));
    }
}

/*
 * Drives the log-in, registration and password-reset screens under Robolectric against the server
 * that the ServerRule holds, and checks both the toasts the screens show and the rows the server
 * stores. Each test types into fields, clicks, and then waits with ServerRule.await, because
 * replies arrive asynchronously. SMS codes are not known in advance: smsCode reads the last
 * message logged under the SMSSDK tag, so a code must be requested before it is read. The
 * logged-in member is read back through PartyUserUtil, and several tests end by asserting that no
 * password appeared in a request address.
 */
package com.briravio.wmlib.activity;

import static com.briravio.wmlib.PartyTesting.dialog;
import static com.briravio.wmlib.PartyTesting.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.testing.ServerRule;
import com.briravio.wmlib.PartyTesting;
import com.briravio.wmlib.R;
import com.briravio.wmlib.util.PartyUserUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.UserApi;

/** Party log-in, register with an SMS code, and reset of a forgotten password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PartyAccountTest {
    /**
     * JUnit needs a public rule field; the tests reach the server through rule.server to look up
     * or inspect stored rows.
     */
    @Rule
    public ServerRule rule = new ServerRule();
    private Application app;

    @Before
    public void setUp() {
        app = PartyTesting.setUp();
        // Clearing the log before each test stops smsCode and the SMSSDK emptiness check from
        // seeing messages left by an earlier test.
        ShadowLog.clear();
    }

    /**
     * Casts the found view to EditText, so an id that is absent from the layout ends in a
     * NullPointerException rather than a silent no-op.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /** The SMS code the stand-in issued last, read from its log. */
    private static String smsCode() {
        // Only the newest SMSSDK entry counts, so a second code request replaces the first; with
        // no entry at all, logs.get(-1) throws.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
        String msg = logs.get(logs.size() - 1).msg;
        // Keeps the text after the last space, so a message ending in " 4821" yields "4821".
        return msg.substring(msg.lastIndexOf(' ') + 1);
    }

    @Test
    public void logInRefusesAWrongPasswordThenStoresTheMember() {
        PartyLoginActivity activity = Robolectric.setupActivity(PartyLoginActivity.class);
        type(activity, R.id.ed_phone_login, "13900000001");
        type(activity, R.id.ed_pwd_login, "000000");
        activity.findViewById(R.id.iv_login).performClick();
        // The first attempt, with a wrong password, must show the refusal toast and leave no
        // member stored locally before the right password is tried.
        ServerRule.await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(PartyUserUtil.getUser());

        type(activity, R.id.ed_pwd_login, "123456");
        activity.findViewById(R.id.iv_login).performClick();
        // A successful log-in is seen as the activity finishing, and the stored member then
        // carries the server's balance of 300 points.
        ServerRule.await(activity::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("300", PartyUserUtil.getUser().getPoint());
        rule.assertNoPasswordInAnAddress();
    }

    @Test
    public void registerWithSmsCodeTownshipAndBirthday() {
        PartyRegisterActivity activity = Robolectric.setupActivity(PartyRegisterActivity.class);
        type(activity, R.id.et_name, "李红");
        type(activity, R.id.et_phone, "13912345678");
        type(activity, R.id.et_danwei, "阚疃镇政府");
        // Clicking the birthday field opens a date dialog; confirming it writes the dialog's date
        // into the field, which is read back so the stored birthday can be compared with whatever
        // date was shown.
        activity.findViewById(R.id.et_birthday).performClick();
        withText(dialog(), "确定").performClick();
        String birthday = text(activity, R.id.et_birthday);
        activity.findViewById(R.id.btn_code).performClick();
        // The code request must have finished before smsCode reads the log further down.
        ServerRule.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));

        pickFirstTownship(activity);
        assertEquals("利辛县城关镇", text(activity, R.id.et_home));

        type(activity, R.id.et_code, smsCode());
        type(activity, R.id.et_pwd, "abc123");
        type(activity, R.id.et_cpwd, "abc123");
        activity.findViewById(R.id.tv_register).performClick();
        ServerRule.await(activity::isFinishing);
        // The member row is looked up by mobile number, and each stored field is compared with
        // what was typed or picked.
        Map<String, Object> member = UserApi.find(rule.server, "mobile", "13912345678");
        assertEquals("李红", member.get("alias"));
        assertEquals("利辛县城关镇", member.get("villages"));
        assertEquals(birthday, member.get("bornself"));
        // The member saved locally after registering must be the same user id that the server
        // created.
        assertEquals(member.get("user_id"), PartyUserUtil.getUser().getUser_id());
        rule.assertNoPasswordInAnAddress();
    }

    /** Opens the township list from the register screen and picks its first township. */
    private static void pickFirstTownship(PartyRegisterActivity activity) {
        activity.findViewById(R.id.et_home).performClick();
        // Robolectric does not launch the started screen, so the unit picker is built from the
        // intent the register screen started.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        SelectUnitActivity units = Robolectric.buildActivity(SelectUnitActivity.class, pick).setup().get();
        RecyclerView list = units.findViewById(R.id.rv_unit_list);
        // The wait doubles as a check that the township reply fills exactly ten rows before the
        // first one is clicked.
        ServerRule.await(() -> list.getAdapter().getItemCount() == 10);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(units.isFinishing());
    }

    /** Fills in the member's details and asks for an SMS code, which the stand-in sends. */
    private static void askForCode(PartyRegisterActivity activity) {
        type(activity, R.id.et_name, "李红");
        type(activity, R.id.et_phone, "13912345678");
        // The birthday is typed directly here instead of going through the date dialog.
        type(activity, R.id.et_birthday, "1990-01-01");
        type(activity, R.id.et_danwei, "阚疃镇政府");
        activity.findViewById(R.id.btn_code).performClick();
        ServerRule.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aTownshipPickedBeforeAskingForTheCodeIsKept() {
        PartyRegisterActivity activity = Robolectric.setupActivity(PartyRegisterActivity.class);
        pickFirstTownship(activity);
        // The township is picked before the code request, and the field must still hold it after
        // the request's reply.
        askForCode(activity);
        assertEquals("利辛县城关镇", text(activity, R.id.et_home));
    }

    @Test
    public void registerRefusesAWrongSmsCode() {
        PartyRegisterActivity activity = Robolectric.setupActivity(PartyRegisterActivity.class);
        askForCode(activity);
        // Chooses a code that always differs from the issued one: if the issued code is "0000",
        // "1111" is typed, otherwise "0000".
        type(activity, R.id.et_code, smsCode().equals("0000") ? "1111" : "0000");
        type(activity, R.id.et_pwd, "abc123");
        type(activity, R.id.et_cpwd, "abc123");
        activity.findViewById(R.id.tv_register).performClick();
        // There is no await, because the wrong code is refused on the click itself, and the server
        // then has no member with that mobile.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(UserApi.find(rule.server, "mobile", "13912345678"));
    }

    @Test
    public void resetPasswordBySmsCode() {
        CodeVerlidateActivity verify = Robolectric.setupActivity(CodeVerlidateActivity.class);
        type(verify, R.id.ed_phone_zhuce1, "13900000001");
        verify.findViewById(R.id.btn_getCode_zhuce1).performClick();
        ServerRule.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // On this screen ed_pwd_zhuce1 is the field that takes the SMS code.
        type(verify, R.id.ed_pwd_zhuce1, smsCode());
        verify.findViewById(R.id.submit_zhuce1).performClick();
        // A correct code starts the reset screen directly, carrying the phone under the Phone_num
        // extra, and that intent is used to build ResetPwdActivity.
        Intent next = shadowOf(verify).getNextStartedActivity();
        assertEquals("13900000001", next.getStringExtra("Phone_num"));

        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class, next).setup().get();
        type(reset, R.id.ed_pwd1_forgot2, "654321");
        type(reset, R.id.ed_pwd2_forgot2, "654321");
        reset.findViewById(R.id.submit_forgot2).performClick();
        ServerRule.await(reset::isFinishing);
        // The server stores the new password exactly as typed in both fields.
        assertEquals("654321", UserApi.find(rule.server, "mobile", "13900000001").get("pass"));
        rule.assertNoPasswordInAnAddress();
    }

    @Test
    public void anUnknownPhoneGetsNoResetCode() {
        CodeVerlidateActivity verify = Robolectric.setupActivity(CodeVerlidateActivity.class);
        type(verify, R.id.ed_phone_zhuce1, "13911110000");
        verify.findViewById(R.id.btn_getCode_zhuce1).performClick();
        ServerRule.await(() -> "手机号用户信息不存在".equals(ShadowToast.getTextOfLatestToast()));
        // For an unknown phone the server's refusal toast appears and nothing is logged under
        // SMSSDK, so no code was sent.
        assertTrue(ShadowLog.getLogsForTag("SMSSDK").isEmpty());
    }
}

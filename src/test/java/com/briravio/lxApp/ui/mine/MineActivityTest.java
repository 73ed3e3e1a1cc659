/*
 * Checks the Mine screen through the flows a member takes from it: password log-in, WeChat log-in
 * followed by phone binding, the agreement pages and sharing. The setUp method builds a
 * MineActivity shared by every test. Other screens are built from the exact intents that Mine or
 * its dialogs started, so each step follows the real navigation. After each tap the main looper is
 * idled, and server-driven results are awaited before they are checked against both the server
 * rows and the stored user.
 */
package com.briravio.lxApp.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briravio.common.base.WebviewActivity;
import com.briravio.common.utils.AppUtils;
import com.briravio.common.utils.SpUtils;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.login.LoginActivity;
import com.briravio.lxApp.ui.mine.activity.BindPhoneActivity;
import com.briravio.lxApp.ui.mine.activity.UserInfoActivity;
import com.briravio.lxApp.ui.mine.bean.User;
import com.briravio.testing.ServerRule;

import cn.smssdk.SMSSDK;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.UserApi;

/** Mine: the member shown after a log-in, WeChat log-in with phone binding, agreements, sharing. */
@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * This is built anew before each test, and later screens report their results back to it.
     */
    private MineActivity mine;

    @Before
    public void setUp() {
        // The SMSSDK event handlers are cleared first, so none left registered from an earlier
        // test can react to this test's captcha request.
        SMSSDK.unregisterAllEventHandler();
        // The app context must exist before MineActivity is built.
        ServerRule.await(() -> AppUtils.getAppContext() != null);
        mine = Robolectric.buildActivity(MineActivity.class).setup().get();
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Idling the main looper after the click makes work posted by the click, such as toasts,
     * dialogs and started activities, visible before the test reads it.
     */
    private void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheMemberOnceLoggedIn() {
        // While logged out, the name field shows the log-in label. The store entry only toasts,
        // and tapping the name starts LoginActivity.
        assertEquals("登录", text(mine, R.id.tv_user_name));
        tap(mine, R.id.ll_my_store);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        tap(mine, R.id.tv_user_name);
        Intent login = started();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // The log-in screen is built from the intent that Mine started and is filled with a seeded
        // member's phone and password. Mine then shows that member's alias.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) a.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) a.findViewById(R.id.et_password)).setText("123456");
        tap(a, R.id.btn_login);
        ServerRule.await(() -> text(mine, R.id.tv_user_name).equals("县城读者"));
        assertEquals("点击修改资料", text(mine, R.id.tv_honor));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_edit).getVisibility());
        tap(mine, R.id.tv_user_name);
        assertEquals(UserInfoActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void logsInWithWeChatThenBindsAPhone() throws Exception {
        // The WeChat tap first asks for confirmation, and the positive button agrees. A second
        // dialog with tv_confirm is then awaited before it is confirmed.
        tap(mine, R.id.iv_wechat);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerRule.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Intent bind = started();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        // The WeChat member travels in the intent as a User. Its server row has an empty mobile
        // until a phone is bound.
        User member = (User) bind.getSerializableExtra("intent_param");
        Map<String, Object> row = UserApi.find(rule.server, "user_id", member.getUser_id());
        assertEquals("", row.get("mobile"));

        BindPhoneActivity a = Robolectric.buildActivity(BindPhoneActivity.class, bind).setup().get();
        ((EditText) a.findViewById(R.id.et_phone)).setText("13900000005");
        tap(a, R.id.tv_captcha);
        // The captcha is taken from the last SMSSDK log line, as that line's final 4 characters.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
        String msg = logs.get(logs.size() - 1).msg;
        ((EditText) a.findViewById(R.id.et_captcha)).setText(msg.substring(msg.length() - 4));
        // Submitting before iv_flag is ticked is refused with a toast. Each agreement link opens a
        // page that the rule checks.
        tap(a, R.id.tv_sure);
        assertEquals("请先阅读隐私协议和用户协议并点击同意", ShadowToast.getTextOfLatestToast());
        tap(a, R.id.tv_yhxy);
        rule.assertPage(started());
        tap(a, R.id.tv_ysxy);
        rule.assertPage(started());
        tap(a, R.id.iv_flag);
        tap(a, R.id.tv_sure);
        // Finishing the bind screen marks success. The row map is read again afterwards, so the
        // server has changed that same map, and the stored user and Mine's name both follow it.
        ServerRule.await(a::isFinishing);
        assertEquals("13900000005", row.get("mobile"));
        assertEquals("13900000005", SpUtils.getBean("user_info", User.class).getMobile());
        ServerRule.await(() -> text(mine, R.id.tv_user_name).equals(row.get("alias")));
    }

    @Test
    public void opensTheAgreementsAndSharesTheApp() throws Exception {
        tap(mine, R.id.tvd_yhxy);
        Intent page = started();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("用户协议", page.getStringExtra("title"));
        rule.assertPage(page);
        tap(mine, R.id.tvd_ysxy);
        Intent privacy = started();
        assertEquals("隐私协议", privacy.getStringExtra("title"));
        rule.assertPage(privacy);

        // The QR icon opens a share dialog. Its WeChat button starts a chooser and shows the
        // success toast straight away.
        tap(mine, R.id.iv_qrcode);
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.iv_wechat).performClick();
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}

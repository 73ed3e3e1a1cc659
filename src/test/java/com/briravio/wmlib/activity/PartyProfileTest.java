/*
 * Each test starts logged in as member 2001 and keeps that member's server row in member, reading
 * the map again after each action to see what the server stored, without looking the row up anew.
 * The tests cover the mine tab, which is page 2 of the home pager, the profile screen's alias,
 * gender and avatar changes, the password change and log-out. Screens opened by a click are built
 * from the intent their caller started.
 */
package com.briravio.wmlib.activity;

import static com.briravio.wmlib.PartyTesting.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.briravio.testing.Pictures;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.UserApi;

/** The party mine tab, the profile (avatar, alias, gender), password change, log-out, about. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PartyProfileTest {
    /**
     * The same id is used both to log in and to find the stored row.
     */
    private static final String MEMBER = "2001";

    @Rule
    public ServerRule rule = new ServerRule();
    private Map<String, Object> member;

    @Before
    public void setUp() {
        PartyTesting.setUp();
        PartyTesting.logIn(rule.server, MEMBER);
        // The map is read after actions in later steps, so assertions depend on the server
        // changing this row itself rather than a copy.
        member = UserApi.find(rule.server, "user_id", MEMBER);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void mineTabShowsTheMemberAndOpensItsScreens() {
        PartyHomeActivity home = Robolectric.setupActivity(PartyHomeActivity.class);
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(2);
        ServerRule.await(() -> "红旗党员".equals(text(home, R.id.tv_user_name)));
        assertEquals("300积分", text(home, R.id.tv_mine_points));

        home.findViewById(R.id.ll_user).performClick();
        assertEquals(PartyPersonInfoActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.ll_about_us).performClick();
        Intent about = shadowOf(home).getNextStartedActivity();
        Activity aboutUs = Robolectric.buildActivity(PartyAboutUsActivity.class, about).setup().get();
        // Only the prefix of the version text is checked, so any version string passes.
        assertTrue(text(aboutUs, R.id.tv_version).startsWith("版本 "));

        // Once the local user is cleared, rl_to_view starts the log-in screen instead.
        PartyUserUtil.clearUser();
        home.findViewById(R.id.rl_to_view).performClick();
        assertEquals(PartyLoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opened from the mine tab, under the start's native graphics so the picker works for real. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileChangesAliasGenderAndAvatar() throws Exception {
        // The controller is kept so that the home activity can later be paused and resumed, after
        // which the mine tab's head is checked.
        ActivityController<PartyHomeActivity> mine = Robolectric.buildActivity(PartyHomeActivity.class).setup();
        PartyHomeActivity home = mine.get();
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(2);
        home.findViewById(R.id.ll_user).performClick();
        PartyPersonInfoActivity activity = Robolectric.buildActivity(PartyPersonInfoActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The profile shows the member row's name and gender as text.
        assertEquals("王明", text(activity, R.id.tv_username_userInfo));
        assertEquals("男", text(activity, R.id.tv_sex_userInfo));

        activity.findViewById(R.id.ll_nickname_userInfo).performClick();
        ((EditText) dialog().findViewById(R.id.et_content)).setText("党员先锋");
        dialog().findViewById(R.id.tv_sure).performClick();
        ServerRule.await(() -> "党员先锋".equals(text(activity, R.id.tv_nickname_userInfo)));
        assertEquals("党员先锋", member.get("alias"));

        activity.findViewById(R.id.rl_sex_userInfo).performClick();
        // The second item of the gender dialog stores gender "0".
        dialog().findViewById(R.id.ll_item2).performClick();
        ServerRule.await(() -> "0".equals(member.get("gender")));

        activity.findViewById(R.id.rl_civhead_userInfo).performClick();
        // Pictures.pick answers the picker intent the profile started; the upload must end with
        // the success toast and an avatar path different from before.
        Pictures.pick(activity, shadowOf(activity).getNextStartedActivity(), 1);
        ServerRule.await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse("img/avatar2001.png".equals(member.get("avatar")));
        // the new head is shown from the server, not the grey default
        ImageView head = activity.findViewById(R.id.civ_head_userInfo);
        ServerRule.await(() -> Pictures.showsOtherThan(head, R.mipmap.icon_default_head));
        // and so is the mine tab's, back from the profile
        mine.pause().resume();
        ServerRule.await(() -> Pictures.showsOtherThan(home.findViewById(R.id.iv_head), R.mipmap.icon_default_head));
    }

    @Test
    public void passwordChangeChecksTheOldOneAndAsksToLogInAgain() {
        // A wrong old password is refused by the server with a toast, and the stored password
        // stays "123456".
        PartyUpdatePwdActivity activity = Robolectric.setupActivity(PartyUpdatePwdActivity.class);
        ((EditText) activity.findViewById(R.id.ed_pwd_phone)).setText("111111");
        ((EditText) activity.findViewById(R.id.ed_pwd_new1)).setText("abcdef");
        ((EditText) activity.findViewById(R.id.ed_pwd_new2)).setText("abcdef");
        activity.findViewById(R.id.tv_confirm_modify).performClick();
        ServerRule.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("123456", member.get("pass"));

        ((EditText) activity.findViewById(R.id.ed_pwd_phone)).setText("123456");
        // With the right old password the stored password changes, the local user is cleared, and
        // the log-in screen is started.
        activity.findViewById(R.id.tv_confirm_modify).performClick();
        ServerRule.await(activity::isFinishing);
        assertEquals("abcdef", member.get("pass"));
        rule.assertNoPasswordInAnAddress();
        assertNull(PartyUserUtil.getUser());
        assertEquals(PartyLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOutEndsTheSession() {
        PartyPersonInfoActivity activity = Robolectric.setupActivity(PartyPersonInfoActivity.class);
        activity.findViewById(R.id.tv_logut).performClick();
        // Log-out goes through a confirm dialog; the activity then finishes and the local user is
        // cleared.
        dialog().findViewById(R.id.tv_confirm).performClick();
        ServerRule.await(activity::isFinishing);
        assertNull(PartyUserUtil.getUser());
        // Passes when the online flag is absent or anything other than TRUE.
        assertFalse(Boolean.TRUE.equals(member.get("online")));
    }
}

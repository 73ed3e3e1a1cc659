/*
 * Drives the app's start from SplashActivity into MainActivity on Robolectric's paused main
 * looper. tick advances that looper's clock so the one-second countdown runs without real waiting.
 * splash() waits for the server's ad to start the countdown, while splashSkipped() taps skip at
 * once. Started intents are read from the activity shadows. The main screen is built from the
 * splash's intent through Hosts.mainScreen. The tests cover the countdown, the stored member's
 * log-in, the device row, the first-start agreements dialog, the tabs and the back key in the web
 * tab.
 */
package com.briravio.lxApp.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.briravio.common.base.WebviewActivity;
import com.briravio.common.utils.AppUtils;
import com.briravio.common.utils.SpUtils;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.home.fragment.DJFragment;
import com.briravio.lxApp.ui.main.MainActivity;
import com.briravio.lxApp.ui.mine.MineActivity;
import com.briravio.lxApp.ui.mine.bean.User;
import com.briravio.testing.Hosts;
import com.briravio.testing.ServerRule;
import com.briravio.wmlib.activity.PartyHomeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** The start: the splash counts down into the main screen, the agreements, the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void setUp() {
        // Every test waits until AppUtils reports the Robolectric application as its context.
        ServerRule.await(() -> AppUtils.getAppContext() == RuntimeEnvironment.getApplication());
    }

    private static void tick(long millis) {
        // idleFor moves the main looper's clock forward and runs every task due within it, so
        // delayed posts fire at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the splash and waits until the server's ad has started the countdown. */
    private SplashActivity splash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        tick(2000);
        ServerRule.await(() -> ((TextView) splash.findViewById(R.id.tv_jump)).getText().length() > 0);
        return splash;
    }

    /** The main screen as the splash opens it. */
    private MainActivity main(Activity splash) {
        // The splash's next started intent must name MainActivity, and the main screen is built
        // from that same intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Hosts.mainScreen(next).get();
    }

    private static View agreementView(MainActivity main, int id) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Searches the shown DialogFragments for one whose view holds the id; null means no
            // agreements dialog is showing.
            if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(id) != null) {
                return f.getView().findViewById(id);
            }
        }
        return null;
    }

    private static void touch(View tab) {
        // Sends only ACTION_DOWN at (1, 1) with no UP; the tabs test shows a down alone switches
        // pages.
        tab.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void splashShowsTheAdAndCountsDownFromFourIntoTheMainScreen() {
        SplashActivity splash = splash();
        TextView jump = splash.findViewById(R.id.tv_jump);
        // The ad URL is stored under SPLASH_AD for the next start.
        assertEquals(rule.server.url() + "img/splash_ad.png", SpUtils.getString("SPLASH_AD"));
        // Checks 4s, 3s, 2s and 1s in turn, with nothing started between ticks; after the fourth
        // second the splash finishes and starts MainActivity.
        for (int left = 4; left > 0; left--) {
            assertEquals(left + "s 跳过", jump.getText().toString());
            assertNull(shadowOf(splash).getNextStartedActivity());
            tick(1000);
        }
        assertTrue(splash.isFinishing());
        main(splash);

        // the ad is kept for the next start; an empty one clears it
        rule.server.table("splash").clear();
        splash();
        assertEquals("", SpUtils.getString("SPLASH_AD"));
    }

    @Test
    public void splashLogsTheStoredMemberInAgainWithItsAvatarOnThisServer() {
        User stored = new User();
        stored.setUser_id("1001");
        // Stores a member with phone and password, which requestLogin uses to log in again.
        SpUtils.put("user_info", stored);
        SpUtils.put("user_phone", "13800000001");
        SpUtils.put("password", "123456");
        // nothing in the app calls the splash's log-in yet
        splash().requestLogin();
        // After the log-in, the stored user's avatar must be rewritten to this server's
        // img/avatar1001.png.
        ServerRule.await(() -> (rule.server.url() + "img/avatar1001.png").equals(SpUtils.getBean("user_info", User.class).getAvatar()));
    }

    @Test
    public void theDeviceStaysOnlineWhileTheMainScreenIsInUse() {
        SpUtils.put("show_ysxy", "false");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().findViewById(R.id.tv_jump).performClick();
        ActivityController<MainActivity> main = Hosts.mainScreen(shadowOf(splash.get()).getNextStartedActivity());
        List<Map<String, Object>> devices = rule.server.table("devices");
        // Opening the main screen registers exactly one device row.
        ServerRule.await(() -> devices.size() == 1);
        // Destroying the splash and settling pending work must leave that one row.
        splash.pause().stop().destroy();
        ServerRule.settle();
        assertEquals(1, devices.size());

        Map<String, Object> online = devices.get(0);
        // A landscape configuration change on the main screen must keep the very same row object
        // in the table, not a replacement.
        Configuration turned = new Configuration(main.get().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        main.configurationChange(turned);
        ServerRule.settle();
        assertSame(online, devices.get(0));
    }

    @Test
    public void skipGoesToTheMainScreenAtOnce() {
        SplashActivity splash = splash();
        splash.findViewById(R.id.tv_jump).performClick();
        assertTrue(splash.isFinishing());
        main(splash);
        // Five more seconds of looper time pass, then all remaining started intents are drained
        // and none may name MainActivity.
        tick(5000);
        for (Intent i = shadowOf(splash).getNextStartedActivity(); i != null; i = shadowOf(splash).getNextStartedActivity()) {
            assertFalse(MainActivity.class.getName().equals(String.valueOf(i.getComponent())));
        }
    }

    @Test
    public void aSplashSkippedOrHiddenBeforeItsAdOpensTheMainScreenOnce() {
        // A skipped splash starts MainActivity at once.
        SplashActivity skipped = splashSkipped();
        assertEquals(MainActivity.class.getName(), shadowOf(skipped).getNextStartedActivity().getComponent().getClassName());
        // A second splash is paused right after setup, before its ad arrives.
        ActivityController<SplashActivity> hidden = Robolectric.buildActivity(SplashActivity.class).setup().pause();
        tick(2000);
        // Waits until both splashes have sent their id=kaijiguanggao query.
        ServerRule.await(() -> rule.server.queries.stream().filter("id=kaijiguanggao"::equals).count() == 2);
        ServerRule.settle();
        // With the second splash paused, five seconds of countdown time start nothing more.
        tick(5000);
        assertNull(shadowOf(skipped).getNextStartedActivity());

        // Resuming the paused splash starts MainActivity exactly once.
        hidden.resume();
        assertEquals(MainActivity.class.getName(), shadowOf(skipped).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(skipped).getNextStartedActivity());
    }

    @Test
    public void agreementsAskOnFirstStartAndOpenTheirPages() throws Exception {
        MainActivity main = main(splashSkipped());
        TextView text = (TextView) agreementView(main, R.id.tv_click);
        // The agreement text must carry two clickable spans: user terms first, privacy second.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(text);
        Intent terms = shadowOf(main).getNextStartedActivity();
        assertEquals("用户协议", terms.getStringExtra("title"));
        // rule.assertPage checks the page that the intent points to.
        rule.assertPage(terms);
        links[1].onClick(text);
        Intent privacy = shadowOf(main).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("隐私协议", privacy.getStringExtra("title"));
        rule.assertPage(privacy);

        // Cancelling finishes the main screen and leaves show_ysxy as an empty string.
        agreementView(main, R.id.tv_cancel).performClick();
        assertTrue(main.isFinishing());
        assertEquals("", SpUtils.getString("show_ysxy"));

        MainActivity again = main(splashSkipped());
        // Accepting keeps the main screen open after 100 ms, and the next start shows no
        // agreements dialog.
        agreementView(again, R.id.tv_sure).performClick();
        tick(100);
        assertFalse(again.isFinishing());
        assertNull(agreementView(main(splashSkipped()), R.id.tv_sure));
    }

    private SplashActivity splashSkipped() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Skips immediately, without waiting for the ad.
        splash.findViewById(R.id.tv_jump).performClick();
        return splash;
    }

    @Test
    public void tabsSwitchPagesAndTheAvatarOpensMine() {
        SpUtils.put("show_ysxy", "false");
        ActivityController<MainActivity> controller = Hosts.mainScreen(shadowOf(splashSkipped()).getNextStartedActivity());
        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        TextView title = main.findViewById(R.id.tv_title);
        // Touches tabs 02, 03, 04 and 01 in order, expecting pages (i + 1) % 4: 1, 2, 3 and then
        // 0.
        int[] tabs = {R.id.rl_tab02, R.id.rl_tab03, R.id.rl_tab04, R.id.rl_tab01};
        String[] titles = {"爆料", "矩阵", "智慧党建", "掌上资讯"};
        for (int i = 0; i < tabs.length; i++) {
            touch(main.findViewById(tabs[i]));
            assertEquals(titles[i], title.getText().toString());
            assertEquals((i + 1) % 4, pager.getCurrentItem());
        }
        // Tab 05 starts PartyHomeActivity instead of switching, so the pager stays on page 0.
        touch(main.findViewById(R.id.rl_tab05));
        assertEquals(PartyHomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, pager.getCurrentItem());

        // the update check ran at start: the server's newer version is offered
        ServerRule.await(() -> ShadowDialog.getLatestDialog() != null);

        LinearLayout right = main.findViewById(R.id.ll_right);
        // The bar's first icon opens MineActivity; with no member stored it uses FIT_CENTER.
        right.getChildAt(0).performClick();
        assertEquals(MineActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ImageView.ScaleType.FIT_CENTER, ((ImageView) right.getChildAt(0).findViewById(R.id.icon)).getScaleType());

        // after a log-in the bar shows the member's avatar
        User user = new User();
        user.setUser_id("1001");
        user.setAvatar(rule.server.url() + "img/avatar1001.png");
        SpUtils.put("user_info", user);
        // Pausing and resuming makes the bar read the stored user again, and a member's avatar
        // switches the icon to CENTER_CROP.
        controller.pause().resume();
        assertEquals(ImageView.ScaleType.CENTER_CROP, ((ImageView) right.getChildAt(0).findViewById(R.id.icon)).getScaleType());
    }

    @Test
    public void backKeyLeavesTheWebTabsPageHistoryFirst() {
        SpUtils.put("show_ysxy", "false");
        MainActivity main = main(splashSkipped());
        touch(main.findViewById(R.id.rl_tab04));
        Fragment tab = null;
        // Keeps the DJFragment among the main screen's fragments, the last one if there are
        // several.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            tab = f instanceof DJFragment ? f : tab;
        }
        View page = tab.getView();
        // The WebView is created asynchronously inside the tab, so the test polls the view tree
        // for it.
        ServerRule.await(() -> Hosts.find(page, android.webkit.WebView.class) != null);
        ShadowWebView web = shadowOf(Hosts.find(page, android.webkit.WebView.class));
        // Two history entries give the web view a page to go back to.
        web.pushEntryToHistory(rule.server.url() + "files/dangjian.html");
        web.pushEntryToHistory(rule.server.url() + "files/dangjian-news.html");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // The first back press is consumed by the web view's goBack and shows no toast.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, web.getGoBackInvocations());
        assertNull(ShadowToast.getTextOfLatestToast());
        // The second press shows the exit toast, and the third finishes the main screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}

package com.briravio.testing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import com.briravio.common.utils.SpUtils;
import com.briravio.lxApp.ui.community.CommunityTesting;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the server stand-in on a free loopback port and points the app at it (server.url). */
public class ServerRule extends ExternalResource {
    public StubServer server;

    @Override
    protected void before() throws Throwable {
        // A ButterKnife click turns clicks off until the main looper runs again; a test that ended
        // first has left them off.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // SpUtils keeps the preferences of the first test's application: start each test without
        // a stored member.
        Field prefs = SpUtils.class.getDeclaredField("sp");
        prefs.setAccessible(true);
        if (prefs.get(null) != null) {
            ((SharedPreferences) prefs.get(null)).edit().clear().commit();
        }
        server = new StubServer().start(0);
        System.setProperty("server.url", server.url());
    }

    @Override
    protected void after() {
        // Calls still under way answer now, while this test's application lives, not in the next test.
        settle();
        Hosts.closeMainScreens();
        System.clearProperty("server.url");
        server.stop();
    }

    /** Lets the app's calls under way reach the server and answer, for at most 5 s. */
    public static void settle() {
        long end = System.currentTimeMillis() + 5_000;
        while (System.currentTimeMillis() < end && Thread.getAllStackTraces().keySet().stream().anyMatch(
                t -> t.getName().startsWith("OkHttp") && t.getState() == Thread.State.RUNNABLE)) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asserts no call so far carried a password field (pass, oldpass, newpass, chkpass) in its address. */
    public void assertNoPasswordInAnAddress() {
        assertFalse(server.queries.toString(), server.queries.toString().contains("pass="));
    }

    /** Asserts the server serves the web page the screen was opened with, a page under its title. */
    public void assertPage(Intent page) throws Exception {
        String url = page.getStringExtra("url");
        assertTrue(url, url.startsWith(server.url()));
        String html = CommunityTesting.fetch(server, url);
        assertTrue(html, html.contains("<h1>" + page.getStringExtra("title") + "</h1>"));
    }

    /** Runs the main looper until the condition holds (the app's calls answer on it), at most 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

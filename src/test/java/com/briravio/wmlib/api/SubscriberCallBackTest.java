/*
 * Checks how ListPresenter and HomePresenter pass a stub-server answer to their views. A good
 * answer reaches getListSuccess whole. A refusal calls getListFail and toasts the server's
 * message. A lapsed log-in calls both signFail and toRelogin and clears the stored user. A stopped
 * server fails with the network-error toast.
 */
package com.briravio.wmlib.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.briravio.testing.ServerRule;
import com.briravio.wmlib.Iview.IHomeView;
import com.briravio.wmlib.Iview.IListView;
import com.briravio.wmlib.PartyTesting;
import com.briravio.wmlib.presenter.HomePresenter;
import com.briravio.wmlib.presenter.ListPresenter;
import com.briravio.wmlib.util.PartyUserUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

/** How a party call's answer reaches its presenter's view: success, refusal, lost log-in, no server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubscriberCallBackTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * These are filled by the view callbacks. JUnit makes a fresh instance for each test, so every
     * test starts with null and false.
     */
    private String success;
    private boolean failed;

    @Before
    public void setUp() {
        PartyTesting.setUp();
    }

    /**
     * Asks for the list with the given id and records which view callback ran. It returns before
     * the answer arrives, so callers must await a field.
     */
    private void getList(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        new ListPresenter(new IListView() {
            @Override
            public void getListSuccess(String response) {
                success = response;
            }

            @Override
            public void getListFail() {
                failed = true;
            }
        }).getList(params);
    }

    @Test
    public void okAnswerReachesTheViewWhole() {
        getList("gongzuodongtai");
        ServerRule.await(() -> success != null);
        assertTrue(success.contains("\"newslist\""));
        assertTrue(success.contains("县委理论学习中心组开展专题学习"));
    }

    @Test
    public void refusedCallShowsTheServersMessage() {
        // A route added by the test answers the broken id with a refusal carrying this message,
        // which the presenter is expected to toast.
        rule.server.route("id=broken", r -> StubServer.fail("栏目不存在"));
        getList("broken");
        ServerRule.await(() -> failed);
        assertNull(success);
        assertEquals("栏目不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lostLogInDropsTheMemberAndSendsTheViewToLogIn() {
        PartyTesting.logIn(rule.server);
        // Flagging the first stored user offline makes the sign call below meet a lapsed log-in.
        rule.server.table("users").get(0).put("online", false);
        // An array is used rather than locals because the anonymous view can only write to
        // effectively final variables. Index 0 records signFail and index 1 records toRelogin.
        boolean[] relogin = new boolean[2];
        new HomePresenter(new IHomeView() {
            @Override
            public void signSuccess() {
            }

            @Override
            public void signFail() {
                relogin[0] = true;
            }

            @Override
            public void toRelogin() {
                relogin[1] = true;
            }
        }).sign(PartyTesting.USER_ID);
        // Awaiting toRelogin and then asserting signFail expects signFail to have run by then as
        // well.
        ServerRule.await(() -> relogin[1]);
        assertTrue(relogin[0]);
        assertNull(PartyUserUtil.getUser());
    }

    @Test
    public void unreachableServerIsANetworkError() {
        // With the server stopped no answer comes at all, yet the failure still has to reach
        // getListFail.
        rule.server.stop();
        getList("gongzuodongtai");
        ServerRule.await(() -> failed);
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
    }
}

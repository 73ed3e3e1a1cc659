/*
 * Checks MinePresenter's sign-in check against the stub server for the member logged in during
 * setUp. With no sign row for today, the answer's signcheck is 1. After a row dated today is
 * added, it is 0, and the view is never sent to log in.
 */
package com.briravio.wmlib.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.briravio.testing.ServerRule;
import com.briravio.wmlib.Iview.IMineView;
import com.briravio.wmlib.PartyTesting;
import com.briravio.wmlib.bean.UserInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The check of the daily sign-in (MinePresenter). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignCheckTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** What the views were told, in order. */
    private final List<String> told = new ArrayList<>();

    @Before
    public void setUp() {
        PartyTesting.setUp();
        PartyTesting.logIn(rule.server);
    }

    /**
     * Runs one check and returns the latest line added to told. Recording the size first makes the
     * await wait for this check's own answer, not an earlier one.
     */
    private String check() {
        int before = told.size();
        new MinePresenter(new IMineView() {
            @Override
            public void checkSignSuccess(String response) {
                // Only the signcheck field of the JSON answer is kept, so the test compares short
                // lines such as "signcheck 1".
                told.add("signcheck " + JSON.parseObject(response).getString("signcheck"));
            }

            @Override
            public void checkSignFail() {
                told.add("check failed");
            }

            @Override
            public void signSuccess() {
            }

            @Override
            public void signFail() {
            }

            @Override
            public void getUserInfoSuccess(UserInfo info) {
            }

            @Override
            public void getUserInfoFail() {
            }

            @Override
            public void toLogin() {
                told.add("relogin");
            }
        }).checkSignStatus();
        // Any callback that adds a line ends the wait. A callback that adds nothing would leave
        // the await waiting.
        ServerRule.await(() -> told.size() > before);
        return told.get(told.size() - 1);
    }

    @Test
    public void checkTellsWhetherTheMemberSignedInToday() {
        assertEquals("signcheck 1", check());
        // A row for this member dated today, in the ISO form LocalDate.toString gives, is what
        // turns the answer from 1 to 0.
        rule.server.table("party_signs").add(StubServer.map("user_id", PartyTesting.USER_ID,
                "date", LocalDate.now().toString()));
        assertEquals("signcheck 0", check());
        assertFalse(told.contains("relogin"));
    }
}

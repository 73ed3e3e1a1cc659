package com.briravio.wmlib.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.briravio.testing.ServerRule;
import com.briravio.wmlib.Iview.IHomeView;
import com.briravio.wmlib.Iview.IMineView;
import com.briravio.wmlib.PartyTesting;
import com.briravio.wmlib.bean.UserInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The daily sign-in of a member (HomePresenter) and its check (MinePresenter). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignInTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** What the views were told, in order. */
    private final List<String> told = new ArrayList<>();

    @Before
    public void setUp() {
        PartyTesting.setUp();
        PartyTesting.logIn(rule.server);
    }

    private void sign() {
        int before = told.size();
        new HomePresenter(new IHomeView() {
            @Override
            public void signSuccess() {
                told.add("signed");
            }

            @Override
            public void signFail() {
                told.add("refused");
            }

            @Override
            public void toRelogin() {
                told.add("relogin");
            }
        }).sign(PartyTesting.USER_ID);
        ServerRule.await(() -> told.size() > before);
    }

    private String check() {
        int before = told.size();
        new MinePresenter(new IMineView() {
            @Override
            public void checkSignSuccess(String response) {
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
        ServerRule.await(() -> told.size() > before);
        return told.get(told.size() - 1);
    }

    @Test
    public void memberSignsInOnceADayAndTheCheckShowsIt() {
        assertEquals("signcheck 1", check());
        sign();
        assertEquals("signed", told.get(told.size() - 1));
        assertEquals("5", rule.server.table("users").get(0).get("point"));
        assertEquals("signcheck 0", check());

        sign();
        assertEquals("refused", told.get(told.size() - 1));
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
        assertEquals("5", rule.server.table("users").get(0).get("point"));
        assertFalse(told.contains("relogin"));
    }
}

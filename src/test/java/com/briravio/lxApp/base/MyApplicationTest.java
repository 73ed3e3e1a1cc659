/*
 * Checks that Robolectric starts the app as MyApplication and that AppUtils gets a context. It
 * then stores a User parsed from JSON under "user_info", reads it back through SpUtils.getBean and
 * removes it.
 */
package com.briravio.lxApp.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.briravio.common.utils.AppUtils;
import com.briravio.common.utils.SpUtils;
import com.briravio.lxApp.ui.mine.bean.User;
import com.briravio.testing.ServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts, and SpUtils keeps and drops the logged-in user as the screens read it. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void keepsAndDropsTheLoggedInUser() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // The test waits until the application has handed AppUtils its context before using
        // SpUtils.
        ServerRule.await(() -> AppUtils.getAppContext() != null);

        User user = JSON.parseObject("{\"user_id\":\"1001\",\"alias\":\"小李\",\"gender\":\"1\"}", User.class);
        SpUtils.put("user_info", user);
        User read = SpUtils.getBean("user_info", User.class);
        assertEquals("1001", read.getUser_id());
        assertEquals("小李", read.getAlias());
        // The gender arrives as the string "1" in the JSON and reads back as the int 1.
        assertEquals(1, read.getGender());

        // remove reports success, and afterwards getBean gives null rather than an empty User.
        assertTrue(SpUtils.remove("user_info"));
        assertNull(SpUtils.getBean("user_info", User.class));
    }
}

/*
 * Tests for ShowBigImgActivity, opened the way a caller would open it: actionStar runs on a plain
 * activity, and the intent it started is replayed into the viewer. The test class registers itself
 * on the default EventBus to collect each DeleteImgMsg in order. In delete mode the pager, counter
 * and delete button are followed as the pictures run out. Without delete mode the button and
 * counter stay hidden.
 */
package com.briravio.lxApp.ui.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.community.bean.DeleteImgMsg;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The big-picture viewer pages through the pictures it is given and, in delete mode, drops them. */
@RunWith(RobolectricTestRunner.class)
public class ShowBigImgActivityTest {
    /**
     * The uris from the DeleteImgMsg events, in the order they were posted.
     */
    private final List<String> deleted = new ArrayList<>();

    @Subscribe
    public void onDelete(DeleteImgMsg msg) {
        deleted.add(msg.getUri());
    }

    @After
    public void tearDown() {
        // Unregisters after every test so that no later test's events reach this instance.
        EventBus.getDefault().unregister(this);
    }

    private ShowBigImgActivity open(int position, boolean delete, String... imgs) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The list is copied into a new ArrayList because actionStar takes an ArrayList.
        ShowBigImgActivity.actionStar(caller, new ArrayList<>(Arrays.asList(imgs)), position, delete);
        return Robolectric.buildActivity(ShowBigImgActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    @Test
    public void deletingDropsThePictureShownAndTellsTheCaller() {
        EventBus.getDefault().register(this);
        // Starting at position 1 of three shows b.jpg, so the counter reads "2/3".
        ShowBigImgActivity activity = open(1, true, "/pics/a.jpg", "/pics/b.jpg", "/pics/c.jpg");
        ViewPager pager = activity.findViewById(R.id.viewpager_imgs);
        TextView num = activity.findViewById(R.id.tv_num);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", num.getText().toString());

        activity.findViewById(R.id.iv_delete).performClick();
        assertEquals(Arrays.asList("/pics/b.jpg"), deleted);
        assertEquals(2, pager.getAdapter().getCount());
        // Which page is current after removal is left to the viewer, so the counter is checked
        // against the pager: with 2 pictures left it reads index+1 over 2.
        assertEquals(pager.getCurrentItem() + 1 + "/2", num.getText().toString());

        activity.findViewById(R.id.iv_delete).performClick();
        activity.findViewById(R.id.iv_delete).performClick();
        // Two more deletes empty the list, giving 3 events in all, and the viewer closes once
        // nothing is left.
        assertEquals(3, deleted.size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutDeleteModeOnlyThePicturesShow() {
        ShowBigImgActivity activity = open(0, false, "/pics/a.jpg");

        // With delete mode off, neither the delete button nor the counter shows, and cancel still
        // closes the viewer.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_delete).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_num).getVisibility());
        activity.findViewById(R.id.iv_cancel).performClick();
        assertTrue(activity.isFinishing());
    }
}

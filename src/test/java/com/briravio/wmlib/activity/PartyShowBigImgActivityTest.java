/*
 * The test class itself subscribes to EventBus and collects the data of each message whose code is
 * MSG_IMG_DELETED, while tearDown unregisters it so that later tests get no events. The viewer is
 * started by actionStar from a plain caller activity with two paths, at index 1, in delete mode,
 * and is then built from the intent the caller started.
 */
package com.briravio.wmlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.briravio.wmlib.R;
import com.briravio.wmlib.bean.EventMessage;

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

/** The party picture viewer, in delete mode, tells its caller which pictures were dropped. */
@RunWith(RobolectricTestRunner.class)
public class PartyShowBigImgActivityTest {
    /**
     * Holds deleted picture data in the order the events were posted.
     */
    private final List<Object> deleted = new ArrayList<>();

    /**
     * With EventBus's default posting-thread delivery this runs during the click itself, so
     * assertions can follow the click without waiting.
     */
    @Subscribe
    public void onDelete(EventMessage<?> msg) {
        if (msg.getCode() == PartyShowBigImgActivity.MSG_IMG_DELETED) {
            deleted.add(msg.getData());
        }
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void deletingTellsTheCallerWhichPictureWent() {
        EventBus.getDefault().register(this);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PartyShowBigImgActivity.actionStar(caller, new ArrayList<>(Arrays.asList("/pics/a.jpg", "/pics/b.jpg")), 1, true);
        PartyShowBigImgActivity activity = Robolectric.buildActivity(PartyShowBigImgActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        // The first delete drops the picture shown at index 1, which is b.
        activity.findViewById(R.id.iv_delete).performClick();
        assertEquals(Arrays.asList("/pics/b.jpg"), deleted);
        // Two pictures give at most two events though the button is clicked three times; the list
        // ends with b then a, and the viewer is finishing.
        activity.findViewById(R.id.iv_delete).performClick();
        activity.findViewById(R.id.iv_delete).performClick();
        assertEquals(Arrays.asList("/pics/b.jpg", "/pics/a.jpg"), deleted);
        assertTrue(activity.isFinishing());
    }
}

/*
 * Exercises the party sub-app's address screens as member 2001, whose rows the server keeps in the
 * list held by addresses. The save helper fills in an EditAddressActivity started from a recorded
 * intent, waits for it to finish and hands its result code to ManageAddressActivity. One test
 * adds, edits and deletes an address, checking both the list on screen and the server's rows. The
 * other shows that a short phone number and a missing area are refused and nothing is stored.
 */
package com.briravio.wmlib.activity;

import static com.briravio.wmlib.PartyTesting.dialog;
import static com.briravio.wmlib.PartyTesting.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.testing.ServerRule;
import com.briravio.wmlib.PartyTesting;
import com.briravio.wmlib.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The member's delivery addresses: listed, added, edited, deleted, and checked before saving. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddressTest {
    @Rule
    public ServerRule rule = new ServerRule();
    private Application app;
    private List<Map<String, Object>> addresses;

    @Before
    public void setUp() {
        // PartyTesting.setUp sets the app context and clears any stored member, so it must run
        // before logIn stores member 2001.
        app = PartyTesting.setUp();
        PartyTesting.logIn(rule.server, "2001");
        // This is the server's own list, read after each action, so the checks see what the server
        // stored.
        addresses = rule.server.table("party_addresses");
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Saves the edit screen the intent opens (a new address gets a phone and the first area) and
     * hands its result back.
     */
    private void save(ManageAddressActivity manage, Intent edit, String name, String address) {
        EditAddressActivity activity = Robolectric.buildActivity(EditAddressActivity.class, edit).setup().get();
        type(activity, R.id.et_name, name);
        type(activity, R.id.et_address, address);
        // An empty area field marks a new address; an edited one arrives with its area filled, so
        // only a new one gets a phone and an area.
        if (((EditText) activity.findViewById(R.id.et_area)).length() == 0) {
            type(activity, R.id.et_phone, "13922223333");
            int shown = ShadowDialog.getShownDialogs().size();
            // The area field is clicked again on every poll until a dialog beyond the count taken
            // before appears, so a click made before the screen could open the picker is retried.
            ServerRule.await(() -> {
                activity.findViewById(R.id.et_area).performClick();
                return ShadowDialog.getShownDialogs().size() > shown;
            });
            // Confirming without scrolling takes the picker's first entry, which becomes the
            // localized value checked later.
            withText(dialog(), "确定").performClick();
        }
        activity.findViewById(R.id.tv_save).performClick();
        ServerRule.await(activity::isFinishing);
        // receiveResult delivers the edit screen's result code to the manage screen, because
        // Robolectric does not pass results between activities; the data is null because only the
        // code is read.
        shadowOf(manage).receiveResult(edit, shadowOf(activity).getResultCode(), null);
    }

    @Test
    public void addressesAreAddedEditedAndDeleted() {
        Intent open = new Intent(app, ManageAddressActivity.class).putExtra("param0", false);
        ManageAddressActivity manage = Robolectric.buildActivity(ManageAddressActivity.class, open).setup().get();
        RecyclerView list = manage.findViewById(R.id.rv_address);
        // Member 2001 starts with one address.
        ServerRule.await(() -> list.getAdapter().getItemCount() == 1);

        manage.findViewById(R.id.tv_add_address).performClick();
        save(manage, shadowOf(manage).getNextStartedActivity(), "李红", "人民路8号");
        ServerRule.await(() -> list.getAdapter().getItemCount() == 2);
        // The new address is the server's second row, and its localized value comes from the first
        // area in the picker.
        assertEquals("安徽省亳州市谯城区", addresses.get(1).get("localized"));

        // The list's first row edits the server's second row, so the newest address is listed
        // first.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_edit).performClick();
        save(manage, shadowOf(manage).getNextStartedActivity(), "李红", "人民路9号");
        ServerRule.await(() -> ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_address_detail)).getText().toString().endsWith("人民路9号"));
        assertEquals("人民路9号", addresses.get(1).get("address"));
        assertEquals(2, addresses.size());

        // Deleting list row 0 removes the newest address, leaving the original one as the only
        // server row.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_delete).performClick();
        dialog().findViewById(R.id.tv_confirm).performClick();
        ServerRule.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("城关镇人民路1号", addresses.get(0).get("address"));
    }

    @Test
    public void anAddressNeedsAValidPhoneAndAnArea() {
        // Started without an intent, the screen has no address to edit, so its area field is
        // empty.
        EditAddressActivity activity = Robolectric.setupActivity(EditAddressActivity.class);
        type(activity, R.id.et_name, "李红");
        // A seven-digit number is refused by the phone check before the area is ever looked at.
        type(activity, R.id.et_phone, "1392222");
        type(activity, R.id.et_address, "人民路8号");
        activity.findViewById(R.id.tv_save).performClick();
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_phone, "13922223333");
        activity.findViewById(R.id.tv_save).performClick();
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        // The screen stays open and the table still has one row: neither refused save reached the
        // server.
        assertTrue(!activity.isFinishing() && addresses.size() == 1);
    }
}

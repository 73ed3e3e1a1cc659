/*
 * Tests CommentListActivity opened for an item id through its own actionStar. Rows are read at
 * position 0 after a forced layout, and that row must be the newest comment. Item 6001 shows its
 * two seeded comments. A visitor's comment tap goes to LoginActivity. After member 1001 is marked
 * online and stored, a new comment becomes row 0 with a loaded avatar. Item 7001, seeded with
 * twelve comments, pages ten then two. Item 7002 shows the empty state.
 */
package com.briravio.lxApp.ui.rmedia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.utils.SpUtils;
import com.briravio.common.widget.LoadingLayout;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.home.bean.NewsBean;
import com.briravio.lxApp.ui.login.LoginActivity;
import com.briravio.testing.Pictures;
import com.briravio.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import stubserver.UserApi;

/**
 * The comments of an item, newest first and a page at a time; a member's new comment joins them
 * with the member's avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentListActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private CommentListActivity open(String id) {
        // Removes any stored member so each test starts as a visitor; the first test relies on
        // this to reach LoginActivity.
        SpUtils.remove("user_info");
        // actionStar needs a real caller activity; the intent it starts is captured and replayed,
        // so the extras are the ones the app itself puts in.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the id is filled; the eight other NewsBean fields are empty strings.
        CommentListActivity.actionStar(caller, new NewsBean(id, "", "", "", "", "", "", "", ""));
        return Robolectric.buildActivity(CommentListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    private static String firstComment(RecyclerView list) {
        // Measures at exactly 1080 px wide with unbounded height, then lays out 4000 px tall so
        // the top rows get bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, 4000);
        View row = list.getLayoutManager().findViewByPosition(0);
        return ((TextView) row.findViewById(R.id.tv_comment_content)).getText().toString();
    }

    @Test
    public void listsTheCommentsAndAMembersNewOneFirst() {
        CommentListActivity activity = open("6001");
        // Item 6001 has two seeded comments.
        ServerRule.await(() -> activity.mRvData.getAdapter().getItemCount() == 2);
        assertEquals("希望多装几盏路灯", firstComment(activity.mRvData));

        activity.findViewById(R.id.ll_comment_edit).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Marks user 1001 online on the stub server and stores a minimal user_info JSON, so the
        // same tap now opens the comment dialog.
        UserApi.find(rule.server, "user_id", "1001").put("online", true);
        SpUtils.put("user_info", "{\"user_id\":\"1001\"}");
        activity.findViewById(R.id.ll_comment_edit).performClick();
        // The dialog appears only after the member check answers, hence the wait.
        ServerRule.await(() -> ShadowDialog.getLatestDialog() != null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_input)).setText("路灯下个月就装");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_fs).performClick();

        // The count rises from 2 to 3 after sending, and the new comment must sit at position 0.
        ServerRule.await(() -> activity.mRvData.getAdapter().getItemCount() == 3);
        assertEquals("路灯下个月就装", firstComment(activity.mRvData));
        // The avatar loads asynchronously; the test waits until the head image shows something
        // other than img_default.
        ServerRule.await(() -> Pictures.showsOtherThan(
                activity.mRvData.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_comment_head), R.mipmap.img_default));
    }

    @Test
    public void pagesThroughManyComments() {
        // Adds comments 1 to 12 with addtime 1765000001 to 1765000012, so 第12条 is the newest and
        // must come first.
        for (int i = 1; i <= 12; i++) {
            rule.server.table("comments").add(StubServer.map("tid", "7001", "alias", "读者", "avatar", "",
                    "content", "第" + i + "条", "addtime", String.valueOf(1765000000 + i)));
        }
        CommentListActivity activity = open("7001");
        // The first page holds 10 of the 12 comments.
        ServerRule.await(() -> activity.mRvData.getAdapter().getItemCount() == 10);
        assertEquals("第12条", firstComment(activity.mRvData));

        // The second load brings the remaining 2, giving 12.
        activity.mRefreshLayout.autoLoadMore();
        ServerRule.await(() -> activity.mRvData.getAdapter().getItemCount() == 12);
        // A third load finds nothing more, and the count stays 12.
        activity.mRefreshLayout.autoLoadMore();
        assertEquals(12, activity.mRvData.getAdapter().getItemCount());
    }

    @Test
    public void anItemWithoutCommentsShowsTheEmptyView() {
        CommentListActivity activity = open("7002");
        // The LoadingLayout is the refresh layout's grandparent in the view tree.
        LoadingLayout loading = (LoadingLayout) activity.mRefreshLayout.getParent().getParent();
        ServerRule.await(() -> loading.getLoadinStatus() == LoadingLayout.STATUS_EMPTY);
    }
}

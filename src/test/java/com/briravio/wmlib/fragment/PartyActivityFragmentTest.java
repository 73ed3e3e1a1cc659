package com.briravio.wmlib.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.testing.ServerRule;
import com.briravio.wmlib.PartyTesting;
import com.briravio.wmlib.R;
import com.briravio.wmlib.activity.PartyNewsDetailActivity;
import com.briravio.wmlib.bean.BridgeBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The activities tab: paged list, its end, a row opening the activity's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PartyActivityFragmentTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void activitiesArePagedUntilTheLastAndARowOpensItsDetail() {
        PartyTesting.setUp();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new PartyActivityFragment()).commitNow();
        RecyclerView list = host.findViewById(R.id.rv_newspaper_list);
        ServerRule.await(() -> list.getAdapter().getItemCount() == 10);

        SmartRefreshLayout refresh = host.findViewById(R.id.refresh_layout);
        refresh.autoLoadMore();
        ServerRule.await(() -> list.getAdapter().getItemCount() == 12);
        refresh.autoLoadMore();
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(12, list.getAdapter().getItemCount());

        refresh.autoRefresh();
        ServerRule.await(() -> list.getAdapter().getItemCount() == 10);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PartyNewsDetailActivity.class.getName(), next.getComponent().getClassName());
        BridgeBean bean = (BridgeBean) next.getSerializableExtra("param");
        assertEquals("a1", bean.getId());
        assertEquals("主题党日活动第1期", bean.getTitle());
    }
}

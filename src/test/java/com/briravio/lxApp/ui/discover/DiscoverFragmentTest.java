/*
 * Opens the services channel through Hosts.homeChannel and waits for its three groups from the
 * stub server. It then clicks the second service of the second group and checks that a
 * WebviewActivity intent carries that service's page URL.
 */
package com.briravio.lxApp.ui.discover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.base.WebviewActivity;
import com.briravio.lxApp.R;
import com.briravio.testing.Hosts;
import com.briravio.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The services channel: its groups of services, each opening its web page. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void serviceOpensItsPage() {
        DiscoverFragment fragment = Hosts.homeChannel("服务");
        RecyclerView groups = fragment.getView().findViewById(R.id.rv_data);
        ServerRule.await(() -> groups.getAdapter().getItemCount() == 3);
        // Children exist only once laid out, so layout is forced here; getChildAt then matches
        // adapter positions because every row fits.
        Hosts.layout(fragment.getView());

        View group = groups.getChildAt(1);
        assertEquals("便民服务", ((TextView) group.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView services = group.findViewById(R.id.rv_data);
        View service = services.getChildAt(1);
        assertEquals("社保查询", ((TextView) service.findViewById(R.id.tv_title)).getText().toString());
        service.performClick();

        Intent page = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        // The page URL is the server base plus the seeded path, so it changes only with the seed.
        assertEquals(rule.server.url() + "files/home/zhengwu.html", page.getStringExtra("url"));
    }
}

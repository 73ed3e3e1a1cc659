/*
 * Logs in member 2001 and keeps its server row and the party_goods table, reading both again after
 * redeeming to see the stored points and stock. order walks the whole path from a mall row to the
 * order screen: it raises the count with the add button, opens the address list, picks its first
 * row and hands the picker's result back to the order with receiveResult, because Robolectric does
 * not deliver activity results by itself. The records and logistics screens are built from the
 * intent their caller started.
 */
package com.briravio.wmlib.activity;

import static com.briravio.wmlib.PartyTesting.dialog;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.testing.ServerRule;
import com.briravio.wmlib.PartyTesting;
import com.briravio.wmlib.R;
import com.briravio.wmlib.util.PartyUserUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.UserApi;

/** The points mall: goods, redeeming to a picked address, the records and their logistics. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PointsMallTest {
    @Rule
    public ServerRule rule = new ServerRule();
    private Application app;
    private Map<String, Object> member;
    private List<Map<String, Object>> goods;

    @Before
    public void setUp() {
        app = PartyTesting.setUp();
        PartyTesting.logIn(rule.server, "2001");
        member = UserApi.find(rule.server, "user_id", "2001");
        goods = rule.server.table("party_goods");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static RecyclerView listOf(Activity activity, int id, int rows) {
        RecyclerView list = activity.findViewById(id);
        // The wait doubles as a check on the exact row count, for example 4 goods in the mall.
        ServerRule.await(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Builds and sets up the screen from the intent that the given activity started last.
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** The order screen of the mall's goods at this position: count pieces, the first address. */
    private SumitOrderActivity order(IntegralMallActivity mall, int position, int count) {
        row(listOf(mall, R.id.rv_goods, 4), position).performClick();
        SumitOrderActivity order = next(mall, SumitOrderActivity.class);
        // The order screen starts at one piece, so count - 1 add clicks are made; a count of 2
        // means one click.
        for (int i = 1; i < count; i++) {
            order.findViewById(R.id.iv_add).performClick();
        }
        order.findViewById(R.id.ll_add_address).performClick();
        Intent pick = shadowOf(order).getNextStartedActivity();
        ManageAddressActivity addresses = Robolectric.buildActivity(ManageAddressActivity.class, pick).setup().get();
        row(listOf(addresses, R.id.rv_address, 1), 0).performClick();
        // The picker's result code and intent are passed to the order as its result for the pick
        // intent, which fills the receiver line.
        shadowOf(order).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        return order;
    }

    @Test
    public void redeemLowersPointsAndStockAndShowsInTheRecords() {
        IntegralMallActivity mall = Robolectric.setupActivity(IntegralMallActivity.class);
        // Two pieces of goods 1 total 100 points, which is 50 each.
        SumitOrderActivity order = order(mall, 1, 2);
        assertEquals("100", text(order.getWindow().getDecorView(), R.id.tv_all_points));
        assertEquals("王明         13900000001", text(order.getWindow().getDecorView(), R.id.tv_received_info));
        order.findViewById(R.id.tv_covert_now).performClick();
        // The local user's points drop from 300 to 200, and the stored stock reaches 8, so 2
        // pieces left stock.
        ServerRule.await(() -> "200".equals(PartyUserUtil.getUser().getPoint()));
        assertEquals("获得党徽2枚", text(dialog(), R.id.tv_info));
        assertEquals("200", member.get("point"));
        assertEquals("8", goods.get(1).get("commoditynums"));
        // Asking for 9 pieces when 8 remain is refused on the click with the stock toast, without
        // a server reply.
        SumitOrderActivity again = order(mall, 1, 9);
        again.findViewById(R.id.tv_covert_now).performClick();
        assertEquals("兑换数量超过库存数量", ShadowToast.getTextOfLatestToast());

        mall.findViewById(R.id.party_tv_right).performClick();
        CovertRecordActivity records = next(mall, CovertRecordActivity.class);
        // The records list shows 2 rows; row 0 is the order just placed, awaiting shipment, with a
        // total of 100 points.
        RecyclerView list = listOf(records, R.id.rv_record, 2);
        assertEquals("待发货", text(row(list, 0), R.id.tv_status));
        assertEquals("合计：100积分", text(row(list, 0), R.id.tv_total_points));
        // Clicking row 1's status opens the logistics screen, whose three entries start with the
        // signed-for step.
        row(list, 1).findViewById(R.id.tv_status).performClick();
        WLActivity logistics = next(records, WLActivity.class);
        assertEquals("物流状态:已签收", text(logistics.getWindow().getDecorView(), R.id.express_status_tv));
        assertEquals("已签收，签收人：王明", text(row(listOf(logistics, R.id.rv, 3), 0), R.id.accept_station_tv));
    }

    @Test
    public void redeemChecksTheAddressStockAndPoints() {
        IntegralMallActivity mall = Robolectric.setupActivity(IntegralMallActivity.class);
        row(listOf(mall, R.id.rv_goods, 4), 0).performClick();
        SumitOrderActivity noAddress = next(mall, SumitOrderActivity.class);
        // An order with no address picked is refused at once with a toast asking for receiver
        // details.
        noAddress.findViewById(R.id.tv_covert_now).performClick();
        assertEquals("请填写收件人信息", ShadowToast.getTextOfLatestToast());

        // Four pieces of goods 3 exceed its stock and are refused on the click.
        SumitOrderActivity tooMany = order(mall, 3, 4);
        tooMany.findViewById(R.id.tv_covert_now).performClick();
        assertEquals("兑换数量超过库存数量", ShadowToast.getTextOfLatestToast());

        SumitOrderActivity tooDear = order(mall, 2, 2);
        tooDear.findViewById(R.id.tv_covert_now).performClick();
        // Two pieces of goods 2 cost 100 more than the 300 points held, so the server refuses with
        // a toast naming the 100-point gap.
        ServerRule.await(() -> "积分不足，还差100积分".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the points stay at 300, the stock of goods 2 stays at 5, and the
        // orders table holds one row.
        assertEquals("300", member.get("point"));
        assertEquals("5", goods.get(2).get("commoditynums"));
        assertEquals(1, rule.server.table("party_orders").size());
    }
}

/*
 * Tests RentActivity's bill list for the default account: rows and their pay-status display,
 * paging with the load-more footer, refresh, reload on return, the empty and error views, and the
 * lease dialog from the menu. The list holds one item besides the bills, so rows subtracts one.
 * row builds a fresh view from the adapter instead of reading on-screen children. scrollToEnd
 * selects the last item and reports the idle scroll state by hand, which makes the activity load
 * the next page.
 */
package com.selnobex.yujia.ui;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnobex.yujia.AppTestCase;
import com.selnobex.yujia.R;
import com.selnobex.yujia.adapter.RentmentAdapter;
import com.selnobex.yujia.dialog.AlterDialog;
import com.selnobex.yujia.http.Api;
import com.selnobex.yujia.model.MemberRenterRepay;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.List;
import java.util.stream.IntStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RentTest extends AppTestCase {

    /** The drawer opens login, then the bills; rows show each pay status, a recycled row too. */
    @Test
    public void drawerOpensBillsWithRows() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.layout_bill);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        login();
        click(main, R.id.layout_bill);
        RentActivity rent = startNext(RentActivity.class);
        // Ten rows fill the first page.
        waitFor(() -> rows(rent) == 10);
        View overdue = row(rent, 0);
        assertEquals("2025年11月房租", text(overdue, R.id.tv_rent_name));
        assertEquals("2,300.00元", text(overdue, R.id.tv_money));
        // Row 0 is overdue: its marker is visible and its pay button enabled. Row 3 is not
        // overdue.
        assertEquals(View.VISIBLE, overdue.findViewById(R.id.img_outdate).getVisibility());
        assertTrue(overdue.findViewById(R.id.btn_cf_pay).isEnabled());
        assertEquals(View.GONE, row(rent, 3).findViewById(R.id.img_outdate).getVisibility());
        // layout_ck_gone_order switches the list to the paid bills, of which there are two.
        click(rent, R.id.layout_ck_gone_order);
        waitFor(() -> rows(rent) == 2);
        View paid = row(rent, 0);
        assertEquals("已支付", text(paid, R.id.btn_cf_pay));
        assertFalse(paid.findViewById(R.id.btn_cf_pay).isEnabled());
        assertTrue(text(paid, R.id.tv_date_end).startsWith("2025年10月0"));
        // Builds an adapter over a paid bill and an empty MemberRenterRepay. The view for position
        // 0 is passed back as convertView for position 1, so the recycled row must reset from 已支付
        // to 支付 and re-enable its button when payStatus is unset.
        RentmentAdapter adapter = new RentmentAdapter(rent, List.of((MemberRenterRepay) rent.lvOrder.getItemAtPosition(0), new MemberRenterRepay()));
        View noStatus = adapter.getView(1, adapter.getView(0, null, rent.lvOrder), rent.lvOrder);
        assertEquals("支付", text(noStatus, R.id.btn_cf_pay));
        assertTrue(noStatus.findViewById(R.id.btn_cf_pay).isEnabled());
    }

    /** Pages stop at the last; refresh reloads page 1; a return lists each bill once. */
    @Test
    public void pagingAndRefresh() {
        login();
        RentActivity rent = start(RentActivity.class);
        waitFor(() -> rows(rent) == 10);
        // The footer is found by the id pull_to_refresh_header.
        View footer = view(rent, R.id.pull_to_refresh_header);
        scrollToEnd(rent);
        // The footer shows while page 2 loads, giving 10 + 2 = 12 bills. Scrolling to the end
        // again hides it without another load.
        assertEquals(View.VISIBLE, footer.getVisibility());
        waitFor(() -> rows(rent) == 12);
        scrollToEnd(rent);
        assertEquals(View.GONE, footer.getVisibility());
        // onRefresh drops the second page and reloads page 1.
        rent.onRefresh();
        waitFor(() -> rows(rent) == 10);
        scrollToEnd(rent);
        waitFor(() -> rows(rent) == 12);
        // callActivityOnStart stands for returning to the screen. The wait gives any reload up to
        // one second. The assertion then requires that no accountId appears twice, whatever the
        // count.
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(rent);
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> rows(rent) != 12 || System.currentTimeMillis() > end);
        ListView list = rent.lvOrder;
        assertEquals("rows listed twice", rows(rent), IntStream.range(0, rows(rent))
                .mapToObj(i -> ((MemberRenterRepay) list.getItemAtPosition(i)).accountId).distinct().count());
    }

    /** No bills show the empty view; a failed load shows the error view whose button retries. */
    @Test
    public void emptyAndErrorViews() {
        // This account has no bills, so the empty view shows its text.
        login("13900001111", "abc12345");
        RentActivity empty = start(RentActivity.class);
        waitFor(() -> "暂无数据".equals(text(empty.layoutFrame, R.id.tv_empty)));
        assertTrue(view(empty, R.id.tv_empty).isShown());
        login();
        // Port 1 on localhost refuses the connection, so the load fails and the error view
        // appears. The base url is restored before the retry button is tapped.
        Api.baseUrl = "http://127.0.0.1:1";
        RentActivity rent = start(RentActivity.class);
        waitFor(() -> view(rent, R.id.btn_error).getVisibility() == View.VISIBLE);
        Api.baseUrl = server.url();
        click(rent, R.id.btn_error);
        waitFor(() -> rows(rent) == 10);
    }

    /** The menu item shows the lease in a dialog that OK closes. */
    @Test
    public void menuShowsLease() {
        login();
        RentActivity rent = start(RentActivity.class);
        // Invokes the menu item directly through the shadow's options menu.
        shadowOf(rent).getOptionsMenu().performIdentifierAction(R.id.action_item, 0);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlterDialog);
        AlterDialog dialog = (AlterDialog) ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        assertEquals("租约信息", text(root, R.id.tv_title));
        assertTrue(text(root, R.id.tv_content).startsWith("房间：3栋1单元1502\n合同编号：HT-2025-0831"));
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
    }

    private static int rows(RentActivity rent) {
        // One list item is not a bill, so the bill count is one less than getCount.
        return rent.lvOrder.getCount() - 1;
    }

    private static View row(RentActivity rent, int i) {
        // Asks the adapter for a new view with no convertView, so positions off screen can be
        // checked too.
        return rent.lvOrder.getAdapter().getView(i, null, rent.lvOrder);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void scrollToEnd(RentActivity rent) {
        ListView list = rent.lvOrder;
        // Selecting the last item and idling scrolls it into view, which the assertion checks. The
        // listener call then tells the activity that scrolling stopped at the end.
        list.setSelection(list.getCount() - 1);
        idle();
        assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
        rent.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }
}

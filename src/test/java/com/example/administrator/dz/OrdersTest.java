/*
 * Tests the orders tab: the first page of ten rows and their fields, switching between the two
 * order states, loading the next page by dragging, reloading by pull-down, opening a row's detail
 * or charging screen, and the failure toasts once the server stops. rows measures and lays out the
 * RecyclerView at a fixed size each time it is read, so its row views exist for the current data.
 * awaitRows lets delayed work run before it polls the adapter's row count.
 */
package com.example.administrator.dz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.example.administrator.dz.controller.BatteryActivity;
import com.example.administrator.dz.controller.OrderDetailActivity;

import org.junit.Test;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/** Jobs 7 and 8: the order list of the orders tab, and an order's detail. */
public class OrdersTest extends AppTestBase {

    private static Activity ordersTab() throws Exception {
        Activity index = login();
        index.findViewById(R.id.ll_discover_bottom).performClick();
        // The tab's fragment view appears only after the click is handled; waiting for ten adapter
        // items means the first page's answer has been bound.
        await(() -> index.findViewById(R.id.recy_order_list_item) != null && rows(index).getAdapter().getItemCount() == 10);
        return index;
    }

    /** The list, laid out on a screen of 480 x 800 pixels. */
    private static RecyclerView rows(Activity index) {
        RecyclerView list = index.findViewById(R.id.recy_order_list_item);
        // Measuring and laying out on every call makes the list create row views for what the
        // adapter holds now, so getChildAt finds them after each reload.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static void awaitRows(Activity index, int count) throws Exception {
        // Moving the main looper's clock three seconds forward first lets any task the screen
        // posted with a delay run before the count is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await(() -> rows(index).getAdapter().getItemCount() == count);
    }

    @Test
    public void listShowsPagesOfEachStateAndReloads() throws Exception {
        Activity index = ordersTab();
        View first = rows(index).getChildAt(0);
        assertEquals("DZ-0001", text(first, R.id.tv_list_dev_no));
        assertEquals("50元", text(first, R.id.tv_list_charge_total));
        assertEquals("31.5元", text(first, R.id.tv_list_money));
        assertEquals("41分钟", text(first, R.id.tv_list_time));
        // The expected add time is formatted with the default time zone, so the check holds
        // wherever the test runs.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1766021400000L)), text(first, R.id.tv_order_add_time));

        // bt_entrust shows the other order state, which has one row in the server's data;
        // bt_shuttle goes back to the ten-row state.
        index.findViewById(R.id.bt_entrust).performClick();
        awaitRows(index, 1);
        assertEquals("12.5元", text(rows(index).getChildAt(0), R.id.tv_list_money));
        index.findViewById(R.id.bt_shuttle).performClick();
        awaitRows(index, 10);

        // a drag to the end of the list loads the next page after it
        RecyclerView list = rows(index);
        long t = SystemClock.uptimeMillis();
        // The drag starts at y 700; the loop sends moves at y 680 and 80 and stops at -520. Both
        // moves and the up carry an event time 100 seconds after the down, which keeps the drag's
        // velocity low, so it only scrolls the list to its end.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 700, 0));
        for (int y = 680; y >= 80; y -= 600) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100000, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100000, MotionEvent.ACTION_UP, 100, 80, 0));
        // Eleven items means exactly one row came from page 2 and was appended, and the load-more
        // label is hidden again once it arrived.
        awaitRows(index, 11);
        assertEquals(View.GONE, index.findViewById(R.id.tv_load_more).getVisibility());

        // pulling down reloads page 1
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called directly, in place of a pull gesture; the list drops back to the ten rows of page
        // 1.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(index.findViewById(R.id.srly_order_list))).onRefresh();
        awaitRows(index, 10);

        // With the server stopped, switching state shows the order list's failure toast.
        server.stop();
        index.findViewById(R.id.bt_entrust).performClick();
        awaitToast(R.string.order_detail_fail);
    }

    @Test
    public void tappedRowOpensDetailOrChargingScreen() throws Exception {
        Activity index = ordersTab();
        // The second row opens the detail screen; for example, its stop time is the start time
        // plus the 42 minutes shown, that is 42 × 60000 ms.
        rows(index).getChildAt(1).performClick();
        OrderDetailActivity detail = next(index, OrderDetailActivity.class);
        assertEquals("一、三号枪", text(detail, R.id.tv_gun));
        assertEquals("2.0", text(detail, R.id.tv_service_costs));
        assertEquals("22.4", text(detail, R.id.tv_kwh));
        assertEquals("32.5元", text(detail, R.id.tv_money));
        assertEquals("42分钟", text(detail, R.id.tv_time));
        assertEquals("1.20元/度", text(detail, R.id.tv_price));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        assertEquals(format.format(new Date(1766107800000L)), text(detail, R.id.tv_start_time));
        assertEquals(format.format(new Date(1766107800000L + 42 * 60000)), text(detail, R.id.tv_stop_time));

        // For the first row's order the service cost field shows a slash.
        rows(index).getChildAt(0).performClick();
        assertEquals("/", text(next(index, OrderDetailActivity.class), R.id.tv_service_costs));

        // The single row of the other state opens the charging screen instead, with its own
        // pre-charge amount of 100 and only gun 3 shown.
        index.findViewById(R.id.bt_entrust).performClick();
        awaitRows(index, 1);
        rows(index).getChildAt(0).performClick();
        BatteryActivity battery = next(index, BatteryActivity.class);
        assertEquals("预充金额 100元", text(battery, R.id.tv_bt_charge_money));
        assertEquals(View.VISIBLE, battery.findViewById(R.id.tv_bt_gun3).getVisibility());
        assertEquals(View.GONE, battery.findViewById(R.id.tv_bt_gun1).getVisibility());
    }

    @Test
    public void failedDetailRequestShowsItsToast() throws Exception {
        Activity index = ordersTab();
        // Stopping the server after the list has loaded makes only the detail request fail, so the
        // detail toast appears in place of a new screen.
        server.stop();
        rows(index).getChildAt(0).performClick();
        awaitToast(R.string.orderdetail_fail);
    }
}

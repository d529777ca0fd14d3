/*
 * Tests scanning a pile's code, the order screen this opens, submitting an order, and the charging
 * screen. scan logs in, presses the scan button and builds the scanner activity from the intent
 * that was started. It types the text into that activity's form and presses its button, then hands
 * the scanner's result back to the home screen. charge goes on from there through the order screen
 * to the charging screen. Each following screen is built from the intent its predecessor started.
 */
package com.example.administrator.dz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.administrator.dz.controller.BatteryActivity;
import com.example.administrator.dz.controller.Index;
import com.example.administrator.dz.controller.OrderAddActivity;
import com.example.administrator.dz.entity.OrderAddEntity;
import com.example.administrator.util.MyApplication;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** Jobs 4, 5 and 6: scanning a pile, ordering a charge on it, and the charging screen. */
public class ScanAndOrderTest extends AppTestBase {

    /** Presses the scan button and reads the text with the scanner stand-in; returns the home screen. */
    private static Activity scan(String text) throws Exception {
        Activity index = login();
        // The scan button belongs to the first tab's fragment, which exists only after the looper
        // has run.
        await(() -> index.findViewById(R.id.btn_scan) != null);
        index.findViewById(R.id.btn_scan).performClick();
        Intent request = shadowOf(index).getNextStartedActivity();
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, request).setup().get();
        // The scanner's form is read by position: the content view's first child holds a text
        // field at index 0 and, at index 1, the button that finishes with the result.
        ViewGroup form = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(text);
        form.getChildAt(1).performClick();
        // Hands the scanner's result code and intent to the home screen by hand, as Android would
        // on return, so that its result handling reads the scanned text.
        shadowOf(index).receiveResult(request, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        return index;
    }

    /** Scans pile P001 and orders 50 on its free guns 1 and 3, paid by WeChat. */
    private static BatteryActivity charge() throws Exception {
        Activity index = scan("http://charge.example/pile?snon=P001");
        OrderAddActivity order = next(index, OrderAddActivity.class);
        // Opening the order screen finishes the home screen.
        assertTrue(index.isFinishing());
        // Clicking guns 1, 2 and 3 leaves only 1 and 3 chosen, since gun 2 stays N when clicked;
        // this is why the stored gun string is 1|3.
        for (int view : new int[]{R.id.tv_gun_type1, R.id.tv_gun_type2, R.id.tv_gun_type3}) {
            order.findViewById(view).performClick();
        }
        order.findViewById(R.id.tv_money_fifty).performClick();
        // ll_zf_wx is the only payment row this pile shows.
        order.findViewById(R.id.ll_zf_wx).performClick();
        order.findViewById(R.id.tv_zfcd).performClick();
        BatteryActivity battery = next(order, BatteryActivity.class);
        assertTrue(order.isFinishing());
        return battery;
    }

    @Test
    public void scannedPileOpensOrderScreenWithItsGunsAndPayments() throws Exception {
        OrderAddActivity order = next(scan("http://charge.example/pile?snon=P001"), OrderAddActivity.class);
        assertEquals("科技园充电站1号桩", text(order, R.id.tv_name));
        assertEquals("DZ-0001", text(order, R.id.tv_dev_no));
        assertEquals(View.VISIBLE, order.findViewById(R.id.tv_gun_type1).getVisibility());
        // Gun 2 has the remark_title background, and below a click leaves its value at N.
        assertEquals(order.getColor(R.color.remark_title), ((ColorDrawable) order.findViewById(R.id.tv_gun_type2).getBackground()).getColor());
        assertEquals(View.GONE, order.findViewById(R.id.tv_gun_type4).getVisibility());
        assertEquals(View.VISIBLE, order.findViewById(R.id.ll_zf_wx).getVisibility());
        assertEquals(View.GONE, order.findViewById(R.id.ll_zf_zfb).getVisibility());

        order.findViewById(R.id.tv_gun_type2).performClick();
        assertEquals("N", text(order, R.id.tv_gun2_value));
        // A click on a free gun switches its value between Y and N, so two clicks bring it back to
        // N.
        order.findViewById(R.id.tv_gun_type1).performClick();
        assertEquals("Y", text(order, R.id.tv_gun1_value));
        order.findViewById(R.id.tv_gun_type1).performClick();
        assertEquals("N", text(order, R.id.tv_gun1_value));
    }

    @Test
    public void unknownPileOrFailedScanShowToasts() throws Exception {
        // An unknown pile number gets the search-failure toast; empty scan text gets its own
        // literal failure toast.
        scan("http://charge.example/pile?snon=P999");
        awaitToast(R.string.scan_seach_fail);
        scan("");
        awaitToast("二维码扫描失败。");
    }

    @Test
    public void submittedOrderIsStoredAndOpensChargingScreen() throws Exception {
        charge();
        // Reads the stored orders straight from the database: exactly one row, with order id 13
        // and pay parameters built from that id, method 1 and the total 50.
        List<OrderAddEntity> stored = MyApplication.getBaseService().queryForAll(OrderAddEntity.class, int.class);
        assertEquals(1, stored.size());
        assertEquals(13, stored.get(0).getId());
        assertEquals("1|3", stored.get(0).getGun());
        assertEquals("50", stored.get(0).getCharge_total());
        assertEquals("order_id=13&pay_method=1&total=50", stored.get(0).getPay_paramenter());
    }

    @Test
    public void submitNeedsAnAmountAndAGun() throws Exception {
        OrderAddActivity order = next(scan("http://charge.example/pile?snon=P001"), OrderAddActivity.class);
        order.findViewById(R.id.tv_gun_type1).performClick();
        // The custom amount with an empty field is refused first. Then, with 30 typed, the second
        // click has unchosen gun 1, so the missing-gun toast shows and no screen is started.
        order.findViewById(R.id.tv_money_custom).performClick();
        order.findViewById(R.id.tv_zfcd).performClick();
        awaitToast(R.string.pre_money_isnull);
        ((EditText) order.findViewById(R.id.et_pre_money)).setText("30");
        order.findViewById(R.id.tv_gun_type1).performClick();
        order.findViewById(R.id.tv_zfcd).performClick();
        awaitToast(R.string.gun_isnull);
        assertNull(shadowOf(order).getNextStartedActivity());
    }

    @Test
    public void chargingScreenShowsTheOrderAndGoesBackOrHome() throws Exception {
        BatteryActivity battery = charge();
        assertEquals("科技园南区停车场", text(battery, R.id.tv_bt_address));
        assertEquals("DZ-0001", text(battery, R.id.tv_bt_dev_no));
        assertEquals("直流桩", text(battery, R.id.tv_bt_type));
        assertEquals("额定功率 60kW", text(battery, R.id.tv_bt_power));
        // The amount chosen on the order screen shows without a unit, unlike the 100元 in the
        // charging screen opened from the orders tab.
        assertEquals("预充金额 50", text(battery, R.id.tv_bt_charge_money));
        int[] guns = {R.id.tv_bt_gun1, R.id.tv_bt_gun2, R.id.tv_bt_gun3, R.id.tv_bt_gun4};
        // Only index 0 and 2, guns 1 and 3, are shown, matching the order's 1|3.
        for (int i = 0; i < 4; i++) {
            assertEquals(i == 0 || i == 2 ? View.VISIBLE : View.GONE, battery.findViewById(guns[i]).getVisibility());
        }
        // tv_battery finishes the charging screen and opens the home screen.
        battery.findViewById(R.id.tv_battery).performClick();
        assertTrue(battery.isFinishing());
        assertEquals(Index.class.getName(), shadowOf(battery).getNextStartedActivity().getComponent().getClassName());

        // A second charging screen built from the same intent checks the back button: it finishes
        // without starting any screen.
        BatteryActivity again = Robolectric.buildActivity(BatteryActivity.class, battery.getIntent()).setup().get();
        again.findViewById(R.id.iv_cd_back).performClick();
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}

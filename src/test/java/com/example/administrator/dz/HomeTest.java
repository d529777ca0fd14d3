/*
 * Tests the home screen that logging in opens: switching among its three bottom tabs, my page's
 * stored user values and rows, the exit button, and sending feedback. Each test logs in against
 * the server before anything else. The shown tab is read back from the fr_content container.
 * Results that arrive later are awaited by running the main looper until a fragment or a toast
 * appears.
 */
package com.example.administrator.dz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.dz.controller.FeedbackSysActivity;
import com.example.administrator.dz.controller.LoginActivity;
import com.example.administrator.dz.controller.OneselfActivity;
import com.example.administrator.dz.controller.OrderListActivity;
import com.example.administrator.dz.controller.ScanActivity;
import com.example.administrator.util.SqlUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 3, 9 and 10: the home tabs, my page, and feedback. */
public class HomeTest extends AppTestBase {

    @Test
    public void tabsShowTheirFragmentAndHighlightTheChosenTab() throws Exception {
        Activity index = login();
        int chosen = ContextCompat.getColor(index, R.color.indexClickBottomTextColor);
        int plain = ContextCompat.getColor(index, R.color.indexTextColor);
        int[] tabs = {R.id.ll_index_bottom, R.id.ll_discover_bottom, R.id.ll_oneself_bottom};
        int[] labels = {R.id.tv_index_bottom, R.id.tv_discover_bottom, R.id.tv_oneself_bottom};
        Class<?>[] fragments = {ScanActivity.class, OrderListActivity.class, OneselfActivity.class};
        // Walking the tabs from 2 down to 0 clicks each one once; after each click only the
        // clicked tab's label has the chosen color. For example, tab 1 gives plain, chosen, plain
        // for labels 0, 1 and 2.
        for (int tab = 2; tab >= 0; tab--) {
            index.findViewById(tabs[tab]).performClick();
            Class<?> fragment = fragments[tab];
            // The fragment swap is not done by the click itself, so the looper runs until the
            // container holds the clicked tab's fragment class.
            await(() -> fragment.isInstance(current(index)));
            for (int i = 0; i < 3; i++) {
                assertEquals(i == tab ? chosen : plain, ((TextView) index.findViewById(labels[i])).getCurrentTextColor());
            }
        }
    }

    @Test
    public void myPageShowsStoredUserAndExitClosesEveryActivity() throws Exception {
        Activity index = login();
        index.findViewById(R.id.ll_oneself_bottom).performClick();
        await(() -> current(index) instanceof OneselfActivity);
        // These values are the user the login stored; the integral and wallet rows repeat their
        // own text as a toast when clicked.
        assertEquals("ceshi", text(index, R.id.tv_account));
        assertEquals("120积分", text(index, R.id.tv_integral));
        index.findViewById(R.id.la_integral).performClick();
        awaitToast("120积分");
        assertEquals("88.50元", text(index, R.id.tv_wallet));
        index.findViewById(R.id.la_person_wallet).performClick();
        awaitToast("88.50元");
        // Each of these three rows answers with the same coming-soon toast and opens nothing.
        for (int row : new int[]{R.id.la_systemconfig, R.id.la_messagenotice, R.id.ll_helper_center}) {
            index.findViewById(row).performClick();
            awaitToast("敬请期待~");
        }
        index.findViewById(R.id.la_feedback).performClick();
        assertEquals(FeedbackSysActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());

        // Built after login, so BaseActivity has registered it with AppActivityManager; the exit
        // must finish it too, not only the home screen, and clear the stored user.
        FeedbackSysActivity feedback = Robolectric.buildActivity(FeedbackSysActivity.class).setup().get();
        index.findViewById(R.id.bt_exit).performClick();
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // N is the checkState that a login screen opened from exit gets, where the launcher gives
        // Y.
        assertEquals("N", intent.getStringExtra("checkState"));
        assertTrue(index.isFinishing());
        assertTrue(feedback.isFinishing());
        assertNull(SqlUtil.getUserInfoEntity());
    }

    @Test
    public void feedbackIsSentForTheUserOrRefused() throws Exception {
        login();
        FeedbackSysActivity feedback = Robolectric.buildActivity(FeedbackSysActivity.class).setup().get();
        feedback.findViewById(R.id.fd_confirm).performClick();
        // Empty content gets the content-missing toast.
        awaitToast(R.string.fd_content_isnull);

        ((EditText) feedback.findViewById(R.id.et_content)).setText("二号枪接触不良");
        // With the server stopped the send fails and shows the failure toast, and the screen stays
        // open for another try with the same text.
        server.stop();
        feedback.findViewById(R.id.fd_confirm).performClick();
        awaitToast(R.string.fail_message);

        // The no-argument startServer starts a new server on the default data and also sets
        // SqlUtil's database field again, as before each test.
        startServer();
        feedback.findViewById(R.id.fd_confirm).performClick();
        awaitToast(R.string.fd_add_success);
        assertTrue(feedback.isFinishing());
    }

    /**
     * The fragment now placed in the home screen's fr_content container, or null if there is none.
     */
    private static Object current(Activity index) {
        return ((FragmentActivity) index).getSupportFragmentManager().findFragmentById(R.id.fr_content);
    }
}

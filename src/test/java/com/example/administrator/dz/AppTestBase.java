package com.example.administrator.dz;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.dz.controller.Index;
import com.example.administrator.dz.controller.LoginActivity;
import com.example.administrator.util.MyApplication;
import com.example.administrator.util.SqlUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stub.ChargeServer;

/** Starts the server stand-in for each test and sends the app's requests to it by the proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ChargeServer server;

    @Before
    public void startServer() throws Exception {
        startServer(ChargeServer.DEFAULT_DATA);
        // SqlUtil keeps its database in a static field, which Robolectric keeps from test to test:
        // each test is a new app process, so it opens this test's database
        Field baseService = SqlUtil.class.getDeclaredField("baseService");
        baseService.setAccessible(true);
        baseService.set(null, MyApplication.getBaseService());
    }

    protected void startServer(String dataFile) throws Exception {
        if (server != null) {
            server.stop();
        }
        server = new ChargeServer(0, dataFile);
        server.setAsProxy();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        await(condition, 10);
    }

    protected static void await(BooleanSupplier condition, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static void awaitToast(int stringId) throws InterruptedException {
        awaitToast(RuntimeEnvironment.getApplication().getString(stringId));
    }

    protected static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The activity that the given one started, launched as Android would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The login screen as the exit of my page opens it. */
    protected static LoginActivity loginScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("checkState", "N");
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Logs in through the login screen with the code's default name and password. */
    protected static Activity login() throws InterruptedException {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.btn_login).performClick();
        return next(login, Index.class);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }
}

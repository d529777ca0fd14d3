/*
 * Stand-in for the phone that runs the app: Robolectric is the app's host here. It starts the
 * server stand-in (ChargeServer) on -Dstub.port (default: any free port) with -Dstub.data (default:
 * its own data file), points the JVM's proxy setting at it and trusts its certificate, and
 * launches the manifest's launcher (SplashActivity) with its application (MyApplication), as
 * Android would; then it opens each screen that the one before starts, and prints what each
 * screen shows.
 *
 * Start: mvn -q test -Dtest=AppHost
 */
package stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        ChargeServer server = new ChargeServer(Integer.getInteger("stub.port", 0), System.getProperty("stub.data", ChargeServer.DEFAULT_DATA));
        server.setAsProxy();
        Application app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screens = 0; screens < 5 && next != null; screens++) {
            Activity screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            print(screen);
            next = null;
            for (int i = 0; i < 250 && next == null && ShadowToast.getTextOfLatestToast() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(screen).getNextStartedActivity();
            }
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
        server.stop();
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- dialog");
            print(dialog.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("  " + (text.length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

/*
 * Tests the launcher's version check and logging in. launch builds the splash activity and takes
 * the login screen it starts, which must carry checkState Y. The version comes from the server's
 * data file; one test writes a copy with a newer version and restarts the server on it. The login
 * tests read the stored user back through SqlUtil.
 */
package com.example.administrator.dz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.dz.controller.LoginActivity;
import com.example.administrator.dz.entity.VersionEntity;
import com.example.administrator.source.DataHelper;
import com.example.administrator.util.MyApplication;
import com.example.administrator.util.SqlUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import stub.ChargeServer;

/** Jobs 1 and 2: the launcher's version check, and logging in. */
public class StartAndLoginTest extends AppTestBase {

    private LoginActivity launch() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LoginActivity login = next(splash, LoginActivity.class);
        // Y marks a login screen opened by the launcher, where my page's exit gives N.
        assertEquals("Y", login.getIntent().getStringExtra("checkState"));
        return login;
    }

    @Test
    public void launcherOpensLoginWithServerVersion() throws Exception {
        LoginActivity login = launch();
        VersionEntity version = (VersionEntity) login.getIntent().getBundleExtra("version").getSerializable("versionEntity");
        assertEquals("1", version.getVersion());
        // Version 1 in the default data raises no dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void newerVersionShowsDialogThatDisablesLogin() throws Exception {
        // Copies the default data with version 2 and new content into a temporary file, then
        // restarts the server on that file.
        JsonObject data = new Gson().fromJson(Files.readString(Paths.get(ChargeServer.DEFAULT_DATA)), JsonObject.class);
        data.getAsJsonObject("version").addProperty("version", "2");
        data.getAsJsonObject("version").addProperty("content", "修复了若干问题");
        File file = File.createTempFile("charge-data", ".json");
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        startServer(file.getPath());

        LoginActivity login = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("修复了若干问题", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(login.getString(R.string.version_title), ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !dialog.isShowing());
        assertFalse(login.findViewById(R.id.btn_login).isClickable());
    }

    @Test
    public void failedVersionRequestShowsItsToast() throws Exception {
        // With no server the splash screen's version request fails and shows its toast.
        server.stop();
        Robolectric.buildActivity(SplashActivity.class).setup();
        awaitToast(R.string.version_message_fail);
    }

    @Test
    public void loginStoresUserAndOpensIndex() throws Exception {
        login();
        assertEquals("ceshi", SqlUtil.getUserInfoEntity().getUsername());
        assertEquals(1, SqlUtil.getUserInfoEntity().getU_id());
    }

    @Test
    public void loginStoresUserAfterTheDatabaseIsUpgraded() throws Exception {
        DataHelper helper = MyApplication.getBaseService().getDataHelper();
        // Runs onUpgrade from version 1 to 2 on the live database before logging in, so the user
        // must still be stored afterwards.
        helper.onUpgrade(helper.getWritableDatabase(), helper.getConnectionSource(), 1, 2);
        login();
        assertEquals("ceshi", SqlUtil.getUserInfoEntity().getUsername());
    }

    @Test
    public void wrongPasswordOrNoAnswerShowToasts() throws Exception {
        LoginActivity login = loginScreen();
        ((EditText) login.findViewById(R.id.et_name)).setText("ceshi");
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        // The server's refusal text is shown as the toast.
        awaitToast("您输入的用户名或密码不正确");

        // With no answer, login shows its own failure toast, opens nothing and stores no user.
        server.stop();
        login.findViewById(R.id.btn_login).performClick();
        awaitToast(R.string.login_fail);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(SqlUtil.getUserInfoEntity());
    }
}

/*
 * Checks the driver app's customer-service call, the settings screen and the in-app update flow
 * under Robolectric, against the BackendServer that AppTest.backend() returns. Each test sets up
 * what the backend serves: a logged-in driver, an advertised app version or a downloadable file.
 * It then starts a screen through AppTest, clicks views, and waits with AppTest.waitFor for later
 * replies before checking dialogs, toasts, started intents and files written to disk. Two tests
 * overwrite Build.VERSION.SDK_INT around a click and restore it in a finally block, so the changed
 * level cannot outlast the test even if the click throws.
 */
package com.albevel.wyc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupWindow;

import app.driver.face.EventLogger;

import com.albevel.wyc.work.activity.AboutUsActivity;
import com.albevel.wyc.work.activity.HomeActivity;
import com.albevel.wyc.work.activity.LoginActivity;
import com.albevel.wyc.work.activity.LunchActivity;
import com.albevel.wyc.work.activity.SzActivity;
import com.albevel.wyc.work.activity.WdActivity;
import com.albevel.wyc.work.activity.WzDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import stubs.backend.BackendServer;

/** Jobs 50-52: customer service, the settings screen, and updating the app. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Tests change this backend directly: its advertised version, the files it serves under
     * /files/ and the fields of a driver record.
     */
    private final BackendServer server = AppTest.backend();

    @After
    public void currentVersionAgain() {
        // This sets version 1 with an empty address and empty notes, and 1 as the third argument.
        // The settings test's version check expects no newer version in this state, while the
        // update tests raise it to 2, 3 or 4.
        server.setAppVersion(1, "", 1, "");
    }

    @Test
    public void customerServiceNumberIsShownAndDialled() {
        AppTest.loggedIn("13600000001", "1");
        WdActivity wd = AppTest.start(WdActivity.class, new Intent());
        AppTest.tap(wd.tvLxkf);
        // The latest dialog is the one the tap on tvLxkf opened, and its message is the bare
        // number.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("4000000000", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dial intent can be started after the click returns, so the test waits until one is
        // queued before taking it.
        AppTest.waitFor(() -> shadowOf(wd).peekNextStartedActivity() != null);
        Intent call = shadowOf(wd).getNextStartedActivity();
        // ACTION_DIAL opens the dialler with the number filled in and leaves the call to the user;
        // the number travels as a tel: URI in the data.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void settingsClearTheCacheShowAboutAndAgreementAndFindNoUpdate() throws Exception {
        AppTest.loggedIn("13600000002", "1");
        // This writes 300 * 1024 = 307200 zero bytes into the cache directory. The screen shows
        // the size as "300k", so it counts in units of 1024 bytes.
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "map.tile").toPath(), new byte[300 * 1024]);
        SzActivity sz = AppTest.start(SzActivity.class, new Intent());
        assertEquals("300k   清理", sz.hcSize.getText().toString());
        // Tapping ll_qchc empties the cache. The toast has to be awaited because the clearing
        // reports back later, and only then does the size read 0k.
        AppTest.tap(sz.findViewById(R.id.ll_qchc));
        assertTrue(AppTest.waitFor(() -> "清理完成!".equals(AppTest.toast())));
        assertEquals("0k   清理", sz.hcSize.getText().toString());
        AppTest.tap(sz.findViewById(R.id.tv_gywm));
        // AppTest.next takes the activity that sz started and builds it; the about screen must
        // show a version beginning with V.
        AboutUsActivity about = AppTest.next(sz, AboutUsActivity.class);
        assertTrue(about.tvVersion.getText().toString().startsWith("V"));
        AppTest.tap(sz.findViewById(R.id.tv_ptyhxy));
        // Tapping tv_ptyhxy starts WzDetailActivity with the extra type "1"; the intent is only
        // read, not run.
        Intent agreement = shadowOf(sz).getNextStartedActivity();
        assertEquals(WzDetailActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("1", agreement.getStringExtra("type"));
        // Tapping tv_jcgx asks the backend for the version; with no newer one advertised, the
        // reply only raises a toast.
        AppTest.tap(sz.findViewById(R.id.tv_jcgx));
        assertTrue(AppTest.waitFor(() -> "当前已是最新版本".equals(AppTest.toast())));
    }

    @Test
    public void homeOffersTheNewVersionLaterAndThenDownloadsAndInstallsIt() throws Exception {
        // The download goes to the external app storage, so storage has to read as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Any bytes will do as the package, since the test only compares them with what lands on
        // disk.
        byte[] apk = "PK\3\4 wyc version 2".getBytes();
        server.state.files.put("wyc-2.apk", apk);
        // Version 2 is advertised at the backend's own address for that file. The third argument
        // is 1, so the offer can be declined, and these notes appear in the popup.
        server.setAppVersion(2, server.origin() + "/files/wyc-2.apk", 1, "修复了若干问题");
        String id = AppTest.loggedIn("13600000003", "1");
        server.driver(id).yanQianConfirmed = true;
        LunchActivity splash = AppTest.start(LunchActivity.class, new Intent());
        AppTest.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // Home is built from the intent the splash started, through a controller the test keeps so
        // it can pause and resume Home later.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        assertTrue(AppTest.waitFor(() -> AppTest.popup() != null && AppTest.texts(AppTest.popup().getContentView()).contains("修复了若干问题")));
        // Declining closes the popup, after which EventLogger holds "1" under "dianji".
        AppTest.popup().getContentView().findViewById(R.id.btn_update_cancel).performClick();
        assertEquals(null, AppTest.popup());
        assertEquals("1", EventLogger.get("dianji", ""));

        // Pausing and resuming Home must bring the offer back, even though it was declined once.
        home.pause().resume();
        assertTrue(AppTest.waitFor(() -> AppTest.popup() != null));
        AppTest.popup().getContentView().findViewById(R.id.btn_update_now).performClick();
        Intent install = null;
        // For up to 10 seconds of wall time, this takes each activity Home starts and keeps
        // looking until one is an ACTION_VIEW, so any other screen Home opens first is skipped.
        for (long end = System.currentTimeMillis() + 10000; install == null && System.currentTimeMillis() < end; ) {
            AppTest.waitFor(() -> shadowOf(home.get()).peekNextStartedActivity() != null);
            Intent next = shadowOf(home.get()).getNextStartedActivity();
            install = next != null && Intent.ACTION_VIEW.equals(next.getAction()) ? next : null;
        }
        assertNotNull(install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is named after the version code as 2.apk, not after the served wyc-2.apk, and
        // is offered through the app's file provider under its download path.
        assertEquals("content://com.albevel.wyc.fileProvider/download/2.apk", install.getDataString());
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "download/2.apk");
        // The file in the external files directory holds exactly the served bytes.
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void loginChecksTheVersionAndAForcedUpdateAsksForTheInstallPermissionAgain() {
        // A third argument of 2 makes the update forced, so the popup has no cancel button. The
        // permission question comes before any download in this test.
        server.setAppVersion(3, server.origin() + "/files/wyc-3.apk", 2, "必须更新");
        LoginActivity login = AppTest.start(LoginActivity.class, new Intent());
        // Under the privacy popup, which the screen shows at the same time.
        assertTrue(AppTest.waitFor(() -> login.updateManager.popupWindow != null && login.updateManager.popupWindow.isShowing()));
        // The first popup is kept so the test can later tell that a fresh popup, not this one, is
        // shown after the permission is refused.
        PopupWindow first = login.updateManager.popupWindow;
        View update = first.getContentView();
        assertTrue(AppTest.texts(update).contains("必须更新"));
        assertEquals(View.GONE, update.findViewById(R.id.btn_update_cancel).getVisibility());
        // Android 8.0, where the updater asks for "install unknown apps" before downloading.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 26);
        try {
            update.findViewById(R.id.btn_update_now).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // Before downloading at level 26, the updater asks through this dialog, and its positive
        // button sends the driver to the system setting.
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("需要打开允许来自此来源，请去设置中开启此权限", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTest.waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        // The setting is started for a result, so the test can feed the answer back with
        // receiveResult.
        Intent settings = shadowOf(login).peekNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        // The driver comes back without granting. The same message is toasted and, because the
        // update is forced, a new popup replaces the first.
        shadowOf(login).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals("需要打开允许来自此来源，请去设置中开启此权限", AppTest.toast());
        assertTrue(AppTest.waitFor(() -> login.updateManager.popupWindow != first && login.updateManager.popupWindow.isShowing()));
    }

    @Test
    public void onAndroid10TheUpdateIsDownloadedIntoTheAppsOwnStorage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        byte[] apk = "PK\3\4 wyc version 4".getBytes();
        server.state.files.put("wyc-4.apk", apk);
        // Version 4 is not forced and is served from the backend like version 2.
        server.setAppVersion(4, server.origin() + "/files/wyc-4.apk", 1, "修复了若干问题");
        AppTest.loggedIn("13600000004", "1");
        SzActivity sz = AppTest.start(SzActivity.class, new Intent());
        AppTest.tap(sz.findViewById(R.id.tv_jcgx));
        assertTrue(AppTest.waitFor(() -> sz.apkUpdater.popupWindow != null && sz.apkUpdater.popupWindow.isShowing()));
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29); // where external storage is shared
        try {
            sz.apkUpdater.popupWindow.getContentView().findViewById(R.id.btn_update_now).performClick();
            // The started activity is awaited inside the try, so the download and the install both
            // run while SDK_INT reads 29.
            assertTrue(AppTest.waitFor(() -> shadowOf(sz).peekNextStartedActivity() != null));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // At level 29 the file lands in the internal files directory as download/4.apk and is
        // offered under the provider's files_download path. At Robolectric's own level, the
        // earlier test found it under the external files directory and the download path instead.
        assertEquals("content://com.albevel.wyc.fileProvider/files_download/4.apk", shadowOf(sz).getNextStartedActivity().getDataString());
        assertArrayEquals(apk, Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getFilesDir(), "download/4.apk").toPath()));
    }
}

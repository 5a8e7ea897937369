/*
 * Checks HomeActivity's chain of runtime-permission requests and its floating status ball under
 * Robolectric, against the shared stub backend. The first test grants each request through
 * grant(). grant() updates the shadow application and calls onRequestPermissionsResult, and Home
 * then makes its next request. The second test builds Home from the intent the splash started and
 * keeps its controller. It pauses, stops and restarts Home to see the ball show in the background,
 * hide in the foreground, and relaunch the splash when tapped.
 */
package com.albevel.wyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.albevel.wyc.work.activity.HomeActivity;
import com.albevel.wyc.work.activity.LunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowSettings;

import stubs.backend.BackendServer;

/** Job 53: Home's permission chain, and the floating status ball while the app is in the background. */
@RunWith(RobolectricTestRunner.class)
public class FloatBallTest {

    /**
     * Stub backend whose driver records the tests change before the screens fetch them.
     */
    private final BackendServer server = AppTest.backend();

    @Test
    public void homeAsksForThePermissionsInTurnAndForTheOverlay() {
        AppTest.loggedIn("13500000001", "1");
        HomeActivity home = AppTest.next(AppTest.start(LunchActivity.class, new Intent()), HomeActivity.class);
        boolean overlay = false;
        // Drains every activity Home started, because the overlay-settings screen need not be the
        // last one.
        for (Intent i; (i = shadowOf(home).getNextStartedActivity()) != null; ) {
            overlay |= Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(i.getAction());
        }
        assertTrue(overlay);
        // The first batch holds camera among other permissions; granting it makes Home ask for
        // fine location next.
        PermissionsRequest base = shadowOf(home).getLastRequestedPermission();
        assertEquals(10008, base.requestCode);
        assertTrue(java.util.Arrays.asList(base.requestedPermissions).contains(Manifest.permission.CAMERA));
        grant(home, base);
        PermissionsRequest location = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, location.requestedPermissions[0]);
        grant(home, location);
        // The toast comes after fine location is granted and before the background-location
        // request.
        assertEquals("权限开启成功", AppTest.toast());
        PermissionsRequest background = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_BACKGROUND_LOCATION, background.requestedPermissions[0]);
        grant(home, background);
        // The request was captured before the grant, so this is the code Home asked with.
        assertEquals(10010, background.requestCode);
    }

    @Test
    public void theBallShowsTheDriverStateInTheBackgroundAndATapBringsTheAppBack() {
        ShadowSettings.setCanDrawOverlays(true);
        String id = AppTest.loggedIn("13500000002", "1");
        // Set before launch so that, once Home fetches the driver, the ball text reflects status
        // 2.
        server.driver(id).driverStatus = 2;
        ActivityController<LunchActivity> splash = Robolectric.buildActivity(LunchActivity.class, new Intent()).setup();
        AppTest.waitFor(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        // Built by hand rather than through AppTest.next so the controller can drive pause, stop
        // and restart.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash.get()).getNextStartedActivity()).setup();
        splash.pause().stop().destroy();
        HomeActivity home = controller.get();
        assertTrue(AppTest.waitFor(() -> home.floatStateText != null && "听单中".equals(home.floatStateText.getText().toString())));
        assertEquals(View.GONE, home.floatView.getVisibility());

        // Stopping Home puts the app in the background; settle lets the ball appear, still showing
        // the same state text.
        controller.pause().stop();
        AppTest.settle();
        assertEquals(View.VISIBLE, home.floatView.getVisibility());
        assertEquals("听单中", home.floatStateText.getText().toString());

        View ball = home.floatView.findViewById(R.id.rl_top);
        long t = SystemClock.uptimeMillis();
        // Down and up at one point 100 ms apart make a tap, not a drag.
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 10, 0));
        // The relaunch goes through the application context, not Home.
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LunchActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED) != 0);
        controller.restart().resume();
        assertEquals(View.GONE, home.floatView.getVisibility());
    }

    /** The user allows what was asked; the system hands the answer back. */
    private static void grant(HomeActivity home, PermissionsRequest request) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // One granted result per requested name, in the same order as the names.
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // Home's own handler decides what to request next.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }
}

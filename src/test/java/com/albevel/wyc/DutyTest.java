package com.albevel.wyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.albevel.wyc.base.ThemeActivity;
import com.albevel.wyc.work.activity.HomeActivity;
import com.albevel.wyc.work.activity.LunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import stubs.backend.BackendServer;
import stubs.backend.BackendState;

/** Jobs 12-18: the Home workbench, the heat map, going on duty through its checks, going off duty. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DutyTest {

    /** An approved driver with a car, a bank card and a merchant account; returns the driver id. */
    @org.junit.Before
    public void freshProcess() {
        app.driver.face.DriverOrderManager.instance = null;
    }

    static String approvedDriver(String phone, int driverStatus) {
        String id = AppTest.loggedIn(phone, "1");
        BackendServer server = AppTest.backend();
        synchronized (server) {
            BackendState.Driver d = server.driver(id);
            d.driverState = 2;
            d.driverBank = "1";
            d.subMchid = "1600000001";
            d.yanQianConfirmed = true;
            d.carId = (String) server.state.car("", "鄂A D" + phone.substring(7), "比亚迪 秦").get("id");
            d.carPlateNum = "鄂A D" + phone.substring(7);
            d.driverStatus = driverStatus;
            d.onlineSince = driverStatus == 4 ? 0 : System.currentTimeMillis() - 90 * 60_000L;
        }
        return id;
    }

    /** A fix at the given place, through the location stand-in's LocationManager. */
    static void fix(double lat, double lng) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(lat);
        loc.setLongitude(lng);
        loc.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(loc);
    }

    /** Home as the splash opens it for a stored login (the splash then destroyed), once its data loaded. */
    static HomeActivity home() {
        ShadowSettings.setCanDrawOverlays(true);
        fix(30.5928, 114.3055);
        ActivityController<LunchActivity> splash = Robolectric.buildActivity(LunchActivity.class, new Intent()).setup();
        HomeActivity home = AppTest.next(splash.get(), HomeActivity.class);
        splash.pause().stop().destroy();
        assertTrue(AppTest.waitFor(() -> home.btnDriverState.getText().length() > 0 && ThemeActivity.loadingDialog == null));
        return home;
    }

    static void pull(View v) {
        long t = System.currentTimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 800, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 800, 0));
    }

    static String paidOrderToday(String driverId, double driverMoney) {
        BackendServer server = AppTest.backend();
        String id = server.createOrder("1", "420100", "13700001234", "武汉站", 30.607, 114.424, "光谷广场", 30.508, 114.398);
        synchronized (server) {
            BackendState.Order o = server.order(id);
            o.driverId = driverId;
            o.orderStatus = 8;
            o.payType = 2;
            o.driverMoney = driverMoney;
            o.time6 = System.currentTimeMillis();
        }
        return id;
    }

    @Test
    public void workbenchShowsTodaysFiguresOrdersAndRewardsRefreshesOnPullAndExitsOnSecondBack() {
        String id = approvedDriver("13900001201", 4);
        paidOrderToday(id, 25.5);
        HomeActivity home = home();
        assertEquals("开始接单", home.btnDriverState.getText().toString());
        assertEquals("25.50元", home.tvPrice.getText().toString());
        assertEquals("1单", home.tvOrderNum.getText().toString());
        assertEquals("100%", home.tvWdl.getText().toString());
        assertEquals("早高峰冲单奖进行中", home.tv_hd.getText().toString());
        assertTrue(AppTest.texts(home.rv_hd).contains("早高峰冲单奖"));
        assertTrue(AppTest.texts(home.rvOrderList).contains("武汉站"));

        paidOrderToday(id, 30);
        pull(home.srlOrderList);
        assertTrue(AppTest.waitFor(() -> "2单".contentEquals(home.tvOrderNum.getText())));
        assertEquals("55.50元", home.tvPrice.getText().toString());

        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出app", AppTest.toast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void goingOnDutyWithNoCheckDueTakesOrdersAndUploadsThePositionEveryFiveSeconds() {
        String id = approvedDriver("13900001401", 4);
        HomeActivity home = home();
        home.btnDriverState.performClick();
        assertTrue(AppTest.waitFor(() -> "接单中...".contentEquals(home.btnDriverState.getText())));
        assertEquals(View.VISIBLE, home.tv_sc.getVisibility());
        BackendState.Driver d = AppTest.backend().driver(id);
        assertEquals(2, d.driverStatus);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(AppTest.waitFor(() -> d.positionTime > 0));
        assertEquals(30.5928, d.lat, 1e-6);
    }

    @Test
    public void goingOffDutyStopsTakingOrders() {
        String id = approvedDriver("13900001801", 2);
        HomeActivity home = home();
        assertEquals("接单中...", home.btnDriverState.getText().toString());
        home.tv_sc.performClick();
        assertTrue(AppTest.waitFor(() -> "开始接单".contentEquals(home.btnDriverState.getText())));
        assertEquals(View.GONE, home.tv_sc.getVisibility());
        assertEquals(4, AppTest.backend().driver(id).driverStatus);
    }
}

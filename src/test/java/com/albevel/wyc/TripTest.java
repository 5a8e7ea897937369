/*
 * Runs a ride through DaoHangActivity under Robolectric. For each test, open() makes a new driver
 * that the backend approves and signs, gives the GPS a first fix, goes from the splash to Home and
 * lets Home open the trip screen for an order the backend has assigned. nextOrder() repeats only
 * that last part, for a second order. Tests then move the order through its statuses by sliding
 * the bar and move the car with fixes fed to the shadow LocationManager while the main looper's
 * clock runs on. They check the backend's order record, AMapNavi's current path, popups and
 * toasts. The fields lat, lng and bearing carry the car's state from one fix to the next.
 */
package com.albevel.wyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albevel.wyc.base.MyApp;
import com.albevel.wyc.base.ThemeActivity;
import com.albevel.wyc.view.LoadAwaySlideUnlockView;
import com.albevel.wyc.work.activity.CitySelectActivity;
import com.albevel.wyc.work.activity.DaoHangActivity;
import com.albevel.wyc.work.activity.EndAddressSelectActivity;
import com.albevel.wyc.work.activity.HomeActivity;
import com.albevel.wyc.work.activity.LunchActivity;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.poisearch.PoiSearch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowSystem;

import java.time.Duration;
import java.util.List;

import app.driver.face.TrackService;
import app.network.ApiFactory;
import stubs.backend.BackendServer;
import stubs.backend.BackendState;

/** Jobs 24-35: the trip on DaoHangActivity, from setting off at the pickup to the fare. */
@RunWith(RobolectricTestRunner.class)
public class TripTest {
    /**
     * The counter is raised before it is formatted: the first driver gets "1330000" + "0001" =
     * 13300000001 and the next gets 13300000002. Being static, it is not reset with each test
     * instance.
     */
    private static int phones; // 1330000xxxx: phones no other test registers
    private BackendServer server;
    private HomeActivity home;
    /**
     * This is the controller of the open trip screen, kept so a test can pause, stop and destroy
     * it.
     */
    private ActivityController<DaoHangActivity> trip;
    /**
     * This is the order the current trip screen serves; nextOrder replaces it.
     */
    private String orderId;
    /**
     * Every fix moves these coordinates. The pickup at 30.6170, 114.2560 lies about 111 m south
     * and 96 m east of this start point.
     */
    private double lat = 30.6180, lng = 114.2550;
    private String passengerPhone = "13812345678";
    /**
     * The heading in degrees grows by each fix's turn and is never reset within a test.
     */
    private float bearing = 10;

    /** A driver near Hankou station with an order given to him, opened from Home as Home opens it. */
    private DaoHangActivity open(String type, String end) {
        server = AppTest.backend();
        String driverId = AppTest.loggedIn("1330000" + String.format("%04d", ++phones), type);
        // Before the app starts, the backend record is approved, given driverBank "1" and marked
        // as merchant-signed.
        server.approveDriver(driverId);
        server.driver(driverId).driverBank = "1";
        server.merchantSigned(driverId);
        shadowOf(lm()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A first fix at the start point, after 4 s of looper time, gives the app a position
        // before Home opens.
        fix(0, 0);
        home = AppTest.next(AppTest.start(LunchActivity.class, new Intent()), HomeActivity.class);
        // This waits until the app holds a start message bean; the arrival test later clears that
        // bean to have no position.
        AppTest.waitFor(() -> MyApp.getApplications().getDriverStartMsgBean() != null);
        return nextOrder(type, end);
    }

    /** The next order given to the driver, opened from Home. */
    private DaoHangActivity nextOrder(String type, String end) {
        // Every order runs from near Hankou station to the fixed end point 30.5290, 114.3170. The
        // end name is null for the type "2" orders, whose driver searches for the destination
        // later.
        orderId = server.createOrder(type, "420100", passengerPhone, "汉口站", 30.6170, 114.2560, end, 30.5290, 114.3170);
        // The assignment goes through the app's own API client and blocks until its first reply,
        // so the backend already holds the driver on the order when Home loads it.
        ApiFactory.defaultService().assignOrder(orderId, "").blockingFirst();
        // Home fetches the order by its id and is expected to start the trip screen from it.
        home.getDuZuOrderById(orderId);
        Intent[] dao = new Intent[1];
        assertTrue(AppTest.waitFor(() -> {
            // This drains every activity Home has started and drops any that is not
            // DaoHangActivity; waitFor repeats the drain until the trip intent turns up.
            for (Intent i = shadowOf(home).getNextStartedActivity(); i != null && dao[0] == null; i = shadowOf(home).getNextStartedActivity()) {
                dao[0] = i.getComponent() != null && i.getComponent().getClassName().equals(DaoHangActivity.class.getName()) ? i : null;
            }
            return dao[0] != null;
        }));
        // setup() takes the screen through create, start and resume, and the idle then runs what
        // those steps posted to the main looper.
        trip = Robolectric.buildActivity(DaoHangActivity.class, dao[0]).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return trip.get();
    }

    private static LocationManager lm() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The car moves by the given metres south and east; the GPS fix comes 4 s after the last one. */
    private void fix(double south, double east) {
        fix(south, east, 4, 0);
    }

    /** A GPS fix after the given seconds, the heading turned by the given degrees. */
    private void fix(double south, double east, int seconds, float turn) {
        // The clock moves first, so the fix's time and realtime stamps fall the given seconds
        // after the last fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        // This converts metres to degrees at this latitude, using 111000 m per degree north-south
        // and 96000 m per degree east-west. For example, 200 m south lowers lat by about
        // 0.0018018.
        lat -= south / 111000;
        lng += east / 96000;
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5);
        // The bearing accumulates, so two turns of 5 take it from the starting 10 to 20.
        l.setBearing(bearing += turn);
        // Both stamps come from Robolectric's shadowed clocks, which idleFor advances, so the fix
        // carries the current looper time.
        l.setTime(ShadowSystem.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm()).simulateLocation(l);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 224 m legs south-east, turning at every third fix. */
    private void drive(int fixes) {
        for (int i = 0; i < fixes; i++) {
            // Each leg is 200 m south and 100 m east, which is sqrt(200² + 100²) ≈ 223.6 m. The
            // 5-degree turn falls on i = 2, 5, 8 and so on.
            fix(200, 100, 4, i % 3 == 2 ? 5 : 0);
        }
        AppTest.settle();
    }

    /** Drags the slide bar from its left end to its right end and waits for the order's next status. */
    private void slide(DaoHangActivity a, int status) {
        LoadAwaySlideUnlockView v = a.slideView;
        long t = SystemClock.uptimeMillis();
        // The touches run along the vertical middle of the bar.
        float y = v.getHeight() / 2f;
        // The finger goes down 10 px from the left, moves to 10 px from the right 300 ms later,
        // and lifts at 600 ms, which makes a full drag across the bar.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, v.getWidth() - 10, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, v.getWidth() - 10, y, 0));
        // One second of looper time lets the bar finish reacting to the release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A status of 0 skips the wait. This is used for slides that should not move the order on,
        // such as opening the taxi pay popup or an arrival refused for want of a position.
        if (status > 0) {
            // The backend must hold the new status and AppTest.answered() must be true before the
            // screen is left to settle.
            assertTrue(AppTest.waitFor(() -> server.order(orderId).orderStatus == status && AppTest.answered()));
            AppTest.settle();
        }
    }

    /** Pickup, passenger aboard, six fixes on the way, arrival. */
    private void driveToTheEnd(DaoHangActivity a) {
        slide(a, 3);
        slide(a, 4);
        slide(a, 5);
        drive(6);
        slide(a, 6);
    }

    private static View popup() {
        // This takes the latest popup shown on the application. If none has been shown, p is null
        // and the test fails on isShowing.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p.getContentView();
    }

    private static NaviLatLng routeEnd() {
        // The last coordinate of the path AMapNavi holds is where the current navigation ends; an
        // empty path makes get throw.
        List<NaviLatLng> c = AMapNavi.getInstance(RuntimeEnvironment.getApplication()).getNaviPath().getCoordList();
        return c.get(c.size() - 1);
    }

    /**
     * Before any slide, the screen has uploaded a route of three entries and is navigating to the
     * order's end at 30.5290. Sliding then sets status 3 and changes the bar's text.
     */
    @Test
    public void job24SetOffUploadsTheRouteViaThePickupAndSendsStatus3() {
        DaoHangActivity a = open("1", "武昌站");
        assertEquals("前往乘客起点", a.slideView.text);
        assertTrue(AppTest.waitFor(() -> !server.order(orderId).routes.isEmpty()));
        assertEquals(3, ((List<?>) server.order(orderId).routes.get(0)).size());
        assertEquals(30.5290, routeEnd().getLatitude(), 1e-6);
        slide(a, 3);
        assertEquals("到达乘客起点", a.slideView.text);
    }

    /**
     * After status 3, the navigation runs with its own voice and ends at the pickup latitude
     * 30.6170, and the map's layout is visible.
     */
    @Test
    public void job25AfterSettingOffTheNavigationGuidesToThePickupWithItsVoice() {
        DaoHangActivity a = open("1", "武昌站");
        slide(a, 3);
        AMapNavi navi = AMapNavi.getInstance(a);
        assertTrue(navi.navigating && navi.useInnerVoice);
        assertEquals(30.6170, routeEnd().getLatitude(), 1e-6);
        assertTrue(a.mapView.getViewOptions().layoutVisible);
    }

    /**
     * Status 4 stops the navigation and starts the wait count, whose prefix accepts anything from
     * 04分50 to 04分59 left. After 300 s of looper time, the count reads overdue.
     */
    @Test
    public void job26AtThePickupTheWaitCountsDownThenShowsOverdue() {
        DaoHangActivity a = open("1", "武昌站");
        slide(a, 3);
        slide(a, 4);
        assertFalse(AMapNavi.getInstance(a).navigating);
        assertEquals("乘客已上车", a.slideView.text);
        assertTrue(a.tvdjs.isShown());
        assertTrue(a.tvdjs.getText().toString(), a.tvdjs.getText().toString().startsWith("等待倒计时：04分5"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        assertEquals("已超时", a.tvdjs.getText().toString());
    }

    @Test
    public void job27TheTripUploadsPositionsAndTrackAndShowsTheRunningFare() {
        DaoHangActivity a = open("1", "武昌站");
        slide(a, 3);
        slide(a, 4);
        slide(a, 5);
        // Status 5 turns the navigation back to the destination, and the bar's right text starts
        // at zero other fees.
        assertEquals("到达目的地", a.slideView.text);
        assertEquals("其他费用￥0.00 >", a.slideView.getRightText());
        assertEquals(30.5290, routeEnd().getLatitude(), 1e-6);
        drive(6);
        assertSame(TrackService.getInstance(), a.trackUploader);
        BackendState.Order o = server.order(orderId);
        // After the six fixes, the backend holds at least five uploaded points and a non-empty
        // list of batches.
        assertTrue(o.points.size() >= 5);
        assertFalse(o.batches.isEmpty());
        // the app's own mileage tracker measures from turn to turn: three legs of 224 m
        assertEquals(3 * 224, MyApp.getApplications().getRealMileage(), 10);
        // A jump of 1500 m south and 100 m east after 60 s is sqrt(1500² + 100²) ≈ 1503.3 m,
        // allowed 20 m either way.
        fix(1500, 100, 60, 5);
        AppTest.settle();
        // a minute in a tunnel: the 1.5 km jump is measured by the route service
        assertEquals(3 * 224 + 1503, MyApp.getApplications().getRealMileage(), 20);
        // The backend's mileage for the order must agree, within 1 m, with the realMileage of the
        // last uploaded point.
        assertEquals(o.realMileage, (Double) o.points.get(o.points.size() - 1).get("realMileage"), 1);
        String fare = a.tvYjje.getText().toString();
        // The running fare reads ￥ followed by an amount of at least 8.
        assertTrue(fare, fare.startsWith("￥") && Double.parseDouble(fare.substring(1)) >= 8);
    }

    @Test
    public void job28ATaxiDriverSearchesTheDestinationInAPickedCityAndTheRouteFollows() {
        // A type "2" order has no end name, so the end field asks for a search and refuses it with
        // a toast until the passenger is aboard.
        DaoHangActivity a = open("2", null);
        assertEquals("搜索目的地", a.tvEndAddress.getText().toString());
        a.tvEndAddress.performClick();
        assertEquals("请接到乘客后询问终点位置进行搜索", AppTest.toast());
        slide(a, 3);
        slide(a, 4);
        slide(a, 5);
        a.tvEndAddress.performClick();
        EndAddressSelectActivity search = AppTest.next(a, EndAddressSelectActivity.class);
        search.findViewById(R.id.ll_qiehuan).performClick();
        CitySelectActivity cities = AppTest.next(search, CitySelectActivity.class);
        // the index bar draws the touched letter apart from the others
        cities.wordsNavigation.setTouchIndex("W");
        java.util.Map<String, Integer> colours = new java.util.HashMap<>();
        // This Canvas records the colour each text is drawn with, and a letter drawn twice keeps
        // its last colour.
        cities.wordsNavigation.onDraw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                colours.put(text, paint.getColor());
            }
        });
        assertFalse(colours.get("A").equals(colours.get("W")));
        ((EditText) cities.findViewById(R.id.edt_search)).setText("武汉");
        AppTest.settle();
        // Typing filters the city list, and findText then walks the list for the TextView that
        // reads exactly the city name.
        TextView city = findText(cities.findViewById(R.id.list_city), "武汉");
        city.performClick();
        // Picking a city closes the picker and hands the name back to the search screen.
        assertTrue(cities.isFinishing());
        assertEquals("武汉", search.tv_city_name.getText().toString());
        search.editText.setText("江汉路");
        AppTest.settle();
        RecyclerView list = search.recycleView;
        assertTrue(AppTest.texts(list).contains("武汉"));
        // The first result is chosen. The trip screen then shows its name and, once settled, the
        // route ends at that place's latitude.
        list.getChildAt(0).performClick();
        assertTrue(search.isFinishing());
        assertEquals("江汉路", a.tvEndAddress.getText().toString());
        AppTest.settle();
        assertEquals(PoiSearch.DEFAULT_CENTRE[0], routeEnd().getLatitude(), 1e-6);
    }

    /**
     * This searches the view tree depth-first in child order. It returns the first TextView whose
     * whole text equals text, or null when none does.
     */
    private static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                TextView t = findText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** An input method serving the window's editor, as on a device (Robolectric's is never active). */
    @Implements(InputMethodManager.class)
    public static class ActiveInputMethod extends ShadowInputMethodManager {
        @Implementation
        @Override
        protected boolean isActive() {
            return true;
        }
    }

    /**
     * Only this test installs the ActiveInputMethod shadow.
     */
    @Test
    @Config(shadows = ActiveInputMethod.class)
    public void job29ExtraFeesTypedInThePanelAreShownAndSentWithTheFare() {
        DaoHangActivity a = open("1", "武昌站");
        slide(a, 3);
        slide(a, 4);
        slide(a, 5);
        drive(3);
        LoadAwaySlideUnlockView v = a.slideView;
        long t = SystemClock.uptimeMillis();
        // A tap rather than a drag, at 90% of the width, lands on the right text and opens the
        // other-fees panel.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() * 0.9f, v.getHeight() / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, v.getWidth() * 0.9f, v.getHeight() / 2f, 0));
        assertTrue(a.ll_add_other.isShown());
        // The field keeps only two decimals, so 12.345 becomes 12.34.
        a.et_money.setText("12.345");
        assertEquals("12.34", a.et_money.getText().toString());
        a.btn_login.performClick(); // the keyboard already put away
        assertFalse(a.ll_add_other.isShown());
        // The keyboard must be down, and the bar's right text must carry the amount.
        assertFalse(shadowOf((InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        assertEquals("其他费用￥12.34 >", v.getRightText());
        slide(a, 6);
        // Arriving sends the fee with the order, so the backend holds 12.34.
        assertEquals(12.34, server.order(orderId).otherExpense, 0.001);
    }

    @Test
    public void job30ARideHailingTripEndsWithTheFareFromItsMileage() {
        // The whole drive must bill more than 3 × 224 − 10 = 662 m and at least 10 of fare. It
        // must end with the closing popup, clear the app's current order and close the screen 3 s
        // later.
        DaoHangActivity a = open("1", "武昌站");
        driveToTheEnd(a);
        BackendState.Order o = server.order(orderId);
        assertTrue(o.realMileage > 3 * 224 - 10);
        assertTrue(o.realMoney >= 10);
        assertTrue(popup().isShown());
        assertEquals("行程结束\n本次行程已结束，感谢您的服务\n", AppTest.texts(popup()));
        assertNull(MyApp.getApplications().orderId);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(a.isFinishing());
    }

    @Test
    public void job30TheDaysSecondTripIsBilledForItsOwnMileage() {
        DaoHangActivity a = open("1", "武昌站");
        driveToTheEnd(a);
        double first = server.order(orderId).realMileage;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(a.isFinishing());
        // The first screen is destroyed before the second order opens from the same Home. lat, lng
        // and bearing carry on from the first drive.
        trip.pause().stop().destroy();
        driveToTheEnd(nextOrder("1", "武昌站"));
        // the same drive as the first trip: the same mileage, not the day's whole track
        assertEquals(first, server.order(orderId).realMileage, 1);
    }

    @Test
    public void job30ATaxiTripEndsWithTheMeterAmountPaidInCash() {
        // For a taxi, the car makes two fixes on the way, and the final slide opens the pay popup
        // instead of moving the order on.
        DaoHangActivity a = open("2", null);
        slide(a, 3);
        slide(a, 4);
        slide(a, 5);
        drive(2);
        slide(a, 0);
        View pay = popup();
        // Both pay buttons refuse an empty amount, each with its own toast. Entering 35 and
        // clicking btn_pay_xxzf sets status 8, realMoney 35 and payType 1.
        pay.findViewById(R.id.btn_pay_xs).performClick();
        assertEquals("请先输入正确金额", AppTest.toast());
        pay.findViewById(R.id.btn_pay_xxzf).performClick();
        assertEquals("请先输入金额", AppTest.toast());
        ((EditText) pay.findViewById(R.id.et_dzbz)).setText("35");
        pay.findViewById(R.id.btn_pay_xxzf).performClick();
        assertTrue(AppTest.waitFor(() -> server.order(orderId).orderStatus == 8 && AppTest.popup() != null));
        assertEquals(35, server.order(orderId).realMoney, 0.001);
        assertEquals(1, server.order(orderId).payType);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(a.isFinishing());
    }

    @Test
    public void job31TheDriverCallsThePassengerThroughThePrivacyNumber() {
        // The tail shows the passenger's last four digits, but the call goes to 17012345678, a
        // different number from the passenger's 13812345678.
        DaoHangActivity a = open("1", "武昌站");
        assertEquals("尾号:5678", a.tv_phone.getText().toString());
        a.tv_phone.performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals("tel:17012345678", call.getDataString());
    }

    @Test
    public void job32ReplanningRoutesFromWhereTheCarIsNow() {
        // After status 3, the car moves 1000 m south. Tapping iv_sx replans from there, so the new
        // path starts at the current lat and the button carries an animation.
        DaoHangActivity a = open("1", "武昌站");
        slide(a, 3);
        fix(1000, 0);
        a.iv_sx.performClick();
        AppTest.settle();
        NaviLatLng start = AMapNavi.getInstance(a).getNaviPath().getCoordList().get(0);
        assertEquals(lat, start.getLatitude(), 1e-6);
        assertTrue(a.iv_sx.getAnimation() != null);
    }

    @Test
    public void job33TheDriverCancelsTheOrderAfterConfirming() {
        DaoHangActivity a = open("1", "武昌站");
        // iv_qx opens a confirmation popup, and tv_dis confirms it. The screen then finishes, the
        // backend holds status 7 with operatorType "3", and a toast reports the cancel.
        a.iv_qx.performClick();
        popup().findViewById(R.id.tv_dis).performClick();
        assertTrue(AppTest.waitFor(a::isFinishing));
        assertEquals(7, server.order(orderId).orderStatus);
        assertEquals("3", server.order(orderId).operatorType);
        assertEquals("订单已取消", AppTest.toast());
    }

    @Test
    public void job34APassengersNewDestinationIsAnnouncedAndRoutedTo() {
        DaoHangActivity a = open("1", "武昌站");
        slide(a, 3);
        slide(a, 4);
        slide(a, 5);
        // A destination change pushed by the backend while the passenger is aboard updates the end
        // field, raises a popup, and moves the route's end to the new point.
        server.changeDestination(orderId, "光谷广场", 30.5050, 114.3980);
        assertTrue(AppTest.waitFor(() -> a.tvEndAddress.getText().toString().equals("光谷广场")));
        AppTest.settle();
        assertTrue(AppTest.texts(popup()).contains("用户已修改目的地"));
        assertEquals(30.5050, routeEnd().getLatitude(), 1e-6);
        assertEquals(114.3980, routeEnd().getLongitude(), 1e-6);
    }

    @Test
    public void job35AnOrderCancelledByThePassengerEndsTheTripAndReturnsHome() {
        DaoHangActivity a = open("1", "武昌站");
        slide(a, 3);
        // The backend cancels after status 3. The screen shows a popup and clears the app's
        // current order, and tapping tv_sign finishes it with an intent back to Home.
        server.cancelOrder(orderId);
        assertTrue(AppTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && AppTest.texts(popup()).contains("该订单已取消，行程结束")));
        assertNull(MyApp.getApplications().orderId);
        popup().findViewById(R.id.tv_sign).performClick();
        assertTrue(a.isFinishing());
        Intent back = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        // the Home already below is brought back, none is stacked on it
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, a.getPackageManager().resolveActivity(back, 0).activityInfo.launchMode);
    }

    @Test
    public void job30ALoneDecimalPointIsNoAmountToPay() {
        DaoHangActivity a = open("2", null);
        slide(a, 3);
        slide(a, 4);
        slide(a, 5);
        slide(a, 0);
        View pay = popup();
        ((EditText) pay.findViewById(R.id.et_dzbz)).setText(".");
        pay.findViewById(R.id.btn_pay_xs).performClick();
        assertEquals("请先输入正确金额", AppTest.toast());
        pay.findViewById(R.id.btn_pay_xxzf).performClick();
        assertEquals("请先输入金额", AppTest.toast());
        assertTrue(popup().isShown());
    }

    /**
     * Native graphics make draw run against a real bitmap. The bar is laid out at 600 by 100 with
     * text that is not centred, and no right text is ever set.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSlideBarDrawsWithoutARightText() {
        LoadAwaySlideUnlockView v = new LoadAwaySlideUnlockView(RuntimeEnvironment.getApplication());
        v.setCenter(false);
        v.setText("到达目的地");
        v.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 600, 100);
        v.draw(new Canvas(Bitmap.createBitmap(600, 100, Bitmap.Config.ARGB_8888))); // no right text is drawn, and no crash
    }

    @Test
    public void theSlideBarsShimmerStopsWithTheScreen() {
        // Message 1 on animHandler drives the shimmer. Detaching the bar clears that message,
        // attaching it again posts it, and after the screen is destroyed none is left.
        LoadAwaySlideUnlockView v = open("1", "武昌站").slideView;
        ViewGroup parent = (ViewGroup) v.getParent();
        int at = parent.indexOfChild(v);
        parent.removeView(v);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(v.animHandler.hasMessages(1));
        parent.addView(v, at); // shown again: it runs again
        assertTrue(v.animHandler.hasMessages(1));
        trip.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(v.animHandler.hasMessages(1));
    }

    @Test
    public void job31ThePassengersTailIsTheirPhonesLastFourDigits() {
        // A number with the +86 prefix still yields the last four digits 5678.
        passengerPhone = "+8613812345678";
        DaoHangActivity a = open("1", "武昌站");
        assertEquals("尾号:5678", a.tv_phone.getText().toString());
    }

    @Test
    public void job30AnArrivalNotSentForWantOfAPositionCanBeSlidAgain() {
        // With the start message bean cleared, the arrival slide only toasts that there is no
        // position and leaves no loading dialog. After a fresh fix, the same slide reaches status
        // 6.
        DaoHangActivity a = open("1", "武昌站");
        slide(a, 3);
        slide(a, 4);
        slide(a, 5);
        drive(3);
        MyApp.getApplications().setDriverStartMsgBean(null); // no fix yet, as after a restart
        slide(a, 0);
        assertTrue(AppTest.waitFor(() -> "无位置信息稍后重试".equals(AppTest.toast())));
        assertNull(ThemeActivity.loadingDialog);
        fix(200, 100);
        AppTest.settle(); // the fix's fare update resets the bar; a slide waits for it, as a driver would
        slide(a, 6);
    }

    @Test
    public void job24AClosedTripScreenNoLongerFollowsTheNavigation() {
        DaoHangActivity a = open("1", "武昌站");
        // This counts the routes the first screen sent once it has settled.
        assertTrue(AppTest.waitFor(() -> !server.order(orderId).routes.isEmpty() && AppTest.answered()));
        AppTest.settle();
        int sent = server.order(orderId).routes.size();
        // The screen is left through the navigation's back and then destroyed. Reopening it with
        // the same intent must exactly double the count, so the closed screen sends no more
        // routes.
        a.onNaviBackClick();
        trip.pause().stop().destroy();
        // Opened again: the routes are planned and sent as many times, by the open screen alone.
        Robolectric.buildActivity(DaoHangActivity.class, a.getIntent()).setup();
        assertTrue(AppTest.waitFor(() -> server.order(orderId).routes.size() >= 2 * sent && AppTest.answered()));
        AppTest.settle();
        assertEquals(2 * sent, server.order(orderId).routes.size());
    }
}

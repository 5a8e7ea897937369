/*
 * Robolectric tests of the home screen and going on and off duty. They cover today's figures and
 * orders, pull-to-refresh, double back to exit, the heat-map tab, and routing by review state.
 * Before going on duty, the driver's msg1, msg2 and msg3 flags pick the health report, face check
 * and vehicle check. Helpers seed a driver and paid orders into the backend replacement, simulate
 * GPS fixes, and move between screens with ActivityController in Android's lifecycle order. The
 * shadow camera gives the vehicle check a real JPEG to upload.
 */
package com.albevel.wyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import app.driver.face.FaceVerifier;

import com.albevel.wyc.base.ThemeActivity;
import com.amap.api.maps.model.HeatmapTileProvider;
import com.albevel.wyc.work.activity.HdDetailActivity;
import com.albevel.wyc.work.activity.HeJianActivity;
import com.albevel.wyc.work.activity.HomeActivity;
import com.albevel.wyc.work.activity.JkbbActivity;
import com.albevel.wyc.work.activity.LunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import stubs.backend.BackendServer;
import stubs.backend.BackendState;

/** Jobs 12-18: the Home workbench, the heat map, going on duty through its checks, going off duty. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", shadows = DutyTest.CameraWithPicture.class)
public class DutyTest {

    /** The camera device: Robolectric's answers a shot with no bytes; this one with a 640x480 JPEG. */
    @Implements(Camera.class)
    public static class CameraWithPicture extends ShadowCamera {
        /**
         * The shadowed Camera itself, handed back to the callback as the device that took the
         * shot.
         */
        @RealObject
        private Camera real;

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", out);
                jpeg.onPictureTaken(out.toByteArray(), real);
            } catch (IOException e) {
                // Encoding into memory is not expected to fail. The checked exception is wrapped
                // because the override cannot throw it.
                throw new IllegalStateException(e);
            }
        }
    }

    /** An approved driver with a car, a bank card and a merchant account; returns the driver id. */
    static String approvedDriver(String phone, int driverStatus) {
        String id = AppTest.loggedIn(phone, "1");
        BackendServer server = AppTest.backend();
        // All the driver fields are set together under the server's monitor, the same lock the
        // routing test takes for its edits.
        synchronized (server) {
            BackendState.Driver d = server.driver(id);
            // State 2 is the one that routes nowhere in the routing test (its last case), so Home
            // stays on the workbench.
            d.driverState = 2;
            d.driverBank = "1";
            d.subMchid = "1600000001";
            d.numberId = "42010219900101123X";
            d.yanQianConfirmed = true;
            // The plate ends in the phone's last four digits: "13900001701".substring(7) is
            // "1701", which the vehicle check then shows in its plate text.
            d.carId = (String) server.state.car("", "鄂A D" + phone.substring(7), "比亚迪 秦").get("id");
            d.carPlateNum = "鄂A D" + phone.substring(7);
            // 4 is off duty (the button offers to start taking orders) and 2 is on duty. An
            // on-duty driver gets onlineSince 90 × 60,000 = 5,400,000 ms in the past; an off-duty
            // one gets 0.
            d.driverStatus = driverStatus;
            d.onlineSince = driverStatus == 4 ? 0 : System.currentTimeMillis() - 90 * 60_000L;
        }
        return id;
    }

    /** A fix at the given place, through the location stand-in's LocationManager. */
    static void fix(double lat, double lng) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled first, so the simulated location reaches listeners
        // registered for it.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(lat);
        loc.setLongitude(lng);
        loc.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(loc);
    }

    /** Home as the splash opens it for a stored login (the splash then closed), once its data loaded. */
    static ActivityController<HomeActivity> homeScreen() {
        ShadowSettings.setCanDrawOverlays(true);
        // This first fix, 30.5928, is the position later asserted as the uploaded latitude and the
        // health report's latitude.
        fix(30.5928, 114.3055);
        ActivityController<LunchActivity> splash = Robolectric.buildActivity(LunchActivity.class, new Intent()).setup();
        ActivityController<HomeActivity> home = over(splash, HomeActivity.class);
        // The splash is destroyed only after Home is built on top of it, as when the splash
        // finishes after starting Home.
        splash.destroy();
        // It waits for three things: the duty button text (the driver's state has loaded), the
        // loading dialog closed, and no ApiCallback request left unanswered. Otherwise late
        // answers could land in the middle of a test.
        assertTrue(AppTest.waitFor(() -> home.get().btnDriverState.getText().length() > 0 && ThemeActivity.loadingDialog == null
                && AppTest.answered()));
        return home;
    }

    static HomeActivity home() {
        return homeScreen().get();
    }

    /** The screen {@code below} started, shown over it as Android does (below paused, then stopped). */
    static <T extends Activity> ActivityController<T> over(ActivityController<? extends Activity> below, Class<T> type) {
        Intent intent = nextScreen(below.get());
        // The intent must name the expected screen, or the test fails here rather than at a wrong
        // cast later.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The order is Android's: the lower screen pauses, the new one is created and resumed, and
        // only then does the lower one stop.
        below.pause();
        ActivityController<T> top = Robolectric.buildActivity(type, intent).setup();
        below.stop();
        return top;
    }

    /** A finished screen closed: the one below comes back to the front, then the finished one is destroyed. */
    static void close(ActivityController<? extends Activity> top, ActivityController<? extends Activity> below) {
        top.pause();
        // The lower screen is restarted and resumed before the top one stops, so its onResume
        // refresh runs while the top is only paused.
        below.restart().resume();
        top.stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap, then the main looper run (the click debouncer re-arms through it). */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A downward drag from y=10 to y=800 over 200 ms, long enough to set off the swipe-to-refresh
     * layout.
     */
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
            // Status 8 with payType 2 and time6 set to now makes the order count in today's
            // figures. Its driverMoney is added to the day's total: 25.5 and then 30 give
            // "55.50元".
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
        click(home.rv_hd.getChildAt(0));
        // The reward row's click starts the detail screen; its intent is taken and built directly,
        // and its whole window is searched for the reward's name.
        assertTrue(AppTest.texts(AppTest.start(HdDetailActivity.class, nextScreen(home)).getWindow().getDecorView()).contains("早高峰冲单奖"));

        paidOrderToday(id, 30);
        pull(home.srlOrderList);
        assertTrue(AppTest.waitFor(() -> "2单".contentEquals(home.tvOrderNum.getText())));
        assertEquals("55.50元", home.tvPrice.getText().toString());

        // The first back press only shows a toast; a second press soon after finishes Home.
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
        click(home.btnDriverState);
        assertTrue(AppTest.waitFor(() -> "接单中...".contentEquals(home.btnDriverState.getText())));
        assertEquals(View.VISIBLE, home.tv_sc.getVisibility());
        BackendState.Driver d = AppTest.backend().driver(id);
        assertEquals(2, d.driverStatus);
        // The main looper's clock is moved 5 s ahead so that the periodic position upload fires;
        // the answer then arrives on another thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(AppTest.waitFor(() -> d.positionTime > 0));
        assertEquals(30.5928, d.lat, 1e-6);
    }

    @Test
    public void goingOffDutyStopsTakingOrders() {
        String id = approvedDriver("13900001801", 2);
        HomeActivity home = home();
        assertEquals("接单中...", home.btnDriverState.getText().toString());
        click(home.tv_sc);
        assertTrue(AppTest.waitFor(() -> "开始接单".contentEquals(home.btnDriverState.getText())));
        assertEquals(View.GONE, home.tv_sc.getVisibility());
        assertEquals(4, AppTest.backend().driver(id).driverStatus);
    }

    @Test
    public void healthReportChecksItsFormThenSubmitsWithTheLocationAndGoesOnDuty() {
        String id = approvedDriver("13900001501", 4);
        // msg3 = 1 makes the health report due, so tapping the duty button opens that form instead
        // of going on duty.
        AppTest.backend().driver(id).msg3 = 1;
        ActivityController<HomeActivity> home = homeScreen();
        click(home.get().btnDriverState);
        ActivityController<JkbbActivity> screen = over(home, JkbbActivity.class);
        JkbbActivity jkbb = screen.get();
        // 37.8 shows the abnormal-temperature warning and blocks saving. The form then checks all
        // three status rows and finally the promise checkbox, each with its own toast.
        jkbb.etInput.setText("37.8");
        assertEquals(View.VISIBLE, jkbb.tvTwyc.getVisibility());
        click(jkbb.tvBc);
        assertEquals("体温异常", AppTest.toast());
        jkbb.etInput.setText("36.5");
        assertEquals(View.GONE, jkbb.tvTwyc.getVisibility());
        click(jkbb.tvBc);
        assertEquals("当前健康状态请全部勾选", AppTest.toast());
        for (int i = 0; i < 3; i++) {
            click(jkbb.ryMsg.getChildAt(i));
        }
        click(jkbb.tvBc);
        assertEquals("请勾选《上述信息为本人填写，保证内容真实性》", AppTest.toast());
        click(jkbb.cvCn);
        click(jkbb.tvBc);
        BackendState.Driver d = AppTest.backend().driver(id);
        assertTrue(AppTest.waitFor(() -> jkbb.isFinishing() && d.driverStatus == 2));
        assertEquals("报备成功", AppTest.toast());
        assertEquals(0, d.msg3);
        // The report records the location as sent; here it is the first fix, compared as text.
        assertEquals("30.5928", d.checkRecords.get(0).get("lat").toString());
        close(screen, home);
        assertTrue(AppTest.waitFor(() -> "接单中...".contentEquals(home.get().btnDriverState.getText())));
    }

    @Test
    public void faceCheckStopsAtTheFaceSdkRefusingItsLicence() {
        String id = approvedDriver("13900001601", 4);
        // msg1 = 1 makes the face check due. The face SDK refuses to log in under the test, so
        // only its failure toast is expected.
        AppTest.backend().driver(id).msg1 = 1;
        HomeActivity home = home();
        click(home.btnDriverState);
        assertTrue(AppTest.waitFor(() -> AppTest.toast() != null && AppTest.toast().startsWith("登录刷脸sdk失败！")));
        assertNull(ThemeActivity.loadingDialog);
        assertFalse(home.isFinishing());
        // After the failed face check the driver is still off duty on the server and on the
        // button.
        assertEquals(4, AppTest.backend().driver(id).driverStatus);
        assertEquals("开始接单", home.btnDriverState.getText().toString());
    }

    @Test
    public void vehicleCheckTakesTheCarPhotoUploadsItAndGoesOnDuty() {
        String id = approvedDriver("13900001701", 4);
        AppTest.backend().driver(id).msg2 = 1;
        ActivityController<HomeActivity> home = homeScreen();
        click(home.get().btnDriverState);
        ActivityController<HeJianActivity> screen = over(home, HeJianActivity.class);
        HeJianActivity hejian = screen.get();
        assertEquals("鄂A D1701", hejian.tvCarplate.getText().toString());
        SurfaceHolder holder = hejian.cameraSurfaceView.getHolder();
        // The surface callbacks are called by hand to open the camera and start the preview at
        // 1080x1920.
        hejian.cameraSurfaceView.surfaceCreated(holder);
        hejian.cameraSurfaceView.surfaceChanged(holder, 0, 1080, 1920);
        // Without storage: said so, nothing sent, and the preview goes on for the next shot.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // R.id.button is the shutter. With storage unmounted the shot is refused before any
        // upload.
        click(hejian.findViewById(R.id.button));
        assertEquals("没有检测到内存卡", AppTest.toast());
        assertTrue(((ShadowCamera) Shadow.extract(hejian.cameraSurfaceView.camera)).isPreviewing());
        assertNull(ThemeActivity.loadingDialog);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(hejian.findViewById(R.id.button));
        BackendState.Driver d = AppTest.backend().driver(id);
        assertTrue(AppTest.waitFor(() -> hejian.isFinishing() && d.driverStatus == 2));
        assertEquals("车辆核验成功", AppTest.toast());
        assertEquals(0, d.msg2);
        // The uploaded photo was saved under the app's files directory; its path must contain
        // "/files/".
        assertTrue(d.checkRecords.get(0).get("path").toString().contains("/files/"));
        // Waits until no thread is still running HeJianActivity's inner classes before the screen
        // is closed and destroyed.
        assertTrue(AppTest.waitFor(() -> !AppTest.threadsRunIn(HeJianActivity.class)));
        close(screen, home);
        assertTrue(AppTest.waitFor(() -> "接单中...".contentEquals(home.get().btnDriverState.getText())));
    }

    @Test
    public void heatMapTabDrawsTheServersOrderPointsOnTheMap() {
        approvedDriver("13900001301", 4);
        AppTest.backend().createOrder("1", "420100", "13700001301", "汉口站", 30.6181, 114.2562, "江汉路", 30.5801, 114.2871);
        HomeActivity home = home();
        // Tab 1 is the heat map: the map shows and the workbench hides once the order points are
        // drawn.
        click(home.refuelListTablayout.getTabAt(1).view);
        assertTrue(AppTest.waitFor(() -> !home.aMap.tileOverlays.isEmpty()));
        assertEquals(View.VISIBLE, home.mapView.getVisibility());
        assertEquals(View.GONE, home.rlDriverWork.getVisibility());
        HeatmapTileProvider heat = (HeatmapTileProvider) home.aMap.tileOverlays.get(0).getTileProvider();
        assertTrue(heat.data.stream().anyMatch(p -> p.latitude == 30.6181 && p.longitude == 114.2562));

        // Shown again: the same answer's points, once, on the one overlay.
        click(home.refuelListTablayout.getTabAt(0).view);
        click(home.refuelListTablayout.getTabAt(1).view);
        // After leaving the tab and coming back, there is still exactly one overlay, but with a
        // new provider built from the next answer.
        assertTrue(AppTest.waitFor(() -> home.aMap.tileOverlays.size() == 1 && home.aMap.tileOverlays.get(0).getTileProvider() != heat));
        // The new provider has as many points as the first, so points are not added twice on
        // reshow.
        assertEquals(heat.data.size(), ((HeatmapTileProvider) home.aMap.tileOverlays.get(0).getTileProvider()).data.size());
    }

    /** The next screen of this app {@code from} started (permission requests passed over). */
    static Intent nextScreen(Activity from) {
        List<Intent> got = new ArrayList<>();
        // addAll is true only when new intents were drained, and the accumulated list keeps
        // earlier ones. The wait ends as soon as any screen has been collected, and the first one
        // is returned.
        assertTrue(AppTest.waitFor(() -> got.addAll(screens(from)) || !got.isEmpty()));
        return got.get(0);
    }

    /** The screens (of this app) an activity started, in order, the pending ones taken. */
    static List<Intent> screens(Activity activity) {
        List<Intent> list = new ArrayList<>();
        // Every pending started intent is drained. Those with no component, such as permission or
        // other system requests, are dropped.
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            if (i.getComponent() != null) {
                list.add(i);
            }
        }
        return list;
    }

    @Test
    public void homeRoutesTheDriverByReviewStateBankCardAndMerchantAccount() {
        // Each row is driverState, driverBank, subMchid, then the expected screen, or null for
        // none. For example, state 2 with bank "0" goes to the bank form, and an empty subMchid
        // goes to the merchant form.
        String[][] cases = {{"1", "1", "1", "ShenHeActivity"}, {"3", "1", "1", "WsgrxxActivity"}, {"4", "1", "1", "WsgrxxActivity"},
                {"2", "0", "1", "AddBankActivity"}, {"2", "1", "", "ShangHuJinJianActivity"}, {"2", "1", "1", null}};
        for (int i = 0; i < cases.length; i++) {
            // Phones 13900001250 to 13900001255 give each case its own driver and, from digits 7
            // onward, its own plate.
            String id = approvedDriver("1390000125" + i, 4);
            synchronized (AppTest.backend()) {
                BackendState.Driver d = AppTest.backend().driver(id);
                d.driverState = Integer.parseInt(cases[i][0]);
                d.driverBank = cases[i][1];
                d.subMchid = cases[i][2];
                d.approvalOpinions = "证件照片不清晰";
            }
            HomeActivity home = home();
            // The no-screen case has nothing to wait on, so the looper is run for a fixed half
            // second before the started screens are read.
            AppTest.settle();
            List<Intent> started = screens(home);
            if (cases[i][3] == null) {
                assertTrue(started.isEmpty());
                continue;
            }
            // The regex strips everything up to the last dot, leaving the bare class name to
            // compare.
            assertEquals(cases[i][3], started.get(0).getComponent().getShortClassName().replaceAll(".*\\.", ""));
            // Only the first three cases carry activityType: null for state 1, "bohui" for state
            // 3, "wanshan" for state 4.
            if (i < 3) {
                assertEquals(i == 1 ? "bohui" : i == 2 ? "wanshan" : null, started.get(0).getStringExtra("activityType"));
            }
            if (i == 1) {
                assertEquals("证件照片不清晰", started.get(0).getStringExtra("approvalOpinions"));
            }
        }
    }

    @Test
    public void dueChecksRunHealthReportFirstThenFaceCheckBeforeVehicleCheck() {
        String id = approvedDriver("13900001402", 4);
        BackendState.Driver d = AppTest.backend().driver(id);
        // With all three checks due, the health report comes first. After it is saved the face
        // check runs and fails, so the vehicle check is never started.
        d.msg1 = d.msg2 = d.msg3 = 1;
        ActivityController<HomeActivity> home = homeScreen();
        click(home.get().btnDriverState);
        JkbbActivity jkbb = over(home, JkbbActivity.class).get();
        jkbb.etInput.setText("36.6");
        for (int i = 0; i < 3; i++) {
            click(jkbb.ryMsg.getChildAt(i));
        }
        click(jkbb.cvCn);
        click(jkbb.tvBc);
        assertTrue(AppTest.waitFor(() -> String.valueOf(AppTest.toast()).startsWith("登录刷脸sdk失败！")));
        // over() has already taken the health report's intent; none of the intents left over is
        // the vehicle check.
        assertTrue(screens(home.get()).stream().noneMatch(i -> i.getComponent().getClassName().equals(HeJianActivity.class.getName())));
        // Only the health report's flag is cleared on the server; the face check's stays set, and
        // the driver stays off duty.
        assertEquals(0, d.msg3);
        assertEquals(1, d.msg1);
        assertEquals(4, d.driverStatus);
    }

    /** The health report: a lone decimal point, the first key of a temperature such as ".5" on the decimal keypad, is no temperature yet. */
    @Test
    public void healthReportTakesALoneDecimalPointAsNoTemperatureYet() {
        AppTest.loggedIn("13900001502", "1");
        JkbbActivity jkbb = AppTest.start(JkbbActivity.class, new Intent());
        jkbb.etInput.setText(".");
        // A lone "." hides the warning, yet saving still reports an abnormal temperature, since no
        // value has been entered.
        assertEquals(View.GONE, jkbb.tvTwyc.getVisibility());
        click(jkbb.tvBc);
        assertEquals("体温异常", AppTest.toast());
    }

    @Test
    public void faceCheckRequestsThatFailCloseTheLoadingAndSayWhy() throws Exception {
        approvedDriver("13900001602", 4);
        HomeActivity home = home();
        FaceVerifier verifier = new FaceVerifier(home);
        verifier.setPhotoType("123", "home");
        // The two ticket fetches, the face id request and the photo fetch each go through the
        // service on their own.
        List<Runnable> steps = List.of(() -> verifier.fetchTicket("at", "SIGN", 1), () -> verifier.fetchPhotoTicket("at", "NONCE"),
                verifier::requestFaceId, verifier::fetchPhoto);
        AppTest.offline(() -> { // the service can't be reached
            for (Runnable step : steps) {
                // The loading dialog is shown and the toast cleared before each step, so each wait
                // sees only that step's failure toast and dialog close.
                ThemeActivity.showLoading(home);
                ShadowToast.reset();
                step.run();
                assertTrue(AppTest.waitFor(() -> "网络连接失败，请检查网络".equals(AppTest.toast())));
                assertNull(ThemeActivity.loadingDialog);
            }
        });
    }

    @Test
    public void aReopenedHomeLocatesAloneTheClosedOnesClientStops() {
        approvedDriver("13900001603", 4);
        ActivityController<HomeActivity> first = homeScreen();
        // The first Home is taken down in full before the second is built, as a reopened screen
        // would be.
        first.pause().stop().destroy();
        HomeActivity second = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        fix(30.61, 114.31);
        assertTrue(AppTest.waitFor(() -> second.locationService.driverStartMsg.getActualStartLat() == 30.61));
        // The closed screen's client no longer takes fixes: it keeps the first position exactly
        // (delta 0), while the new screen follows the new fix.
        assertEquals(30.5928, first.get().locationService.driverStartMsg.getActualStartLat(), 0);
    }

    @Test
    public void heatMapPointsReachTheMapOnTheMainThread() throws InterruptedException {
        approvedDriver("13900001311", 4);
        AppTest.backend().createOrder("1", "420100", "13700001311", "汉口站", 30.6181, 114.2562, "江汉路", 30.5801, 114.2871);
        HomeActivity home = home();
        ((View) home.refuelListTablayout.getTabAt(1).view).performClick();
        // The answer is read on the network's thread; nothing is drawn until the main looper runs.
        for (long end = System.currentTimeMillis() + 10000; home.mapHotData == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        // The extra 300 ms gives any drawing that is not posted to the main looper time to show
        // up; none must.
        Thread.sleep(300);
        assertTrue(home.aMap.tileOverlays.isEmpty());
        // Running the looper draws exactly one overlay.
        assertTrue(AppTest.waitFor(() -> home.aMap.tileOverlays.size() == 1));
    }
}

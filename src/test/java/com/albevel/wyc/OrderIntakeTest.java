/*
 * Tests the driver's order intake against the stub backend: offered orders, dispatched orders,
 * random vehicle checks, the platform agreement notice, resuming a trip in progress, and opening
 * order rows. The static helpers build server state first. order creates a passenger order,
 * ownOrder assigns it to the driver in a chosen status, and offerView and openedOrder read back
 * what the app showed or launched. Each test then opens the home screen and acts through the
 * popups or list rows. It asserts both the next launched screen and the order or driver fields on
 * the server.
 */
package com.albevel.wyc;

import static com.albevel.wyc.DutyTest.approvedDriver;
import static com.albevel.wyc.DutyTest.click;
import static com.albevel.wyc.DutyTest.home;
import static com.albevel.wyc.DutyTest.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import app.driver.face.DriverOrderManager;

import com.albevel.wyc.work.activity.DaoHangActivity;
import com.albevel.wyc.work.activity.HeJianActivity;
import com.albevel.wyc.work.activity.HomeActivity;
import com.albevel.wyc.work.activity.WdXcActivity;
import com.albevel.wyc.work.activity.WebViewActivity;
import com.albevel.wyc.work.activity.XcDetailActivity;
import com.albevel.wyc.work.bean.OrderDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

import stubs.backend.BackendServer;
import stubs.backend.BackendState;

/** Jobs 19-23: order offers, dispatched orders, random checks, the platform notice, resuming a trip. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class OrderIntakeTest {

    static String order(String passengerPhone, String start, double lat, double lng) {
        // Every order created here shares the same destination, 光谷广场 at 30.508, 114.398; only the
        // passenger phone and the pickup point vary.
        return AppTest.backend().createOrder("1", "420100", passengerPhone, start, lat, lng, "光谷广场", 30.508, 114.398);
    }

    /** An order of the driver's in the given status, as the trip left it on the server. */
    static String ownOrder(String driverId, String start, int status) {
        // The pickup point is fixed at 30.60, 114.30; the caller picks only its name.
        String id = order("13700002301", start, 30.60, 114.30);
        // Holds the backend's monitor while the order and driver fields change together, so code
        // synchronizing on the same object sees them as one update.
        synchronized (AppTest.backend()) {
            BackendState.Order o = AppTest.backend().order(id);
            o.driverId = driverId;
            o.orderStatus = status;
            // Worked example: status 5 sets time5 and leaves time6 at 0, and the driver's status
            // becomes 3; status 8 sets both times, and the driver's status becomes 2.
            o.time5 = status >= 5 ? System.currentTimeMillis() : 0;
            o.time6 = status >= 6 ? System.currentTimeMillis() : 0;
            AppTest.backend().driver(driverId).driverStatus = status <= 5 ? 3 : 2;
        }
        return id;
    }

    static String openedOrder(Intent intent) {
        // Reads the order id out of the "dataBean" extra; an intent without that extra gives null
        // here and the getId call throws, failing the test.
        return ((OrderDetail.DataBean.RecordsBean) intent.getSerializableExtra("dataBean")).getId();
    }

    static View offerView() {
        DriverOrderManager m = DriverOrderManager.getInstance();
        // Fails the test unless the manager's order popup exists and is showing before waitFor
        // gives up; only then is its content view returned for lookups.
        assertTrue(AppTest.waitFor(() -> m.orderPopup != null && m.orderPopup.isShowing()));
        return m.orderPopup.getContentView();
    }

    @Test
    public void orderOfferShowsDistancePickupAndTailNumberIgnoredItClosesAcceptedItOpensNavigation() {
        String driverId = approvedDriver("13900001901", 2);
        HomeActivity home = home();
        // Advances the main looper's clock by five seconds so delayed main-thread tasks run; the
        // next step waits until the server holds a position time for the driver.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        BackendServer server = AppTest.backend();
        assertTrue(AppTest.waitFor(() -> server.driver(driverId).positionTime > 0));

        String ignored = order("13700001234", "汉口站", 30.6181, 114.2562);
        server.offerOrder(ignored, driverId);
        View offer = offerView();
        assertTrue(AppTest.texts(offer).contains("汉口站"));
        assertTrue(AppTest.texts(offer).contains("尾号:1234"));
        // (?s) lets .* span the line breaks that texts puts between views, so this matches any
        // one-decimal distance between 5.0 and 5.9 km, e.g. "距您：5.3km".
        assertTrue(AppTest.texts(offer).matches("(?s).*距您：5\\.\\dkm.*"));
        click(offer.findViewById(R.id.tv_hl));
        assertFalse(DriverOrderManager.getInstance().orderPopup.isShowing());
        // Ignoring the offer must leave the order in status 1 on the server, unassigned.
        assertEquals(1, server.order(ignored).orderStatus);

        String taken = order("13700005678", "武昌站", 30.5284, 114.3165);
        server.offerOrder(taken, driverId);
        click(offerView().findViewById(R.id.btn_jd));
        Intent nav = nextScreen(home);
        assertEquals(DaoHangActivity.class.getName(), nav.getComponent().getClassName());
        assertEquals(taken, openedOrder(nav));
        assertEquals(driverId, server.order(taken).driverId);
        // Accepting assigns the driver and moves the order to status 2 before navigation opens on
        // it.
        assertEquals(2, server.order(taken).orderStatus);
    }

    @Test
    public void dispatchedOrderOpensNavigationAndHomeShowsTheWorkingState() {
        String driverId = approvedDriver("13900002001", 2);
        HomeActivity home = home();
        String id = order("13700002001", "汉口站", 30.6181, 114.2562);
        AppTest.backend().dispatchOrder(id, driverId);
        Intent nav = nextScreen(home);
        assertEquals(DaoHangActivity.class.getName(), nav.getComponent().getClassName());
        // The thread that fetched the order for it has ended.
        assertTrue(AppTest.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> Arrays.toString(t.getStackTrace()).contains("DriverOrderManager"))));
        assertEquals(id, openedOrder(nav));
        // The home screen switches to working state 3 with the 接单中 label once the dispatched order
        // is taken.
        assertEquals(3, home.workState);
        assertEquals("接单中", home.floatStateText.getText().toString());
        assertEquals(2, AppTest.backend().order(id).orderStatus);
        DaoHangActivity trip = AppTest.start(DaoHangActivity.class, nav);
        // The trip screen opens on its first leg, heading to the passenger's pickup.
        assertEquals("前往乘客起点", trip.slideView.text);
    }

    @Test
    public void randomCheckAsksForTheDemandedCheckAndOpensIt() {
        String driverId = approvedDriver("13900002101", 2);
        HomeActivity home = home();
        // The server demands a check with "msg2"; the test expects that demand to surface as the
        // status popup asking for the exterior vehicle check.
        AppTest.backend().demandCheck(driverId, "msg2");
        DriverOrderManager m = DriverOrderManager.getInstance();
        assertTrue(AppTest.waitFor(() -> m.popUtils.statusPopup != null && m.popUtils.statusPopup.isShowing()));
        View dialog = m.popUtils.statusPopup.getContentView();
        assertTrue(AppTest.texts(dialog).contains("请配合车辆外观核验"));
        click(dialog.findViewById(R.id.btn_login));
        assertFalse(m.popUtils.statusPopup.isShowing());
        assertEquals(HeJianActivity.class.getName(), nextScreen(home).getComponent().getClassName());
    }

    @Test
    public void platformNoticeShowsItsLinkAndIsConfirmedOnTheServer() {
        String driverId = approvedDriver("13900002201", 4);
        // Clearing the confirmation flag before home opens makes the agreement notice show at
        // start.
        AppTest.backend().driver(driverId).yanQianConfirmed = false;
        HomeActivity home = home();
        PopupWindow notice = home.popUtils.popupWindow;
        assertTrue(notice.isShowing());
        assertTrue(AppTest.texts(notice.getContentView()).contains("请确认已阅读并同意《司机服务协议》。"));
        click(notice.getContentView().findViewById(R.id.tv_url));
        Intent link = nextScreen(home);
        assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
        // The link opens the web screen on the agreement page, matched only by its path ending.
        assertTrue(link.getStringExtra("url").endsWith("/files/yanqian.html"));
        click(notice.getContentView().findViewById(R.id.btn_login));
        // The popup closes only after the server call completes, hence the wait rather than a
        // direct check.
        assertTrue(AppTest.waitFor(() -> !notice.isShowing()));
        assertTrue(AppTest.backend().driver(driverId).yanQianConfirmed);
    }

    @Test
    public void homeResumesTheTripInProgressAndItsNotificationReopensIt() {
        String driverId = approvedDriver("13900002301", 2);
        String dispatched = order("13700002302", "汉口站", 30.6181, 114.2562);
        String trip = ownOrder(driverId, "武昌站", 5);
        // The dispatched order gets this driver too but keeps its creation status, so home has two
        // of the driver's orders to choose from; the assertion below expects the status 5 trip to
        // be resumed.
        AppTest.backend().order(dispatched).driverId = driverId;
        HomeActivity home = home();
        DaoHangActivity nav = AppTest.start(DaoHangActivity.class, nextScreen(home));
        assertEquals(trip, nav.orderRecord.getId());

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits for the foreground navigation notification by its title, since it is posted
        // asynchronously after the trip screen starts.
        assertTrue(AppTest.waitFor(() -> shadowOf(nm).getAllNotifications().stream()
                .anyMatch(n -> "导航运行中".equals(n.extras.getString(Notification.EXTRA_TITLE)))));
        Notification n = shadowOf(nm).getAllNotifications().stream()
                .filter(x -> "导航运行中".equals(x.extras.getString(Notification.EXTRA_TITLE))).findFirst().get();
        // Robolectric's shadow exposes the intent saved in the notification's PendingIntent, so
        // tapping it can be replayed by starting the screen with that intent.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        DaoHangActivity reopened = AppTest.start(DaoHangActivity.class, tap);
        assertEquals(trip, reopened.orderRecord.getId());
    }

    @Test
    public void orderRowsAndTripRowsOpenNavigationOrTheTripDetail() {
        String driverId = approvedDriver("13900002302", 2);
        // Status 8 order: its row must open the trip detail screen, not navigation.
        String paid = ownOrder(driverId, "汉阳站", 8);
        HomeActivity home = home();
        click(home.rvOrderList.getChildAt(0));
        Intent row = nextScreen(home);
        assertEquals(XcDetailActivity.class.getName(), row.getComponent().getClassName());
        XcDetailActivity detail = AppTest.start(XcDetailActivity.class, row);
        assertTrue(AppTest.texts(detail.getWindow().getDecorView()).contains("汉阳站"));

        // Status 4 order created after home loaded, so only the trip list fetched afterwards shows
        // both orders.
        String trip = ownOrder(driverId, "武昌站", 4);
        WdXcActivity trips = AppTest.start(WdXcActivity.class, new Intent(home, WdXcActivity.class));
        assertTrue(AppTest.waitFor(() -> trips.rvOrderList.getChildCount() == 2));
        // Row 0 is the status 4 trip and opens navigation; row 1 is the status 8 order and opens
        // the detail screen.
        click(trips.rvOrderList.getChildAt(0));
        Intent tripRow = nextScreen(trips);
        assertEquals(DaoHangActivity.class.getName(), tripRow.getComponent().getClassName());
        assertEquals(trip, openedOrder(tripRow));
        click(trips.rvOrderList.getChildAt(1));
        Intent paidRow = nextScreen(trips);
        assertEquals(XcDetailActivity.class.getName(), paidRow.getComponent().getClassName());
        assertEquals(paid, openedOrder(paidRow));
    }
}

/*
 * Follows an order offer from the backend to the driver's screen. A logged-in driver reaches
 * HomeActivity from the splash, and the test waits until the backend reports the driver's socket
 * connected and AppTest.answered() is true. Then the backend creates an order and offers it to
 * that driver. The popup that appears must be the one DriverOrderManager's singleton holds, and it
 * must show the pickup name.
 */
package com.albevel.wyc;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.driver.face.DriverOrderManager;

import com.albevel.wyc.work.activity.HomeActivity;
import com.albevel.wyc.work.activity.LunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

/** A remind_event pushed by the server over socket.io reaches DriverOrderManager: the order offer pops up. */
@RunWith(RobolectricTestRunner.class)
public class SocketTest {

    @Test
    public void anOfferedOrderPopsUpOnHome() {
        BackendServer server = AppTest.backend();
        String driverId = AppTest.loggedIn("13400000001", "1");
        AppTest.next(AppTest.start(LunchActivity.class, new Intent()), HomeActivity.class);
        assertTrue(AppTest.waitFor(() -> server.isConnected(driverId) && AppTest.answered()));
        String order = server.createOrder("1", "420100", "13912345678", "光谷广场", 30.5058, 114.3977, "武汉站", 30.6075, 114.4245);
        server.offerOrder(order, driverId);
        assertTrue(AppTest.waitFor(() -> AppTest.popup() == DriverOrderManager.getInstance().orderPopup && AppTest.popup() != null));
        String texts = AppTest.texts(AppTest.popup().getContentView());
        // The tail 5678 is the last four digits of the passenger's phone, 13912345678.
        assertTrue(texts, texts.contains("光谷广场") && texts.contains("尾号:5678"));
    }
}

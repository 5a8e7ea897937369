/*
 * Covers where the splash sends the driver. With only the backend prepared and no stored login,
 * LunchActivity starts LoginActivity and finishes itself, and the login form shows btn_login and
 * tv_yzm. With a login stored by AppTest.loggedIn, the splash opens HomeActivity, and the backend
 * then reports that driver's socket as connected.
 */
package com.albevel.wyc;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.albevel.wyc.work.activity.HomeActivity;
import com.albevel.wyc.work.activity.LoginActivity;
import com.albevel.wyc.work.activity.LunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the splash routes to the login form, or with a stored login to the workbench. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void withoutLoginTheSplashOpensTheLoginForm() {
        AppTest.backend();
        LunchActivity splash = AppTest.start(LunchActivity.class, new Intent());
        LoginActivity login = AppTest.next(splash, LoginActivity.class);
        assertTrue(splash.isFinishing());
        assertTrue(login.findViewById(R.id.btn_login).isShown());
        assertTrue(login.findViewById(R.id.tv_yzm).isShown());
    }

    @Test
    public void withAStoredLoginTheSplashOpensHomeAndConnectsTheSocket() {
        String driverId = AppTest.loggedIn("13900000001", "1");
        LunchActivity splash = AppTest.start(LunchActivity.class, new Intent());
        AppTest.next(splash, HomeActivity.class);
        assertTrue(AppTest.waitFor(() -> AppTest.backend().isConnected(driverId)));
    }
}

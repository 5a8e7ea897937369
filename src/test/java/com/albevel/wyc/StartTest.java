package com.albevel.wyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.albevel.wyc.work.activity.HomeActivity;
import com.albevel.wyc.work.activity.LoginActivity;
import com.albevel.wyc.work.activity.LunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void withoutLoginTheSplashOpensTheLoginForm() {
        TestBackend.server();
        ActivityController<LunchActivity> splash = Robolectric.buildActivity(LunchActivity.class).setup();
        waitFor(() -> shadowOf(splash.get()).getNextStartedActivity() != null || splash.get().isFinishing());
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), splash.get().targetIntent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, splash.get().targetIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.findViewById(R.id.btn_login).isShown());
    }

    static void waitFor(java.util.function.BooleanSupplier c) {
        long end = System.currentTimeMillis() + 5000;
        while (!c.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
        }
    }
}

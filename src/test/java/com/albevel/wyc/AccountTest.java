/*
 * Drives the account screens through Robolectric against the backend replacement and reads what
 * the server recorded to check each step. Tests start LoginActivity, WdActivity or XgsjhActivity
 * through AppTest, tap views and follow the activities started with AppTest.next. smsCode performs
 * the shared captcha-then-SMS flow using the captcha text and SMS code the server kept. pick and
 * row find a row by text in an open drop-down. assertStoredSession checks that the token, driver
 * id and phone stored through EventLogger match the server's session.
 */
package com.albevel.wyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.driver.face.EventLogger;

import com.albevel.wyc.work.activity.HomeActivity;
import com.albevel.wyc.work.activity.LoginActivity;
import com.albevel.wyc.work.activity.SzActivity;
import com.albevel.wyc.work.activity.WdActivity;
import com.albevel.wyc.work.activity.XgsjhActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stubs.backend.BackendServer;
import stubs.backend.BackendState.Driver;

/** Jobs 2-7: privacy policy, SMS code, register (both driver types), log in, log out, change phone. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * JUnit builds a new instance for each test method, so this initialiser calls
     * AppTest.backend() once per test.
     */
    private final BackendServer server = AppTest.backend();

    @Test
    public void privacyPolicyIsAskedUntilAccepted() {
        AppTest.start(LoginActivity.class, new Intent());
        assertTrue(AppTest.texts(AppTest.popup().getContentView()).contains("《隐私政策》"));
        // Declining with tv_no closes the popup, but the next start shows it again. Only tv_yes
        // keeps it away on later starts.
        AppTest.popup().getContentView().findViewById(R.id.tv_no).performClick();
        assertNull(AppTest.popup());
        AppTest.start(LoginActivity.class, new Intent());
        AppTest.popup().getContentView().findViewById(R.id.tv_yes).performClick();
        assertNull(AppTest.popup());
        AppTest.start(LoginActivity.class, new Intent());
        assertNull(AppTest.popup());
    }

    @Test
    public void smsCodeIsSentAfterTheCaptchaAndTheButtonCountsDown() {
        LoginActivity login = AppTest.start(LoginActivity.class, new Intent());
        // With an empty phone field, the send button only toasts and no captcha appears.
        AppTest.tap(login.tvYzm);
        assertEquals("手机号错误", AppTest.toast());
        login.etZh.setText("13700000003");
        AppTest.tap(login.tvYzm);
        assertTrue(AppTest.waitFor(AccountTest::captchaShown));
        View captcha = AppTest.popup().getContentView();
        ImageView image = captcha.findViewById(R.id.iv_captcha);
        Bitmap first = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertNotNull(first);
        // Tapping the picture asks for a new captcha. The wait compares bitmap identity, not
        // pixels.
        image.performClick();
        assertTrue(AppTest.waitFor(() -> ((BitmapDrawable) image.getDrawable()).getBitmap() != first));
        Bitmap second = ((BitmapDrawable) image.getDrawable()).getBitmap();
        EditText typed = captcha.findViewById(R.id.ed_code);
        typed.setText("x");
        captcha.findViewById(R.id.btn_login).performClick();
        assertTrue(AppTest.waitFor(() -> "图形验证码错误".equals(AppTest.toast())));
        // A refused code brings a new picture.
        assertTrue(AppTest.waitFor(() -> ((BitmapDrawable) image.getDrawable()).getBitmap() != second));
        // lastCaptchaText is the text the server put in its latest picture, so typing it is the
        // right answer.
        typed.setText(server.lastCaptchaText());
        captcha.findViewById(R.id.btn_login).performClick();
        assertTrue(AppTest.waitFor(() -> AppTest.popup() == null));
        // The server sent a six-character SMS code to this number.
        assertEquals(6, server.lastSmsCode("13700000003").length());
        // After sending, the button counts down in seconds and is not clickable. Idling the main
        // looper for 61 seconds runs the countdown out and restores the resend text.
        assertTrue(login.tvYzm.getText().toString().matches("\\d+秒后可重新发送"));
        assertFalse(login.tvYzm.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取验证码", login.tvYzm.getText().toString());
    }

    @Test
    public void freshDriverRegistersAsRideHailingDriverAndHomeOpens() {
        // A second, existing driver supplies an id to use as the invitation code.
        server.addDriver("13700000009", "1", "420100");
        String inviter = server.driverByPhone("13700000009").id;
        LoginActivity login = AppTest.start(LoginActivity.class, new Intent());
        login.etYzm.setText(smsCode(login.etZh, login.tvYzm, "13700000004"));
        AppTest.tap(login.btnLogin);
        // The first submit without a city only toasts. The city list comes from the server, so the
        // test waits for it before opening the picker.
        assertEquals("请选择运营城市", AppTest.toast());
        AppTest.waitFor(() -> !login.cityList.isEmpty());
        AppTest.tap(login.llCity);
        pick("武汉市");
        assertEquals("武汉市", login.tvCity.getText().toString());
        login.etYqm.setText(inviter);
        AppTest.tap(login.btnLogin);
        // Validation goes city first, then the agreement checkbox.
        assertEquals("请勾选同意《用户协议》《隐私协议》", AppTest.toast());
        login.cvCn.setChecked(true);
        AppTest.tap(login.btnLogin);
        AppTest.next(login, HomeActivity.class);
        Driver d = server.driverByPhone("13700000004");
        // The new driver gets the code of the picked city and records the inviter's id.
        assertEquals("420100", d.cityCode);
        assertEquals(inviter, d.invitedBy);
        assertStoredSession(d);
    }

    @Test
    public void taxiDriverRegistersWithCompanyAndPlateFromTheServer() {
        LoginActivity login = AppTest.start(LoginActivity.class, new Intent());
        AppTest.tap(login.llSf);
        pick("出租车司机");
        // Choosing the taxi type hides the city and invitation rows.
        assertEquals(View.GONE, login.llCity.getVisibility());
        assertEquals(View.GONE, login.llYqm.getVisibility());
        AppTest.tap(login.llCzcgs);
        pick("江城出租汽车公司");
        // Typing part of a plate brings up a drop-down of matching plates, and the chosen row
        // fills the field.
        login.etCph.setText("T56");
        pick("鄂A T5678");
        assertEquals("鄂A T5678", login.etCph.getText().toString());
        login.etYzm.setText(smsCode(login.etZh, login.tvYzm, "13700000005"));
        login.cvCn.setChecked(true);
        AppTest.tap(login.btnLogin);
        AppTest.next(login, HomeActivity.class);
        Driver d = server.driverByPhone("13700000005");
        // "2" is the taxi driver type.
        assertEquals("2", d.type);
        assertEquals("江城出租汽车公司", d.companyName);
        assertEquals("鄂A T5678", d.carPlateNum);
        assertStoredSession(d);
    }

    @Test
    public void registeredDriverLogsInWithTheSmsCode() {
        server.addDriver("13700000006", "1", "420100");
        LoginActivity register = AppTest.start(LoginActivity.class, new Intent());
        // tvLogin opens a second LoginActivity in log-in mode, titled 登录 and without the city row.
        AppTest.tap(register.tvLogin);
        LoginActivity login = AppTest.next(register, LoginActivity.class);
        assertEquals("登录", login.tvName.getText().toString());
        assertFalse(login.llCity.isShown());
        String code = smsCode(login.etZh, login.tvYzm, "13700000006");
        // Changes the last digit to make a wrong code: 123456 becomes 123459, and a code ending in
        // 9 gets 0 instead, so it always differs.
        login.etYzm.setText(code.substring(0, 5) + (code.endsWith("9") ? "0" : "9"));
        login.cvCn.setChecked(true);
        AppTest.tap(login.btnLogin);
        AppTest.waitFor(() -> "验证码错误".equals(AppTest.toast()));
        assertEquals("验证码错误", AppTest.toast());
        login.etYzm.setText(code);
        AppTest.tap(login.btnLogin);
        AppTest.next(login, HomeActivity.class);
        assertStoredSession(server.driverByPhone("13700000006"));
    }

    @Test
    public void logOutFromWdAndFromSettings() {
        AppTest.loggedIn("13700000007", "1");
        String token = EventLogger.get("accessToken", "").toString();
        WdActivity wd = AppTest.start(WdActivity.class, new Intent());
        // Logging out from WdActivity opens LoginActivity, clears the stored token to "" and
        // removes that session on the server.
        AppTest.tap(wd.findViewById(R.id.tv_zx));
        AppTest.next(wd, LoginActivity.class);
        assertTrue(wd.isFinishing());
        assertEquals("", EventLogger.get("accessToken", ""));
        assertFalse(server.state.sessions.containsKey(token));

        AppTest.loggedIn("13700000008", "1");
        token = EventLogger.get("accessToken", "").toString();
        wd = AppTest.start(WdActivity.class, new Intent());
        // The second path goes through settings, and both SzActivity and the WdActivity below it
        // finish.
        AppTest.tap(wd.llTop);
        SzActivity sz = AppTest.next(wd, SzActivity.class);
        AppTest.tap(sz.tvOutLogin);
        AppTest.next(sz, LoginActivity.class);
        assertTrue(sz.isFinishing() && wd.isFinishing());
        assertEquals("", EventLogger.get("accessToken", ""));
        assertFalse(server.state.sessions.containsKey(token));
    }

    @Test
    public void phoneIsChangedFromWdAndTheNewNumberLogsIn() {
        AppTest.loggedIn("13700000011", "1");
        Driver d = server.driverByPhone("13700000011");
        // A controller is kept here so WdActivity can be paused and resumed after the change.
        ActivityController<WdActivity> wd = Robolectric.buildActivity(WdActivity.class, new Intent()).setup();
        AppTest.tap(wd.get().tv_phone);
        XgsjhActivity xgsjh = AppTest.next(wd.get(), XgsjhActivity.class);
        assertTrue(AppTest.texts(xgsjh.getWindow().getDecorView()).contains("修改手机号\n"));
        assertEquals("13700000011", xgsjh.tvPhone.getText().toString());
        AppTest.tap(xgsjh.tvYzm);
        assertEquals("手机号错误", AppTest.toast());
        xgsjh.etZh.setText("13700000012");
        AppTest.tap(xgsjh.btnConfirm);
        // With a phone but no code, confirming only toasts.
        assertEquals("请输入验证码", AppTest.toast());
        xgsjh.etYzm.setText(smsCode(xgsjh.etZh, xgsjh.tvYzm, "13700000012"));
        AppTest.tap(xgsjh.btnConfirm);
        assertTrue(AppTest.waitFor(xgsjh::isFinishing));
        assertEquals("手机号修改成功", AppTest.toast());
        // The same Driver object now sits under the new number, and the old number finds none.
        assertSame(d, server.driverByPhone("13700000012"));
        assertNull(server.driverByPhone("13700000011"));
        assertEquals("13700000012", EventLogger.get("phone", ""));
        // After a pause and resume, the phone row shows the new number.
        wd.pause().resume();
        assertEquals("13700000012", wd.get().tv_phone.getText().toString());

        // Logging in with the new number must lead to a session for the same driver.
        LoginActivity login = AppTest.start(LoginActivity.class, new Intent().putExtra("intentType", 2));
        login.etYzm.setText(smsCode(login.etZh, login.tvYzm, "13700000012"));
        login.cvCn.setChecked(true);
        AppTest.tap(login.btnLogin);
        AppTest.next(login, HomeActivity.class);
        assertStoredSession(d);
    }

    /** Phone → captcha popup → the digits read from the picture → the SMS code the server sent. */
    private String smsCode(EditText phoneField, View sendButton, String phone) {
        phoneField.setText(phone);
        AppTest.tap(sendButton);
        AppTest.waitFor(AccountTest::captchaShown);
        View captcha = AppTest.popup().getContentView();
        ((EditText) captcha.findViewById(R.id.ed_code)).setText(server.lastCaptchaText());
        captcha.findViewById(R.id.btn_login).performClick();
        // Waits for the captcha popup to close before reading the server's last SMS code for this
        // phone.
        AppTest.waitFor(() -> AppTest.popup() == null);
        return server.lastSmsCode(phone);
    }

    private static boolean captchaShown() {
        // Only a popup that holds iv_captcha counts, so other popups do not end the wait.
        return AppTest.popup() != null && AppTest.popup().getContentView().findViewById(R.id.iv_captcha) != null;
    }

    private void assertStoredSession(Driver d) {
        String token = EventLogger.get("accessToken", "").toString();
        // The stored token must map to this driver in the server's sessions, and the stored
        // driverId and phone must match the record.
        assertEquals(d.id, server.state.sessions.get(token));
        assertEquals(d.id, EventLogger.get("driverId", ""));
        assertEquals(d.phone, EventLogger.get("phone", ""));
    }

    /** Taps the row with this text in the drop-down list that is open. */
    private static void pick(String text) {
        // Waits for the row to appear, since list items may arrive from the server. The text
        // becomes the failure message.
        assertTrue(text, AppTest.waitFor(() -> AppTest.popup() != null && row(AppTest.popup().getContentView(), text) != null));
        row(AppTest.popup().getContentView(), text).performClick();
    }

    private static View row(View view, String text) {
        // Only a direct child of a RecyclerView counts as a row, and the text only has to appear
        // somewhere among its texts. The search goes depth first in child order, so the first
        // matching row wins.
        if (view.getParent() instanceof RecyclerView && AppTest.texts(view).contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = row(((ViewGroup) view).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }
}

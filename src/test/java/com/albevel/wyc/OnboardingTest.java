package com.albevel.wyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.driver.face.EventLogger;

import com.albevel.wyc.view.CustomInputView;
import com.albevel.wyc.work.activity.HomeActivity;
import com.albevel.wyc.work.activity.LunchActivity;
import com.albevel.wyc.work.activity.ShenHeActivity;
import com.albevel.wyc.work.activity.WdActivity;
import com.albevel.wyc.work.activity.WsgrxxActivity;
import com.albevel.wyc.work.activity.WsgrxxTwoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;
import stubs.backend.BackendState.Driver;

/** Jobs 8 and 9: a new driver completes personal information (step 1) and vehicle information (step 2) for review. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    private final BackendServer server = AppTest.backend();

    @Test
    public void newDriverCompletesPersonalInformation() {
        String id = AppTest.loggedIn("13900000801", "1");
        WsgrxxActivity one = AppTest.next(home(), WsgrxxActivity.class);
        click(one, R.id.btn_next);
        assertEquals("请先完善驾驶员资料", AppTest.toast());

        WsgrxxTwoActivity two = stepOne(one);
        Driver d = server.driver(id);
        for (int iv : new int[]{R.id.iv_sfz_z, R.id.iv_sfz_f, R.id.iv_jsz_z, R.id.iv_cz_z}) {
            assertTrue(shown(one, iv));
        }
        assertTrue(d.baseInfo.get("mainIdcardLicense").startsWith(server.origin() + "/files/"));
        assertTrue(d.baseInfo.get("viceIdcardLicense").startsWith(server.origin() + "/files/"));
        assertTrue(d.baseInfo.get("mainDrivingLicense").startsWith(server.origin() + "/files/"));
        assertTrue(two.getIntent().getStringExtra("wycurl").startsWith(server.origin() + "/files/"));
        assertTrue(AppTest.texts(two.getWindow().getDecorView()).contains("完善车辆信息"));
    }

    @Test
    public void vehicleInformationIsSubmittedForReview() {
        String id = AppTest.loggedIn("13900000901", "1");
        WsgrxxTwoActivity two = stepOne(AppTest.next(home(), WsgrxxActivity.class));
        String certificate = two.getIntent().getStringExtra("wycurl");
        vehiclePhotos(two);
        pick(two, R.id.cv_carplate_color, "白色");
        pick(two, R.id.cv_ryzl, "混合动力");
        pick(two, R.id.cv_txmk, "4G");
        type(two, R.id.cv_yszYxqQ, "2023-01-01", R.id.cv_yszRq, "2023-01-01", R.id.cv_yszYxqZ, "2029-01-01",
                R.id.cv_sblx, "车载终端", R.id.cv_sbcj, "华为", R.id.cv_sbxh, "T1", R.id.cv_sbccsq, "2022-05-06",
                R.id.cv_sbbb, "1.0", R.id.cv_sbtxh, "860001", R.id.cv_xszYxqZ, "2030-02-03", R.id.cv_yszh, "鄂交运123",
                R.id.cv_clsyr, "张三", R.id.cv_dz, "武汉市洪山区", R.id.cv_jyfw, "网约车", R.id.cv_hfjg, "武汉市交通局");
        click(two, R.id.btn_next);
        AppTest.next(two, ShenHeActivity.class);
        assertTrue(two.isFinishing());

        Driver d = server.driver(id);
        assertEquals(1, d.driverState);
        assertEquals("4", d.carInfo.get("carColour"));
        assertEquals("4", d.carInfo.get("carFuel"));
        assertEquals("2", d.carInfo.get("communModule"));
        assertEquals("20220506", d.carInfo.get("dateOfProduction"));
        assertEquals(certificate, d.baseInfo.get("qualificationCertificateImg"));
        assertEquals("2015-03-01", d.baseInfo.get("certificateIssuingDate"));
        assertEquals("2016-04-02", d.baseInfo.get("firstQualificationDate"));
        assertEquals("420100123456", d.baseInfo.get("networkReservationTaxiDriverLicenseNumber"));
        // Orders and location reports read the stored car id.
        assertEquals(d.carId, EventLogger.get("carId", "").toString());
    }

    /** The app started as the launcher starts it, logged in: splash, then the workbench. */
    private static HomeActivity home() {
        return AppTest.next(AppTest.start(LunchActivity.class, new Intent()), HomeActivity.class);
    }

    /** Job 8 from photos to btn_next, as a ride-hailing ("1") or taxi ("2") driver. */
    private WsgrxxTwoActivity stepOne(WsgrxxActivity one) {
        for (int iv : new int[]{R.id.iv_sfz_z, R.id.iv_sfz_f, R.id.iv_jsz_z, R.id.iv_cz_z}) {
            AppTest.takePhoto(one, iv);
        }
        assertTrue(AppTest.waitFor(() -> shown(one, R.id.iv_sfz_z) && shown(one, R.id.iv_sfz_f)
                && shown(one, R.id.iv_jsz_z) && shown(one, R.id.iv_cz_z)));
        typeStepOne(one);
        click(one, R.id.btn_next);
        return AppTest.next(one, WsgrxxTwoActivity.class);
    }

    private static void typeStepOne(Activity one) {
        type(one, R.id.cv_cyzgzh, "420100123456", 2131230818, "2015-03-01", 2131230817, "2016-04-02",
                R.id.cv_zgzyxq, "2028-06-30", R.id.cv_fzjg, "武汉市交通运输局", R.id.cv_xlcc, "高中", R.id.cv_lxdz, "武汉市江汉区");
    }

    private static void vehiclePhotos(WsgrxxTwoActivity two) {
        for (int iv : new int[]{R.id.iv_xsz_z, R.id.iv_xsz_f, R.id.iv_car, R.id.iv_ysz}) {
            AppTest.takePhoto(two, iv);
        }
        assertTrue(AppTest.waitFor(() -> shown(two, R.id.iv_xsz_z) && shown(two, R.id.iv_xsz_f)
                && shown(two, R.id.iv_car) && shown(two, R.id.iv_ysz)));
    }

    /** A click as the user makes it: ButterKnife lets one through per pass of the main looper. */
    private static void click(Activity a, int id) {
        AppTest.waitFor(() -> true);
        a.findViewById(id).performClick();
    }

    /** A preview decoded from the picked file is showing. */
    private static boolean shown(Activity a, int iv) {
        return ((ImageView) a.findViewById(iv)).getDrawable() instanceof BitmapDrawable;
    }

    /** Types into the CustomInputView fields: id, text, id, text... */
    private static void type(Activity a, Object... idText) {
        for (int i = 0; i < idText.length; i += 2) {
            ((CustomInputView) a.findViewById((Integer) idText[i])).getEditTextView().setText((String) idText[i + 1]);
        }
    }

    /** Opens a picker field and taps the entry in the list popup. */
    private static void pick(Activity a, int field, String entry) {
        click(a, field);
        AppTest.settle();
        RecyclerView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rv_oilType);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppTest.texts(list.getChildAt(i)).trim().equals(entry)) {
                list.getChildAt(i).performClick();
                assertEquals(entry, ((CustomInputView) a.findViewById(field)).getRightTextView().getText().toString());
                return;
            }
        }
        throw new AssertionError(entry + " not in " + AppTest.texts(list));
    }
}

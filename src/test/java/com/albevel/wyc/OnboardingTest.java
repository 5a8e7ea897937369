/*
 * Takes a new driver through the two information forms, platform review and WeChat Pay merchant
 * sign-up against the stub backend. Each test checks what the screens show and what the backend
 * stored. Each test logs in a phone number with a driver type, seeds that driver's server record,
 * then enters through home() or fromMyPage(). The helpers act as a user would: click() first
 * yields one main-looper pass, type() fills only visible fields, pick() taps an entry in the list
 * popup, and toast() demands exactly one new toast. shown() treats a photo as present only when
 * its view holds a decoded BitmapDrawable.
 */
package com.albevel.wyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.driver.face.DebounceClickListener;
import app.driver.face.EventLogger;

import com.albevel.wyc.view.CustomInputView;
import com.albevel.wyc.work.activity.AddBankActivity;
import com.albevel.wyc.work.activity.HomeActivity;
import com.albevel.wyc.work.activity.LunchActivity;
import com.albevel.wyc.work.activity.ShangHuJinJianActivity;
import com.albevel.wyc.work.activity.ShenHeActivity;
import com.albevel.wyc.work.activity.WdActivity;
import com.albevel.wyc.work.activity.WsgrxxActivity;
import com.albevel.wyc.work.activity.WsgrxxTwoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import stubs.backend.BackendServer;
import stubs.backend.BackendState.Driver;

/**
 * Jobs 8-11: a new driver completes personal information (step 1) and vehicle information (step 2), waits for
 * review, and once approved onboards as a WeChat Pay merchant.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    /**
     * Shared stub backend; driver(id) returns the live record that tests edit before a screen
     * loads it and read back after a submit.
     */
    private final BackendServer server = AppTest.backend();

    @Test
    public void newDriverCompletesPersonalInformation() {
        // The second argument is the driver type: "1" ride-hailing, "2" taxi, as stepOne's note
        // says.
        String id = AppTest.loggedIn("13900000801", "1");
        WsgrxxActivity one = AppTest.next(home(), WsgrxxActivity.class);
        // With nothing filled in, the first check on next is for the driver data.
        click(one, R.id.btn_next);
        assertEquals("请先完善驾驶员资料", AppTest.toast());

        WsgrxxTwoActivity two = stepOne(one);
        Driver d = server.driver(id);
        // The step-one screen stays alive under step two, so its four previews can still be
        // inspected.
        for (int iv : new int[]{R.id.iv_sfz_z, R.id.iv_sfz_f, R.id.iv_jsz_z, R.id.iv_cz_z}) {
            assertTrue(shown(one, iv));
        }
        // Uploaded photos are stored as URLs under the server's /files/ path.
        assertTrue(d.baseInfo.get("mainIdcardLicense").startsWith(server.origin() + "/files/"));
        assertTrue(d.baseInfo.get("viceIdcardLicense").startsWith(server.origin() + "/files/"));
        assertTrue(d.baseInfo.get("mainDrivingLicense").startsWith(server.origin() + "/files/"));
        // The fourth photo's URL travels to step two in the wycurl extra; the vehicle submission
        // later stores it as qualificationCertificateImg.
        assertTrue(two.getIntent().getStringExtra("wycurl").startsWith(server.origin() + "/files/"));
        assertTrue(AppTest.texts(two.getWindow().getDecorView()).contains("完善车辆信息"));
    }

    @Test
    public void vehicleInformationIsSubmittedForReview() {
        String id = AppTest.loggedIn("13900000901", "1");
        WsgrxxTwoActivity two = stepOne(AppTest.next(home(), WsgrxxActivity.class));
        String certificate = two.getIntent().getStringExtra("wycurl");
        // Vehicle photos come before the pickers because step two checks the photos first.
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
        // The picker labels reach the server as codes: 白色 becomes "4", 混合动力 becomes "4" and 4G
        // becomes "2". The production date 2022-05-06 loses its dashes and becomes 20220506.
        assertEquals("4", d.carInfo.get("carColour"));
        assertEquals("4", d.carInfo.get("carFuel"));
        assertEquals("2", d.carInfo.get("communModule"));
        assertEquals("20220506", d.carInfo.get("dateOfProduction"));
        assertEquals(certificate, d.baseInfo.get("qualificationCertificateImg"));
        // The cclzrq field feeds certificateIssuingDate and ccfzrq feeds firstQualificationDate.
        assertEquals("2015-03-01", d.baseInfo.get("certificateIssuingDate"));
        assertEquals("2016-04-02", d.baseInfo.get("firstQualificationDate"));
        assertEquals("420100123456", d.baseInfo.get("networkReservationTaxiDriverLicenseNumber"));
        // Orders and location reports read the stored car id.
        assertEquals(d.carId, EventLogger.get("carId", "").toString());
        // Each photo's upload thread ends once its upload is under way.
        assertTrue(AppTest.waitFor(() -> !AppTest.threadsRunIn(WsgrxxActivity.class, WsgrxxTwoActivity.class)));
    }

    @Test
    public void taxiDriverSendsOnlyTheLicencePhoto() {
        String id = AppTest.loggedIn("13900000902", "2");
        WsgrxxActivity one = AppTest.next(home(), WsgrxxActivity.class);
        // Driver type "2" hides the qualification number and first-licence date fields, so type()
        // skips them.
        assertFalse(one.findViewById(R.id.cv_cyzgzh).isShown());
        assertFalse(one.findViewById(R.id.cclzrq).isShown());
        WsgrxxTwoActivity two = stepOne(one);
        String licence = two.getIntent().getStringExtra("wycurl");
        // The vehicle details block is hidden as well, so only the photos are needed before next.
        assertFalse(two.findViewById(R.id.ll_car_info).isShown());
        vehiclePhotos(two);
        click(two, R.id.btn_next);
        AppTest.next(two, ShenHeActivity.class);
        Driver d = server.driver(id);
        assertEquals(1, d.driverState);
        // For a taxi driver the step-one photo is stored as taxiDriverLicenseImg, and no vehicle
        // codes are sent.
        assertEquals(licence, d.baseInfo.get("taxiDriverLicenseImg"));
        assertFalse(d.carInfo.containsKey("carColour"));
    }

    @Test
    public void rejectedDriverSeesTheReasonAndGoesOnWithTheSavedDocuments() {
        String id = AppTest.loggedIn("13900000803", "1");
        Driver d = server.driver(id);
        // Seeds photo URLs and values as if an earlier submission had been saved, so the form
        // reloads them.
        for (String k : new String[]{"mainIdcardLicense", "viceIdcardLicense", "mainDrivingLicense", "qualificationCertificateImg"}) {
            d.baseInfo.put(k, server.origin() + "/files/" + k + ".jpg");
        }
        d.baseInfo.put("certificateIssuingDate", "2015-03-01");
        d.baseInfo.put("networkReservationTaxiDriverLicenseNumber", "420100123456");
        server.rejectDriver(id, "从业资格证照片不清晰");
        WsgrxxActivity one = AppTest.next(home(), WsgrxxActivity.class);
        CustomInputView firstLicence = one.findViewById(R.id.cclzrq);
        // Waits for the saved values to reach the form before typing, so the reload cannot
        // overwrite what the test types.
        assertTrue(AppTest.waitFor(() -> firstLicence.getEditTextView().getText().toString().equals("2015-03-01")));
        assertTrue(AppTest.texts(one.findViewById(R.id.ll_bh)).contains("驳回原因：从业资格证照片不清晰"));
        // No photos are taken here; going on relies on the saved ones, and step two gets the saved
        // certificate URL.
        typeStepOne(one);
        click(one, R.id.btn_next);
        WsgrxxTwoActivity two = AppTest.next(one, WsgrxxTwoActivity.class);
        assertEquals(d.baseInfo.get("qualificationCertificateImg"), two.getIntent().getStringExtra("wycurl"));
    }

    @Test
    public void personalInformationChecksEachFieldInTurn() {
        WsgrxxActivity one = fromMyPage(AppTest.loggedIn("13900000804", "1"));
        // Each row holds a field, a value that fails, a value that passes, and the toast expected
        // for the failing value.
        Object[][] checks = {
                {R.id.cclzrq, "2015-03", "2015-03-01", "请填写正确初次领证日期"},
                {R.id.ccfzrq, "2016.04-02", "2016.04.02", "请填写正确初次发证日期"},
                {R.id.cv_cyzgzh, "", "420100123456", "请填写正确从业资格证号"},
                {R.id.cv_zgzyxq, "2028年6月30日", "2028-6-30", "请填写正确初资格证有效期"},
                {R.id.cv_fzjg, "", "武汉市交通运输局", "请填写网络预约出租汽车驾驶员证发证机构"},
                {R.id.cv_xlcc, "", "高中", "请填写学历层次"},
                {R.id.cv_lxdz, "", "武汉市江汉区", "请填写联系地址"}};
        // Each row fails once and is then fixed, so every check runs with all earlier fields
        // valid. This proves the order of the checks. For example, 2016.04-02 fails but 2016.04.02
        // passes, and 2028年6月30日 fails but 2028-6-30 passes.
        for (Object[] c : checks) {
            type(one, c[0], c[1]);
            toast(one, R.id.btn_next, (String) c[3]);
            type(one, c[0], c[2]);
        }
        click(one, R.id.btn_next);
        AppTest.next(one, WsgrxxTwoActivity.class);
    }

    @Test
    public void vehicleInformationChecksEachFieldInTurn() {
        String id = AppTest.loggedIn("13900000904", "1");
        WsgrxxActivity one = fromMyPage(id);
        typeStepOne(one);
        click(one, R.id.btn_next);
        WsgrxxTwoActivity two = AppTest.next(one, WsgrxxTwoActivity.class);
        // Step two checks the photos first, then the car colour, then the rows below in order.
        toast(two, R.id.btn_next, "请上传有效证件");
        vehiclePhotos(two);
        toast(two, R.id.btn_next, "请选择车辆颜色");
        pick(two, R.id.cv_carplate_color, "黑色");
        Object[][] checks = {
                {R.id.cv_yszYxqQ, "2023-01", "2023-01-01", "请输入正确发证日期"},
                {R.id.cv_yszRq, "", "2023-01-01", "请输入正确发证日期"},
                {R.id.cv_yszYxqZ, "2029", "2029-01-01", "车辆运输证有效期止"},
                {R.id.cv_ryzl, "", "汽油", "请选择燃料种类"},
                {R.id.cv_sblx, "", "车载终端", "请输入正确设备类型"},
                {R.id.cv_sbcj, "", "华为", "请输入正确设备厂家"},
                {R.id.cv_sbxh, "", "T1", "请输入正确设备型号"},
                {R.id.cv_sbccsq, "2022/5", "2022/5/6", "请输入正确设备出厂日期"},
                {R.id.cv_txmk, "", "5G", "请选择通讯模块"},
                {R.id.cv_sbbb, "", "1.0", "请输入正确设备版本"},
                {R.id.cv_sbtxh, "", "860001", "请输入正确设备通讯号"},
                {R.id.cv_xszYxqZ, "2030-02", "2030-02-03", "请输入正确行驶证有效期至"},
                {R.id.cv_yszh, "", "鄂交运123", "请输入正确证号"},
                {R.id.cv_clsyr, "", "张三", "请输入正确车辆所有人"},
                {R.id.cv_dz, "", "武汉市洪山区", "请输入正确车辆地址"},
                {R.id.cv_jyfw, "", "网约车", "请输入正确经营范围"},
                {R.id.cv_hfjg, "", "", "请输入正确核发机关"}};
        for (Object[] c : checks) {
            // Fuel type and communication module are pickers, so their failing case is simply
            // leaving them empty.
            boolean picker = (Integer) c[0] == R.id.cv_ryzl || (Integer) c[0] == R.id.cv_txmk;
            if (!picker) {
                type(two, c[0], c[1]);
            }
            toast(two, R.id.btn_next, (String) c[3]);
            if (picker) {
                pick(two, (Integer) c[0], (String) c[2]);
            } else {
                type(two, c[0], c[2]);
            }
        }
        // The last row's passing value is also empty, so the form never validates and nothing
        // reaches the server, which the missing carColour confirms.
        assertFalse(server.driver(id).carInfo.containsKey("carColour"));
    }

    @Test
    public void underReviewPageOffersCustomerServiceAndBackLeavesTheApp() {
        String id = AppTest.loggedIn("13900001001", "1");
        // State 1 makes Home open the under-review page instead of the workbench.
        server.driver(id).driverState = 1;
        HomeActivity home = home();
        ShenHeActivity review = AppTest.next(home, ShenHeActivity.class);
        click(review, R.id.ll_lxkf);
        AlertDialog contact = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("4000000000", shadowOf(contact).getMessage().toString());
        // Confirming the dialog starts a dial intent for the same number.
        contact.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppTest.waitFor(() -> "tel:4000000000".equals(shadowOf(review).peekNextStartedActivity().getDataString())));
        // Back on the review page finishes both the review page and Home, so the driver leaves the
        // app rather than returning to the workbench.
        review.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(review.isFinishing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void approvedDriverOnboardsAsMerchantFromIdCardToSignedContract() throws Exception {
        String id = AppTest.loggedIn("13900001101", "1");
        // A driver with a bank card but no merchant id is sent by Home straight to merchant
        // onboarding.
        Driver d = approvedWithCard(id);
        ShangHuJinJianActivity merchant = AppTest.next(home(), ShangHuJinJianActivity.class);
        assertTrue(AppTest.waitFor(() -> AppTest.texts(merchant.findViewById(R.id.ll_bh)).contains("驳回原因：未提交入驻资料，请上传身份证照片")));
        // Each missing photo blocks submission with its own toast: front first, then back.
        toast(merchant, R.id.btn_login, "请上传身份证正面");
        AppTest.takePhoto(merchant, R.id.iv_sfz_z);
        assertTrue(AppTest.waitFor(() -> shown(merchant, R.id.iv_sfz_z)));
        toast(merchant, R.id.btn_login, "请上传身份证反面");
        AppTest.takePhoto(merchant, R.id.iv_sfz_f);
        assertTrue(AppTest.waitFor(() -> shown(merchant, R.id.iv_sfz_f)));
        click(merchant, R.id.btn_login);
        // Waits for the server to record the submission and for the app to get its reply.
        assertTrue(AppTest.waitFor(() -> "pending".equals(d.merchantStatus) && AppTest.answered()));
        assertTrue(d.idCard.startsWith(server.origin() + "/files/") && d.idCardNational.startsWith(server.origin() + "/files/"));
        // The upload threads must have ended before the server moves the review on.
        assertTrue(AppTest.waitFor(() -> !AppTest.threadsRunIn(ShangHuJinJianActivity.class)));

        // Moves the server's merchant review on; the screen only learns of it on the next poll.
        server.reviewMerchant(id, null);
        nextPoll();
        assertTrue(AppTest.waitFor(() -> merchant.findViewById(R.id.ll_ewm).isShown() && shown(merchant, R.id.iv_ewm)));
        assertTrue(AppTest.texts(merchant.findViewById(R.id.ll_ewm)).contains("请" + d.driverName + "微信扫码完成签约"));
        // Captures the bytes the app writes to the album when the save button is pressed.
        ByteArrayOutputStream saved = AppTest.nextAlbumPicture(merchant);
        toast(merchant, R.id.btn_xz, "已保存到相册");
        // ImageIO returns null for bytes it cannot decode, so a non-null image proves a real
        // picture was saved.
        assertNotNull(ImageIO.read(new ByteArrayInputStream(saved.toByteArray())));

        server.merchantSigned(id);
        nextPoll();
        assertTrue(AppTest.waitFor(() -> AppTest.texts(latestPopup()).contains("入驻成功！")));
        // The popup's button closes onboarding.
        latestPopup().findViewById(R.id.btn_login).performClick();
        assertTrue(AppTest.waitFor(merchant::isFinishing));
    }

    @Test
    public void bankRejectionIsCorrectedOnTheFirstCardAndResubmittedWithThePhotosOnFile() {
        String id = AppTest.loggedIn("13900001102", "1");
        Driver d = approvedWithCard(id);
        d.idCard = server.origin() + "/files/front.jpg";
        d.idCardNational = server.origin() + "/files/back.jpg";
        // A rejected merchant application with a bank reason shows the change-card button and
        // hides the photo section.
        d.merchantStatus = "rejected";
        d.merchantReason = "银行卡户名与身份证姓名不一致";
        ShangHuJinJianActivity merchant = AppTest.next(home(), ShangHuJinJianActivity.class);
        assertTrue(AppTest.waitFor(() -> merchant.findViewById(R.id.btnxgyhk).isShown()));
        assertTrue(AppTest.texts(merchant.findViewById(R.id.ll_bh)).contains("驳回原因：银行卡户名与身份证姓名不一致"));
        assertFalse(merchant.findViewById(R.id.sv_photo).isShown());
        click(merchant, R.id.btnxgyhk);
        AddBankActivity bank = AppTest.next(merchant, AddBankActivity.class);
        // The intentType extra tells AddBankActivity it is correcting a rejected card, and the
        // seeded card number is prefilled.
        assertEquals("bhxg", bank.getIntent().getStringExtra("intentType"));
        assertEquals("6222020200112233445", bank.cvKh.getEditTextView().getText().toString());

        bank.cvKh.getEditTextView().setText("6222020200112233446");
        // Province and city are chosen in popups before saving.
        bank.cvProvice.performClick();
        AppTest.pickInPopup("湖北省");
        bank.cvCity.performClick();
        AppTest.pickInPopup("武汉市");
        // Resets the static last-click time so that the earlier picker clicks cannot make the save
        // click fall inside the debounce window.
        DebounceClickListener.lastClickTime = 0;
        bank.btnSave.performClick();
        assertTrue(AppTest.waitFor(() -> bank.isFinishing() && AppTest.answered()));
        assertEquals("pending", d.merchantStatus);
        assertFalse(merchant.findViewById(R.id.ll_bh).isShown());
        // Resubmitting after the card fix keeps the ID photos already on file.
        assertTrue(d.idCard.endsWith("/files/front.jpg") && d.idCardNational.endsWith("/files/back.jpg"));
    }

    /** Approved by the platform, with a bank card and no merchant account yet: Home sends the driver to onboarding. */
    private Driver approvedWithCard(String id) {
        Driver d = server.driver(id);
        // State 2 is approved. driverBank "1" together with the card added below gives a bank
        // card; subMchid is left unset.
        d.driverState = 2;
        d.driverBank = "1";
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", server.state.nextId());
        card.put("driverId", id);
        card.put("driverName", d.driverName);
        card.put("bankNo", "6222020200112233445");
        card.put("bankName", "中国工商银行");
        card.put("bankSubBranchName", "");
        // The card goes straight into the server's state so the app's card query returns it.
        server.state.bankCards.add(card);
        return d;
    }

    /** The onboarding status is polled every 5 s. */
    private static void nextPoll() {
        // Runs every main-looper task due within the next 5 s, which covers exactly one status
        // poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private static View latestPopup() {
        // Popups are tracked on the application shadow, so this finds them whichever activity
        // opened them.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** An approved driver opens personal information from the workbench's "my" page (Wd › tv_zz). */
    private static WsgrxxActivity fromMyPage(String id) {
        // Static, so it reads the backend through AppTest rather than the instance field.
        Driver d = AppTest.backend().driver(id);
        d.driverState = 2;
        d.driverBank = "1";
        // With a merchant id set, Home stays on the workbench instead of redirecting to
        // onboarding.
        d.subMchid = "1600000001";
        HomeActivity home = home();
        click(home, R.id.rl_title);
        WdActivity wd = AppTest.next(home, WdActivity.class);
        click(wd, R.id.tv_zz);
        return AppTest.next(wd, WsgrxxActivity.class);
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
        // Previews decode asynchronously, so all four must be waited for before typing.
        assertTrue(AppTest.waitFor(() -> shown(one, R.id.iv_sfz_z) && shown(one, R.id.iv_sfz_f)
                && shown(one, R.id.iv_jsz_z) && shown(one, R.id.iv_cz_z)));
        typeStepOne(one);
        click(one, R.id.btn_next);
        return AppTest.next(one, WsgrxxTwoActivity.class);
    }

    private static void typeStepOne(Activity one) {
        // The values here pass every step-one check.
        type(one, R.id.cv_cyzgzh, "420100123456", R.id.cclzrq, "2015-03-01", R.id.ccfzrq, "2016-04-02",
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
        // One pass of the main looper lets the previous click finish, so this click is not
        // dropped.
        AppTest.waitFor(() -> true);
        a.findViewById(id).performClick();
    }

    /** A preview decoded from the picked file is showing. */
    private static boolean shown(Activity a, int iv) {
        // A placeholder of another drawable type, or no drawable, counts as not shown.
        return ((ImageView) a.findViewById(iv)).getDrawable() instanceof BitmapDrawable;
    }

    /** Types into the CustomInputView fields the user sees: id, text, id, text... */
    private static void type(Activity a, Object... idText) {
        // The arguments come in id/text pairs; an odd count would index past the end of the array.
        for (int i = 0; i < idText.length; i += 2) {
            CustomInputView field = a.findViewById((Integer) idText[i]);
            // Hidden fields are skipped, so one value list serves both driver types.
            if (field.isShown()) {
                field.getEditTextView().setText((String) idText[i + 1]);
            }
        }
    }

    /** Clicks and expects one new toast with this text. */
    private static void toast(Activity a, int id, String expected) {
        // Counting toasts before the click stops an older toast from satisfying the check.
        int before = ShadowToast.shownToastCount();
        click(a, id);
        assertEquals(before + 1, ShadowToast.shownToastCount());
        assertEquals(expected, AppTest.toast());
    }

    /** Opens a picker field and taps the entry in the list popup. */
    private static void pick(Activity a, int field, String entry) {
        click(a, field);
        // Settles first so the popup and its list rows exist before they are read.
        AppTest.settle();
        // Every picker here uses the same rv_oilType list layout, whether for colour, fuel or
        // module.
        RecyclerView list = latestPopup().findViewById(R.id.rv_oilType);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppTest.texts(list.getChildAt(i)).trim().equals(entry)) {
                list.getChildAt(i).performClick();
                // The chosen entry must then show as the field's right-hand text.
                assertEquals(entry, ((CustomInputView) a.findViewById(field)).getRightTextView().getText().toString());
                return;
            }
        }
        // Fails with the entries that were on offer, to show why the match failed.
        throw new AssertionError(entry + " not in " + AppTest.texts(list));
    }
}

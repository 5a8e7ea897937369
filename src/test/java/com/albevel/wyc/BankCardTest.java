/*
 * Robolectric tests of the bank-card screens, run against the backend replacement. The list screen
 * opens the add form. A camera result is read into the card number and bank fields, and saving
 * stores a card on the server. A stored card opens the same form in edit mode. The card-number
 * check is tested on its own and through the order in which the form validates. Each test logs a
 * driver in first, and the save helper clears the debounce clock so that several saves in one test
 * are not swallowed.
 */
package com.albevel.wyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import app.driver.face.CommonUtils;
import app.driver.face.DebounceClickListener;
import app.driver.face.EventLogger;

import com.albevel.wyc.work.activity.AddBankActivity;
import com.albevel.wyc.work.activity.BankListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import stubs.backend.BackendServer;

/** Job 43: bank cards — the list, adding one from a photo of the card (OCR), editing one; the card-number rule. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    @Test
    public void aCardPhotoFillsNumberAndBankAndTheCardIsAdded() throws Exception {
        String driverId = AppTest.loggedIn("13900000431", "1");
        // The name stored here is what the new form shows prefilled as the cardholder name,
        // checked a few lines below.
        EventLogger.put("driverName", "张三");
        BankListActivity list = AppTest.start(BankListActivity.class, new Intent());
        // The add button is waited on because it appears only after the list request comes back
        // from the server.
        assertTrue(AppTest.waitFor(() -> list.addBank.isShown()));
        list.addBank.performClick();
        AddBankActivity add = AppTest.next(list, AddBankActivity.class);
        assertEquals("张三", add.cvJszxm.getEditTextView().getText().toString());

        // The camera writes the card's picture where the picker asked; the picker hands it back.
        add.iv_pz.performClick();
        // The photo slot starts the camera for a result; its intent carries the EXTRA_OUTPUT uri
        // where the picture is expected.
        Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
        try (OutputStream out = add.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            // A blank 64x40 JPEG is enough: the number and bank come from the backend's
            // recognition answer, not from the pixels.
            ImageIO.write(new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
        // Recognition is asynchronous, so the test waits until the number field is filled before
        // reading both fields.
        assertTrue(AppTest.waitFor(() -> add.cvKh.getEditTextView().length() > 0));
        String number = add.cvKh.getEditTextView().getText().toString();
        String bank = add.cvYh.getCtenterTextView().getText().toString();
        // The bank is compared by membership because any of the backend's known bank names can
        // come back.
        assertTrue(AppTest.backend().state.bankNames.contains(bank));

        // Province must be picked before city; cardNumberCheck shows that tapping city first only
        // gives a toast.
        add.cvProvice.performClick();
        AppTest.pickInPopup("湖北省");
        add.cvCity.performClick();
        AppTest.pickInPopup("武汉市");
        save(add);
        assertTrue(AppTest.waitFor(add::isFinishing));
        assertEquals("银行卡添加成功", AppTest.toast());
        Map<String, Object> card = AppTest.backend().state.bankCards.stream()
                .filter(c -> c.get("driverId").equals(driverId)).findFirst().get();
        assertEquals(number, card.get("bankNo"));
        assertEquals(bank, card.get("bankName"));
        // The picked city is stored as a four-digit code: 4201 for the first city here, and 4202
        // for the second city in the edit test.
        assertEquals("4201", card.get("code"));
        // Adding a card also sets the driver's bank flag on the server to "1".
        assertEquals("1", AppTest.backend().driver(driverId).driverBank);
    }

    @Test
    public void aListedCardIsEditedAfterChoosingItsProvinceAndCityAgain() {
        String driverId = AppTest.loggedIn("13900000432", "1");
        BackendServer server = AppTest.backend();
        // The card goes straight into backend state, so the list screen shows it with no add flow.
        Map<String, Object> card = new LinkedHashMap<>(Map.of("id", server.state.nextId(), "driverId", driverId,
                "driverName", "李四", "bankNo", "6222020200112233446", "bankName", "其他银行",
                "bankSubBranchName", "武昌支行", "code", "4201", "status", "1"));
        server.state.bankCards.add(card);
        BankListActivity list = AppTest.start(BankListActivity.class, new Intent());
        assertTrue(AppTest.waitFor(() -> AppTest.texts(list.ryBank).contains("其他银行")));
        // Once a card exists, the add button stays hidden.
        assertFalse(list.addBank.isShown());
        list.ryBank.getChildAt(0).performClick();
        AddBankActivity edit = AppTest.next(list, AddBankActivity.class);
        assertEquals("修改银行卡", edit.tv_title.getText().toString());
        assertEquals("6222020200112233446", edit.cvKh.getEditTextView().getText().toString());
        assertEquals("武昌支行", edit.cvZhh.getEditTextView().getText().toString());

        edit.cvZhh.getEditTextView().setText("汉口支行");
        save(edit);
        // Save is refused even though the card has a stored code: on edit, the province and city
        // must be chosen again.
        assertEquals("请选择开户行省份", AppTest.toast());
        edit.cvProvice.performClick();
        AppTest.pickInPopup("湖北省");
        edit.cvCity.performClick();
        AppTest.pickInPopup("黄石市");
        save(edit);
        assertTrue(AppTest.waitFor(edit::isFinishing));
        assertEquals("银行卡修改成功", AppTest.toast());
        // The test holds the same map it put into backend state, so the edit is seen as a change
        // to that map.
        assertEquals("汉口支行", card.get("bankSubBranchName"));
        assertEquals("4202", card.get("code"));
    }

    /** The card-number check (Luhn) the add form rests on, and the form's checks before it. */
    @Test
    public void cardNumberCheck() {
        assertTrue(CommonUtils.isValidCardNumber("6222020200112233446"));
        // A trace of this number: from the right, every second digit is doubled and digit-summed,
        // giving 3,2,7,7,9,6,7,4,9,9,7. The sum is 70, a multiple of 10, so it passes.
        assertTrue(CommonUtils.isValidCardNumber("79927398713"));
        // A 17-digit number passes, so that length is accepted.
        assertTrue(CommonUtils.isValidCardNumber("62220202001122320"));
        // This differs from the valid 19-digit number only in its last digit, so its sum is off by
        // one and it fails.
        assertFalse(CommonUtils.isValidCardNumber("6222020200112233445"));
        assertFalse(CommonUtils.isValidCardNumber("79927398710"));
        // The spaced form is rejected, so a number has to be entered as bare digits.
        assertFalse(CommonUtils.isValidCardNumber("4111 1111 1111 1111"));
        assertFalse(CommonUtils.isValidCardNumber("7"));

        AppTest.loggedIn("13900000433", "1");
        AddBankActivity add = AppTest.start(AddBankActivity.class, new Intent());
        // An empty form gives the name toast first; the checks then run name, card number, bank,
        // in that order.
        save(add);
        assertEquals("请输入持卡人姓名", AppTest.toast());
        add.cvJszxm.getEditTextView().setText("王五");
        save(add);
        assertEquals("请输入正确卡号", AppTest.toast());
        add.cvKh.getEditTextView().setText("6222020200112233445");
        save(add);
        assertEquals("请输入正确卡号", AppTest.toast());
        add.cvKh.getEditTextView().setText("6222020200112233446");
        save(add);
        assertEquals("请选择银行", AppTest.toast());
        add.cvCity.performClick();
        assertEquals("请选择开户行所在省份", AppTest.toast());
        // Lets any answers still under way reach the main looper before the test ends.
        AppTest.settle();
    }

    /** The save button takes one tap in 4 s (DebounceClickListener): the driver waits that long before each tap. */
    private static void save(AddBankActivity form) {
        // Setting lastClickTime to 0 makes the listener see more than 4 s since the last tap, so
        // this click is always handled.
        DebounceClickListener.lastClickTime = 0;
        form.btnSave.performClick();
    }
}

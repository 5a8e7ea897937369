/*
 * Opens AddBankActivity for a logged-in driver and checks the inflated form: the title, each row's
 * label, hint, prefilled text, input type, length cap and which parts are visible, and that the
 * back button finishes the screen. The driver name put in EventLogger before the screen starts
 * becomes the holder field's text.
 */
package com.albevel.wyc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.driver.face.EventLogger;

import com.albevel.wyc.AppTest;
import com.albevel.wyc.R;
import com.albevel.wyc.work.activity.AddBankActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * AddBankActivity's layout inflates the add-card form its ViewBinder binds, whose TitleBar (its own
 * layout and title id) and CustomInputView rows take their civ_* attributes.
 */
@RunWith(RobolectricTestRunner.class)
public class InflateTest {

    @Test
    public void theLayoutInflatesTheAddCardFormWithItsRowsAsDeclared() {
        AppTest.loggedIn("13900000021", "1");
        // The screen reads this stored name to prefill the card holder row.
        EventLogger.put("driverName", "王五");
        AddBankActivity form = AppTest.start(AddBankActivity.class, new Intent()); // as BankListActivity opens it
        assertEquals("添加银行卡", ((TextView) form.findViewById(R.id.tv_title)).getText().toString());

        assertEquals("持卡人", form.cvJszxm.leftTextView.getText().toString());
        assertEquals("请输入持卡人姓名", form.cvJszxm.getEditTextView().getHint().toString());
        assertEquals("王五", form.cvJszxm.getEditTextView().getText().toString());
        assertEquals(View.GONE, form.cvJszxm.getCtenterTextView().getVisibility());
        assertEquals(View.VISIBLE, form.cvJszxm.biTianImage.getVisibility());
        // onCreateInputConnection fills in the EditorInfo, which shows the input class the
        // keyboard gets.
        EditorInfo keyboard = new EditorInfo(); // what the soft keyboard is told of the name field
        form.cvJszxm.getEditTextView().onCreateInputConnection(keyboard);
        assertEquals(InputType.TYPE_CLASS_TEXT, keyboard.inputType & InputType.TYPE_MASK_CLASS);

        assertEquals(InputType.TYPE_CLASS_NUMBER, form.cvKh.getEditTextView().getInputType());
        // This number has 30 digits, but only 25 are kept, so the card field caps its length at
        // 25.
        form.cvKh.getEditTextView().setText("622202020011223344556677889900");
        assertEquals(25, form.cvKh.getEditTextView().getText().length());

        // The bank row is a chooser: it shows centre text and an arrow and hides its edit field.
        assertEquals("选择开户银行", form.cvYh.getCtenterTextView().getText().toString());
        assertTrue(form.cvYh.getCtenterTextView().isShown());
        assertTrue(form.cvYh.rightImage.isShown());
        assertEquals(View.GONE, form.cvYh.getEditTextView().getVisibility());
        assertEquals(View.GONE, form.cvZhh.getVisibility());

        assertTrue(form.title.rlRight.isShown());
        // The back button finishes the screen.
        form.title.ivBack.performClick();
        assertTrue(form.isFinishing());
    }
}

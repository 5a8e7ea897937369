/*
 * Trims a decimal input after each edit by applying at most one of three cuts per pass.
 */
package app.driver.face;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps a decimal input within integerDigits digits before the point and decimalDigits after it.
 */
public class NumberTextWatcher implements TextWatcher {
    public int integerDigits;
    public int decimalDigits;

    public NumberTextWatcher(int integerDigits, int decimalDigits) {
        this.integerDigits = integerDigits;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Deleting from s inside afterTextChanged makes the watcher run again, so a second pass
        // can apply a remaining cut. For example, with 3 and 2 digits, "12345.678" first becomes
        // "123.678" and then "123.67".
        String text = s.toString();
        int dot = text.indexOf('.');
        if (dot < 0 && text.length() > integerDigits) {
            // No point: with 3 integer digits, "12345" becomes "123".
            s.delete(integerDigits, text.length());
        } else if (dot > integerDigits) {
            // Removes the surplus digits just before the point, so "12345.6" with 3 becomes
            // "123.6".
            s.delete(integerDigits, dot);
        } else if (dot >= 0 && text.length() - dot - 1 > decimalDigits) {
            // With 2 decimal digits, "1.234" is cut from index 4 and becomes "1.23".
            s.delete(dot + decimalDigits + 1, text.length());
        }
    }
}

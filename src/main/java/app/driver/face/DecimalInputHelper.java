/*
 * Switches an EditText to the numeric keyboard with decimals allowed and attaches a
 * NumberTextWatcher built with 8 and 2.
 */
package app.driver.face;

import android.text.InputType;
import android.widget.EditText;

public class DecimalInputHelper {
    public static void setDecimalInput(EditText etinput) {
        // 设置输入框数字键盘
        etinput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // 设置输入框监听
        etinput.addTextChangedListener(new NumberTextWatcher(8, 2));
    }
}

/*
 * Static helpers for strings and numbers: they put defaults in place of null or empty strings,
 * round doubles to two decimals through a shared DecimalFormat, make UUIDs without dashes, and
 * compute Luhn check digits, which the card-number check compares with the last digit.
 */
package app.driver.face;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.UUID;

public class CommonUtils {
    public static DecimalFormat decimalFormat = new DecimalFormat("0.00");

    public static String emptyIfBlank(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    public static String nullToEmpty(String str) {
        return emptyIfBlank(str);
    }

    public static String zeroIfEmpty(String str) {
        return TextUtils.isEmpty(str) ? "0" : str;
    }

    /**
     * Formats with the "0.00" pattern and parses the text back, so 3.14159 becomes "3.14" and then
     * 3.14; zero returns early without formatting.
     */
    public static double roundToTwoDecimals(double value) {
        if (value == 0.0 || value == 0D) return 0.0;
        return Double.parseDouble(decimalFormat.format(value));
    }

    public static boolean isNotEmpty(String str) {
        return !(str == null || str.equals(""));
    }

    /**
     * A random UUID with its four dashes removed, leaving 32 hex characters.
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    /**
     * 按 Luhn 算法检查给定的卡号是否有效
     *
     * @param cardNumber 卡号字符
     * @return 是合法的号码否
     */
    public static boolean isValidCardNumber(String cardNumber) {
        int len = cardNumber.length();
        // Everything before the last character is checked; a non-digit there yields 'N', and so
        // false.
        char correctCheckDigit = computeCheckDigit(cardNumber.substring(0, len - 1));
        if (correctCheckDigit == 'N') {
            return false;
        } else if (cardNumber.charAt(cardNumber.length() - 1) != correctCheckDigit) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * 按 Luhn 算法计算卡号中的校验位
     *
     * @param nonCheckCodeCardId 去掉校验位以后的卡号
     * @return 传入的卡号的校验位
     */
    public static char computeCheckDigit(String nonCheckCodeCardId) {
        if (nonCheckCodeCardId == null || nonCheckCodeCardId.trim().length() == 0
                || !nonCheckCodeCardId.matches("\\d+")) {
            //如果传的不是数据返回N
            return 'N';
        }
        char[] chs = nonCheckCodeCardId.trim().toCharArray();
        int luhmSum = 0;
        // Walks from the rightmost digit, with j counting from the right, so the rightmost digit
        // and every second digit to its left are doubled; a doubled value over 9 has its digits
        // summed, so 8 gives 16 and then 7.
        for (int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
            int k = chs[i] - '0';
            if (j % 2 == 0) {
                k *= 2;
                k = k / 10 + k % 10;
            }
            luhmSum += k;
        }
        // The digit that brings the sum to a multiple of 10: for "7992739871" the sum is 67, so 10
        // - 7 gives '3'.
        return (luhmSum % 10 == 0) ? '0' : (char) ((10 - luhmSum % 10) + '0');
    }
}

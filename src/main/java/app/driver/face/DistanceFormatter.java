package app.driver.face;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DistanceFormatter {
    // A point as decimal separator whatever the device locale, so roundDistance can parse it back.
    public static DecimalFormat decimalFormat = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));

    public static String formatDistance(String distance) {
        // Takes metres: 850 gives "850m" and 1530 gives "1.5km". Text that is not a number throws.
        if (Double.parseDouble(distance) < 1000) {
            return decimalFormat.format(Double.parseDouble(distance)) + "m";
        }
        return decimalFormat.format((Double.parseDouble(distance) / 1000)) + "km";
    }

    public static double roundDistance(double distance) {
        // 将传入的距离double值格式化为一位小数
        return Double.parseDouble(decimalFormat.format(distance));
    }

}

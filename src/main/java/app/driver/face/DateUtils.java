/*
 * Converts between "yyyy-MM-dd HH:mm:ss" strings, epoch milliseconds and Chinese duration text,
 * checks a date pattern, and gives month boundaries. The two parsers build a fresh
 * SimpleDateFormat in the default time zone and turn any failure into "" or 0. The three duration
 * formatters split a count into days, hours and minutes the same way and differ only in the unit
 * they read and the suffix text. The month helpers share the static dateFormat.
 */
package app.driver.face;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class DateUtils {
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static String toMillisString(String startTime, String s) {
        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            java.util.Date date2 = sdf1.parse(startTime);
            long ht=date2.getTime();

            return String.valueOf(ht);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static long parseToMillis(String startTime) {
        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            java.util.Date date2 = sdf1.parse(startTime);
            return date2.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }
    public static String formatDurationBetween(String startTime, String endTime) {
            long nd = 1000 * 24 * 60 * 60;//一天的毫秒数
            long nh = 1000 * 60 * 60;//一小时的毫秒数
            long nm = 1000 * 60; //一分钟的毫秒数
            // An unparsable time comes back from toMillisString as "", and Long.parseLong then
            // throws NumberFormatException. Example: a gap of 95,400,000 ms gives day 1, hour 2
            // and min 30, so "1天2小时30分钟". Seconds are dropped, and an end before the start gives
            // negatives such as "-1小时-30分钟".
            long diff = Long.parseLong(toMillisString(endTime,"")) - Long.parseLong(toMillisString(startTime,""));
            long day = diff / nd; //计算差多少天
            long hour = diff % nd / nh; //计算差多少小时
            long min = diff % nd % nh / nm; //计算差多少分钟

            long hour1=hour+day*24;

            if (hour1>=24) {
                return  day + "天" + hour + "小时" + min + "分钟";
            }
            else {
                return  hour + "小时"+ min + "分钟";
            }
        }

    public static String formatDuration(String time) {
        return formatSecondsDuration(time);
    }

    public static String formatSecondsDuration(String millTime) {
        long nd = (24 * 60 * 60);//一天的秒数
        long nh = (60 * 60);//一小时的秒数
        long nm = 60; //一分钟的秒数

        // millTime is read as seconds: 90,061 gives day 1, hour 1 and min 1, so "1天1小时1分钟".
        long diff = Long.parseLong(millTime);
        long day = diff / nd; //计算多少天
        long hour = diff % nd / nh; //计算多少小时
        long min = diff % nd % nh / nm; //计算多少分钟

        long hour1 = hour + day * 24;

        if (hour1 >= 24) {
            return day + "天" + hour + "小时" + min + "分钟";
        } else {
            return hour + "小时" + min + "分钟";
        }
    }




    /**
     * 判断是否是yyyy-MM-dd格式的日期（分隔符可为 - . /，前后一致）
     * @param value
     * @return
     */
    public static boolean isValidBirthday(String value) {
        // The backreference \1 demands the same separator twice, and Pattern.matches needs the
        // whole string to match. So "0000-99-99" passes, since there is no range check, while
        // "0000-1/2" fails.
        String regex ="[0-9]{4}([-./])\\d{1,2}\\1\\d{1,2}";
        return Pattern.matches(regex, value);
    }



    public static String formatMillisDuration(long millTime) {
        long nd = (24 * 60 * 60 * 1000);//一天的毫秒数
        long nh = (60 * 60 * 1000);//一小时的毫秒数
        long nm = (60 * 1000); //一分钟的毫秒数

        long diff = millTime;
        long day = diff / nd; //计算多少天
        long hour = diff % nd / nh; //计算多少小时
        long min = diff % nd % nh / nm; //计算多少分钟

        long hour1 = day * 24 + hour;

        // For a non-negative count, hour1 reaches 24 only when day is at least 1; 3,723,000 ms
        // gives "1时2分".
        if (hour1 >= 24) {
            return day + "天" + hour + "时" + min + "分";
        } else {
            return hour + "时" + min + "分";
        }
    }
    /**
     * 格式化为 分钟、秒，满一小时在前面加上小时
     * time : 单位秒
     *
     */
    public static String formatSecondsToClock(long time) {
        // 3,700 seconds displays as "1时01分40秒".
        long hours = time / 3600;
        long fen = time % 3600 / 60;
        long miao = time % 3600 % 60;

        // Minutes and seconds are padded to two digits and hours are left out when zero, so 125
        // gives "02分05秒".
        return new StringBuilder().append(hours > 0 ? hours + "时" : "").append(fen < 10 ? "0" + fen + "分" : new StringBuilder().append(fen).append("分").toString()).append(miao < 10 ? "0" + miao + "秒" : new StringBuilder().append(miao).append("秒").toString()).toString();
    }

    public  static String getFirstDayOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // 年
        cal.set(Calendar.YEAR, year);
        // 月，Calendar里的月从0开始
        cal.set(Calendar.MONTH, month);
        // 日，设为一号
        cal.set(Calendar.DATE, 1);
        // 时分秒全部置0
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        // Stepping back one day from the first of month index month lands in the previous calendar
        // month, and setting day 1 again gives that month's start. So for a 1-based month number
        // such as 3, the result is the first day of that month at 00:00:00.
        cal.add(Calendar.DATE, -1);
        Date date = cal.getTime();
        cal.set(Calendar.DATE, 1);
        Date date1 = cal.getTime();
        return dateFormat.format(date1);
    }


    public  static String getLastDayOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // 年
        cal.set(Calendar.YEAR, year);
        // 月，Calendar里的月从0开始
        cal.set(Calendar.MONTH, month);
        // 日，设为一号
        cal.set(Calendar.DATE, 1);
        // 时分秒设为 23:59:59
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        // Going back one day from the first of month index month gives the last day of the month
        // before, at 23:59:59. That is the last day of a 1-based month number, and it is this date
        // that gets formatted.
        cal.add(Calendar.DATE, -1);
        Date date = cal.getTime();


        cal.set(Calendar.DATE, 1);

        Date date1 = cal.getTime();


        return dateFormat.format(date);
    }
}

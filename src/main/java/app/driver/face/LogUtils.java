/*
 * Sends debug-level messages to logcat under the single tag "wyc".
 */
package app.driver.face;

import android.util.Log;

public final class LogUtils {
    public static void log(String msg) {
        Log.d("wyc", msg);
    }
}

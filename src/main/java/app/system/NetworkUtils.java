/*
 * Reports connectivity through the system service from ActivityStack's context; a missing
 * ConnectivityManager or no active network counts as disconnected.
 */
package app.system;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
    /**
     * The ACCESS_NETWORK_STATE permission must be declared; the lint check for it is suppressed.
     */
    @SuppressLint("MissingPermission")
    public static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm =
                (ConnectivityManager) ActivityStack.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
            return null;
        return cm.getActiveNetworkInfo();
    }
    public static boolean isNetworkConnected() {

        NetworkInfo info = getActiveNetworkInfo();
        return (info != null && info.isConnected());

    }
}

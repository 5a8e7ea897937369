package app.driver.core.util;

import android.app.Activity;

/**
 * Built by HomeActivity while the activity object itself is being constructed (before it has a
 * window), so it can only keep the reference.
 */
public class ActivityHelper {

    /**
     * Only stored; nothing here touches the window, which may not exist yet.
     */
    public Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }
}

/*
 * A static list shared across the process; MyApp adds to it on each activity creation and removes
 * from it on destruction, so currentActivity gives the newest live activity.
 */
package app.system;

import android.app.Activity;
import android.content.Context;

import com.albevel.wyc.base.MyApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities, oldest first; fed by MyApp's lifecycle callbacks.
 */
public final class ActivityStack {
    /**
     * getActivities hands out this same list; MyApp.outLogin copies it before finishing its
     * entries.
     */
    public static List<Activity> activities = new ArrayList<>();

    public static Context getInstance() {
        return MyApp.getAppContext();
    }

    public static List<Activity> getActivities() {
        return activities;
    }

    /**
     * 栈顶Activity，栈空时为null
     */
    public static Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public static void push(Activity activity) {
        activities.add(activity);
    }

    public static void pop(Activity activity) {
        activities.remove(activity);
    }
}

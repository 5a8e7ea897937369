/*
 * Gives access to the activity list and the top activity kept by ActivityStack, checks whether a
 * process with a given name is running, and relaunches the app. restartApp picks its path from
 * isAppRunning. When the process is found, it relaunches the last activity in the ActivityStack
 * list as a launcher intent. Otherwise it starts the launch intent that the package manager
 * returns for the package.
 */
package app.driver.face;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.system.ActivityStack;

import com.albevel.wyc.work.activity.HomeActivity;

import java.util.List;

/**
 * <pre>
 *     desc  : 获取顶层Activity工具类、重启App等相关功能
 * </pre>
 */

public final class ActivityUtils {

    /**
     * 栈中Activity列表
     */
    public static List<Activity> getActivities(){

        // The list comes straight from ActivityStack, so its order is whatever that stack keeps;
        // restartApp treats the last entry as the one to relaunch.
        return  ActivityStack.getActivities();
    }

    /**
     * 栈顶Activity对象
     */
    public static  Activity getTopActivity(){

        return ActivityStack.currentActivity();
    }
    /**
     * 判断指定进程是否在运行
     *
     */
    public static boolean isAppRunning(final Context context, final String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // 获取正在运行的应用进程信息
        List<ActivityManager.RunningAppProcessInfo> runningAppInfo = am.getRunningAppProcesses();
        for (int i = 0; i < runningAppInfo.size(); i++) {
            // The process name must equal the given string exactly, so a process whose name
            // carries an added suffix does not count as running.
            if (runningAppInfo.get(i).processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 重启App的方法
     */
    public static void restartApp(final Context context) {
        if (isAppRunning(context, "com.albevel.wyc")) {
            // Builds the component name from the last activity in the stack, for example
            // "com.albevel.wyc" plus "." plus "work.HomeActivity"; the list must not be empty or get
            // throws.
            String fullPath = context.getPackageName() + "." + getActivities().get(getActivities().size() - 1).getLocalClassName();
            if (fullPath != null && !"".equals(fullPath)) {
                Intent mStartActivity = new Intent(Intent.ACTION_MAIN);
                mStartActivity.addCategory(Intent.CATEGORY_LAUNCHER);
                mStartActivity.setComponent(new ComponentName(context.getPackageName(), fullPath));
                // NEW_TASK is needed because the context may not be an activity, and Android then
                // requires a task to start the activity into.
                mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(mStartActivity);
            } else {
                Intent intent = new Intent(context, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

        } else {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.albevel.wyc");
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(launchIntent);
        }
    }
}

/*
 * Looks up a package's launcher intent through the application context and starts it;
 * ownPackageName supplies this app's package for that call.
 */
package app.driver.face;

import android.content.Context;
import android.content.Intent;

import com.albevel.wyc.base.MyApp;

/**
 * 把应用带回前台（悬浮窗点击）
 */
public final class AppLauncher {

    public static String ownPackageName() {
        return MyApp.getAppContext().getPackageName();
    }

    /**
     * 以启动器的方式打开包名对应的应用：已有任务时回到前台
     */
    public static void launch(String packageName) {
        Context context = MyApp.getAppContext();
        // Precondition: the package must have a launcher activity, because
        // getLaunchIntentForPackage returns null otherwise.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // NEW_TASK is required because the start comes from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }
}

/*
 * Makes the status bar transparent with content drawn beneath it, and pushes views down by the
 * bar's height so they are not covered.
 */
package app.driver.face;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class StatusBarUtil {

    /**
     * 透明状态栏：内容画到状态栏下面
     */
    public static void setTranslucent(Activity activity) {
        Window window = activity.getWindow();
        // Clearing the translucent flag and adding DRAWS_SYSTEM_BAR_BACKGROUNDS are both needed
        // for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 给 view 加上状态栏高度的顶部内边距
     */
    public static void setPaddingTop(Activity activity, View view) {
        // Adds to the existing top padding, so calling this twice on one view doubles the offset.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getBarHeight(activity), view.getPaddingRight(), view.getPaddingBottom());
    }

    public static int getBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Reads the platform dimension status_bar_height and falls back to 0 when it is not found.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}

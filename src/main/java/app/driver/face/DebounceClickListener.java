/*
 * Passes a click to onDebouncedClick only when 4,000 ms have passed since the last accepted one;
 * lastClickTime is static, so all instances share that window.
 */
package app.driver.face;

import android.view.View;

public abstract class DebounceClickListener implements View.OnClickListener {
    public static long lastClickTime;

    @Override
    public void onClick(View v) {
        long curClickTime = System.currentTimeMillis();
        if((curClickTime-lastClickTime) >= 4000) {
            // 超过点击间隔后再将lastClickTime重置为当前点击时间
            lastClickTime = curClickTime;
            onDebouncedClick(v);
        }
    }

    public abstract void onDebouncedClick(View v);
}

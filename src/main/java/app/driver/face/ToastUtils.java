/*
 * Shows a short toast with the application context, skipping null or empty text.
 */
package app.driver.face;

import android.widget.Toast;

import com.albevel.wyc.base.MyApp;

public final class ToastUtils {
    public static final void showToast(String str){
        if(str != null && !str.equals("")){
            Toast.makeText(MyApp.getContext(),str,Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(String str){
        showToast(str);
    }
}

/*
 * Checks Intents through a singleton created on first use: a null intent is rejected with a toast,
 * and any other intent passes, with its component's class name logged when it has one.
 */
package app.driver.face;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

//验证意图
public class IntentChecker {
    public volatile static IntentChecker Instance;
    /**
     * Double-checked locking on the volatile field, so only one instance is created across
     * threads.
     */
    public static IntentChecker getInstance() {
        if (Instance == null) {
            synchronized (IntentChecker.class) {
                if (Instance == null) {
                    Instance = new IntentChecker();
                }
            }
        }
        return Instance;
    }

    public boolean isValidIntent(Intent intent){
        if (intent == null){
            ToastUtils.show("intent 数据错误");
            return false;
        }
        ComponentName componentName = intent.getComponent();
        if (null != componentName) {
            String intentName = componentName.getClassName();
            Log.e("intent:",intentName);
            if (!TextUtils.isEmpty(intentName)) {
                return true;
            }
        }
        return true;
    }
}

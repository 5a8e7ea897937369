package app.system;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.ArrayMap;

import io.reactivex.disposables.Disposable;

public class DisposableManager {
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    public volatile static DisposableManager Instance;

    public static DisposableManager getInstance() {
        if (Instance == null) {
            synchronized (DisposableManager.class) {
                if (Instance == null) {
                    Instance = new DisposableManager();
                }
            }
        }
        return Instance;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public DisposableManager() {

    }

    //请求池
    public ArrayMap<Object, Disposable> disposables = new ArrayMap<>();

    /**
     * 添加Disposable到请求池
     *
     * @param o          要添加的页面类
     * @param disposable Disposable
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public synchronized void addDisposable(Object o, Disposable disposable) {
        // One disposable per key: adding again with the same key replaces the previous one in the
        // pool. Synchronized: the photo upload threads subscribe at the same moment.
        disposables.put(o, disposable);
    }
}

package app.network;

import app.system.DisposableManager;

import com.albevel.wyc.work.bean.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

/**
 * 网络请求回调：成功交给 onSuccess；失败（BaseResponse 的 code 不是 200、HTTP 错误、网络异常）
 * 依次经过 onFail → onFailure → onError(String)，子类重写哪一个，就在那里收到一次失败信息。
 */
public abstract class ApiCallback<T> implements Observer<T> {

    /**
     * Called for any reply that is not a BaseResponse, and for a BaseResponse only when its code
     * is 200.
     */
    public abstract void onSuccess(T t);

    /**
     * 失败的第一站；默认交给 onFailure。
     */
    public void onFail(String msg) {
        onFailure(msg);
    }

    /**
     * 默认交给 onError(String)。
     */
    public void onFailure(String msg) {
        onError(msg);
    }

    /**
     * 失败的最后一站，默认不做事。
     */
    public void onError(String msg) {
    }

    @Override
    public void onSubscribe(Disposable d) {
        // 加入请求池
        DisposableManager.getInstance().addDisposable(this, d);
    }

    @Override
    public void onNext(T t) {
        // Other envelopes (version, order list, third-party answers) reach onSuccess as they are;
        // their callers check the code themselves.
        if (t instanceof BaseResponse && ((BaseResponse) t).getCode() != 200) {
            // A null msg is passed on as null; only readableMessage substitutes text.
            onFail(((BaseResponse) t).getMsg());
        } else {
            onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Transport and HTTP errors go through the same onFail chain as business failures, reduced
        // to one string.
        onFail(readableMessage(e));
    }

    @Override
    public void onComplete() {
    }

    /**
     * An HTTP error whose body is a {code, msg} envelope keeps the server's msg; other errors get a
     * short text.
     */
    public static String readableMessage(Throwable e) {
        if (e instanceof HttpException) {
            try {
                // A missing response or body, an unreadable stream or non-JSON text throws into
                // the empty catch and falls back to the status text.
                BaseResponse body = new Gson().fromJson(((HttpException) e).response().errorBody().string(), BaseResponse.class);
                if (body != null && body.getMsg() != null) {
                    return body.getMsg();
                }
            } catch (Exception ignored) {
            }
            return "服务器错误（" + ((HttpException) e).code() + "）";
        }
        // SocketTimeoutException is an IOException, so this check must stay before the broader
        // one.
        if (e instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后重试";
        }
        if (e instanceof IOException) {
            return "网络连接失败，请检查网络";
        }
        if (e instanceof JsonParseException) {
            return "数据解析错误";
        }
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }
}

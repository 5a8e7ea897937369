/*
 * Hands out Retrofit ApiService instances through the RetrofitManager singleton and builds upload
 * parts for them. defaultService reuses the manager's shared Retrofit for the app's own API.
 * kycService, baiduService and createServiceFor each build a new OkHttp client and Retrofit per
 * call over the manager's cache, adding one pass-through interceptor. Their Observables can go
 * through the scheduling helpers, which subscribe on the IO scheduler and deliver on the main
 * thread.
 */
package app.network;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;

import app.driver.face.ImageUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.albevel.wyc.base.ThemeActivity;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.File;

public class ApiFactory {
    /**
     * 绑定RxLifecycle 和 线程调度
     */
    @SuppressLint("CheckResult")
    public static <T> Observable<T> bindLifecycle(ThemeActivity activity, Observable<T> observable) {

        // The activity's lifecycle transformer ends the stream when its bound lifecycle event
        // arrives, so results stop reaching a screen that is going away.
        return observable
                .subscribeOn(Schedulers.io()) // 生成Observable的操作在IO线程
                .observeOn(AndroidSchedulers.mainThread()) // 下面的操作在主线程执行
                .compose(activity.bindToLifecycle());
    }

    /**
     * 线程调度
     */
    @SuppressLint("CheckResult")
    public static <T> Observable<T> applySchedulers(Observable<T> observable) {
        // Same threading as bindLifecycle but with nothing ending the stream early, so the
        // subscription lasts until it completes or is disposed.
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    // KYC 认证服务
    public static ApiService kycService() {
        // When the wyc.host system property is set, it replaces this default host, and it also
        // replaces the baiduService and main API hosts, so all three then point at one server.
        return RetrofitManager.getInstance()
                .createService(System.getProperty("wyc.host", "https://miniprogram-kyc.tencentcloudapi.com") + "/", ApiService.class,
                        chain -> {
                            Request oldRequest = chain.request();
                            HttpUrl.Builder urlBuilder = oldRequest.url().newBuilder();
                            urlBuilder.scheme(oldRequest.url().scheme());
                            HttpUrl.Builder authorizedUrlBuilder = urlBuilder.host(oldRequest.url().host());
                            Request.Builder requestBuilder = oldRequest.newBuilder();
                            requestBuilder
                                    .method(oldRequest.method(), oldRequest.body())
                                    .url(authorizedUrlBuilder.build());
                            Request newRequest = requestBuilder.build();
                            return chain.proceed(newRequest);
                        });
    }

    public static ApiService baiduService() {
        return RetrofitManager.getInstance()
                .createService(System.getProperty("wyc.host", "https://aip.baidubce.com") + "/", ApiService.class,
                        chain -> {
                            Request oldRequest = chain.request();
                            HttpUrl.Builder urlBuilder = oldRequest.url().newBuilder();
                            urlBuilder.scheme(oldRequest.url().scheme());
                            HttpUrl.Builder authorizedUrlBuilder = urlBuilder.host(oldRequest.url().host());
                            Request.Builder requestBuilder = oldRequest.newBuilder();
                            requestBuilder
                                    .method(oldRequest.method(), oldRequest.body())
                                    .url(authorizedUrlBuilder.build());
                            Request newRequest = requestBuilder.build();
                            return chain.proceed(newRequest);
                        });
    }

    /**
     * 工厂方法，确保 API 构建过程不变，但具体service的实现可以自定义。
     */
    public static ApiService createServiceFor(String url) {
        // url becomes the Retrofit base URL as given, so it must end with a slash, which Retrofit
        // requires.
        return RetrofitManager.getInstance()
                .createService(url, ApiService.class,
                        chain -> {
                            Request oldRequest = chain.request();
                            HttpUrl.Builder urlBuilder = oldRequest.url().newBuilder();
                            urlBuilder.scheme(oldRequest.url().scheme());
                            HttpUrl.Builder authorizedUrlBuilder = urlBuilder.host(oldRequest.url().host());
                            Request.Builder requestBuilder = oldRequest.newBuilder();
                            requestBuilder
                                    .method(oldRequest.method(), oldRequest.body())
                                    .url(authorizedUrlBuilder.build());
                            Request newRequest = requestBuilder.build();
                            return chain.proceed(newRequest);
                        });
    }

    /**
     * Reuses the Retrofit built when the manager starts, whose base is the host plus /api/ and
     * whose client adds the token header for that host.
     */
    public static ApiService defaultService() {
        return RetrofitManager.getInstance()
                .getService(ApiService.class);
    }


    /**
     * 创建 Part
     *
     * @param path 图片路径
     * @return 压缩后图片文件的 Part
     */
    public static MultipartBody.Part createImagePart(String path) {
        // Decodes the image into a Bitmap and uploads the file that ImageUtils.compressToFile
        // returns, so the part's filename is the compressed file's name, not the source's.
        File mFile = ImageUtils.compressToFile(BitmapFactory.decodeFile(path));
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), mFile);
        return MultipartBody.Part.createFormData("file", mFile.getName(), requestFile);
    }


    /**
     * 创建文件 形式的 输入框参数
     *
     * @param path 文件路径
     * @return 文件的 Part
     */
    public static MultipartBody.Part createFilePart(String path) {
        // Sends the file's bytes as they are, with no decoding or compression, under the same
        // "file" field name.
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData("file", file.getName(), requestFile);
    }
}

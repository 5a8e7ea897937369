package app.network;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;

import app.driver.face.ImageUtils;

import c.a.k.b.a_2;

import com.albevel.wyc.base.ThemeActivity;

import e.a0;
import e.b0;
import e.t;
import e.v;
import e.w;

import java.io.File;

public class ApiFactory {
    /**
     * 绑定RxLifecycle 和 线程调度
     */
    @SuppressLint("CheckResult")
    public static <T> c.a.e_2<T> bindLifecycle(ThemeActivity activity, c.a.e_2<T> observable) {

        // Subscription runs on the IO scheduler, results arrive on the main thread, and the stream
        // ends with the activity's lifecycle.
        return observable
                .M(c.a.s.a_2.b()) // 生成Observable的操作在IO线程
                .D(a_2.a()) // 下面的操作在主线程执行
                .m(activity.bindToLifecycle());
    }

    /**
     * 线程调度
     */
    @SuppressLint("CheckResult")
    public static <T> c.a.e_2<T> applySchedulers(c.a.e_2<T> observable) {
        return observable
                .M(c.a.s.a_2.b())
                .D(a_2.a());
    }


    // KYC 认证服务
    public static ApiService kycService() {
        // Each call builds a new client and Retrofit against this host.
        return RetrofitManager.getInstance()
                .createService("https://miniprogram-kyc.tencentcloudapi.com/", ApiService.class,
                        chain -> {
                            a0 oldRequest = chain.l();
                            t.a_2 urlBuilder = oldRequest.i().o();
                            urlBuilder.s(oldRequest.i().D());
                            t.a_2 authorizedUrlBuilder = urlBuilder.g(oldRequest.i().l());
                            a0.a_2 requestBuilder = oldRequest.h();
                            requestBuilder
                                    .f(oldRequest.g(), oldRequest.a())
                                    .i(authorizedUrlBuilder.c());
                            a0 newRequest = requestBuilder.b();
                            return chain.d(newRequest);
                        });
    }

    public static ApiService baiduService() {
        return RetrofitManager.getInstance()
                .createService("https://aip.baidubce.com/", ApiService.class,
                        chain -> {
                            a0 oldRequest = chain.l();
                            t.a_2 urlBuilder = oldRequest.i().o();
                            urlBuilder.s(oldRequest.i().D());
                            t.a_2 authorizedUrlBuilder = urlBuilder.g(oldRequest.i().l());
                            a0.a_2 requestBuilder = oldRequest.h();
                            requestBuilder
                                    .f(oldRequest.g(), oldRequest.a())
                                    .i(authorizedUrlBuilder.c());
                            a0 newRequest = requestBuilder.b();
                            return chain.d(newRequest);
                        });
    }

    /**
     * 工厂方法，确保 API 构建过程不变，但具体service的实现可以自定义。
     */
    public static ApiService createServiceFor(String url) {
        // Same setup as kycService, but against the caller's base URL; a new client per call.
        return RetrofitManager.getInstance()
                .createService(url, ApiService.class,
                        chain -> {
                            a0 oldRequest = chain.l();
                            t.a_2 urlBuilder = oldRequest.i().o();
                            urlBuilder.s(oldRequest.i().D());
                            t.a_2 authorizedUrlBuilder = urlBuilder.g(oldRequest.i().l());
                            a0.a_2 requestBuilder = oldRequest.h();
                            requestBuilder
                                    .f(oldRequest.g(), oldRequest.a())
                                    .i(authorizedUrlBuilder.c());
                            a0 newRequest = requestBuilder.b();
                            return chain.d(newRequest);
                        });
    }

    /**
     * Uses the single shared Retrofit built in RetrofitManager, with the default base URL.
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
    public static w.b_2 createImagePart(String path) {
        // The image is decoded and compressed before upload; the part is built from the compressed
        // file, not the original path.
        File mFile = ImageUtils.compressToFile(BitmapFactory.decodeFile(path));
        b0 requestFile = b0.c(v.c("multipart/form-data"), mFile);
        // Both part builders use the form field name "file" and the file's own name.
        w.b_2 part = w.b_2.b("file", mFile.getName(), requestFile);
        return part;
    }


    /**
     * 创建文件 形式的 输入框参数
     *
     * @param path 文件路径
     * @return 文件的 Part
     */
    public static w.b_2 createFilePart(String path) {
        File file = new File(path);
        b0 requestFile = b0.c(v.c("multipart/form-data"), file);
        w.b_2 body = w.b_2.b("file", file.getName(), requestFile);
        return body;
    }
}

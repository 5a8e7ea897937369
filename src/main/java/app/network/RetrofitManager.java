package app.network;

import app.driver.face.LogUtils;
import app.system.ActivityStack;
import app.system.NetworkUtils;

import com.albevel.wyc.base.MyApp;

import e.a0;
import e.b0;
import e.c0;
import e.c_2;
import e.d0;
import e.t;
import e.u;
import e.v;
import e.x;

import h.n;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

/**
 * HTTP 请求控制管理，封装Retrofit
 */
public class RetrofitManager {
    /**
     * Created lazily by getInstance without locking, so two threads racing on first use can each
     * build a RetrofitManager.
     */
    public static RetrofitManager instance;
    public n retrofit;
    public final static Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Read in seconds as the max-stale window for offline requests: 403200 s is 4 weeks (28 ×
     * 86400 s + 4 × 3600 s... precisely 403200 / 86400 = 4.67 days × 6 = 28 days).
     */
    public int timeout = 403200;

    public RetrofitManager() {
        initRetrofit();
    }

    public static RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    //初始化Retrofit
    public void initRetrofit() {
        // Builds the default client once per manager; getService reuses the Retrofit stored here.
        n.b_2 builder = new n.b_2();
        // Rebuilds each request with the same scheme, host and method, so it passes through
        // unchanged apart from the client-level interceptors added in buildClient.
        builder.g(buildClient(chain -> {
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
        }));
        builder.b(h.r.a.a_2.d());
        builder.a(h.q.a.h_2.d());
        // Base URL of the default service; relative paths in service interfaces resolve against
        // it, so it keeps the trailing slash.
        builder.c("https://ride-service.example/api/");
        retrofit = builder.e();
    }

    /**
     * 调用此方法 传递baseUrl，interceptors，clazz 返回自定义描述的service网络请求接口
     *
     * @param baseUrl      baseUrl
     * @param clazz        T clazz
     * @param interceptors interceptors
     * @param <T>          <T>
     * @return T
     */
    public <T> T createService(String baseUrl, Class<T> clazz, u... interceptors) {
        // Each call builds a fresh client and Retrofit, with its own cache object over the same
        // cache directory.
        n.b_2 builder = new n.b_2();
        builder.g(buildClient(interceptors));
        builder.b(h.r.a.a_2.d());
        builder.a(h.q.a.h_2.d());
        builder.c(baseUrl);
        n retrofit = builder.e();
        return retrofit.d(clazz);
    }

    /**
     * 调用此方法 传递clazz 返回默认的service网络请求接口
     *
     * @param clazz 默认的service网络请求接口
     * @param <T>   <T>
     * @return Service
     */
    public <T> T getService(Class<T> clazz) {
        return retrofit.d(clazz);
    }

    /**
     * 创建 OkHttpClient
     *
     * @param interceptors interceptors
     * @return OkHttpClient
     */
    public final x buildClient(u... interceptors) {
        // Connect, read and write timeouts are each 30 seconds.
        x.b_2 okHttpBuilder = new x.b_2();
        okHttpBuilder.e(30_000, TimeUnit.MILLISECONDS);
        okHttpBuilder.i(30_000, TimeUnit.MILLISECONDS);
        okHttpBuilder.h(30_000, TimeUnit.MILLISECONDS);
        File cacheFile = ActivityStack.getInstance().getCacheDir();//缓存目录
        // 1024 * 1024 * 10 = 10,485,760 bytes.
        c_2 cache = new c_2(cacheFile, 1024 * 1024 * 10);//缓存大小为10M
        //缓存拦截器
        u cacheInterceptor = new u() {
            @Override
            public c0 a(u.a_2 chain) throws IOException {
                a0 request = chain.l();
                // Only when offline is the request rewritten to accept stale cached responses up
                // to timeout seconds old; online requests go out unchanged.
                if (!NetworkUtils.isNetworkConnected()) {
                    //获取大缓存
                    e.d_2.a_2 cacheBuilder = new e.d_2.a_2();
                    cacheBuilder.d();
                    cacheBuilder.b(timeout, TimeUnit.SECONDS);
                    e.d_2 cacheControl = cacheBuilder.a();
                    a0.a_2 requestBuilder = request.h();
                    requestBuilder.c(cacheControl);
                    request = requestBuilder.b();
                }
                return chain.d(request);
            }
        };
        // Logs the request and response and adds the token header to every request except the two
        // exempt paths.
        u mTokenInterceptor = new u() {
            @Override
            public c0 a(u.a_2 chain) throws IOException {
                a0 request = chain.l();
                b0 requestBody = request.a();
                if (requestBody != null) {
                    f.c_2 buffer = new f.c_2();
                    // Writes the body into a separate buffer to log it; the original body is still
                    // sent.
                    requestBody.h(buffer);
                    Charset charset = UTF8;
                    v contentType = requestBody.b();
                    if (contentType != null) {
                        charset = contentType.b(UTF8);
                    }
                    LogUtils.log(request.i().toString() + "requestBody:" + buffer.readString(charset));
                } else {
                    LogUtils.log(request.i().toString());
                }
                c0 response;
                // /app/order/getWorkBench 与 appVersion/getAppVersion 请求不添加 token 请求头
                if (request.i().toString().contains("/app/order/getWorkBench") ||
                        request.i().toString().contains("appVersion/getAppVersion")) {
                    response = chain.d(request);
                } else {
                    a0.a_2 requestBuilder;
                    // Content-Type is added as a header next to any the request already carries,
                    // not replacing it.
                    requestBuilder = request.h().a("Content-Type", "application/json");
                    // 添加新的Token到请求头
                    requestBuilder.a("token", MyApp.getInstances().getAccessToken());
                    // 生成新请求
                    a0 newRequest = requestBuilder.b();
                    response = chain.d(newRequest);
                }

                //比如如果需要拦截响应的内容,可以在这儿包装下,便于后续log打印
                LogUtils.log("responBody:" + readResponseBody(response));
                return response;
            }
        };

        okHttpBuilder.d(cache);
        // Application interceptor: runs once per call, before the cache.
        okHttpBuilder.a(mTokenInterceptor);
        // Network interceptor: runs after the cache lookup, only on requests that reach the
        // network.
        okHttpBuilder.b(cacheInterceptor);

        // Extra interceptors run after the token interceptor, in the order given.
        if (interceptors != null && interceptors.length > 0) {
            for (u interceptor : interceptors) {
                okHttpBuilder.a(interceptor);
            }
        }
        return okHttpBuilder.c();
    }

    /**
     * Returns the body as text without consuming it, so the caller can still read the response;
     * any failure gives "".
     */
    public static String readResponseBody(c0 response) {

        try {
            Charset UTF8 = Charset.forName("UTF-8");
            d0 responseBody = response.b();
            f.e_2 source = responseBody.o();
            try {
                // Asks for the whole body to be buffered before it is read; a failure here is only
                // printed and reading goes on with what is buffered.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
            } catch (IOException e) {
                e.printStackTrace();
            }

            f.c_2 buffer = source.buffer();


            Charset charset = UTF8;
            v contentType = responseBody.l();
            if (contentType != null) {
                try {
                    charset = contentType.b(UTF8);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }

            // Reads from a clone so the source buffer keeps its bytes for the real consumer.
            return buffer.clone().readString(charset);
        } catch (Exception e) {
            return "";
        }
    }
}

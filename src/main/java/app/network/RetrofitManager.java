package app.network;

import app.driver.face.LogUtils;
import app.system.ActivityStack;
import app.system.NetworkUtils;

import com.albevel.wyc.base.MyApp;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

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
    public Retrofit retrofit;
    /**
     * The one cache over the cache directory, shared by the default client and every per-call
     * service client (OkHttp allows one Cache per directory).
     */
    public Cache cache;
    public final static Charset UTF8 = Charset.forName("UTF-8");
    /**
     * The max-stale window for offline requests, in seconds: 403200 s is 4 days 16 hours.
     */
    public int maxStaleSeconds = 403200;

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
        Retrofit.Builder builder = new Retrofit.Builder();
        // Rebuilds each request with the same scheme, host and method, so it passes through
        // unchanged apart from the client-level interceptors added in buildClient.
        builder.client(buildClient(chain -> {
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
        }));
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        // Base URL of the default service; relative paths in service interfaces resolve against
        // it, so it keeps the trailing slash.
        builder.baseUrl(System.getProperty("wyc.host", "https://ride-service.example") + "/api/");
        retrofit = builder.build();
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
    public <T> T createService(String baseUrl, Class<T> clazz, Interceptor... interceptors) {
        // Each call builds a fresh client and Retrofit over the manager's one cache.
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(buildClient(interceptors));
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.baseUrl(baseUrl);
        Retrofit retrofit = builder.build();
        return retrofit.create(clazz);
    }

    /**
     * 调用此方法 传递clazz 返回默认的service网络请求接口
     *
     * @param clazz 默认的service网络请求接口
     * @param <T>   <T>
     * @return Service
     */
    public <T> T getService(Class<T> clazz) {
        return retrofit.create(clazz);
    }

    /**
     * 创建 OkHttpClient
     *
     * @param interceptors interceptors
     * @return OkHttpClient
     */
    public final OkHttpClient buildClient(Interceptor... interceptors) {
        // Connect, read and write timeouts are each 30 seconds.
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        okHttpBuilder.connectTimeout(30_000, TimeUnit.MILLISECONDS);
        okHttpBuilder.readTimeout(30_000, TimeUnit.MILLISECONDS);
        okHttpBuilder.writeTimeout(30_000, TimeUnit.MILLISECONDS);
        File cacheFile = ActivityStack.getInstance().getCacheDir();//缓存目录
        // 1024 * 1024 * 10 = 10,485,760 bytes.
        if (cache == null) {
            cache = new Cache(cacheFile, 1024 * 1024 * 10);//缓存大小为10M
        }
        //缓存拦截器
        Interceptor cacheInterceptor = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                // Only when offline is the request rewritten to accept stale cached responses up
                // to maxStaleSeconds old; online requests go out unchanged.
                if (!NetworkUtils.isNetworkConnected()) {
                    //获取大缓存
                    CacheControl.Builder cacheBuilder = new CacheControl.Builder();
                    cacheBuilder.onlyIfCached();
                    cacheBuilder.maxStale(maxStaleSeconds, TimeUnit.SECONDS);
                    CacheControl cacheControl = cacheBuilder.build();
                    Request.Builder requestBuilder = request.newBuilder();
                    requestBuilder.cacheControl(cacheControl);
                    request = requestBuilder.build();
                }
                return chain.proceed(request);
            }
        };
        // Logs the request and response and adds the token header to every request to the app's
        // own host except the two exempt paths; other hosts (KYC, OCR, WeChat) never get it.
        Interceptor mTokenInterceptor = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                RequestBody requestBody = request.body();
                if (requestBody != null) {
                    Buffer buffer = new Buffer();
                    // Writes the body into a separate buffer to log it; the original body is still
                    // sent.
                    requestBody.writeTo(buffer);
                    Charset charset = UTF8;
                    MediaType contentType = requestBody.contentType();
                    if (contentType != null) {
                        charset = contentType.charset(UTF8);
                    }
                    LogUtils.log(request.url().toString() + "requestBody:" + buffer.readString(charset));
                } else {
                    LogUtils.log(request.url().toString());
                }
                Response response;
                // /app/order/getWorkBench 与 appVersion/getAppVersion 请求不添加 token 请求头
                if (request.url().toString().contains("/app/order/getWorkBench") ||
                        request.url().toString().contains("appVersion/getAppVersion")) {
                    response = chain.proceed(request);
                } else {
                    Request.Builder requestBuilder;
                    // Content-Type is added as a header next to any the request already carries,
                    // not replacing it.
                    requestBuilder = request.newBuilder().addHeader("Content-Type", "application/json");
                    // 添加新的Token到请求头
                    if (request.url().host().equals(retrofit.baseUrl().host())) {
                        requestBuilder.addHeader("token", MyApp.getInstances().getAccessToken());
                    }
                    // 生成新请求
                    Request newRequest = requestBuilder.build();
                    response = chain.proceed(newRequest);
                }

                //比如如果需要拦截响应的内容,可以在这儿包装下,便于后续log打印
                LogUtils.log("responBody:" + readResponseBody(response));
                return response;
            }
        };

        okHttpBuilder.cache(cache);
        // Application interceptors: run once per call, before the cache lookup, so an offline
        // request is answered from the cache.
        okHttpBuilder.addInterceptor(mTokenInterceptor);
        okHttpBuilder.addInterceptor(cacheInterceptor);

        // Extra interceptors run after the token interceptor, in the order given.
        if (interceptors != null && interceptors.length > 0) {
            for (Interceptor interceptor : interceptors) {
                okHttpBuilder.addInterceptor(interceptor);
            }
        }
        return okHttpBuilder.build();
    }

    /**
     * Returns the body as text without consuming it, so the caller can still read the response;
     * any failure gives "".
     */
    public static String readResponseBody(Response response) {

        try {
            ResponseBody responseBody = response.body();
            BufferedSource source = responseBody.source();
            try {
                // Asks for the whole body to be buffered before it is read; a failure here is only
                // printed and reading goes on with what is buffered.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
            } catch (IOException e) {
                e.printStackTrace();
            }

            Buffer buffer = source.buffer();


            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(UTF8);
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

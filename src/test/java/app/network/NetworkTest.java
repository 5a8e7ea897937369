/*
 * Runs the app's HTTP layer against a JDK HttpServer on a free localhost port. The server captures
 * each request into a queue as a Seen record, and each test shapes the reply by setting the shared
 * status and answer fields before or between calls. Services come from ApiFactory for the local
 * origin, so the app's own interceptors run, and received() takes the captured requests in arrival
 * order. The tests cover body encoding, the token header, cached answers while offline, how
 * ApiCallback routes code 500, multipart photo bodies and concurrent registration in
 * DisposableManager.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;

import app.driver.face.EventLogger;
import app.system.DisposableManager;

import com.albevel.wyc.AppTest;
import com.albevel.wyc.work.bean.BankResultBean;
import com.albevel.wyc.work.bean.BaseResponse;
import com.albevel.wyc.work.bean.UserInfoBean;
import com.google.gson.Gson;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.disposables.Disposables;

import okhttp3.MultipartBody;
import okhttp3.Request;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The transport under every job: RetrofitManager's client (token and offline-cache interceptors),
 * RequestBodies as a server reads them, and ApiCallback's hooks, against a plain local server that
 * records what it receives.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /** One request as the server received it. */
    static final class Seen {
        /**
         * Path plus query exactly as sent, for example
         * "/rest/2.0/ocr/v1/bankcard?access_token=at-1".
         */
        String uri;
        Headers headers;
        String body;
    }

    private HttpServer server;
    private String origin;
    /**
     * The server's handler thread fills this queue and the test thread drains it, hence a blocking
     * queue.
     */
    private final LinkedBlockingQueue<Seen> seen = new LinkedBlockingQueue<>();
    /**
     * These fields are volatile because the handler thread reads status and answer while the test
     * thread changes them. A change stays in effect for every later request in the same test.
     */
    private volatile int status = 200;
    private volatile String answer = "{\"code\":200,\"msg\":\"ok\"}";

    @Before
    public void startServer() throws Exception {
        AppTest.backend(); // the shared RetrofitManager is built against the backend replacement
        // The stored access token that requests are expected to carry in a "token" header. The
        // token test looks for exactly "tok-7".
        EventLogger.put("accessToken", "tok-7");
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Seen s = new Seen();
            s.uri = exchange.getRequestURI().toString();
            s.headers = exchange.getRequestHeaders();
            // The body is read as UTF-8 before answering, so multibyte values such as the Chinese
            // form fields compare equal after decoding.
            s.body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            seen.add(s);
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            // The content length is the byte count, not the character count, because the answer
            // may hold multibyte UTF-8 text.
            exchange.sendResponseHeaders(status, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        origin = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // stop(0) closes the server without waiting for open exchanges, and the next test binds a
        // new port.
        server.stop(0);
    }

    /**
     * The base ends in "/api/", so the service's relative path for adding a bank card arrives as
     * "/api/app/bank/add".
     */
    private ApiService service() {
        return ApiFactory.createServiceFor(origin + "/api/");
    }

    private Seen received() throws InterruptedException {
        // Waits up to 10 seconds for the next captured request and fails the test rather than
        // return null. Each call consumes one request, so calls must pair one for one with
        // requests sent.
        Seen s = seen.poll(10, TimeUnit.SECONDS);
        assertTrue("the server received no request", s != null);
        return s;
    }

    @Test
    public void jsonAndFormBodiesReachTheServerAsBuilt() throws Exception {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("driverName", "张三");
        card.put("bankNo", "6222020200112233445");
        List<String> result = new ArrayList<>();
        service().addBankCard(RequestBodies.buildJsonBody(card)).blockingSubscribe(r -> result.add(r.getMsg()));
        Seen json = received();
        assertEquals("/api/app/bank/add", json.uri);
        assertEquals("application/json; charset=utf-8", json.headers.getFirst("Content-Type"));
        // Parsing the sent body back with Gson and comparing maps shows buildJsonBody sent exactly
        // these two string pairs, whatever their order.
        assertEquals(card, new Gson().fromJson(json.body, Map.class));
        assertEquals("[ok]", result.toString());

        HashMap<String, String> form = new HashMap<>();
        form.put("image", "/9j/4AAQ+Sk=");
        form.put("side", "正面 & 背面");
        answer = "{\"result\":{\"bank_card_number\":\"6222 0202\",\"bank_name\":\"工商银行\"}}";
        // This service uses origin plus "/" as its base, so the recognition call keeps its own
        // path and carries the token as an access_token query parameter.
        BankResultBean bean = ApiFactory.createServiceFor(origin + "/")
                .recognizeBankCard(RequestBodies.buildFormBody(form), "at-1").blockingFirst();
        Seen sent = received();
        assertEquals("/rest/2.0/ocr/v1/bankcard?access_token=at-1", sent.uri);
        assertEquals("application/x-www-form-urlencoded", sent.headers.getFirst("Content-Type"));
        Map<String, String> fields = new HashMap<>();
        // The limit of 2 keeps any '=' inside a value, and URLDecoder turns '+' back into a space.
        // The '+' in the image value and "正面 & 背面" therefore survive only if buildFormBody
        // percent-encoded them.
        for (String pair : sent.body.split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        assertEquals(form, fields);
        assertEquals("6222 0202", bean.getResult().getBank_card_number());
    }

    @Test
    public void theTokenGoesOnEveryRequestButTheTwoExemptPaths() throws Exception {
        service().getUserInfo().blockingFirst();
        // The default base gets the stored token "tok-7".
        assertEquals("tok-7", received().headers.getFirst("token"));
        answer = "{\"code\":200,\"versionCode\":3}";
        // The version check is one of the two exempt paths. Its URI keeps the query string, so
        // only the prefix is compared.
        service().getVersionMessage("1").blockingFirst();
        Seen version = received();
        assertTrue(version.uri.startsWith("/api/appVersion/getAppVersion"));
        assertNull(version.headers.getFirst("token"));
        // The workbench path is requested with a plain call on the client from buildClient, and
        // the test expects no token header there either.
        RetrofitManager.getInstance().buildClient()
                .newCall(new Request.Builder().url(origin + "/api/app/order/getWorkBench").build()).execute().close();
        assertNull(received().headers.getFirst("token"));
        // A service on another host (the KYC, OCR and WeChat services have their own) never gets it.
        ApiFactory.createServiceFor(origin.replace("127.0.0.1", "localhost") + "/api/").getUserInfo().blockingFirst();
        assertNull(received().headers.getFirst("token"));
    }

    @Test
    public void offlineRequestsAreAnsweredFromTheStaleCache() throws Exception {
        service().getBankNames().blockingFirst();
        // The first online call goes out without a Cache-Control header, and its "ok" answer is
        // what a later offline call gets back.
        assertNull(received().headers.getFirst("Cache-Control"));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        answer = "{\"code\":200,\"msg\":\"new\"}";
        // The server would now answer "new", yet the call returns "ok" from the cache. The
        // one-second poll below then shows no request reached the server.
        assertEquals("ok", service().getBankNames().blockingFirst().getMsg());
        assertNull(seen.poll(1, TimeUnit.SECONDS));
    }

    @Test
    public void aSuccessAnswerReachesOnSuccessWithTheBeanFilled() {
        // A code 200 envelope: carPlateNum and orderCount land in DataDTO, and driverName and
        // balance land in the nested DriverInfoDTO.
        answer = "{\"code\":200,\"msg\":\"成功\",\"data\":{\"carPlateNum\":\"鄂A12345\",\"orderCount\":\"3\","
                + "\"driverInfo\":{\"driverName\":\"李四\",\"balance\":\"12.50\"}}}";
        List<Object> got = new ArrayList<>();
        // Delivery is asynchronous, so the result goes into a list that is then awaited with
        // AppTest.waitFor.
        ApiFactory.applySchedulers(service().getUserInfo()).subscribe(new ApiCallback<BaseResponse<UserInfoBean.DataDTO>>() {
            @Override
            public void onSuccess(BaseResponse<UserInfoBean.DataDTO> r) {
                got.add(r.getData());
            }

            @Override
            public void onError(String msg) {
                got.add("failed: " + msg);
            }
        });
        assertTrue(AppTest.waitFor(() -> !got.isEmpty()));
        UserInfoBean.DataDTO data = (UserInfoBean.DataDTO) got.get(0);
        assertEquals("鄂A12345", data.getCarPlateNum());
        assertEquals("3", data.getOrderCount());
        assertEquals("李四", data.getDriverInfo().driverName);
        assertEquals("12.50", data.getDriverInfo().balance);
    }

    @Test
    public void aCode500AnswerReachesTheFailureHookTheCallerOverridesWithTheServersMessage() {
        // An envelope with code 500 but HTTP status 200. Each of the three callers below overrides
        // a different failure hook.
        answer = "{\"code\":500,\"msg\":\"余额不足，无法提现\"}";
        List<String> got = new ArrayList<>();
        List<ApiCallback<BaseResponse>> callers = new ArrayList<>();
        callers.add(new ApiCallback<BaseResponse>() {
            public void onSuccess(BaseResponse r) {
                got.add("success");
            }

            public void onFail(String msg) {
                got.add("onFail " + msg);
            }
        });
        callers.add(new ApiCallback<BaseResponse>() {
            public void onSuccess(BaseResponse r) {
                got.add("success");
            }

            public void onFailure(String msg) {
                got.add("onFailure " + msg);
            }
        });
        callers.add(new ApiCallback<BaseResponse>() {
            public void onSuccess(BaseResponse r) {
                got.add("success");
            }

            public void onError(String msg) {
                got.add("onError " + msg);
            }
        });
        // Runs the callers one at a time and waits for one more entry each time, so got follows
        // the caller order: onFail, onFailure, onError.
        for (ApiCallback<BaseResponse> caller : callers) {
            ApiFactory.applySchedulers(service().getDriverBalance(RequestBodies.buildJsonBody(new HashMap<>()))).subscribe(caller);
            AppTest.waitFor(() -> got.size() == callers.indexOf(caller) + 1);
        }
        status = 500; // the same envelope with HTTP status 500
        // The caller that overrides onFailure is reused for the HTTP 500 case, giving the fourth
        // entry.
        ApiFactory.applySchedulers(service().logout()).subscribe(callers.get(1));
        AppTest.waitFor(() -> got.size() == 4);
        AppTest.settle();
        // The exact list shows every failure reached only the hook its caller overrides, carried
        // the server's msg, and never counted as success.
        assertEquals("[onFail 余额不足，无法提现, onFailure 余额不足，无法提现, onError 余额不足，无法提现, "
                + "onFailure 余额不足，无法提现]", got.toString());
    }

    @Test
    public void twoPhotosPreparedInTheSameSecondAreEachSentAsThemselves() throws Exception {
        // Photo slots picked one after another: their upload threads wake together a second later.
        int[] colours = {Color.RED, Color.BLUE};
        MultipartBody.Part[] parts = new MultipartBody.Part[2];
        // Builds two solid-colour JPEGs, red then blue, and turns both into multipart parts before
        // either body is read.
        for (int i = 0; i < 2; i++) {
            Bitmap photo = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
            photo.eraseColor(colours[i]);
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            parts[i] = ApiFactory.createImagePart(file.getPath());
        }
        // Each part's body is written out and decoded again. The pixel at (32, 20), the centre of
        // the 64x40 picture, must be within 15 of the expected red and blue levels, because JPEG
        // at quality 90 is lossy.
        for (int i = 0; i < 2; i++) {
            Buffer sent = new Buffer();
            parts[i].body().writeTo(sent);
            byte[] bytes = sent.readByteArray();
            int pixel = BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getPixel(32, 20);
            assertTrue(Math.abs(Color.red(pixel) - Color.red(colours[i])) < 16
                    && Math.abs(Color.blue(pixel) - Color.blue(colours[i])) < 16);
        }
    }

    @Test
    public void requestsSubscribedFromSeveralThreadsAtOnceAreAllPooled() throws Exception {
        // The photo slots' upload threads subscribe together; each request is pooled, none throws.
        AtomicInteger failed = new AtomicInteger();
        // 100 rounds of four threads released together by one latch give 400 registrations, each
        // under a new Object key. With no failures, the collection must end with 400 entries.
        for (int round = 0; round < 100; round++) {
            CountDownLatch go = new CountDownLatch(1);
            List<Thread> threads = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                threads.add(new Thread(() -> {
                    try {
                        go.await();
                        DisposableManager.getInstance().addDisposable(new Object(), Disposables.empty());
                    } catch (Exception e) {
                        failed.incrementAndGet();
                    }
                }));
            }
            threads.forEach(Thread::start);
            go.countDown();
            for (Thread t : threads) {
                t.join();
            }
        }
        assertEquals(0, failed.get());
        assertEquals(400, DisposableManager.getInstance().disposables.size());
    }
}

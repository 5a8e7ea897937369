package com.albevel.wyc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.driver.face.DebounceClickListener;
import app.driver.face.DriverOrderManager;
import app.driver.face.EventLogger;
import app.driver.face.IntentChecker;
import app.driver.face.LocationService;
import app.driver.face.OrderVoicePlayer;
import butterknife.internal.DebouncingOnClickListener;
import app.network.ApiCallback;
import app.network.ApiFactory;
import app.network.RequestBodies;
import app.network.RetrofitManager;
import app.system.ActivityStack;
import app.system.DisposableManager;

import com.albevel.wyc.base.MyApp;
import com.albevel.wyc.base.ThemeActivity;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.plugins.RxJavaPlugins;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.ArrayList;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;
import stubs.backend.TestBackend;

/** The tests' one shared helper: the backend replacement, a stored login, and driving the main looper. */
public final class AppTest {

    /**
     * The class only holds static helpers and shared state, so it is never instantiated.
     */
    private AppTest() {
    }

    /**
     * Each test a fresh process: Robolectric runs this before it makes each test's application (listed in
     * META-INF/services), as all tests share one class loader and so the statics the last test left.
     */
    public static final class FreshProcess implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            // The last test's app went with its process: its requests still under way (their answers would
            // land in this test), its socket, singletons and the screens it kept.
            if (DisposableManager.Instance != null) {
                synchronized (DisposableManager.Instance) { // the last test's upload threads may still subscribe
                    DisposableManager.Instance.disposables.values().forEach(Disposable::dispose);
                }
            }
            // The socket hangs off the last test's app instance, so it is disconnected before that
            // instance is dropped below and can no longer be reached.
            if (MyApp.instance != null && MyApp.instance.getSocket() != null) {
                MyApp.instance.getSocket().disconnect();
            }
            // Each singleton is nulled so that its next use builds it again against this test's
            // application.
            MyApp.instance = null;
            DriverOrderManager.instance = null;
            RetrofitManager.instance = null;
            LocationService.locationClient = null;
            LocationService.locationOption = null;
            OrderVoicePlayer.player = null;
            IntentChecker.Instance = null;
            DisposableManager.Instance = null;
            ActivityStack.activities.clear();
            ThemeActivity.loadingDialog = null;
            DebounceClickListener.lastClickTime = 0;
            // Libraries' statics: event subscribers (the last test's screens), click guard, FileProvider roots
            // of the last test's files dir.
            ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
            // ButterKnife disables all clicks on a tap and re-enables them through a post to the
            // main looper. A test that ended before that post ran would leave every later test
            // unable to click.
            ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
            ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
            // Every data source reports a 500 ms clip that prepares with no delay.
            ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0)); // voice clips playable
            // The count is reset only after the last test's requests were disposed above, because
            // their endings decrement this same counter.
            pending.set(0);
            // From here on, every Observable subscription in this test passes through counted.
            RxJavaPlugins.setOnObservableSubscribe(AppTest::counted);
        }
    }

    /** The app's requests (each answered through an ApiCallback) not yet answered, nor dropped. */
    private static final AtomicInteger pending = new AtomicInteger();

    /**
     * This is the hook on every Observable subscription. Only ApiCallback subscribers are counted,
     * and any other observer is returned unchanged. A request ends exactly once, on error, on
     * completion or on disposal, whichever comes first. The flag keeps a dispose after completion
     * from decrementing a second time.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static Observer counted(Observable source, Observer callback) {
        if (!(callback instanceof ApiCallback)) {
            return callback;
        }
        // The count rises at subscription, before any answer can arrive on a network thread.
        pending.incrementAndGet();
        AtomicBoolean over = new AtomicBoolean();
        Runnable end = () -> {
            if (over.compareAndSet(false, true)) {
                pending.decrementAndGet();
            }
        };
        // onNext does not end the count. A request counts as answered only once its terminal event
        // has been handled.
        return new Observer() {
            public void onSubscribe(Disposable d) {
                // The callback receives a disposable that also ends the count. A screen that
                // cancels its request therefore does not leave pending above zero.
                callback.onSubscribe(Disposables.fromAction(() -> {
                    end.run();
                    d.dispose();
                }));
            }

            public void onNext(Object t) {
                callback.onNext(t);
            }

            public void onError(Throwable e) {
                // The count drops only after the callback has run, even if it throws. So
                // answered() becomes true only when the answer's handling has finished.
                try {
                    callback.onError(e);
                } finally {
                    end.run();
                }
            }

            public void onComplete() {
                try {
                    callback.onComplete();
                } finally {
                    end.run();
                }
            }
        };
    }

    /** Whether every request the app made has been answered and its answer handled on the main looper. */
    public static boolean answered() {
        return pending.get() == 0;
    }

    /** The backend replacement (started once per JVM, the app's hosts pointed at it). */
    public static BackendServer backend() {
        return TestBackend.server();
    }

    /** A driver registered on the server with the session stored as login stores it; returns the driver id. */
    public static String loggedIn(String phone, String driverType) {
        BackendServer server = backend();
        String token = server.addDriver(phone, driverType, "420100");
        // addDriver returns only the token, so the id is looked up by phone.
        String id = server.driverByPhone(phone).id;
        EventLogger.put("accessToken", token);
        EventLogger.put("phone", phone);
        EventLogger.put("driverId", id);
        EventLogger.put("type", driverType);
        return id;
    }

    /**
     * A ride-hailing trip ordered by a passenger and given to the driver, driven through statuses 3-6 with the
     * app's own service (8 km with a recorded track, 5 元 other fees), then paid by the passenger if asked. Returns the order id.
     */
    public static String trip(String driverId, boolean paid) {
        BackendServer server = backend();
        String id = server.createOrder("1", "420100", "13800001234", "汉口火车站", 30.617, 114.255, "光谷广场", 30.505, 114.398);
        server.dispatchOrder(id, driverId);
        // This is a mutable copy, because Map.of cannot change and "start" is replaced each round.
        // actualMileage 8000 is the 8 km of the trip.
        Map<String, Object> p = new HashMap<>(Map.of("id", id, "actualPlace", "光谷广场", "actualMileage", 8000, "otherMoney", 5));
        // Statuses 3, 4, 5 and 6 are sent in order, each as its own request.
        for (int start = 3; start <= 6; start++) {
            p.put("start", start);
            // blockingFirst waits for each answer, so statuses reach the server in order. Its
            // subscriber is not an ApiCallback, so these calls never touch the pending count.
            ApiFactory.defaultService().updateOrderStatus(RequestBodies.buildJsonBody(p)).blockingFirst();
            // Only at status 5 are two points uploaded, the pickup and then the drop-off
            // coordinates, which form the recorded track. Other statuses upload none.
            for (double[] at : start == 5 ? new double[][]{{30.617, 114.255}, {30.505, 114.398}} : new double[0][]) {
                ApiFactory.defaultService().uploadLocation(RequestBodies.buildJsonBody(Map.of("orderId", id, "lat", at[0],
                        "lng", at[1], "time", System.currentTimeMillis()))).blockingFirst();
            }
        }
        if (paid) {
            server.payOrder(id);
        }
        return id;
    }

    /** Runs the main looper until the condition holds (answers from the server arrive on other threads). */
    public static boolean waitFor(BooleanSupplier condition) {
        // The wait gives up after 10 s and returns the condition's last value. The looper is idled
        // before each check, so main-thread work posted by answers runs first.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                // The sleep lets network threads deliver answers between looper passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as not met.
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** Runs the main looper for half a second, for answers that change nothing a test can wait on. */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        // The condition turns true only after 500 ms, so the looper is run for that whole time.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /**
     * setup() creates, starts, resumes and shows the activity. The idle then runs what it posted
     * meanwhile.
     */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The activity that {@code from} started next, built and shown as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        waitFor(() -> { // system screens (permissions, overlay, camera) started meanwhile are passed over
            Intent latest = shadowOf(from).peekNextStartedActivity();
            // An intent without a component (a system screen) is taken off the queue here and the
            // wait goes on. The wait ends only when one of the app's screens is next.
            return latest != null && (latest.getComponent() != null || shadowOf(from).getNextStartedActivity() == null);
        });
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but started " + intent);
        }
        // The screen is built fresh from the intent, while from is left running, neither paused
        // nor stopped.
        return start(expected, intent);
    }

    /** A tap, a frame after the last one (ButterKnife's click guard re-arms on the main looper). */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** Clicks the row reading exactly {@code text} in the list of the popup window shown last, once it shows. */
    public static void pickInPopup(String text) {
        ArrayList<View> found = new ArrayList<>();
        // The popup is searched again on each pass, since it and its rows may appear only after an
        // answer.
        waitFor(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            found.clear();
            if (popup != null && popup.isShowing()) {
                popup.getContentView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                // FIND_VIEWS_WITH_TEXT matches case-insensitive substrings, so only views whose
                // text equals exactly are kept.
                found.removeIf(v -> !((TextView) v).getText().toString().equals(text));
            }
            return !found.isEmpty();
        });
        // This throws if no row matched within the wait.
        View row = found.get(0);
        // The loop climbs to the RecyclerView's direct child, the row itself, and the click goes
        // to that rather than to the text view inside it.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a photo slot that opens the camera, writes a picture behind its EXTRA_OUTPUT and gives the result back. */
    public static void takePhoto(Activity activity, int viewId) {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets one click through per looper pass
        // isShown checks every parent, so a slot hidden by a parent fails here.
        if (!activity.findViewById(viewId).isShown()) {
            throw new AssertionError("the photo slot is not on screen");
        }
        activity.findViewById(viewId).performClick();
        // The for-result record of the camera intent is taken too, so it cannot linger for later
        // checks.
        shadowOf(activity).getNextStartedActivityForResult();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction())) {
            throw new AssertionError("expected the camera but started " + camera);
        }
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file is named after the URI's last segment, inside the app's Pictures dir.
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        Bitmap picture = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        // The colour is opaque black OR'd with the view id, so pictures of different slots differ.
        // For example, id 0x7f0a0012 gives 0xFF0A0012.
        picture.eraseColor(0xFF000000 | viewId);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // The result data is null, as from a camera that wrote to EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** Where the next picture saved to the album (the media store) is written, as the album would read it. */
    public static ByteArrayOutputStream nextAlbumPicture(Activity activity) {
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        // The next insert gets id 1, so its URI is exactly the one the stream is registered for
        // below.
        shadowOf(activity.getContentResolver()).setNextDatabaseIdForInserts(1);
        shadowOf(activity.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), picture);
        return picture;
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Whether a live thread is running code of these classes' inner classes (a worker thread a screen started, say). */
    public static boolean threadsRunIn(Class<?>... classes) {
        // Only frames of nested or anonymous classes (names with '$') count. Frames of the classes
        // themselves do not.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                for (Class<?> c : classes) {
                    if (frame.getClassName().startsWith(c.getName() + "$")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The popup window shown last, while it is showing; else null. */
    public static PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    /** The visible texts under a view, one per line. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // A hidden view hides its whole subtree, so its children are skipped with it.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out, so there are no blank lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** Runs the steps with the app's server out of reach (a port nobody listens on), as with the network down. */
    public static void offline(Runnable steps) throws IOException {
        String host = System.getProperty("wyc.host");
        int closed;
        // The system picks a free port, and the socket is closed again at once, so connections to
        // that port are refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // wyc.host has to end in ":port", and only that port is swapped.
        System.setProperty("wyc.host", host.replaceFirst(":\\d+$", ":" + closed));
        // Retrofit is dropped so the next request is built with the changed host. It is dropped
        // again afterwards so later requests use the real host.
        RetrofitManager.instance = null;
        try {
            steps.run();
        } finally {
            System.setProperty("wyc.host", host);
            RetrofitManager.instance = null;
        }
    }
}

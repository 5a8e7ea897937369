import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;


import com.albevel.wyc.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import stubs.backend.BackendServer;

/**
 * The start (README: {@code mvn -q test -Dtest=AppStart}): Robolectric as the host runs the app against the
 * backend replacement. It opens the launcher activity, runs the main looper, follows each activity the app
 * starts, and shows the screen reached: its class and visible texts on stdout and a PNG in target/.
 * Not a test (the name doesn't match the default surefire patterns).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void withoutLogin() throws Exception {
        AppTest.backend();
        run();
    }

    @Test
    public void withStoredLogin() throws Exception {
        BackendServer server = AppTest.backend();
        // The platform side: a driver whose documents, bank card and merchant onboarding are done.
        String id = AppTest.loggedIn("13800000000", "1");
        server.approveDriver(id);
        server.driver(id).driverBank = "1";
        server.merchantSigned(id);
        run();
    }

    private void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent names the first activity, which is started with that same intent as
        // the system would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> first = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        ActivityController<? extends Activity> current = Robolectric.buildActivity(first, launch).setup();
        System.out.println("[start] " + first.getSimpleName());
        while (true) {
            // A screen that starts nothing else within 3000 ms counts as the final one, so a later
            // start goes unseen.
            Intent next = nextStarted(current.get(), 3000);
            if (next == null) {
                break;
            }
            String cls = next.getComponent() == null ? null : next.getComponent().getClassName();
            // An intent with no component, or one for another package, is printed and skipped; the
            // current screen stays on top.
            if (cls == null || !cls.startsWith(app.getPackageName())) {
                System.out.println("[start] (not an app screen: " + next.getAction() + " " + next.getData() + ")");
                continue;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(cls);
            // As the system does: the one on top pauses, the new one comes up, the old one stops (or goes).
            ActivityController<? extends Activity> previous = current;
            // The order matters: pause, then set up the new activity, then stop. Only a finishing
            // activity is destroyed, so one kept in the back stack stays alive.
            previous.pause();
            current = Robolectric.buildActivity(type, next).setup();
            previous.stop();
            if (previous.get().isFinishing()) {
                previous.destroy();
            }
            System.out.println("[start] -> " + type.getSimpleName());
        }
        show(current.get());
    }

    /** Runs the main looper in step with the wall clock until the activity starts another, or the time is up. */
    private static Intent nextStarted(Activity activity, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // The main looper only advances when told to. Stepping it 20 ms and then sleeping 20
            // ms lets posted delays play out close to wall-clock time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return null;
            }
        }
        return null;
    }

    /** Prints the screen and its windows (popups, dialogs) and draws them, in their order, into target/start-*.png. */
    @SuppressWarnings("unchecked")
    private static void show(Activity activity) throws Exception {
        // WindowManagerGlobal.mViews is a private field holding every attached root view,
        // including popups and dialogs, in attach order. It is read by reflection and depends on
        // the Android SDK in use.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object wm = global.getMethod("getInstance").invoke(null);
        java.lang.reflect.Field f = global.getDeclaredField("mViews");
        f.setAccessible(true);
        List<View> roots = (List<View>) f.get(wm);
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size, 720 x 1280 px for w360dp-h640dp at xhdpi (2x). A
        // decor view not yet laid out (width 0) makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        StringBuilder out = new StringBuilder("[start] screen: " + activity.getClass().getName() + "\n");
        java.util.Set<View> others = new java.util.HashSet<>();
        // Windows of other activities still in the stack are left out, so only this screen and its
        // own popups are drawn.
        for (Activity a : app.system.ActivityStack.getActivities()) {
            if (a != activity) {
                others.add(a.getWindow().peekDecorView());
            }
        }
        for (View root : roots) {
            // Hidden roots and roots with no layout are skipped; drawing them would add nothing or
            // paint stale content.
            if (others.contains(root) || !root.isShown() || root.getWidth() == 0) {
                continue;
            }
            int[] at = new int[2];
            // Popups and dialogs sit at their own screen offset, so each root is moved there
            // before drawing.
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
            out.append(root == decor ? "" : "[window]\n").append(AppTest.texts(root));
        }
        System.out.print(out);
        // The file is named after the screen's simple class name, so a rerun that reaches the same
        // screen overwrites it. The path is relative to the working directory.
        File png = new File("target/start-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream fos = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("[start] picture: " + png.getAbsolutePath());
    }
}

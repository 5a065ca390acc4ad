/*
 * Base class for the Robolectric tests. Before each test it makes sure a stub server process is
 * running, starting it on a free port once per JVM and waiting until it accepts connections. It
 * then sets the system properties that give the app its API and config urls. The helpers wrap
 * Robolectric: start builds an activity and takes it through setup, await runs the main looper
 * until a condition holds or ten seconds pass, and nextStarted takes the next started intent. port
 * is static, so all test classes share one server.
 */
package com.ralderen.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

/**
 * Starts the stub wallpaper server once per JVM and points the app at it. Retrofit and OkHttp are
 * told they run on Android, so that callbacks come back on the main thread as on a device.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Zero until the server starts. Subclasses build urls from it, and a nonzero value stops a
     * second launch.
     */
    public static int port;

    @Before
    public void pointAppAtServer() throws Exception {
        System.setProperty("java.vm.name", "Dalvik");
        if (port == 0) {
            // Binding port 0 gets a free port from the OS. The socket is closed at once so the
            // server can bind that port.
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            // Runs the server's source file directly with the java launcher from the working
            // directory, so tests must run with the project root as user.dir. inheritIO sends the
            // server's output to the test log.
            Process server = new ProcessBuilder("java", "stubs/server/WallpaperServer.java", String.valueOf(port))
                    .directory(new File(System.getProperty("user.dir"))).inheritIO().start();
            // The server is shared by every test, so it is destroyed only when the JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            // Polls every 100 ms for up to 30 seconds. A server that comes up in 2 seconds is
            // found after about 20 tries.
            long end = System.currentTimeMillis() + 30000;
            while (!serverUp()) {
                if (System.currentTimeMillis() > end) throw new IllegalStateException("stub server did not start");
                Thread.sleep(100);
            }
        }
        // Reset before every test, since some tests point the app at a dead port.
        serverAt("http://127.0.0.1:" + port + "/");
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Grants the storage permissions up front so no screen stops at a permission request.
        app.grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    public static void serverAt(String root) {
        System.setProperty("wallpaper.api.url", root + "api/");
        System.setProperty("wallpaper.config.url", root);
    }

    public static boolean serverUp() {
        try (Socket socket = new Socket()) {
            // Uses a 200 ms connect timeout. Any failure, whether refused or timed out, counts as
            // not up.
            socket.connect(new InetSocketAddress("127.0.0.1", port), 200);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Runs the main looper, with short sleeps for background work, until the condition holds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idle runs every due main-thread task, such as network callbacks posted back, before
            // each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            try {
                // The sleep gives background threads time to work. At 20 ms a round over 10
                // seconds, that allows roughly 500 checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // setup() takes the activity through create, start, postCreate, resume and visible, so its
        // views are attached and laid out.
        return controller.setup().get();
    }

    public static Intent nextStarted(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next one. It
        // returns null when nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }
}

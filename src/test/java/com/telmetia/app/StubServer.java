package com.telmetia.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * A run's view of the stand-in server (stubs/server) that the build started: its log and what a
 * service holds (GET /state/<Service> on the control host), and a wait that lets the app's
 * background calls finish while the main looper runs what they post.
 */
public final class StubServer {

    private StubServer() {
    }

    /** The server's log so far. */
    public static String log() {
        try {
            return new String(Files.readAllBytes(Paths.get(System.getProperty("stub.server.log"))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the service holds, parsed from its JSON (a JSONObject or JSONArray). */
    public static Object state(String service) {
        try {
            HttpURLConnection connection = (HttpURLConnection)
                    new URL("http://stub.server.test/state/" + service).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return JSON.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Posts to the control host, e.g. "down/StatisticsService" to start that service's outage. */
    public static void control(String path) {
        try {
            HttpURLConnection connection = (HttpURLConnection)
                    new URL("http://stub.server.test/" + path).openConnection();
            connection.setRequestMethod("POST");
            connection.getInputStream().close();
            connection.disconnect();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds; false after 60 seconds without it. */
    public static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Runs the main looper's tasks due within that time (at most 5000 of them), then moves its clock on. */
    public static void later(long millis) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + millis;
        for (int i = 0; i < 5000; i++) {
            long next = main.getNextScheduledTaskTime().toMillis();
            if (next == 0 || next > end) {
                break;
            }
            main.runOneTask();
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, end - SystemClock.uptimeMillis())));
    }

    /**
     * Runs the main looper in steps of 100 ms until the condition holds (false after 60 seconds):
     * unlike await it also ends while an observeOn stream keeps the looper busy.
     */
    public static boolean until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            later(100);
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }
}

package com.e.rrstarlinegames;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import bidserver.BidServer;

/** Base of the app's tests: one backend replacement for the whole run, the app's base URL pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final BidServer server = BidServer.start(0, Paths.get("stubs/backend/data.json"));
    private static int mobiles;

    static {
        System.setProperty("api.base.url", server.url());
    }

    /** A new user on the server, logged in on the device as LoginCallback leaves it. */
    static String loggedInUser(String mobile, int balance) {
        String id = server.createUser(mobile, "secret1", "Test User", "test@example.com", "1234", balance);
        prefs().edit().putString("user_id", id).putString("mobile", mobile).putString("user_name", "Test User")
                .putString("security_pin", "1234").commit();
        return id;
    }

    static String newMobile() {
        return String.valueOf(9100000000L + (++mobiles) + (System.nanoTime() % 1000) * 1000);
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrf", Context.MODE_PRIVATE);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        T activity = controller.setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (the backend answers on another thread). */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The activity the given one started last, created and resumed. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return start(type, intent);
    }
}

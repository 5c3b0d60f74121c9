package com.e.rrstarlinegames;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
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

    /** Lets a Snackbar still on screen time out and leave, so that none is left queued for the next test. */
    @After
    public void snackbarsLeave() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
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

    /** Sets the server clock to a local date-time ("2031-03-17T09:00") in India time, the data file's zone. */
    static void clock(String localDateTime) {
        ZoneId zone = ZoneId.of("Asia/Kolkata");
        server.setClock(Clock.fixed(LocalDateTime.parse(localDateTime).atZone(zone).toInstant(), zone));
    }

    /** The text of the view with this id on a screen, a row or a dialog's window. */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The newest Snackbar's text view under v, or null. */
    static TextView snackbarIn(View v) {
        TextView found = v.getId() == com.google.android.material.R.id.snackbar_text ? (TextView) v : null;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView inner = snackbarIn(((ViewGroup) v).getChildAt(i));
            found = inner != null ? inner : found;
        }
        return found;
    }

    /** The newest Snackbar's text on the screen ("" if none), once the looper clock has moved on 100 ms. */
    static String snackbar(Activity a) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TextView t = snackbarIn(a.getWindow().getDecorView());
        return t == null ? "" : t.getText().toString();
    }

    /**
     * Moves the clock on until no Snackbar is on the screen: the next one then shows at once, where one queued
     * behind a leaving Snackbar is dropped if it is garbage-collected meanwhile.
     */
    static void snackbarLeaves(Activity a) {
        for (int ms = 100; !snackbar(a).isEmpty(); ms += 100) {
            assertFalse("the Snackbar stays on screen", ms > 10000);
        }
    }

    /** Waits until the newest Snackbar reads message, then until it has left the screen. */
    static void snackbar(Activity a, String message) {
        waitFor(() -> message.equals(snackbar(a)));
        snackbarLeaves(a);
    }

    /** Picks the day in the date dialog that the field opens. */
    static void pickDate(Activity a, int field, String day) {
        a.findViewById(field).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        LocalDate d = LocalDate.parse(day);
        ((DatePicker) dialog.findViewById(R.id.datePicker1)).updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        dialog.findViewById(R.id.btndatepicker).performClick();
        assertFalse(dialog.isShowing());
    }

    /** A submitBid/submitStarlineBid body with one Single Digit entry (no session when null). */
    static JsonObject bidBody(String userId, String game, String digits, String points, String session) {
        JsonObject entry = new JsonObject();
        entry.addProperty("digits", digits);
        entry.addProperty("points", points);
        if (session != null) {
            entry.addProperty("session", session);
        }
        JsonObject bid = new JsonObject();
        bid.addProperty("user_id", userId);
        bid.addProperty("gameid", game);
        bid.addProperty("pana", "Single Digit");
        bid.add("result", new JsonArray());
        bid.getAsJsonArray("result").add(entry);
        JsonObject body = new JsonObject();
        body.addProperty("app_key", "YOUR_APP_KEY");
        body.add("new_result", bid);
        return body;
    }

    /** Types the new password and its confirmation on changePassword and submits. */
    static void newPassword(changePassword change, String password, String confirm) {
        change.passwordField.setText(password);
        change.confirmPasswordField.setText(confirm);
        shadowOf(change).setCurrentFocus(change.passwordField);
        change.submitButton.performClick();
    }
}

/*
 * Covers signing in and the PIN screen that follows. A user created on the test server signs in
 * with mobile and password, and SecurityPin then takes the PIN from its on-screen keypad. The
 * right PIN opens home; a wrong one clears the code and the screen stays. The "pinenter"
 * preference is set after login and removed once the PIN is accepted.
 */
package com.e.rrstarlinegames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {
    /**
     * Indexed by digit value, so KEYS[3] is the keypad's 3 key.
     */
    private static final int[] KEYS = {R.id.button_0, R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4,
            R.id.button_5, R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9};

    /** Taps the PIN on SecurityPin's keypad. */
    static void typePin(Activity pin, String digits) {
        for (char c : digits.toCharArray()) {
            // c - '0' turns '4' into 4; a non-digit character would fall outside the array and
            // throw.
            pin.findViewById(KEYS[c - '0']).performClick();
        }
    }

    static SecurityPin pinScreen() {
        return start(SecurityPin.class, new Intent().putExtra("screen", "1").putExtra("point", "").putExtra("paymentmethod", "").putExtra("note", ""));
    }

    @Test
    public void loginThenPinOpensHome() {
        String mobile = newMobile();
        String id = server.createUser(mobile, "secret1", "Asha", "a@example.com", "4321", 0);
        Login login = start(Login.class, null);
        login.usernameField.setText(mobile);
        login.passwordField.setText("secret1");
        shadowOf(login).setCurrentFocus(login.usernameField);
        login.loginButton.performClick();
        waitFor(login::isFinishing);
        assertEquals(id, prefs().getString("user_id", null));
        // The user id is stored after login, but the password is not.
        assertNull(prefs().getString("password", null));
        SecurityPin pin = next(login, SecurityPin.class);
        // pinenter holds 1234 here even though this user's PIN is 4321.
        assertEquals("1234", prefs().getString("pinenter", null));
        typePin(pin, "4321");
        next(pin, MainActivity.class);
        assertNull(prefs().getString("pinenter", null));
    }

    @Test
    public void wrongPasswordIsRefused() {
        String mobile = newMobile();
        server.createUser(mobile, "secret1", "Asha", "a@example.com", "4321", 0);
        Login login = start(Login.class, null);
        login.usernameField.setText(mobile);
        login.passwordField.setText("wrong12");
        shadowOf(login).setCurrentFocus(login.usernameField);
        login.loginButton.performClick();
        waitFor(() -> "Invalid login details".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPinShakesAndStays() {
        loggedInUser(newMobile(), 0);
        SecurityPin pin = pinScreen();
        typePin(pin, "9999");
        // A wrong PIN empties the entered code, starts a shake animation and vibration, and leaves
        // pinenter unchanged.
        assertEquals("", pin.codeView.code);
        assertNotNull(pin.codeView.getAnimation());
        assertTrue(shadowOf((Vibrator) pin.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertNull(shadowOf(pin).getNextStartedActivity());
        assertEquals("1234", prefs().getString("pinenter", null));
    }
}

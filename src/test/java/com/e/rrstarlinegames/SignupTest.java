/*
 * Covers signing up from the Login screen through the OTP screen to home, and the refusals on the
 * signup form and the OTP screen. typeOtp fills the Pinview boxes so the widget reports the code
 * as typing would. waitResendTimer moves the main looper past the resend countdown. Tests take
 * accepted codes from validOtps, except wrongOtpIsRefused, which passes its own.
 */
package com.e.rrstarlinegames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.goodiebag.pinview.Pinview;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class SignupTest extends AppTest {
    /** Types the OTP into the screen's Pinview boxes, the way the keyboard fills them. */
    static void typeOtp(Activity screen, String otp) {
        Pinview pinview = screen.findViewById(R.id.pinview);
        shadowOf(screen).setCurrentFocus(pinview.getChildAt(0));
        // All four boxes are emptied first. In the Pinview shown, an empty box returns early
        // without calling the listener. Emptying them stops a leftover digit from completing the
        // row with a mix of old and new digits.
        for (int i = 0; i < 4; i++) {
            ((EditText) pinview.getChildAt(i)).setText("");
        }
        // Only the first four characters of otp are used, and a shorter string throws from
        // substring. Setting the fourth box is what fills the row, so onDataEntered fires once.
        for (int i = 0; i < 4; i++) {
            ((EditText) pinview.getChildAt(i)).setText(otp.substring(i, i + 1));
        }
    }

    /** Lets the 30 s resend timer run out. */
    static void waitResendTimer() {
        // Idling moves the looper's clock 30 s ahead at once and runs every delayed message due by
        // then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    }

    private static void fill(Signup signup, String mobile, String pin) {
        signup.nameField.setText("Ravi Kumar");
        signup.emailField.setText("ravi@example.com");
        signup.numberField.setText(mobile);
        signup.passwordField.setText("pass123");
        signup.pinField.setText(pin);
        signup.signupButton.performClick();
    }

    @Test
    public void signupWithResentOtpCreatesAccountAndOpensHome() {
        Login login = start(Login.class, null);
        login.signupButton.performClick();
        Signup signup = next(login, Signup.class);
        fill(signup, newMobile(), "2468");
        waitFor(() -> shadowOf(signup).peekNextStartedActivity() != null);
        Otpscreen otp = next(signup, Otpscreen.class);
        assertNull(prefs().getString("password", null));
        assertNull(prefs().getString("security", null));
        String first = otp.validOtps.iterator().next();
        assertFalse(otp.getResendView().isEnabled());
        waitResendTimer();
        otp.getResendView().performClick();
        waitFor(() -> !otp.getResendView().isEnabled());
        // Types an OTP other than the first one issued, falling back to the first if only one is
        // known, so that the resent code is the one verified.
        typeOtp(otp, otp.validOtps.stream().filter(o -> !o.equals(first)).findFirst().orElse(first));
        waitFor(otp::isFinishing);
        next(otp, MainActivity.class);
        assertEquals(0, server.balance(prefs().getString("user_id", null)));
        assertEquals("Ravi Kumar", prefs().getString("user_name", null));
        assertEquals("2468", prefs().getString("security_pin", null));
    }

    @Test
    public void shortPinAndRegisteredMobileAreRefused() {
        String mobile = newMobile();
        server.createUser(mobile, "secret1", "Asha", "a@example.com", "4321", 0);
        Signup signup = start(Signup.class, null);
        // A three-digit PIN is refused on the form. The same form with 2468 then gets the
        // backend's answer that the number is taken.
        fill(signup, mobile, "246");
        idle();
        snackbar(signup, "Please Enter a valid Security pin");
        fill(signup, mobile, "2468");
        snackbar(signup, "Mobile number already registered");
        assertNull(shadowOf(signup).getNextStartedActivity());
    }

    @Test
    public void refusedResendAndVerifyShowServerMessageOnOtpScreen() {
        String mobile = newMobile();
        Signup signup = start(Signup.class, null);
        fill(signup, mobile, "2468");
        waitFor(() -> shadowOf(signup).peekNextStartedActivity() != null);
        Otpscreen otp = next(signup, Otpscreen.class);
        // The mobile is registered only after the OTP screen is open, so both the resend and the
        // verify requests meet that refusal.
        server.createUser(mobile, "secret1", "Asha", "a@example.com", "4321", 0);
        waitResendTimer();
        otp.getResendView().performClick();
        snackbar(otp, "Mobile number already registered");
        typeOtp(otp, otp.validOtps.iterator().next());
        snackbar(otp, "Mobile number already registered");
        assertFalse(otp.isFinishing() || otp.getProgressDialog().isShowing());
        assertNull(shadowOf(otp).getNextStartedActivity());
    }

    @Test
    public void wrongOtpIsRefused() {
        prefs().edit().putString("name", "Ravi").putString("email", "r@example.com").putString("mobile", newMobile()).commit();
        // The expected OTP 1111 comes in the intent, so typing 2222 is refused with a toast and no
        // screen opens.
        Otpscreen otp = start(Otpscreen.class, new Intent().putExtra("otp", "1111").putExtra("password", "pass123").putExtra("security", "2468"));
        typeOtp(otp, "2222");
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        assertTrue(!otp.isFinishing() && shadowOf(otp).getNextStartedActivity() == null);
    }
}

/*
 * Walks the forgot-password flow from the login screen. askOtp asks for an OTP for a mobile, the
 * OTP screen accepts a code, the change-password screen sets a new password, and Login must then
 * accept that password. The second test checks that each step refuses bad input and starts no next
 * screen.
 */
package com.e.rrstarlinegames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ForgotPasswordTest extends AppTest {
    /**
     * Returns right after the go tap, so callers wait for the server reply themselves.
     */
    private static forgotpassword askOtp(String mobile) {
        Login login = start(Login.class, null);
        login.forgotPasswordView.performClick();
        forgotpassword forgot = next(login, forgotpassword.class);
        ((EditText) forgot.findViewById(R.id.et_forgot)).setText(mobile);
        forgot.goButton.performClick();
        return forgot;
    }

    @Test
    public void resentOtpLetsUserSetNewPasswordThatLogsIn() {
        String mobile = newMobile();
        server.createUser(mobile, "oldpass1", "Asha", "a@example.com", "1357", 0);
        forgotpassword forgot = askOtp(mobile);
        waitFor(() -> shadowOf(forgot).peekNextStartedActivity() != null);
        otpforgot otp = next(forgot, otpforgot.class);
        // otpSet holds the OTPs issued to this screen; the first one is kept so it can be told
        // apart from the resent one.
        String first = otp.otpSet.iterator().next();
        SignupTest.waitResendTimer();
        otp.getResendView().performClick();
        // Waiting until the resend control is disabled lets the resend finish before the set is
        // read again.
        waitFor(() -> !otp.getResendView().isEnabled());
        // Typing a code other than the first proves that the resent OTP is accepted; if only one
        // was issued, the first is typed instead.
        SignupTest.typeOtp(otp, otp.otpSet.stream().filter(o -> !o.equals(first)).findFirst().orElse(first));
        changePassword change = next(otp, changePassword.class);
        newPassword(change, "newpass9", "newpass9");
        waitFor(change::isFinishing);
        Login login = next(change, Login.class);
        login.usernameField.setText(mobile);
        login.passwordField.setText("newpass9");
        shadowOf(login).setCurrentFocus(login.usernameField);
        login.loginButton.performClick();
        waitFor(login::isFinishing);
        next(login, SecurityPin.class);
    }

    @Test
    public void unknownMobileWrongOtpAndMismatchedPasswordsAreRefused() {
        forgotpassword forgot = askOtp(newMobile());
        waitFor(() -> "Mobile number is not registered".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(forgot).getNextStartedActivity());

        // The screen compares the typed code with its "otp" extra of 1111, so typing 2222 fails
        // without a server call.
        otpforgot otp = start(otpforgot.class, new Intent().putExtra("otp", "1111").putExtra("mobile", newMobile()));
        SignupTest.typeOtp(otp, "2222");
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(otp).getNextStartedActivity());

        changePassword change = start(changePassword.class, new Intent().putExtra("mobile", newMobile()));
        newPassword(change, "newpass9", "newpass8");
        assertEquals("Password Not matching", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
    }
}

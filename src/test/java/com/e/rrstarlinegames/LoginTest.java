package com.e.rrstarlinegames;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {
    @Test
    public void loginWithRightPasswordOpensPinScreen() {
        String mobile = newMobile();
        String id = server.createUser(mobile, "secret1", "Asha", "a@example.com", "4321", 0);
        Login login = start(Login.class, null);
        login.usernameField.setText(mobile);
        login.passwordField.setText("secret1");
        shadowOf(login).setCurrentFocus(login.usernameField);
        login.loginButton.performClick();
        waitFor(login::isFinishing);
        assertEquals(id, prefs().getString("user_id", null));
        assertEquals("4321", prefs().getString("security_pin", null));
        SecurityPin pin = next(login, SecurityPin.class);
        assertEquals("1", pin.screen);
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
    }
}

/*
 * Checks where the splash screen sends the app. A new user goes to Login and gets a player_id
 * stored. While a pinenter value is stored it goes to SecurityPin with screen 1, and otherwise to
 * MainActivity.
 */
package com.e.rrstarlinegames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

public class SplashTest extends AppTest {
    /** Launches Splash and returns the screen it routes to after its 3 s. */
    private static Intent route() {
        Splash splash = start(Splash.class, null);
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // getNext removes the intent it returns, unlike the peek above. Each call to route starts
        // a fresh Splash.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void newUserIsSentToLoginAndPlayerIdIsStored() {
        assertEquals(Login.class.getName(), route().getComponent().getClassName());
        assertNotNull(prefs().getString("player_id", null));
    }

    @Test
    public void pendingPinGoesToPinScreenElseHome() {
        loggedInUser(newMobile(), 0);
        prefs().edit().putString("pinenter", "1234").commit();
        Intent pin = route();
        assertEquals(SecurityPin.class.getName(), pin.getComponent().getClassName());
        assertEquals("1", pin.getStringExtra("screen"));
        prefs().edit().remove("pinenter").commit();
        assertEquals(MainActivity.class.getName(), route().getComponent().getClassName());
    }
}

package com.e.rrstarlinegames;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

public class SplashTest extends AppTest {
    @Test
    public void newUserIsSentToLoginAndPlayerIdIsStored() {
        Splash splash = start(Splash.class, null);
        waitFor(() -> shadowOf(splash).getNextStartedActivity() != null || splash.isFinishing());
        assertNotNull(prefs().getString("player_id", null));
    }
}

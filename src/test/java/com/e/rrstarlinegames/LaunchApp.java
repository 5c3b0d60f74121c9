package com.e.rrstarlinegames;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

/**
 * Starts the app the way the launcher does, under Robolectric against the backend replacement, and
 * prints each screen it shows. Run by the README's start command; not part of the test run.
 */
public class LaunchApp extends AppTest {
    @Test
    public void launch() throws Exception {
        Activity screen = start(Splash.class, null);
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " (backend " + server.url() + ")");
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        Activity shown = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        System.out.println("Screen: " + shown.getClass().getSimpleName());
    }
}

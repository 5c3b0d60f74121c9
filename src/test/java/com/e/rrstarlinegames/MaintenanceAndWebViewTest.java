/*
 * Checks two behaviours that depend on the server. With maintenance on, home switches to a
 * maintenance screen that shows the server's message. Chart and rules links open web-view screens
 * that load pages under the server's address.
 */
package com.e.rrstarlinegames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

public class MaintenanceAndWebViewTest extends AppTest {
    private static String loadedUrl(Activity page) {
        // Reads the URL last loaded into the page's WebView.
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void homeShowsMaintenanceScreenWhenServerIsDown() {
        server.setMaintenance(true, "Back at 6 pm");
        try {
            MainActivity home = start(MainActivity.class, null);
            waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
            maintenancescreen screen = next(home, maintenancescreen.class);
            assertEquals("Back at 6 pm", screen.msg.getText().toString());
            screen.btncloseapp.performClick();
            assertTrue(screen.isFinishing());
        } finally {
            // Maintenance is switched off in finally, so later tests using the same server find it
            // up even if an assertion fails.
            server.setMaintenance(false, "");
        }
    }

    @Test
    public void chartAndRulesLinksOpenTheirPages() {
        loggedInUser(newMobile(), 0);
        MainActivity home = start(MainActivity.class, null);
        RecyclerView markets = home.findViewById(R.id.rvgames);
        waitFor(() -> markets.getChildCount() > 0);
        markets.getChildAt(0).findViewById(R.id.chartimg).performClick();
        assertEquals(server.url() + "chart/1", loadedUrl(next(home, webview.class)));

        home.findViewById(R.id.btnstarline).performClick();
        starline star = next(home, starline.class);
        // The starline chart address is fetched into the "starlinechart" preference, so the test
        // waits for it before tapping the chart image.
        waitFor(() -> prefs().getString("starlinechart", null) != null);
        star.chartimg.performClick();
        assertEquals(server.url() + "chart/starline", loadedUrl(next(star, webviewstarline.class)));

        Withdrawfund withdraw = start(Withdrawfund.class, null);
        withdraw.findViewById(R.id.tvrules).performClick();
        assertEquals(server.url() + "withdraw-info", loadedUrl(next(withdraw, webviewwithdrawfunds.class)));
    }
}

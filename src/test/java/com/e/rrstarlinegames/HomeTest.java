/*
 * Checks the home screen at noon after market 1's result is declared. The first banner image must
 * load, and six markets must be listed with the first market's result digits. Market rows must
 * open the game-type screen or a chart, and the bottom buttons must open their screens.
 */
package com.e.rrstarlinegames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;

import java.util.List;

public class HomeTest extends BidBase {
    @Test
    public void homeShowsBannersAndMarketsWithResultsAndOpensThem() {
        clock(DAY + "T12:00");
        server.declareResult("1", "123", "456");
        loggedInUser(newMobile(), 0);
        MainActivity home = start(MainActivity.class, null);
        ImageView slide = (ImageView) ((ViewGroup) home.findViewById(R.id.Slider)).getChildAt(0);
        waitFor(() -> slide.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) slide.getDrawable()).getBitmap() != null);
        waitFor(() -> home.gamesList.getAdapter() != null);
        List<View> rows = rows(home.gamesList);
        assertEquals(6, rows.size());
        View sunrise = rows.get(0);
        assertEquals("Sunrise", text(sunrise, R.id.tv1));
        // The ten star fields of a row are read in order and joined, which gives 123-65-456 for
        // the declared open 123 and close 456.
        int[] stars = {R.id.tvstar, R.id.tvstar1, R.id.tvstar2, R.id.tvstar3, R.id.tvstar4, R.id.tvstar5,
                R.id.tvstar6, R.id.tvstar7, R.id.tvstar8, R.id.tvstar9};
        StringBuilder shown = new StringBuilder();
        for (int id : stars) {
            shown.append(text(sunrise, id));
        }
        assertEquals("123-65-456", shown.toString());

        sunrise.findViewById(R.id.playrelay).performClick();
        // Sunrise, with its result already declared at noon, starts nothing when played, while All
        // Day at index 4 opens Games with its title and id 5.
        assertNull(shadowOf(home).getNextStartedActivity());
        View allDay = rows.get(4);
        allDay.findViewById(R.id.playrelay).performClick();
        Games games = next(home, Games.class);
        assertEquals("All Day", games.titleView.getText().toString());
        assertEquals("5", games.gameId);
        allDay.findViewById(R.id.chartimg).performClick();
        // The chart link passes the market's chart page under the server address as the charturl
        // extra.
        assertEquals(server.url() + "chart/5", shadowOf(home).getNextStartedActivity().getStringExtra("charturl"));

        int[] buttons = {R.id.btnhelp, R.id.btnwallet, R.id.btnprofile, R.id.btnstarline};
        Class<?>[] screens = {chatActivity.class, Wallet.class, myprofile.class, starline.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}

/*
 * Opens a market's game-type screen and checks which bet types can start at a given time and what
 * they pass to the bid screen. games() signs in a new user and opens Games with a title and a
 * market id. opened() taps a tile and returns the Game_Bid intent that the tap starts.
 */
package com.e.rrstarlinegames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;

public class GamesTest extends BidBase {
    static Games games(String title, String id) {
        loggedInUser(newMobile(), 0);
        return start(Games.class, new Intent().putExtra("title", title).putExtra("id", id));
    }

    static Intent opened(Games games, ImageView tile) {
        tile.performClick();
        waitFor(() -> shadowOf(games).peekNextStartedActivity() != null);
        Intent intent = shadowOf(games).getNextStartedActivity();
        assertEquals(Game_Bid.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void openMarketOpensEveryBetType() {
        clock(DAY + "T09:00");
        Games games = games("Sunrise", "1");
        // Tiles are listed in the order of their type ids, so tile i must send id i + 1.
        ImageView[] tiles = {games.singleImage, games.jodiDigitImage, games.singlePanaImage, games.doublePanaImage,
                games.triplePanaImage, games.halfSangamImage, games.fullSangamImage, games.spMotorImage,
                games.dpMotorImage, games.tpMotorImage};
        for (int i = 0; i < tiles.length; i++) {
            Intent bid = opened(games, tiles[i]);
            assertEquals(String.valueOf(i + 1), bid.getStringExtra("id"));
            assertEquals("Sunrise", bid.getStringExtra("title"));
            assertEquals("1", bid.getStringExtra("gameid"));
            // At 09:00 on market 1, every tile passes game_status 1.
            assertEquals("1", bid.getStringExtra("game_status"));
        }
    }

    @Test
    public void closeOnlyMarketRefusesJodiAndSangams() {
        // At 12:00 on market 5 the open session is over, so the types that need an open part are
        // refused with a snackbar and start nothing.
        clock(DAY + "T12:00");
        Games games = games("All Day", "5");
        games.jodiDigitImage.performClick();
        snackbar(games, "Open session is completed. You can't place bid on Jodi Digit");
        games.halfSangamImage.performClick();
        snackbar(games, "Open session is completed. You can't place bid on Half Sangam");
        games.fullSangamImage.performClick();
        snackbar(games, "Open session is completed. You can't place bid on Full Sangam");
        assertNull(shadowOf(games).getNextStartedActivity());
        // Single Digit still opens here and carries game_status 2.
        assertEquals("2", opened(games, games.singleImage).getStringExtra("game_status"));
    }
}

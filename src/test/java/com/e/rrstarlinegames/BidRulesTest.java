/*
 * Checks which entries Game_Bid refuses, and that the server refuses a bid confirmed after its
 * session has shut. Each bidScreen call logs in a new user with the given balance, so wallets
 * never carry over.
 */
package com.e.rrstarlinegames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class BidRulesTest extends BidBase {
    @Test
    public void entriesWithBadDigitsOrPointsAreRefused() {
        // 09:00 is before market "1" opens, so its open session still takes bids.
        clock(DAY + "T09:00");
        Game_Bid bid = bidScreen("1", "1", "1", 100);
        add(bid, "", "20");
        snackbar(bid, "Enter digits");
        add(bid, "5", "");
        snackbar(bid, "Enter points");
        // This market's limits are 10 and 10000, so 9 is below the minimum.
        add(bid, "5", "9");
        snackbar(bid, "Minimum bid points 10 and Maximum bid points 10000");
        add(bid, "12", "20");
        snackbar(bid, "Please enter valid digits");
        add(bid, "5", "10001");
        snackbar(bid, "Minimum bid points 10 and Maximum bid points 10000");
        // 80 leaves 20 of the 100, so the 30 that follows is refused and the wallet shows 20.
        add(bid, "5", "80");
        add(bid, "6", "30");
        snackbar(bid, "Wallet points doesn't has sufficient points.");
        assertEquals(1, bid.bidEntries.size());
        assertEquals("20", bid.getTvWallet().getText().toString());

        Game_Bid half = bidScreen("6", "1", "1", 100);
        // Type "6" has a close digits field; with it empty, and then with "12", the entry is
        // refused and nothing is added.
        shadowOf(half).setCurrentFocus(half.getCloseDigitsInput());
        add(half, "3", "20");
        snackbar(half, "Enter close digits");
        half.getCloseDigitsInput().setText("12");
        add(half, "3", "20");
        snackbar(half, "Please enter valid close digits");
        assertEquals(0, half.bidEntries.size());
    }

    @Test
    public void bidAddedBeforeTheWalletAnswerIsRefused() {
        clock(DAY + "T09:00");
        loggedInUser(newMobile(), 500);
        // The screen is created but not resumed or idled, so the wallet answer has not arrived and
        // both limits are still 0; the refusal's Snackbar is read once the screen is visible.
        ActivityController<Game_Bid> early = Robolectric.buildActivity(Game_Bid.class, bidIntent("1", "1", "1")).create();
        add(early.get(), "5", "20");
        Game_Bid bid = early.start().resume().visible().get();
        assertEquals(0, bid.bidEntries.size());
        snackbar(bid, "Minimum bid points 0 and Maximum bid points 0");
    }

    @Test
    public void closeOnlyMarketTakesCloseBidsAndTheServerRefusesALateOpenBid() {
        clock(DAY + "T12:00");
        // Market "5" with status "2" offers only Close, and the accepted 20 leaves 480 on the
        // server.
        Game_Bid bid = bidScreen("3", "5", "2", 500);
        assertTrue(bid.getRadioClose().isChecked());
        assertFalse(bid.getRadioOpen().isEnabled());
        add(bid, "137", "20");
        assertEquals("Close", bid.bidEntries.get(0).getSession());
        submit(bid);
        assertEquals(480, server.balance(prefs().getString("user_id", null)));

        clock(DAY + "T09:00");
        Game_Bid open = bidScreen("1", "1", "1", 500);
        add(open, "5", "20");
        // The entry was taken at 09:00, but the clock passes 10:00 before confirming, so the
        // server refuses and the balance stays 500.
        clock(DAY + "T10:30");
        confirm(open);
        waitFor(() -> snackbar(open).equals("Open session is completed"));
        assertEquals(500, server.balance(prefs().getString("user_id", null)));
    }

    @Test
    public void motorOverTheWalletIsRefused() {
        clock(DAY + "T09:00");
        Game_Bid sp = bidScreen("8", "1", "1", 50);
        // At 60 the plain wallet check fails first; at 20 the four panas from "1234" need 4 × 20 =
        // 80, more than the 50.
        add(sp, "1234", "60");
        snackbar(sp, "Wallet points doesn't has sufficient points.");
        add(sp, "1234", "20");
        snackbar(sp, "Wallet points doesn't have sufficient points: 4 panas need 80");
        assertEquals(0, sp.bidEntries.size());
        assertEquals("50", sp.getTvWallet().getText().toString());
    }
}

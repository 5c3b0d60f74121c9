/*
 * Drives the bid screen through every bet type against the test server, checking the wallet label,
 * the list rows, the server balance and the receipt that submit returns. Each test sets the clock
 * to 09:00 on DAY first. The first argument of bidScreen is the bet-type id that the Games tiles
 * send, from 1 for Single Digit to 10 for the combined motors. List rows come back in the order
 * the entries were added, so index 1 is the second bid.
 */
package com.e.rrstarlinegames;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import app.bid.net.api.Api;

public class BidTest extends BidBase {
    @Test
    public void singleDigitEntriesAddedOneDeletedAndSubmitted() throws Exception {
        clock(DAY + "T09:00");
        Game_Bid bid = bidScreen("1", "1", "1", 1000);
        String user = prefs().getString("user_id", null);
        assertEquals("Single Digit", bid.getTvTitle().getText().toString());
        assertEquals("17-03-2031", bid.getEdtDate().getText().toString());
        add(bid, "5", "100");
        add(bid, "7", "50");
        // Entries of 100 and 50 points leave 850 on the label before anything is submitted, so the
        // label is debited as each entry is added.
        assertEquals("850", bid.getTvWallet().getText().toString());
        List<View> rows = rows(bid.getBidRecyclerView());
        assertEquals(2, rows.size());
        assertEquals("Open", text(rows.get(1), R.id.tvsession));
        // Deleting the 50-point row at index 1 gives its points back, which takes the label to
        // 900.
        rows.get(1).findViewById(R.id.tvdelete).performClick();
        assertEquals("900", bid.getTvWallet().getText().toString());
        assertEquals(1, rows(bid.getBidRecyclerView()).size());

        // Only the remaining 100-point entry is sent, so the server balance ends at 900 and the
        // receipt's amount field shows the 100 just spent.
        successcreen receipt = submit(bid);
        assertEquals(900, server.balance(user));
        assertEquals("100", text(receipt, R.id.tvamountremains));
        assertEquals("Single Digit", text(receipt, R.id.tvtransaction));
        assertEquals(DAY, text(receipt, R.id.tvdate));
        JsonObject params = new JsonObject();
        params.addProperty("app_key", "YOUR_APP_KEY");
        params.addProperty("user_id", user);
        // The newest transaction is expected first in the history array, and its tx_request_number
        // must match the id printed on the receipt.
        String tx = Api.service.getTransactionHistory(params).execute().body().getAsJsonArray("transaction_history")
                .get(0).getAsJsonObject().get("tx_request_number").getAsString();
        assertEquals(tx, text(receipt, R.id.tvtransactiondid));
        receipt.findViewById(R.id.btnok).performClick();
        // The wallet has to reload to 900 after the receipt closes, so the next add is debited
        // from the server balance: 900 − 50 = 850.
        waitFor(() -> bid.getWalletAmount().equals("900"));
        add(bid, "3", "50");
        assertEquals("850", bid.getTvWallet().getText().toString());
    }

    @Test
    public void jodiAndPanaTypesTakeDigitsFromTheirLists() {
        clock(DAY + "T09:00");
        // Each case is {type id, digits, receipt title, expected session label}; Jodi rows show an
        // empty session, while the pana types show Open.
        String[][] cases = {{"2", "05", "Jodi Digit", ""}, {"3", "137", "Single Pana", "Open"},
                {"4", "112", "Double Pana", "Open"}, {"5", "777", "Triple Pana", "Open"}};
        for (String[] c : cases) {
            Game_Bid bid = bidScreen(c[0], "1", "1", 500);
            add(bid, c[1], "20");
            View row = rows(bid.getBidRecyclerView()).get(0);
            assertEquals(c[1], text(row, R.id.tvdigits));
            assertEquals(c[3], text(row, R.id.tvsession));
            successcreen receipt = submit(bid);
            // Every pass expects 500 − 20 = 480, so the cases must not share one balance.
            assertEquals(480, server.balance(prefs().getString("user_id", null)));
            assertEquals(c[2], text(receipt, R.id.tvtransaction));
        }
    }

    @Test
    public void sangamsTakeAnOpenAndACloseInput() {
        clock(DAY + "T09:00");
        Game_Bid half = bidScreen("6", "1", "1", 500);
        // Choosing Close relabels the main input as Open Pana, and the close digits come from the
        // separate close input.
        half.getRadioClose().performClick();
        assertEquals("Open Pana", half.getTvOpen().getText().toString());
        half.getCloseDigitsInput().setText("3");
        // With focus on the close input, the first entry takes its "3" and a Close session.
        shadowOf(half).setCurrentFocus(half.getCloseDigitsInput());
        add(half, "137", "30");
        View row = rows(half.getBidRecyclerView()).get(0);
        assertEquals("3", text(row, R.id.tvclosedigits));
        assertEquals("Close", text(row, R.id.tvsession));
        // After focus is cleared and the input changed to "4", the second entry must still read
        // the close input; two 30-point entries leave 500 − 60 = 440.
        shadowOf(half).setCurrentFocus(null);
        half.getCloseDigitsInput().setText("4");
        add(half, "137", "30");
        assertEquals("4", half.bidEntries.get(1).getCloseDigits());
        submit(half);
        assertEquals(440, server.balance(prefs().getString("user_id", null)));

        // Full sangam keeps the default radio and takes a three-digit close value; one 40-point
        // entry leaves 460.
        Game_Bid full = bidScreen("7", "1", "1", 500);
        full.getCloseDigitsInput().setText("456");
        shadowOf(full).setCurrentFocus(full.getCloseDigitsInput());
        add(full, "123", "40");
        assertEquals("456", text(rows(full.getBidRecyclerView()).get(0), R.id.tvclosedigits));
        submit(full);
        assertEquals(460, server.balance(prefs().getString("user_id", null)));
    }

    @Test
    public void motorsAreExpandedByTheServer() {
        clock(DAY + "T09:00");
        Game_Bid sp = bidScreen("8", "1", "1", 1000);
        // The server expands "1234" into four entries, and at 10 points each the label goes from
        // 1000 to 960.
        add(sp, "1234", "10");
        waitFor(() -> sp.bidEntries.size() == 4);
        assertEquals("960", sp.getTvWallet().getText().toString());
        List<View> rows = rows(sp.getBidRecyclerView());
        assertEquals("124", text(rows.get(1), R.id.tvdigits));
        // Deleting the expanded "124" entry gives back 10, and the receipt's 30 covers the three
        // entries left.
        rows.get(1).findViewById(R.id.tvdelete).performClick();
        assertEquals("970", sp.getTvWallet().getText().toString());
        successcreen receipt = submit(sp);
        assertEquals(970, server.balance(prefs().getString("user_id", null)));
        assertEquals("30", text(receipt, R.id.tvamountremains));

        Game_Bid dp = bidScreen("9", "1", "1", 1000);
        // "12" expands into two entries, the second being "122", so 20 points leave 980.
        add(dp, "12", "10");
        waitFor(() -> dp.bidEntries.size() == 2);
        assertEquals("122", dp.bidEntries.get(1).getDigits());
        submit(dp);
        assertEquals(980, server.balance(prefs().getString("user_id", null)));

        Game_Bid all = bidScreen("10", "1", "1", 1000);
        assertEquals("Sp, Dp, Tp Motors", all.getTvTitle().getText().toString());
        assertEquals(View.VISIBLE, all.getMotorsLayout().getVisibility());
        // With both Single and Triple Pana chosen, "1234" yields eight pana entries, the last
        // marked Triple Pana; 8 × 10 leaves 920.
        all.getRadioSinglePana().performClick();
        all.getRadioTriplePana().performClick();
        add(all, "1234", "10");
        waitFor(() -> all.getBidEntriesPana().size() == 8);
        assertEquals("Triple Pana", all.getBidEntriesPana().get(7).getPana());
        assertEquals("920", all.getTvWallet().getText().toString());
        receipt = submit(all);
        assertEquals(920, server.balance(prefs().getString("user_id", null)));
        // A successful submit empties the pana list, and this receipt shows the market title
        // instead of the bet type.
        assertEquals(0, all.getBidEntriesPana().size());
        assertEquals("Sunrise", text(receipt, R.id.tvtransaction));
    }
}

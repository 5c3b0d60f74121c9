/*
 * Follows a starline bid from the home screen to the success screen, and checks bid and win
 * histories, bid-entry refusals and a slot that has closed. clock fixes the time each test sees,
 * and the closed-slot test shows that this decides which slots take bids. add enters one bid on
 * gamebidstarline and returns the snackbar it raised, or null when none appeared. bidScreen opens
 * that screen directly. Balances are checked both on the screen and at the test server.
 */
package com.e.rrstarlinegames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;

import app.bid.net.api.Api;
import app.games.adapter.WinHistoryActivity;

public class StarlineTest extends AppTest {
    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null until that position is laid out, so callers
        // wait on the list's child count first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String add(gamebidstarline bid, String digits, String points) {
        // Called first so that a snackbar from an earlier add is not read as this one's answer.
        snackbarLeaves(bid);
        bid.digitsInput.setText(digits);
        bid.pointsInput.setText(points);
        bid.findViewById(R.id.btnadd).performClick();
        // Polls up to 30 times at 100 ms of looper time, 3 s in all. Null means no snackbar
        // appeared, which the tests take as the bid being accepted.
        for (int i = 0; i < 30; i++) {
            TextView shown = snackbarIn(bid.getWindow().getDecorView());
            if (shown != null) {
                return shown.getText().toString();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return null;
    }

    static gamebidstarline bidScreen(String type, String slotName, String slotId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), gamebidstarline.class).putExtra("id", type)
                .putExtra("title", slotName).putExtra("gameid", slotId).putExtra("game_status", "1");
        gamebidstarline bid = start(gamebidstarline.class, intent);
        waitFor(() -> !bid.walletAmount.isEmpty());
        return bid;
    }

    @Test
    public void starlineBidFromHomeToSuccessScreen() {
        String id = loggedInUser(newMobile(), 500);
        clock("2021-07-20T11:00");
        MainActivity home = start(MainActivity.class, null);
        home.findViewById(R.id.btnstarline).performClick();
        starline star = next(home, starline.class);
        waitFor(() -> star.recyclerView.getChildCount() > 1 && star.tvtriplepanna.length() > 0);
        assertEquals("10 - 100", star.tvsingle.getText().toString());
        assertEquals("10 - 10000", star.tvtriplepanna.getText().toString());
        assertEquals("12:00 PM", text(row(star.recyclerView, 1), R.id.tv1));
        row(star.recyclerView, 1).performClick();
        starlinegames games = next(star, starlinegames.class);
        games.tvsinglepana.performClick();
        waitFor(() -> shadowOf(games).peekNextStartedActivity() != null);
        gamebidstarline bid = next(games, gamebidstarline.class);
        waitFor(() -> bid.walletView.getText().toString().equals("500"));
        assertNull(add(bid, "123", "50"));
        add(bid, "456", "30");
        // Bids of 50 and 30 take 500 down to 420. Deleting the second row, the 30-point bid on
        // 456, brings it back to 450.
        assertEquals("420", bid.walletView.getText().toString());
        idle();
        row(bid.rvadd, 1).findViewById(R.id.btndelete).performClick();
        assertEquals("450", bid.walletView.getText().toString());
        bid.submitButton.performClick();
        waitFor(() -> shadowOf(bid).peekNextStartedActivity() != null);
        successcreenstarline done = next(bid, successcreenstarline.class);
        assertEquals("2021-07-20", text(done, R.id.tvdate));
        // The success screen shows 50, the points of the one bid left after the delete. The server
        // balance drops by the same 50, to 450.
        assertEquals("50", text(done, R.id.tvamountremains));
        assertEquals("12:00 PM", text(done, R.id.tvtransaction));
        assertTrue(text(done, R.id.tvtransactiondid).matches("\\d+") && !done.transaction.equals("1578526"));
        assertEquals(450, server.balance(id));
        star.chartimg.performClick();
        webviewstarline chart = next(star, webviewstarline.class);
        assertEquals(server.url() + "chart/starline", shadowOf((WebView) chart.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void bidAndWinHistoriesFromStarline() throws IOException {
        String id = loggedInUser(newMobile(), 500);
        clock("2021-07-21T11:00");
        // The bid is placed through Api.service rather than the screens, so both histories hold
        // one entry before the result for slot 103 is declared.
        assertEquals("true", Api.service.submitStarlineBid(bidBody(id, "103", "5", "20", null)).execute().body().get("status").getAsString());
        server.declareStarlineResult("103", "140");
        starline star = start(starline.class, null);
        star.bidbutton.performClick();
        starlinebidhistory bids = next(star, starlinebidhistory.class);
        // From and to dates are both set to the bid day, so the range covers that single day.
        pickDate(bids, R.id.edtdob, "2021-07-21");
        pickDate(bids, R.id.edtdob1, "2021-07-21");
        bids.findViewById(R.id.btnsubmit).performClick();
        waitFor(() -> bids.bidsList.getChildCount() == 1);
        assertEquals("Digits: 5", text(row(bids.bidsList, 0), R.id.tvdigits));
        star.winbtn.performClick();
        WinHistoryActivity wins = next(star, WinHistoryActivity.class);
        pickDate(wins, R.id.edtdob, "2021-07-21");
        pickDate(wins, R.id.edtdob1, "2021-07-21");
        wins.findViewById(R.id.btnnext).performClick();
        RecyclerView list = wins.findViewById(R.id.rvfundhistory);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Won: 200", text(row(list, 0), R.id.tvamount));
    }

    @Test
    public void starlineBidChecks() {
        loggedInUser(newMobile(), 100);
        clock("2021-07-22T11:00");
        gamebidstarline bid = bidScreen("3", "12:00 PM", "102");
        // Each refused add returns its message. At the end only the accepted 80-point bid is in
        // the list.
        assertEquals("Enter digits", add(bid, "", "50"));
        assertEquals("Please enter valid digits", add(bid, "112", "50"));
        // 5 and 10001 fall just outside the 10 to 10000 range. The bounds 10 and 10000 themselves
        // are not tried.
        assertEquals("Minimum bid points 10 and Maximum bid points 10000", add(bid, "123", "5"));
        assertEquals("Minimum bid points 10 and Maximum bid points 10000", add(bid, "123", "10001"));
        add(bid, "123", "80");
        // 100 less 80 leaves 20, so a further 30 points is more than the wallet holds.
        assertEquals("20", bid.walletView.getText().toString());
        assertEquals("Wallet points doesn't has sufficient points.", add(bid, "124", "30"));
        assertEquals(1, bid.getBidList().size());
    }

    @Test
    public void closedSlotIsRefused() {
        String id = loggedInUser(newMobile(), 500);
        // At 11:59 the first slot row is refused with a 500 ms vibration instead of opening its
        // games.
        clock("2021-07-23T11:59");
        starline star = start(starline.class, null);
        waitFor(() -> star.recyclerView.getChildCount() > 1);
        row(star.recyclerView, 0).performClick();
        assertNull(shadowOf(star).getNextStartedActivity());
        Vibrator vibrator = (Vibrator) star.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
        gamebidstarline bid = bidScreen("1", "12:00 PM", "102");
        // The bid is added while the 12:00 PM slot still takes bids. The clock then reaches 12:00
        // before submit, so the submit is refused and the server balance stays 500.
        add(bid, "7", "50");
        clock("2021-07-23T12:00");
        bid.submitButton.performClick();
        waitFor(() -> "Betting is closed for 12:00 PM".equals(snackbar(bid)));
        assertNull(shadowOf(bid).getNextStartedActivity());
        assertEquals(500, server.balance(id));
    }
}

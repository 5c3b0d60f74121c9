/*
 * Checks that the bid and winning history screens list only entries dated inside the range picked
 * on them. Bids are placed directly through the API with the clock moved to each day. The screens
 * are then opened from the help menu and filtered with two date pickers.
 */
package com.e.rrstarlinegames;

import static com.e.rrstarlinegames.StarlineTest.row;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.io.IOException;

import app.bid.net.api.Api;

public class HistoryTest extends AppTest {
    /** A Close-session single-digit bid of 100 points on market 5, placed through submitBid on that day. */
    static void bid(String userId, String day, String digit) throws IOException {
        // Setting the clock before the call dates the bid on the given day.
        clock(day + "T10:30");
        assertEquals("true", Api.service.submitBid(bidBody(userId, "5", digit, "100", "Close")).execute().body().get("status").getAsString());
    }

    @Test
    public void bidHistoryShowsOnlyTheChosenDates() throws IOException {
        String id = loggedInUser(newMobile(), 1000);
        bid(id, "2021-06-10", "4");
        bid(id, "2021-06-12", "7");
        bid(id, "2021-06-14", "2");
        chatActivity help = start(chatActivity.class, null);
        help.bidHistoryButton.performClick();
        Bidhistory history = next(help, Bidhistory.class);
        // Before a range is picked, the list is empty and the screen reports no bids.
        waitFor(() -> "No bids found".equals(snackbar(history)));
        assertEquals(0, history.bidsList.getAdapter().getItemCount());
        pickDate(history, R.id.edtdob, "2021-06-11");
        pickDate(history, R.id.edtdob1, "2021-06-13");
        // This screen shows picked dates without zero padding, while Winninghistory pads them.
        assertEquals("2021-6-11", text(history, R.id.edtdob));
        assertEquals("2021-6-13", text(history, R.id.edtdob1));
        history.findViewById(R.id.btnsubmit).performClick();
        waitFor(() -> history.bidsList.getAdapter().getItemCount() > 0 && history.bidsList.getChildCount() > 0);
        // Of the bids on the 10th, 12th and 14th, only the 12th lies in the 11th–13th range, so
        // the single row is digit 7.
        assertEquals(1, history.bidsList.getAdapter().getItemCount());
        View row = row(history.bidsList, 0);
        assertEquals("Digits: 7", text(row, R.id.tvdigits));
        assertEquals("Points: 100", text(row, R.id.tvpoints));
    }

    @Test
    public void winningHistoryShowsOnlyWinsInTheChosenDates() throws IOException {
        String id = loggedInUser(newMobile(), 1000);
        bid(id, "2021-06-10", "4");
        server.declareResult("5", null, "130");
        bid(id, "2021-06-12", "7");
        server.declareResult("5", null, "250");
        chatActivity help = start(chatActivity.class, null);
        help.winHistoryButton.performClick();
        Winninghistory history = next(help, Winninghistory.class);
        waitFor(() -> "No wins found".equals(snackbar(history)));
        assertEquals(View.VISIBLE, history.findViewById(R.id.tvdata).getVisibility());
        pickDate(history, R.id.edtdob, "2021-06-11");
        pickDate(history, R.id.edtdob1, "2021-06-13");
        assertEquals("2021-06-11", text(history, R.id.edtdob));
        assertEquals("2021-06-13", text(history, R.id.edtdob1));
        history.findViewById(R.id.btnnext).performClick();
        RecyclerView list = history.findViewById(R.id.rvfundhistory);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, history.findViewById(R.id.tvdata).getVisibility());
        // Only the bid of the 12th falls in the range, and its win shows as 950.
        assertEquals("Won: 950", text(row(list, 0), R.id.tvamount));
        // Moving the start to the 13th leaves no win in range, so the list empties and the no-data
        // label shows again.
        pickDate(history, R.id.edtdob, "2021-06-13");
        history.findViewById(R.id.btnnext).performClick();
        waitFor(() -> history.findViewById(R.id.tvdata).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getChildCount());
    }
}

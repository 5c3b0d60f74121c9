package com.e.rrstarlinegames;

import static com.e.rrstarlinegames.StarlineTest.clock;
import static com.e.rrstarlinegames.StarlineTest.row;
import static com.e.rrstarlinegames.StarlineTest.snackbar;
import static com.e.rrstarlinegames.StarlineTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.LocalDate;

import app.bid.net.api.Api;

public class HistoryTest extends AppTest {
    /** Picks the day in the date dialog that the field opens. */
    static void pickDate(Activity a, int field, String day) {
        a.findViewById(field).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        LocalDate d = LocalDate.parse(day);
        ((DatePicker) dialog.findViewById(R.id.datePicker1)).updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        dialog.findViewById(R.id.btndatepicker).performClick();
        assertFalse(dialog.isShowing());
    }

    /** A Close-session single-digit bid of 100 points on market 5, placed through submitBid on that day. */
    static void bid(String userId, String day, String digit) throws IOException {
        clock(day + "T10:30");
        JsonObject entry = new JsonObject();
        entry.addProperty("digits", digit);
        entry.addProperty("points", "100");
        entry.addProperty("session", "Close");
        JsonObject bid = new JsonObject();
        bid.addProperty("user_id", userId);
        bid.addProperty("gameid", "5");
        bid.addProperty("pana", "Single Digit");
        bid.add("result", new JsonArray());
        bid.getAsJsonArray("result").add(entry);
        JsonObject body = new JsonObject();
        body.addProperty("app_key", "YOUR_APP_KEY");
        body.add("new_result", bid);
        assertEquals("true", Api.service.submitBid(body).execute().body().get("status").getAsString());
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
        waitFor(() -> "No bids found".equals(snackbar(history)));
        assertEquals(0, history.bidsList.getAdapter().getItemCount());
        pickDate(history, R.id.edtdob, "2021-06-11");
        pickDate(history, R.id.edtdob1, "2021-06-13");
        assertEquals("2021-6-11", text(history, R.id.edtdob));
        assertEquals("2021-6-13", text(history, R.id.edtdob1));
        history.findViewById(R.id.btnsubmit).performClick();
        waitFor(() -> history.bidsList.getAdapter().getItemCount() > 0 && history.bidsList.getChildCount() > 0);
        assertEquals(1, history.bidsList.getAdapter().getItemCount());
        View row = row(history.bidsList, 0);
        assertEquals("Digits: 7", ((TextView) row.findViewById(R.id.tvdigits)).getText().toString());
        assertEquals("Points: 100", ((TextView) row.findViewById(R.id.tvpoints)).getText().toString());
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
        assertEquals("Won: 950", ((TextView) row(list, 0).findViewById(R.id.tvamount)).getText().toString());
        pickDate(history, R.id.edtdob, "2021-06-13");
        history.findViewById(R.id.btnnext).performClick();
        waitFor(() -> history.findViewById(R.id.tvdata).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getChildCount());
    }
}

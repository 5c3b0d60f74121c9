package com.e.rrstarlinegames;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the home, games and bid tests. Markets: "1" Sunrise 10:00-11:00, "5" All Day 00:10-23:50. */
public abstract class BidBase extends AppTest {
    static final String DAY = "2031-03-17";

    /** What Games hands the bid screen for the type. */
    static Intent bidIntent(String type, String market, String status) {
        return new Intent().putExtra("id", type).putExtra("title", "Sunrise").putExtra("gameid", market)
                .putExtra("game_status", status);
    }

    /** A logged-in user with the balance, on the bid screen Games opens for the type. */
    static Game_Bid bidScreen(String type, String market, String status, int balance) {
        loggedInUser(newMobile(), balance);
        Game_Bid bid = start(Game_Bid.class, bidIntent(type, market, status));
        waitFor(() -> bid.getTvWallet().getText().toString().equals(String.valueOf(balance)));
        return bid;
    }

    static void add(Game_Bid bid, String digits, String points) {
        bid.getAutoCompleteDigits().setText(digits);
        bid.getEdtPoints().setText(points);
        bid.getNextButton().performClick();
        idle();
    }

    /** Submit, then Confirm in the dialog. */
    static void confirm(Game_Bid bid) {
        bid.getSubmitButton().performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnconfirm).performClick();
    }

    /** Submit and confirm; the receipt screen, once the bid screen's success Snackbar has left. */
    static successcreen submit(Game_Bid bid) {
        confirm(bid);
        snackbar(bid, "Bid placed successfully");
        return next(bid, successcreen.class);
    }

    /** The list's rows, laid out. */
    static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }
}

package com.e.rrstarlinegames;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

/** What the wallet, fund and payout tests share: reading a screen's texts and its Snackbar. */
abstract class WalletScreens extends AppTest {
    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String value) {
        TextView field = a.findViewById(id);
        field.setText(value);
        shadowOf(a).setCurrentFocus(field);
    }

    /** Row i of a list as its adapter draws it, once the list holds n rows. */
    static View row(RecyclerView list, int n, int i) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n);
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** Waits for the Snackbar with this text, then lets it time out; the clock moves on so an earlier one makes way. */
    static void snackbar(Activity a, String message) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shows(a.getWindow().getDecorView(), message);
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static boolean shows(View v, String message) {
        if (v.getId() == com.google.android.material.R.id.snackbar_text && message.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), message)) {
                    return true;
                }
            }
        }
        return false;
    }
}

package com.e.rrstarlinegames;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;

/** What the wallet, fund and payout tests share: typing into a screen and reading a list's rows. */
abstract class WalletScreens extends AppTest {
    static void type(Activity a, int id, String value) {
        TextView field = a.findViewById(id);
        field.setText(value);
        shadowOf(a).setCurrentFocus(field);
    }

    /** A pull on the layout: its spinner turns on and its listener runs, as when a pull is released. */
    static void pull(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Row i of a list as its adapter draws it, once the list holds n rows. */
    static View row(RecyclerView list, int n, int i) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n);
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, i);
        return holder.itemView;
    }
}

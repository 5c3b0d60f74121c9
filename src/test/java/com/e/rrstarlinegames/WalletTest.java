/*
 * Checks the wallet screen: its balance, minimum withdrawal and transaction list, and the screens
 * its buttons open. Also checks a refresh started while the first load is still running, and a
 * transfer the server forbids. openWallet reaches the wallet from home and treats a filled
 * transferStatus as loaded.
 */
package com.e.rrstarlinegames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.bid.net.api.Api;

public class WalletTest extends WalletScreens {
    private static Wallet openWallet() {
        MainActivity home = start(MainActivity.class, null);
        home.findViewById(R.id.btnwallet).performClick();
        Wallet wallet = next(home, Wallet.class);
        waitFor(() -> !wallet.transferStatus.isEmpty());
        return wallet;
    }

    @Test
    public void walletShowsBalanceHistoryAndOpensItsScreens() {
        loggedInUser(newMobile(), 700);
        Wallet wallet = openWallet();
        assertEquals("700", wallet.tvBalance.getText().toString());
        assertEquals("Minimum withdrawal points are - 500", wallet.tvMinWithdrawal.getText().toString());
        // A new user with 700 points has one row, the opening balance.
        View row = row(wallet.rvTransaction, 1, 0);
        assertEquals("Points: 700", text(row, R.id.tvamount));
        assertEquals("Opening balance", text(row, R.id.tvnote));
        wallet.addIcon.performClick();
        // getNextStartedActivity removes each intent, so each button's check sees only its own
        // screen.
        assertEquals(AddFunds.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        wallet.withdrawButton.performClick();
        assertEquals(Withdrawfund.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        wallet.transferButton.performClick();
        assertEquals(transferpoints.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refreshWhileLoadingListsEachRowOnceAndEndsOffline() throws Exception {
        loggedInUser(newMobile(), 700);
        // The activity is only created, not started, so the pull overlaps its first load.
        ActivityController<Wallet> opening = Robolectric.buildActivity(Wallet.class).create();
        Wallet wallet = opening.get();
        pull(wallet.getSwipeRefreshLayout());
        // The test waits until the OkHttp client has no calls running, then idle delivers their
        // callbacks, so both replies are handled before the count is read. One item means the list
        // was not filled twice.
        waitFor(() -> Api.client.dispatcher().runningCallsCount() == 0);
        idle();
        assertEquals(1, wallet.rvTransaction.getAdapter().getItemCount());
        assertFalse(wallet.getSwipeRefreshLayout().isRefreshing());
        opening.start().resume().visible();
        // With no active network the pull must stop the spinner at once, since the assert follows
        // with no wait.
        shadowOf((ConnectivityManager) wallet.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        pull(wallet.getSwipeRefreshLayout());
        assertFalse(wallet.getSwipeRefreshLayout().isRefreshing());
    }

    @Test
    public void transferIsBlockedWhenTheServerSaysSo() {
        server.setTransferAllowed(loggedInUser(newMobile(), 700), false);
        Wallet wallet = openWallet();
        wallet.transferButton.performClick();
        assertEquals("You are not allowed to transfer points", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wallet).getNextStartedActivity());
    }
}

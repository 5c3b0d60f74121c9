package com.e.rrstarlinegames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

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
        View row = row(wallet.rvTransaction, 1, 0);
        assertEquals("Points: 700", text(row, R.id.tvamount));
        assertEquals("Opening balance", text(row, R.id.tvnote));
        wallet.addIcon.performClick();
        assertEquals(AddFunds.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        wallet.withdrawButton.performClick();
        assertEquals(Withdrawfund.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        wallet.transferButton.performClick();
        assertEquals(transferpoints.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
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

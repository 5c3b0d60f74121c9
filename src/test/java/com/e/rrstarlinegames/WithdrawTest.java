/*
 * Checks withdrawals from the wallet: a request that passes the PIN screen and lowers the balance,
 * and refusals for too few points, too many points and a time outside the window. withdraw types
 * the points, picks the payment method's radio button, and presses 1, 2, 3, 4 on the PIN screen,
 * the PIN loggedInUser users have.
 */
package com.e.rrstarlinegames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WithdrawTest extends WalletScreens {
    private static Withdrawfund loaded(Withdrawfund w) {
        waitFor(() -> !w.balanceText.getText().toString().isEmpty());
        return w;
    }

    /** Asks for points by the chosen method and enters the right PIN. */
    private static SecurityPin withdraw(Withdrawfund w, String points, int method) {
        type(w, R.id.edtpoints, points);
        w.methodGroup.check(method);
        w.findViewById(R.id.btnwithdraw).performClick();
        SecurityPin pin = next(w, SecurityPin.class);
        for (int button : new int[]{R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4}) {
            pin.findViewById(button).performClick();
        }
        return pin;
    }

    @Test
    public void withdrawRequestIsRecordedAfterThePin() {
        clock("2025-03-10T12:00");
        String id = loggedInUser(newMobile(), 2000);
        Wallet wallet = start(Wallet.class, null);
        wallet.withdrawButton.performClick();
        Withdrawfund w = loaded(next(wallet, Withdrawfund.class));
        assertEquals("2000", w.balanceText.getText().toString());
        SecurityPin pin = withdraw(w, "600", R.id.rbpaytm);
        // The PIN screen receives screen 2, the amount and the method name from the withdraw form.
        assertEquals("2", pin.screen);
        assertEquals("600", pin.requestAmount);
        assertEquals("Paytm", pin.paymentMethod);
        waitFor(pin::isFinishing);
        assertEquals("Withdraw request submitted", ShadowToast.getTextOfLatestToast());
        // 2000 less 600 leaves 1400, and the wallet then lists two rows, with the request first.
        assertEquals(1400, server.balance(id));
        Wallet after = start(Wallet.class, null);
        assertEquals("Withdraw request (Paytm)", text(row(after.rvTransaction, 2, 0), R.id.tvnote));
        waitFor(() -> after.tvBalance.getText().toString().equals("1400"));
    }

    @Test
    public void withdrawBelowMinimumOverBalanceOrOutsideTheWindowIsRefused() {
        clock("2025-03-10T12:00");
        String id = loggedInUser(newMobile(), 2000);
        Withdrawfund w = loaded(start(Withdrawfund.class, null));
        type(w, R.id.edtpoints, "499");
        w.findViewById(R.id.btnwithdraw).performClick();
        // 499 is refused on the form itself, before any PIN screen opens.
        snackbar(w, "Minimum withdrawal points are - 500");
        assertNull(shadowOf(w).getNextStartedActivity());
        // The 2001 request against a balance of 2000, and the request at 23:00, are refused only
        // after the PIN, so their snackbars are read on the PIN screen. 23:00 itself counts as
        // outside the window.
        snackbar(withdraw(w, "2001", R.id.rbbank), "Insufficient wallet balance");
        clock("2025-03-10T23:00");
        snackbar(withdraw(w, "600", R.id.rbbank), "Withdraw requests are taken from 06:00 to 23:00");
        assertEquals(2000, server.balance(id));
    }
}

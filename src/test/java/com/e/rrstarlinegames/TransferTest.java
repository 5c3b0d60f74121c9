/*
 * Checks point transfers between two users: the confirm dialog, the balances at the server and on
 * both wallets, and the refusals on the transfer screen. confirmDialog enters a recipient and an
 * amount and returns the latest dialog. The refusal cases ignore that dialog and check the
 * snackbar instead.
 */
package com.e.rrstarlinegames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TransferTest extends WalletScreens {
    private static Dialog confirmDialog(transferpoints t, String mobile, String points) {
        t.phoneEdit.setText(mobile);
        waitFor(() -> !t.progressDialog.isShowing());
        type(t, R.id.edtpoints, points);
        t.nextButton.performClick();
        // ShadowDialog.getLatestDialog returns the most recent dialog shown, so when no new dialog
        // opens it can be an earlier one.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void pointsMoveToTheRecipient() {
        String to = newMobile();
        String toId = server.createUser(to, "secret1", "Ravi", "r@example.com", "1234", 0);
        String fromId = loggedInUser(newMobile(), 1000);
        Wallet wallet = start(Wallet.class, null);
        waitFor(() -> !wallet.transferStatus.isEmpty());
        wallet.transferButton.performClick();
        transferpoints t = next(wallet, transferpoints.class);
        waitFor(() -> t.balanceText.getText().toString().equals("1000"));
        Dialog confirm = confirmDialog(t, to, "300");
        assertEquals(View.VISIBLE, t.trueIcon.getVisibility());
        assertEquals("You are sending Points to Ravi", text(confirm.getWindow().getDecorView(), R.id.tvname));
        confirm.findViewById(R.id.btnconfirm).performClick();
        snackbar(t, "Amount Transferred Succesfully");
        assertFalse(t.isFinishing() || confirm.isShowing());
        // 1000 less 300 leaves 700 for the sender, and the recipient, created with 0, now has 300.
        assertEquals(700, server.balance(fromId));
        assertEquals(300, server.balance(toId));
        waitFor(() -> t.balanceText.getText().toString().equals("700"));
        Wallet mine = start(Wallet.class, null);
        waitFor(() -> mine.tvBalance.getText().toString().equals("700"));
        // Pointing user_id at the recipient lets the same app show the other account's wallet.
        prefs().edit().putString("user_id", toId).commit();
        Wallet theirs = start(Wallet.class, null);
        waitFor(() -> theirs.tvBalance.getText().toString().equals("300"));
    }

    @Test
    public void transferChecksAndServerRefusalsReachTheScreen() {
        String other = newMobile();
        server.createUser(other, "secret1", "Ravi", "r@example.com", "1234", 0);
        String own = newMobile();
        String id = loggedInUser(own, 500);
        transferpoints t = start(transferpoints.class, null);
        confirmDialog(t, other, "99");
        snackbar(t, "Minimum Points must be greater then 100");
        confirmDialog(t, own, "100");
        snackbar(t, "You can't send point to your own account");
        confirmDialog(t, "9999999990", "100");
        snackbar(t, "User Not Register");
        // The 11-digit amount 12345678901 appears in the dialog as 123456789, only its first nine
        // digits.
        assertEquals("123456789 Points", text(confirmDialog(t, other, "12345678901").getWindow().getDecorView(), R.id.tvamount));
        // 600 passes the screen's checks but is more than the 500 held. It is refused after
        // confirming, and the balance stays 500.
        confirmDialog(t, other, "600").findViewById(R.id.btnconfirm).performClick();
        snackbar(t, "Insufficient wallet balance");
        assertFalse(t.isFinishing());
        assertEquals(500, server.balance(id));
    }
}

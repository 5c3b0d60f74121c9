/*
 * Walks a UPI deposit end to end against the test backend. 500 points are typed on AddFunds, and
 * the pay dialog's option starts a chooser. A success result is then fed back, and the test checks
 * the server balance and the reopened screen's request and transaction rows. The same screen then
 * refuses amounts outside 100 to 50000.
 */
package com.e.rrstarlinegames;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AddFundsTest extends WalletScreens {
    /**
     * Each call starts a fresh Wallet and returns the AddFunds that its add icon starts.
     */
    private static AddFunds openAddFunds() {
        Wallet wallet = start(Wallet.class, null);
        wallet.addIcon.performClick();
        return next(wallet, AddFunds.class);
    }

    @Test
    public void upiPaymentIsRecordedAsADepositWithinTheLimits() {
        String id = loggedInUser(newMobile(), 0);
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "ChooserActivity";
        // Gives ACTION_CHOOSER a resolver under Robolectric's package manager, so the screen's
        // chooser has a target.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooser);
        AddFunds funds = openAddFunds();
        type(funds, R.id.edtamount, "500");
        funds.findViewById(R.id.btnnext).performClick();
        Dialog payDialog = ShadowDialog.getLatestDialog();
        // upiId fills in only when the backend answers on another thread, so the request dialog is
        // opened after that.
        waitFor(() -> !funds.upiId.isEmpty());
        funds.findViewById(R.id.tvrequestview).performClick();
        assertEquals("123456789012", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvaccountnumber));
        payDialog.findViewById(R.id.rlhindi).performClick();
        ShadowActivity.IntentForResult pay = shadowOf(funds).getNextStartedActivityForResult();
        // The chooser wraps the UPI intent under EXTRA_INTENT; its data holds payee pa, amount am
        // and reference tr.
        Uri upi = ((Intent) pay.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getData();
        assertEquals("upi://pay", upi.getScheme() + "://" + upi.getHost());
        assertEquals("admin@upi", upi.getQueryParameter("pa"));
        assertEquals("500", upi.getQueryParameter("am"));
        // The reply echoes the request's tr as txnRef, with code 00 and SUCCESS.
        shadowOf(funds).receiveResult(pay.intent, Activity.RESULT_OK,
                new Intent().putExtra("response", "txnId=T1&responseCode=00&Status=SUCCESS&txnRef=" + upi.getQueryParameter("tr")));
        assertEquals("Transaction successful.", ShadowToast.getTextOfLatestToast());
        waitFor(() -> server.balance(id) == 500);

        AddFunds again = openAddFunds();
        waitFor(() -> text(again, R.id.tvrequeststatus).equals("Approved"));
        assertEquals("500 Points", text(again, R.id.tvrequestamount));
        assertEquals("Points: 500", text(row(again.findViewById(R.id.rvtransaction), 1, 0), R.id.tvamount));
        // 99 is below 100, 50001 is above 50000, and 12345678901 exceeds Int's 2147483647; each
        // must give the same limits Snackbar.
        for (String amount : new String[]{"99", "50001", "12345678901"}) {
            type(again, R.id.edtamount, amount);
            again.findViewById(R.id.btnnext).performClick();
            snackbar(again, "minimum point 100 and Maximum point 50000");
        }
    }
}

/*
 * Saves withdrawal payout details and checks that they come back when the screens open again.
 * Screens are reached from the withdraw methods list, and each save ends with a success snackbar.
 * Reopening a screen must load the stored values from the server. The second test checks that the
 * bank form's own checks stop a bad form before it is saved.
 */
package com.e.rrstarlinegames;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;

public class PayoutDetailsTest extends WalletScreens {
    /**
     * Taps a method row and returns the screen it started, typed as the caller expects.
     */
    private static <T extends Activity> T open(withdrawMethod methods, int row, Class<T> type) {
        methods.findViewById(row).performClick();
        return next(methods, type);
    }

    /** Saves a number on a method's screen, then opens the screen again and finds it loaded. */
    private static void saveNumber(withdrawMethod methods, int row, Class<? extends Activity> type, int save, String number) {
        Activity screen = open(methods, row, type);
        type(screen, R.id.mobileet, number);
        screen.findViewById(save).performClick();
        snackbar(screen, "Details saved successfully");
        Activity again = open(methods, row, type);
        waitFor(() -> text(again, R.id.mobileet).equals(number));
    }

    @Test
    public void bankAndUpiNumbersAreSavedAndLoadedAgain() {
        loggedInUser(newMobile(), 0);
        chatActivity help = start(chatActivity.class, null);
        help.withdrawMethodsLayout.performClick();
        help.findViewById(R.id.withmethbtn).performClick();
        withdrawMethod methods = next(help, withdrawMethod.class);

        bankdetails bank = open(methods, R.id.bankdetails, bankdetails.class);
        waitFor(() -> !bank.progressDialog.isShowing());
        type(bank, R.id.edtacholdername, "Asha Rao");
        type(bank, R.id.edtbankname, "State Bank");
        type(bank, R.id.edtnumber, "123456789");
        type(bank, R.id.edtnumberconfirm, "123456789");
        type(bank, R.id.edtcode, "SBIN0001234");
        bank.submitButton.performClick();
        snackbar(bank, "Bank details saved successfully");
        bankdetails again = open(methods, R.id.bankdetails, bankdetails.class);
        // A new screen must show all four saved fields once its load completes.
        waitFor(() -> text(again, R.id.edtnumber).equals("123456789"));
        assertEquals("Asha Rao", text(again, R.id.edtacholdername));
        assertEquals("State Bank", text(again, R.id.edtbankname));
        assertEquals("SBIN0001234", text(again, R.id.edtcode));

        saveNumber(methods, R.id.paytmdetails, paytm.class, R.id.btnsave, "9811111111");
        saveNumber(methods, R.id.phonepedetails, phonepe.class, R.id.btnsave, "9822222222");
        // Google Pay's save button has the id btnnextt, unlike the btnsave of the other two
        // screens.
        saveNumber(methods, R.id.googlepaydetails, gpay.class, R.id.btnnextt, "9833333333");
        // Opening Paytm again after the other two saves shows that its number is kept apart from
        // theirs.
        paytm paytmAgain = open(methods, R.id.paytmdetails, paytm.class);
        waitFor(() -> text(paytmAgain, R.id.mobileet).equals("9811111111"));
    }

    @Test
    public void bankFormChecksKeepAFaultyFormFromTheServer() {
        loggedInUser(newMobile(), 0);
        bankdetails bank = start(bankdetails.class, null);
        waitFor(() -> !bank.progressDialog.isShowing());
        bank.submitButton.performClick();
        // Each submit reports one problem at a time: first the empty holder name, then the
        // mismatched account numbers, then a ten-character IFSC where the eleven-character one was
        // accepted above.
        snackbar(bank, "Please Enter your Bank account holder name");
        type(bank, R.id.edtacholdername, "Asha Rao");
        type(bank, R.id.edtnumber, "123456789");
        type(bank, R.id.edtnumberconfirm, "123456780");
        type(bank, R.id.edtcode, "SBIN0001234");
        bank.submitButton.performClick();
        snackbar(bank, "Account number Not matching");
        type(bank, R.id.edtnumberconfirm, "123456789");
        type(bank, R.id.edtcode, "SBIN000123");
        bank.submitButton.performClick();
        snackbar(bank, "Please Enter a valid IFSC Code of your bank");
        bankdetails again = start(bankdetails.class, null);
        waitFor(() -> !again.progressDialog.isShowing());
        // A new screen loads an empty account number, so none of the refused forms was saved.
        assertEquals("", text(again, R.id.edtnumber));
    }
}

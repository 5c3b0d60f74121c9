/*
 * Covers the help menu reached from the home screen's help button. Each row is a hidden panel that
 * its row tap reveals, and the panel's button starts one screen; open() makes both taps. The other
 * tests follow a button into change password, game rates, how to play and the callback form, all
 * against the test server.
 */
package com.e.rrstarlinegames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HelpMenuTest extends AppTest {
    private static chatActivity help() {
        MainActivity home = start(MainActivity.class, null);
        home.findViewById(R.id.btnhelp).performClick();
        return next(home, chatActivity.class);
    }

    /** Opens the row's panel and taps its button. */
    private static void open(chatActivity help, int row, int button) {
        help.findViewById(row).performClick();
        idle();
        help.findViewById(button).performClick();
    }

    @Test
    public void eachRowOpensItsPanelAndItsButtonItsScreen() {
        loggedInUser(newMobile(), 0);
        chatActivity help = help();
        // Each row is {row id, panel id, button id, screen class}.
        Object[][] rows = {
                {R.id.withdrawmethods, R.id.detailwithmethrelay, R.id.withmethbtn, withdrawMethod.class},
                {R.id.wallettxt, R.id.walletrelay, R.id.walletbtn, Wallet.class},
                {R.id.howtogames, R.id.detailhowtorelay, R.id.howtobtn, howtoplay.class},
                {R.id.bidhistory, R.id.detailbidhisrelay, R.id.bidhisbtn, Bidhistory.class},
                {R.id.winhis, R.id.detailwinhisrelay, R.id.winhisbtn, Winninghistory.class},
                {R.id.changepass, R.id.detailchangepassrelay, R.id.changepassbtn, changePassword.class},
                {R.id.changepin, R.id.detailchangepinrelay, R.id.changepinbtn, updatempin.class},
                {R.id.gamerates, R.id.detailgameratesrelay, R.id.gameratesbtn, gamerate.class},
                {R.id.stargames, R.id.detailstargamesrelay, R.id.stargamesbtn, starline.class},
                {R.id.callback, R.id.detailcallbackrelay, R.id.callbackbtn, callback.class},
                {R.id.two, R.id.detailsrelay, R.id.addfundbtn, AddFunds.class},
                {R.id.withdrawpoints, R.id.detailwithdarawrelay, R.id.withdrawbtn, Withdrawfund.class},
                {R.id.transferpoints, R.id.detailtransferrelay, R.id.transferbtn, transferpoints.class}};
        for (Object[] row : rows) {
            View panel = help.findViewById((Integer) row[1]);
            // Every panel starts hidden, so the visibility check below proves that the row tap
            // opened it.
            assertEquals(View.GONE, panel.getVisibility());
            open(help, (Integer) row[0], (Integer) row[2]);
            assertEquals(View.VISIBLE, panel.getVisibility());
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // screen that its own button started.
            Intent started = shadowOf(help).getNextStartedActivity();
            assertEquals(((Class<?>) row[3]).getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void changePasswordFromHelpMenu() {
        String mobile = newMobile();
        loggedInUser(mobile, 0);
        chatActivity help = help();
        open(help, R.id.changepass, R.id.changepassbtn);
        changePassword change = next(help, changePassword.class);
        // Once the two passwords match, the screen finishes, shows a toast and returns to Login.
        newPassword(change, "newpass7", "newpass7");
        waitFor(change::isFinishing);
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        next(change, Login.class);
        // The new password is checked directly against the server's login call, not through the
        // UI.
        assertEquals("true", ProfileTest.ask("login", "mobile", mobile, "password", "newpass7").get("status").getAsString());
    }

    @Test
    public void gameRatesAndHowToPlayShowServerContent() {
        loggedInUser(newMobile(), 0);
        chatActivity help = help();
        open(help, R.id.gamerates, R.id.gameratesbtn);
        gamerate rates = next(help, gamerate.class);
        // Waiting on the single-digit rate ensures the server reply has filled the screen before
        // the other rates are read.
        waitFor(() -> "10 - 95".equals(rates.tvSingleValue.getText().toString()));
        assertEquals("10 - 7000", rates.tvTriplePana.getText().toString());
        assertEquals("10 - 3000", rates.tvDpMotor.getText().toString());

        open(help, R.id.howtogames, R.id.howtobtn);
        howtoplay how = next(help, howtoplay.class);
        waitFor(() -> "Watch it on Youtube".equals(how.tvlink.getText().toString()));
        // The page body is loaded into the WebView as data, so its text is looked for in the last
        // loadDataWithBaseURL call.
        assertTrue(shadowOf((WebView) how.contentWebView).getLastLoadDataWithBaseURL().data.contains("How to play"));
        // Tapping the link starts an ACTION_VIEW intent for the video address sent by the server.
        how.tvlink.performClick();
        Intent video = shadowOf(how).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://video.example/how-to-play", video.getDataString());
    }

    @Test
    public void callbackRequestIsSubmitted() {
        String mobile = newMobile();
        loggedInUser(mobile, 0);
        chatActivity help = help();
        open(help, R.id.callback, R.id.callbackbtn);
        callback request = next(help, callback.class);
        // The callback form comes prefilled with the signed-in user's mobile.
        assertEquals(mobile, request.mobileNumberView.getText().toString());
        request.submitButton.performClick();
        // An empty reason is refused on the device with a toast; only a filled reason is submitted
        // and brings the success snackbar.
        assertEquals("Please Enter a reason", ShadowToast.getTextOfLatestToast());
        request.reasonField.setText("Withdrawal not received");
        request.submitButton.performClick();
        waitFor(() -> "Request Submitted Succesfully".equals(snackbar(request)));
    }
}

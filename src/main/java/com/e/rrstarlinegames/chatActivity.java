/*
 * Shows a screen of sections, each pairing a clickable row that makes a hidden detail panel
 * visible with a button that opens a related activity. onCreate first inflates the layout and
 * looks up every view once, storing each in the public fields that ChatClickListener reads. It
 * then binds each view to a ChatClickListener carrying this activity and that view's action code.
 * Only the transfer button's code depends on stored state: the transfer_point_status value in the
 * MyPrf shared preferences chooses between a refusal toast and opening the transfer screen.
 */
package com.e.rrstarlinegames;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Extends AppCompatActivity, which supplies the getOnBackPressedDispatcher call used by action
 * code 10.
 */
public final class chatActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must run before the lookups below, which search the view hierarchy this call inflates.
        setContentView(R.layout.activity_chat);
        View view = findViewById(R.id.scroller);
        // Each cast assumes the view type in the layout, and a mismatch throws ClassCastException
        // during onCreate. A missing id yields null instead: that fails at setOnClickListener for
        // views bound below, and only at click time for the panels and the scroller.
        scroller = (ScrollView) view;
        view = findViewById(R.id.imgback);
        backImage = (ImageView) view;
        view = findViewById(R.id.transferpoints);
        transferPointsLayout = (LinearLayout) view;
        view = findViewById(R.id.detailtransferrelay);
        detailTransferRelay = (RelativeLayout) view;
        view = findViewById(R.id.transferbtn);
        transferButton = (AppCompatButton) view;
        view = findViewById(R.id.withdrawmethods);
        withdrawMethodsLayout = (LinearLayout) view;
        view = findViewById(R.id.detailwithmethrelay);
        detailWithMethRelay = (RelativeLayout) view;
        view = findViewById(R.id.withmethbtn);
        withMethButton = (AppCompatButton) view;
        view = findViewById(R.id.two);
        addFundsLayout = (LinearLayout) view;
        view = findViewById(R.id.addfundbtn);
        addFundButton = (AppCompatButton) view;
        view = findViewById(R.id.detailsrelay);
        detailsRelay = (RelativeLayout) view;
        view = findViewById(R.id.withdrawpoints);
        withdrawPointsLayout = (LinearLayout) view;
        view = findViewById(R.id.detailwithdarawrelay);
        detailWithdrawRelay = (RelativeLayout) view;
        view = findViewById(R.id.withdrawbtn);
        withdrawButton = (AppCompatButton) view;
        view = findViewById(R.id.wallettxt);
        walletTextLayout = (LinearLayout) view;
        view = findViewById(R.id.walletrelay);
        walletRelay = (RelativeLayout) view;
        view = findViewById(R.id.walletbtn);
        walletButton = (AppCompatButton) view;
        view = findViewById(R.id.howtogames);
        howToLayout = (LinearLayout) view;
        view = findViewById(R.id.detailhowtorelay);
        detailHowToRelay = (RelativeLayout) view;
        view = findViewById(R.id.howtobtn);
        howToButton = (AppCompatButton) view;
        view = findViewById(R.id.bidhistory);
        bidHistoryLayout = (LinearLayout) view;
        view = findViewById(R.id.detailbidhisrelay);
        detailBidHistoryRelay = (RelativeLayout) view;
        view = findViewById(R.id.bidhisbtn);
        bidHistoryButton = (AppCompatButton) view;
        view = findViewById(R.id.winhis);
        winHistoryLayout = (LinearLayout) view;
        view = findViewById(R.id.detailwinhisrelay);
        detailWinHistoryRelay = (RelativeLayout) view;
        view = findViewById(R.id.winhisbtn);
        winHistoryButton = (AppCompatButton) view;
        view = findViewById(R.id.changepass);
        changePassLayout = (LinearLayout) view;
        view = findViewById(R.id.detailchangepassrelay);
        detailChangePassRelay = (RelativeLayout) view;
        view = findViewById(R.id.changepassbtn);
        changePassButton = (AppCompatButton) view;
        view = findViewById(R.id.changepin);
        changePinLayout = (LinearLayout) view;
        view = findViewById(R.id.detailchangepinrelay);
        detailChangePinRelay = (RelativeLayout) view;
        view = findViewById(R.id.changepinbtn);
        changePinButton = (AppCompatButton) view;
        view = findViewById(R.id.gamerates);
        gameRatesLayout = (LinearLayout) view;
        view = findViewById(R.id.detailgameratesrelay);
        detailGameRatesRelay = (RelativeLayout) view;
        view = findViewById(R.id.gameratesbtn);
        gameRatesButton = (AppCompatButton) view;
        view = findViewById(R.id.stargames);
        starGamesLayout = (LinearLayout) view;
        view = findViewById(R.id.detailstargamesrelay);
        detailStarGamesRelay = (RelativeLayout) view;
        view = findViewById(R.id.stargamesbtn);
        starGamesButton = (AppCompatButton) view;
        view = findViewById(R.id.callback);
        callbackLayout = (LinearLayout) view;
        view = findViewById(R.id.detailcallbackrelay);
        detailCallbackRelay = (RelativeLayout) view;
        view = findViewById(R.id.callbackbtn);
        callbackButton = (AppCompatButton) view;
        // Listeners are attached only after every lookup, so each ChatClickListener finds its
        // fields set. Code 10 routes the back image to the back dispatcher.
        backImage.setOnClickListener(new ChatClickListener(10, this));

        // Row and button pair up: addFundsLayout with 20 shows detailsRelay, while addFundButton
        // with 21 opens AddFunds. The withdraw and transfer rows follow the same row-then-button
        // order.
        addFundsLayout.setOnClickListener(new ChatClickListener(20, this));
        addFundButton.setOnClickListener(new ChatClickListener(21, this));
        withdrawPointsLayout.setOnClickListener(new ChatClickListener(22, this));
        withdrawButton.setOnClickListener(new ChatClickListener(23, this));
        transferPointsLayout.setOnClickListener(new ChatClickListener(24, this));

        SharedPreferences sharedPreferences = getSharedPreferences("MyPrf", Context.MODE_PRIVATE);
        // getString returns null when the key is absent, and String.valueOf then gives the
        // four-letter text "null", so transferstatus is never null. For example, with no stored
        // key the log prints null and the check below binds code 26.
        transferstatus = String.valueOf(sharedPreferences.getString("transfer_point_status", null));
        Log.e("tferstatus", transferstatus);

        // A stored status of "0" blocks the transfer screen
        if (transferstatus.equals("0")) {
            // The status is read once per onCreate, so a value stored later takes effect only when
            // the activity is created again.
            transferButton.setOnClickListener(new ChatClickListener(25, this));
        } else {
            transferButton.setOnClickListener(new ChatClickListener(26, this));
        }

        // From here, rows take the lower code and their buttons the next one, except change
        // password (9 and 11), because 10 belongs to the back image. Withdraw methods is also an
        // exception: its row uses 27 and its button 0.
        withdrawMethodsLayout.setOnClickListener(new ChatClickListener(27, this));
        withMethButton.setOnClickListener(new ChatClickListener(0, this));
        walletTextLayout.setOnClickListener(new ChatClickListener(1, this));
        walletButton.setOnClickListener(new ChatClickListener(2, this));
        howToLayout.setOnClickListener(new ChatClickListener(3, this));
        howToButton.setOnClickListener(new ChatClickListener(4, this));
        bidHistoryLayout.setOnClickListener(new ChatClickListener(5, this));
        bidHistoryButton.setOnClickListener(new ChatClickListener(6, this));
        winHistoryLayout.setOnClickListener(new ChatClickListener(7, this));
        winHistoryButton.setOnClickListener(new ChatClickListener(8, this));
        changePassLayout.setOnClickListener(new ChatClickListener(9, this));
        changePassButton.setOnClickListener(new ChatClickListener(11, this));
        changePinLayout.setOnClickListener(new ChatClickListener(12, this));
        changePinButton.setOnClickListener(new ChatClickListener(13, this));
        gameRatesLayout.setOnClickListener(new ChatClickListener(14, this));
        gameRatesButton.setOnClickListener(new ChatClickListener(15, this));
        starGamesLayout.setOnClickListener(new ChatClickListener(16, this));
        starGamesButton.setOnClickListener(new ChatClickListener(17, this));
        callbackLayout.setOnClickListener(new ChatClickListener(18, this));
        callbackButton.setOnClickListener(new ChatClickListener(19, this));
    }

    /**
     * Returns null until onCreate has assigned the field.
     */
    public final ScrollView getScroller() {
        return scroller;
    }

    /**
     * Public so that ChatClickListener can read each view directly. Every view field stays null
     * until onCreate assigns it, which is the case the listener's Intrinsics throws cover.
     */
    public ImageView backImage;
    public ScrollView scroller;
    public RelativeLayout detailTransferRelay;
    public RelativeLayout detailChangePassRelay;
    public RelativeLayout detailChangePinRelay;
    public RelativeLayout detailWithdrawRelay;
    public RelativeLayout detailWithMethRelay;
    public RelativeLayout detailsRelay;
    public RelativeLayout detailHowToRelay;
    public RelativeLayout walletRelay;
    public RelativeLayout detailCallbackRelay;
    public RelativeLayout detailGameRatesRelay;
    public RelativeLayout detailStarGamesRelay;
    public RelativeLayout detailBidHistoryRelay;
    public RelativeLayout detailWinHistoryRelay;
    public LinearLayout withdrawPointsLayout;
    public LinearLayout transferPointsLayout;
    public LinearLayout withdrawMethodsLayout;
    public LinearLayout addFundsLayout;
    public LinearLayout walletTextLayout;
    public AppCompatButton walletButton;
    public LinearLayout howToLayout;
    public AppCompatButton howToButton;
    public LinearLayout starGamesLayout;
    public AppCompatButton starGamesButton;
    public LinearLayout gameRatesLayout;
    public AppCompatButton gameRatesButton;
    public LinearLayout bidHistoryLayout;
    public AppCompatButton bidHistoryButton;
    public LinearLayout winHistoryLayout;
    public AppCompatButton winHistoryButton;
    public LinearLayout changePassLayout;
    public AppCompatButton changePassButton;
    public LinearLayout changePinLayout;
    public AppCompatButton changePinButton;
    public LinearLayout callbackLayout;
    public AppCompatButton callbackButton;
    public AppCompatButton addFundButton;
    public AppCompatButton withdrawButton;
    public AppCompatButton transferButton;
    public AppCompatButton withMethButton;
    /**
     * Starts empty and is replaced in onCreate by the stored status, or by the text "null" when
     * none is stored.
     */
    public String transferstatus = "";
}

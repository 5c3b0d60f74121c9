/*
 * Lets the user pick a withdraw method. It finds four detail images, four icon images and a back
 * image, and gives each one a WithdrawMethodClickListener whose position decides the action. Each
 * listener keeps this activity as its owner and casts it back to withdrawMethod when clicked.
 */
package com.e.rrstarlinegames;

import android.os.Bundle;
import android.widget.ImageView;

import app.bid.net.BaseActivity;

import java.util.ArrayList;

public final class withdrawMethod extends BaseActivity {

    public withdrawMethod() {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls, or each lookup returns null and
        // setOnClickListener below throws.
        this.setContentView(R.layout.activity_withdraw_method);
        ImageView bankDetails = (ImageView) this.findViewById(R.id.bankdetails);
        ImageView paytmDetails = (ImageView) this.findViewById(R.id.paytmdetails);
        ImageView phonePeDetails = (ImageView) this.findViewById(R.id.phonepedetails);
        ImageView googlePayDetails = (ImageView) this.findViewById(R.id.googlepaydetails);
        ImageView imgback = (ImageView) this.findViewById(R.id.imgback);
        ImageView bankIcon = (ImageView) this.findViewById(R.id.bankicon);
        ImageView paytmIcon = (ImageView) this.findViewById(R.id.paytmicon);
        ImageView googlePayIcon = (ImageView) this.findViewById(R.id.googlepayicon);
        ImageView phonePeIcon = (ImageView) this.findViewById(R.id.phonepeicon);
        // These numbers must match the listener's switch: 0 goes back, 1–4 are the detail images
        // and 5–8 are the icons.
        imgback.setOnClickListener(new WithdrawMethodClickListener(0, this));
        bankDetails.setOnClickListener(new WithdrawMethodClickListener(1, this));
        paytmDetails.setOnClickListener(new WithdrawMethodClickListener(2, this));
        phonePeDetails.setOnClickListener(new WithdrawMethodClickListener(3, this));
        googlePayDetails.setOnClickListener(new WithdrawMethodClickListener(4, this));
        bankIcon.setOnClickListener(new WithdrawMethodClickListener(5, this));
        paytmIcon.setOnClickListener(new WithdrawMethodClickListener(6, this));
        // The Google Pay icon gets 7 and the PhonePe icon gets 8, the reverse of the detail order,
        // matching the switch where 7 opens gpay and 8 opens phonepe.
        googlePayIcon.setOnClickListener(new WithdrawMethodClickListener(7, this));
        phonePeIcon.setOnClickListener(new WithdrawMethodClickListener(8, this));
    }
}

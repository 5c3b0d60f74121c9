/*
 * Click handler for Bidhistory's date dialog. It copies the picker's date into edtDob as
 * year-month-day and closes listDialog.
 */
package app.bid.net;

import android.view.View;

import com.e.rrstarlinegames.Bidhistory;

public final class BidHistoryFromDateListener implements View.OnClickListener {
    public final Bidhistory bidhistory;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Bidhistory bidhistory = this.bidhistory;
        // getMonth is zero-based, hence the +1. Parts are not zero-padded, so month index 2 and
        // day 5 end in "-3-5".
        bidhistory.edtDob.setText(String.valueOf(bidhistory.getDatePicker().getYear()) + "-" + (bidhistory.getDatePicker().getMonth() + 1) + "-" + String.valueOf(bidhistory.getDatePicker().getDayOfMonth()));
        bidhistory.listDialog.dismiss();
    }

    public BidHistoryFromDateListener(Bidhistory bidhistory) {
        this.bidhistory = bidhistory;
    }
}

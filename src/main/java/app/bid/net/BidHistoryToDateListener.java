/*
 * Confirms the second date picker on Bidhistory. It writes the picker's date into edtdob1 as
 * year-month-day and then dismisses listDialog1. If either field is still null, an
 * UninitializedPropertyAccessException naming it is thrown, the error Kotlin raises when a
 * lateinit property is read before it is set.
 */
package app.bid.net;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.e.rrstarlinegames.Bidhistory;
import kotlin.jvm.internal.Intrinsics;

public final class BidHistoryToDateListener implements View.OnClickListener {
    public final Bidhistory activity;

    public BidHistoryToDateListener(Bidhistory Bidhistory) {
        this.activity = Bidhistory;
    }

    @Override
    public final void onClick(View view) {
        TextView textView = this.activity.edtdob1;
        if (textView != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(this.activity.getDatePicker1().getYear());
            sb.append("-");
            // DatePicker months run 0 to 11, so adding 1 gives 1 to 12. No part is zero-padded.
            sb.append(this.activity.getDatePicker1().getMonth() + 1);
            sb.append("-");
            sb.append(this.activity.getDatePicker1().getDayOfMonth());
            textView.setText(sb.toString());
            // The text is already set before this check, so a missing dialog still leaves the new
            // date in edtdob1.
            Dialog dialog = this.activity.listDialog1;
            if (dialog != null) {
                dialog.dismiss();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("listDialog1");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("edtdob1");
            throw null;
        }
    }
}

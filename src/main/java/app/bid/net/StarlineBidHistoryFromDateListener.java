/*
 * Confirms the first date picker on starlinebidhistory. It writes the picker's date into edtdob as
 * year-month-day and then dismisses listDialog. A null edtdob or listDialog throws
 * UninitializedPropertyAccessException with that field's name, the error Kotlin gives for a
 * lateinit property read before assignment.
 */
package app.bid.net;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.e.rrstarlinegames.starlinebidhistory;
import kotlin.jvm.internal.Intrinsics;

public final class StarlineBidHistoryFromDateListener implements View.OnClickListener {
    public final starlinebidhistory activity;

    public StarlineBidHistoryFromDateListener(starlinebidhistory starlinebidhistory) {
        this.activity = starlinebidhistory;
    }

    @Override
    public final void onClick(View view) {
        TextView textView = this.activity.edtdob;
        if (textView != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(this.activity.getDatePicker().getYear());
            sb.append("-");
            // getMonth counts from 0, so the +1 turns month index 11 into 12.
            sb.append(this.activity.getDatePicker().getMonth() + 1);
            sb.append("-");
            sb.append(this.activity.getDatePicker().getDayOfMonth());
            // No zero padding is added: month index 0 and day 7 give text ending "-1-7".
            textView.setText(sb.toString());
            // The date is already written before this check, so a missing dialog only skips the
            // dismiss step and throws.
            Dialog dialog = this.activity.listDialog;
            if (dialog != null) {
                dialog.dismiss();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("listDialog");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("edtdob");
            throw null;
        }
    }
}

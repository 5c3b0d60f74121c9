/*
 * Click listener on the transferpoints screen that submits a points transfer of a fixed amount to
 * a given mobile number. When a network connection exists, it passes the activity's progress
 * dialog to ApiHelper.showDialogAndCreateParams and fills in the returned parameters. It then
 * enqueues the transfer, and the reply goes to TransferSubmitCallback. Without a connection it
 * dismisses the dialog and shows a "No Internet Connection" snackbar.
 */
package app.bid.net;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.RelativeLayout;

import com.e.rrstarlinegames.transferpoints;
import com.google.android.material.snackbar.Snackbar;

import app.bid.net.api.Api;
import app.common.ui.helper.ApiHelper;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.JsonObject;

public final class TransferClickListener implements View.OnClickListener {
    /**
     * amount and mobile are fixed when the listener is built, so later edits on screen do not
     * reach this click.
     */
    public final String amount;
    public final transferpoints activity;
    public final String mobile;

    public TransferClickListener(transferpoints transferpoints, String mobile, String amount) {
        this.activity = transferpoints;
        this.mobile = mobile;
        this.amount = amount;
    }

    @Override
    public final void onClick(View view) {
        transferpoints transferpoints = this.activity;
        String note = "something";
        // Connectivity is checked before any parameters are built, so nothing is enqueued while
        // offline.
        if (Api.NetworkChecker.isConnected(transferpoints)) {
            ProgressDialog progressDialog = transferpoints.progressDialog;
            if (progressDialog != null) {
                JsonObject user_params = ApiHelper.showDialogAndCreateParams(progressDialog);
                user_params.addProperty("app_key", "YOUR_APP_KEY");
                user_params.addProperty("mobile_no", mobile);
                // user_id is read from the activity at click time, unlike amount and mobile.
                user_params.addProperty("user_id", transferpoints.userId);
                user_params.addProperty("amount", amount);
                user_params.addProperty("transfer_note", note);
                Api.service.transferPoints(user_params).enqueue(new TransferSubmitCallback(transferpoints));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("pDialog");
            // Not reached, because the call above always throws.
            throw null;
        }
        // On the offline path the dialog is dismissed before the snackbar is shown, and an unset
        // dialog or layout throws UninitializedPropertyAccessException named after it.
        ProgressDialog progressDialog2 = transferpoints.progressDialog;
        if (progressDialog2 != null) {
            progressDialog2.dismiss();
            RelativeLayout relativeLayout = transferpoints.mainLayout;
            if (relativeLayout != null) {
                Snackbar.make(relativeLayout, "No Internet Connection", Snackbar.LENGTH_SHORT).show();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mainrelay");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("pDialog");
            throw null;
        }
    }
}

package app.bid.net;

import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.e.rrstarlinegames.callback;
import com.google.android.material.snackbar.Snackbar;

import l.a0;
import l.d_2;
import l.f_2;

/**
 * Reports the outcome of a callback request. The response body is never read.
 */
public final class CallbackRequestCallback implements f_2<d.e.c.r> {
    public final callback activity;

    public CallbackRequestCallback(callback activity) {
        this.activity = activity;
    }

    @Override
    public void a(d_2<d.e.c.r> call, Throwable t) {
        activity.getProgressDialog().dismiss();
        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void b(d_2<d.e.c.r> call, a0<d.e.c.r> response) {
        // Any 2xx status counts as success
        if (response.a.e >= 200 && response.a.e < 300) {
            // Any 2xx status is treated as submitted, whatever the body contains.
            Log.e("responsecallabck", String.valueOf(response));
            activity.getProgressDialog().dismiss();
            RelativeLayout relativeLayout = activity.mainrelay;
            Snackbar.make(relativeLayout, "Request Submitted Succesfully", Snackbar.LENGTH_SHORT).show();
        } else {
            activity.getProgressDialog().dismiss();
            // Status 500 gets its own message; other non-2xx statuses get the generic one.
            if (response.a.e == 500) {
                Toast.makeText(activity, "Internal server error", 0).show();
            } else {
                activity.getProgressDialog().dismiss();
                Toast.makeText(activity, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", 0).show();
            }
        }
    }
}

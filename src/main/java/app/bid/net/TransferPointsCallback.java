package app.bid.net;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.e.rrstarlinegames.transferpoints;

import app.common.api.helper.ApiHelper;

import org.json.JSONObject;

public final class TransferPointsCallback implements l.f_2<d.e.c.r> {
    public final transferpoints activity;

    public TransferPointsCallback(transferpoints transferpoints1) {
        this.activity = transferpoints1;
    }

    @Override
    public void a(l.d_2<d.e.c.r> call, Throwable t) {
        i.o.c.g_2.e(call, "call");
        i.o.c.g_2.e(t, "t");
        this.activity.getProgressDialog().dismiss();
        Toast toast = Toast.makeText(this.activity, t.getMessage(), Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void b(l.d_2<d.e.c.r> call, l.a0<d.e.c.r> response) {
        try {
            if (ApiHelper.checkSuccess(call, "call", response, "response")) {
                d.e.c.r body = response.b;
                i.o.c.g_2.c(body);
                JSONObject json = new JSONObject(body.toString());
                this.activity.getProgressDialog().dismiss();
                if (json.getString("status").equals("true")) {
                    this.activity.recipientName = json.getString("user_name");
                    this.activity.transferType = 1;
                    ImageView imageView = this.activity.trueIcon;
                    if (imageView != null) {
                        imageView.setVisibility(View.VISIBLE);
                    } else {
                        i.o.c.g_2.j("trueicon");
                        throw null;
                    }
                } else {
                    this.activity.transferType = 2;
                    ImageView icon = this.activity.trueIcon;
                    if (icon != null) {
                        icon.setVisibility(View.INVISIBLE);
                    } else {
                        i.o.c.g_2.j("trueicon");
                        throw null;
                    }
                }
            } else {
                this.activity.getProgressDialog().dismiss();
                Toast toast;
                if (response.a.e == 500) {
                    toast = Toast.makeText(this.activity, "Internal server error", Toast.LENGTH_SHORT);
                } else {
                    toast = Toast.makeText(this.activity, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT);
                }
                toast.show();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. JSON parsing errors) unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

package app.bid.net.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.e.rrstarlinegames.R;

/**
 * Builds the app's progress dialog the way the screens build it inline.
 */
public final class DialogHelper {
    private DialogHelper() {
    }

    /**
     * Returns the dialog showing, uncancelable, on a transparent window with layout_progress. A
     * failure while styling it is ignored, as on the screens; callers dismiss it until a request
     * starts.
     */
    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        try {
            dialog.show();
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.layout_progress);
        } catch (Exception e) {
            // the dialog is cosmetic
        }
        return dialog;
    }
}

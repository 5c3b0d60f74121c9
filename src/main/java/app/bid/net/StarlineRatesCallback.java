/*
 * Retrofit callback that fills the starline screen's rate labels from the server. On a successful
 * response with status "true" it walks "game_rates". For each entry it sets four TextViews: single
 * digit, single pana, double pana and triple pana. Each one reads "first - second" built from that
 * entry's two values. When the status is anything else, the response's "msg" is shown as a
 * snackbar on the screen's mainrelay layout. Transport failures and unsuccessful responses dismiss
 * the progress dialog and show a toast.
 */
package app.bid.net;

import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

import com.e.rrstarlinegames.starline;

import app.common.ui.helper.ApiHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.JsonObject;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class StarlineRatesCallback implements Callback<JsonObject> {
    public final starline activity;

    public StarlineRatesCallback(starline starline1) {
        this.activity = starline1;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        this.activity.getProgressDialog().dismiss();
        Toast.makeText(this.activity, t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        try {
            Toast toast;
            // The body is parsed only when ApiHelper reports the response as successful.
            if (ApiHelper.isSuccessful(call, "call", response, "response")) {
                JsonObject body = response.body();
                JSONObject json = new JSONObject(body.toString());
                // The dialog closes before the status check, so both outcomes below leave it
                // dismissed.
                this.activity.getProgressDialog().dismiss();
                if (json.getString("status").equals("true")) {
                    JSONArray rates = json.getJSONArray("game_rates");
                    int length = rates.length();
                    // Each entry rewrites the same four labels, so with several entries the last
                    // one's values remain. An empty array leaves the labels unchanged and returns.
                    for (int idx = 0; idx < length; idx++) {
                        JSONObject rate = rates.getJSONObject(idx);
                        // The four labels are handled in nested order: single digit, single pana,
                        // double pana, triple pana. Each is null-checked just before use. If a
                        // later label is null, the earlier ones have already been updated when the
                        // exception is thrown.
                        TextView singleValueView = this.activity.tvsingle;
                        if (singleValueView != null) {
                            // The two values and the " - " separator are concatenated in list
                            // order. For example, "10" and "95" give "10 - 95". A missing key
                            // throws JSONException before the label is touched.
                            List singleValueParts = new ArrayList();
                            singleValueParts.add(rate.getString("single_digit_val_1"));
                            singleValueParts.add(" - ");
                            singleValueParts.add(rate.getString("single_digit_val_2"));
                            String singleValueText = "";
                            Iterator singleValueIt = singleValueParts.iterator();
                            while (singleValueIt.hasNext()) {
                                singleValueText = singleValueText + ((Object) singleValueIt.next());
                            }
                            singleValueView.setText(singleValueText);
                            TextView singlePanaView = this.activity.tvsinglepana;
                            if (singlePanaView != null) {
                                // Same pattern for single pana: single_pana_val_1, " - ",
                                // single_pana_val_2.
                                List singlePanaParts = new ArrayList();
                                singlePanaParts.add(rate.getString("single_pana_val_1"));
                                singlePanaParts.add(" - ");
                                singlePanaParts.add(rate.getString("single_pana_val_2"));
                                String singlePanaText = "";
                                Iterator singlePanaIt = singlePanaParts.iterator();
                                while (singlePanaIt.hasNext()) {
                                    singlePanaText = singlePanaText + ((Object) singlePanaIt.next());
                                }
                                singlePanaView.setText(singlePanaText);
                                TextView doublePanaView = this.activity.tvdoublepana;
                                if (doublePanaView != null) {
                                    // Double pana text is built from double_pana_val_1 and
                                    // double_pana_val_2 around " - ".
                                    List doublePanaParts = new ArrayList();
                                    doublePanaParts.add(rate.getString("double_pana_val_1"));
                                    doublePanaParts.add(" - ");
                                    doublePanaParts.add(rate.getString("double_pana_val_2"));
                                    String doublePanaText = "";
                                    Iterator doublePanaIt = doublePanaParts.iterator();
                                    while (doublePanaIt.hasNext()) {
                                        doublePanaText = doublePanaText + ((Object) doublePanaIt.next());
                                    }
                                    doublePanaView.setText(doublePanaText);
                                    TextView triplePanaView = this.activity.tvtriplepanna;
                                    if (triplePanaView != null) {
                                        // The triple pana keys are spelled "tripple_pana_val_1"
                                        // and "tripple_pana_val_2", and they must match the
                                        // response exactly.
                                        List triplePanaParts = new ArrayList();
                                        triplePanaParts.add(rate.getString("tripple_pana_val_1"));
                                        triplePanaParts.add(" - ");
                                        triplePanaParts.add(rate.getString("tripple_pana_val_2"));
                                        String triplePanaText = "";
                                        Iterator triplePanaIt = triplePanaParts.iterator();
                                        while (triplePanaIt.hasNext()) {
                                            triplePanaText = triplePanaText + ((Object) triplePanaIt.next());
                                        }
                                        triplePanaView.setText(triplePanaText);
                                    } else {
                                        // Each else branch throws Kotlin's
                                        // UninitializedPropertyAccessException with the given
                                        // name; the name strings are not all the same as the field
                                        // names, such as "tvtriplepana" for tvtriplepanna. The
                                        // throw null lines are never reached.
                                        Intrinsics.throwUninitializedPropertyAccessException("tvtriplepana");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("tvdoublepana");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("tvsinglepana");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("tvsinglevalue");
                            throw null;
                        }
                    }
                    // Returning skips the snackbar, which is shown only when the status is not
                    // "true".
                    return;
                }
                // mainrelay must be set to show the message; if it is null, Kotlin's
                // UninitializedPropertyAccessException is raised instead of any message.
                RelativeLayout relativeLayout = this.activity.mainrelay;
                if (relativeLayout != null) {
                    ApiHelper.showMessage(json, "msg", relativeLayout, Snackbar.LENGTH_SHORT);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mainrelay");
                    throw null;
                }
            } else {
                this.activity.getProgressDialog().dismiss();
                // A 500 status has its own toast; every other unsuccessful code gets the generic
                // text.
                if (response.code() == 500) {
                    toast = Toast.makeText(this.activity, "Internal server error", Toast.LENGTH_SHORT);
                } else {
                    toast = Toast.makeText(this.activity, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT);
                }
                toast.show();
            }
        } catch (Throwable thrown) {
            // Parsing errors and the uninitialized-property exceptions above all leave through
            // sneakyThrow unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. JSON parsing errors) unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

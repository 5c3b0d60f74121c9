/*
 * Loads the saved payment number for the gpay screen. After the progress dialog closes, HTTP
 * errors go to ApiHelper.showServerError and a refusal shows "msg". On success, paymentNumber is
 * set from "payment_details" and written into phoneEdit.
 */
package app.bid.net

import android.widget.Toast
import app.common.ui.helper.ApiHelper
import com.e.rrstarlinegames.gpay
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Shows the saved Google Pay number in gpay's field. */
class UpiDetailsCallback(private val activity: gpay) : Callback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        activity.pDialog.dismiss()
        if (!response.isSuccessful) {
            ApiHelper.showServerError(activity, response.code())
            return
        }
        val res = JSONObject(response.body()!!.toString())
        if (res.getString("status") == "true") {
            val details = res.getJSONArray("payment_details")
            // Each entry overwrites paymentNumber, so with several entries the last one wins. An
            // empty array leaves paymentNumber as it was, and that earlier value is still put into
            // phoneEdit.
            for (i in 0 until details.length()) {
                activity.paymentNumber = details.getJSONObject(i).getString("google_pay_number")
            }
            activity.phoneEdit.setText(activity.paymentNumber)
        } else {
            ApiHelper.showMessage(res, "msg", activity.mainRelay, Snackbar.LENGTH_SHORT)
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        activity.pDialog.dismiss()
        Toast.makeText(activity, t.message, Toast.LENGTH_SHORT).show()
    }
}

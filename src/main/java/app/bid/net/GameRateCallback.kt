/*
 * Handles the game-rate reply for the gamerate screen. After the progress dialog is dismissed,
 * HTTP errors go to ApiHelper.showServerError, and a "status" other than "true" shows the server's
 * "msg". Otherwise only the first entry of "game_rates" is read, and its values are copied into
 * nine TextViews through the local show function.
 */
package app.bid.net

import android.widget.TextView
import android.widget.Toast
import app.common.ui.helper.ApiHelper
import com.e.rrstarlinegames.gamerate
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Fills the game-rates screen: each bet type's rate shown as "val_1 - val_2". */
class GameRateCallback(private val activity: gamerate) : Callback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        activity.getProgressDialog().dismiss()
        if (!response.isSuccessful) {
            ApiHelper.showServerError(activity, response.code())
            return
        }
        val res = JSONObject(response.body()!!.toString())
        if (res.getString("status") != "true") {
            ApiHelper.showMessage(res, "msg", activity.mainRelay, Snackbar.LENGTH_SHORT)
            return
        }
        // An empty "game_rates" array throws JSONException here. Kotlin does not force it to be
        // caught, so it leaves onResponse unhandled.
        val rate = res.getJSONArray("game_rates").getJSONObject(0)
        fun show(view: TextView, type: String) {
            // Keys are built from the type name: "single_digit" reads single_digit_val_1 and
            // single_digit_val_2, so values 10 and 95 show as "10 - 95". A missing key throws
            // JSONException and leaves the fields filled before it as they are.
            view.text = rate.getString(type + "_val_1") + " - " + rate.getString(type + "_val_2")
        }
        show(activity.tvSingleValue, "single_digit")
        show(activity.tvJodiValue, "jodi_digit")
        show(activity.tvSinglePana, "single_pana")
        show(activity.tvDoubleValue, "double_pana")
        // The key is spelled "tripple_pana" and has to match the server's field name exactly as
        // written.
        show(activity.tvTriplePana, "tripple_pana")
        show(activity.tvHalfSangam, "half_sangam")
        show(activity.tvFullSangam, "full_sangam")
        show(activity.tvSpMotor, "sp_motor")
        show(activity.tvDpMotor, "dp_motor")
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        activity.getProgressDialog().dismiss()
        Toast.makeText(activity, t.message, Toast.LENGTH_SHORT).show()
    }
}

/*
 * Handles the withdraw reply on the SecurityPin screen. HTTP errors go to
 * ApiHelper.showServerError. A "true" status shows "msg" in a Toast and finishes the screen; any
 * other status shows "msg" in a Snackbar and leaves the screen open.
 */
package app.bid.net

import android.widget.Toast
import app.common.ui.helper.ApiHelper
import com.e.rrstarlinegames.SecurityPin
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Answer to the withdraw request sent from the PIN screen: once recorded, the PIN screen closes. */
class WithdrawRequestCallback(private val activity: SecurityPin) : Callback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        if (!response.isSuccessful) {
            ApiHelper.showServerError(activity, response.code())
            return
        }
        val res = JSONObject(response.body()!!.toString())
        if (res.getString("status") == "true") {
            Toast.makeText(activity, res.getString("msg"), Toast.LENGTH_SHORT).show()
            // The Toast is shown by the system, so it stays visible after finish closes the
            // activity.
            activity.finish()
        } else {
            ApiHelper.showMessage(res, "msg", activity.mainRelay, Snackbar.LENGTH_SHORT)
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        Toast.makeText(activity, t.message, Toast.LENGTH_SHORT).show()
    }
}

/*
 * Handles the reply to a save request from the gpay screen. The progress dialog is dismissed
 * first, HTTP errors go to ApiHelper.showServerError, and network failures show their message in a
 * Toast.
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

/** Answer to saving the Google Pay number: the server's message is shown either way. */
class UpiSaveCallback(private val activity: gpay) : Callback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        activity.pDialog.dismiss()
        if (!response.isSuccessful) {
            ApiHelper.showServerError(activity, response.code())
            return
        }
        // "status" is not read, so acceptance and refusal both show only "msg". phoneEdit and
        // paymentNumber stay as they were.
        ApiHelper.showMessage(JSONObject(response.body()!!.toString()), "msg", activity.mainRelay, Snackbar.LENGTH_SHORT)
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        activity.pDialog.dismiss()
        Toast.makeText(activity, t.message, Toast.LENGTH_SHORT).show()
    }
}

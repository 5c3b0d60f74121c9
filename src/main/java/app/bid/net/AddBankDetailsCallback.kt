/*
 * Callback for a request sent from the bankdetails screen. Both outcomes first dismiss that
 * screen's progress dialog, so the dialog never outlives the call.
 */
package app.bid.net

import android.widget.Toast
import app.common.ui.helper.ApiHelper
import com.e.rrstarlinegames.bankdetails
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Answer to saving the bank details: the server's message is shown either way. */
class AddBankDetailsCallback(private val activity: bankdetails) : Callback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        activity.progressDialog.dismiss()
        if (!response.isSuccessful) {
            ApiHelper.showServerError(activity, response.code())
            return
        }
        // The Gson body is re-parsed into org.json's JSONObject because showMessage takes that
        // type. "status" is not read, so acceptance and refusal look alike. A successful response
        // with no body throws NullPointerException at the !!.
        ApiHelper.showMessage(JSONObject(response.body()!!.toString()), "msg", activity.mainLayout, Snackbar.LENGTH_SHORT)
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        activity.progressDialog.dismiss()
        Toast.makeText(activity, t.message, Toast.LENGTH_SHORT).show()
    }
}

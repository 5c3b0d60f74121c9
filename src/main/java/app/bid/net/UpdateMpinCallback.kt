/*
 * Handles the MPIN-update reply for updatempin. After the progress dialog closes, HTTP errors go
 * to ApiHelper.showServerError. A "true" status saves the new PIN locally, shows "msg" in a Toast
 * and finishes the screen. A refusal shows "msg" in a Snackbar and leaves the screen open for
 * another try.
 */
package app.bid.net

import android.content.Context
import android.widget.Toast
import app.common.ui.helper.ApiHelper
import com.e.rrstarlinegames.updatempin
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Answer to an MPIN change: on success the new PIN is the one the PIN screen checks. */
class UpdateMpinCallback(private val activity: updatempin) : Callback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        activity.progressDialog.dismiss()
        if (!response.isSuccessful) {
            ApiHelper.showServerError(activity, response.code())
            return
        }
        val res = JSONObject(response.body()!!.toString())
        if (res.getString("status") == "true") {
            // The PIN is the trimmed text in confirmPinEdit at the moment the reply arrives. apply
            // updates the in-memory preferences at once and writes to disk later, and MODE_PRIVATE
            // limits MyPrf to this app.
            activity.getSharedPreferences("MyPrf", Context.MODE_PRIVATE).edit()
                .putString("security_pin", activity.confirmPinEdit.text.toString().trim()).apply()
            Toast.makeText(activity, res.getString("msg"), Toast.LENGTH_SHORT).show()
            // Finishing only after the save means the stored PIN is already readable in memory
            // when the screen closes.
            activity.finish()
        } else {
            ApiHelper.showMessage(res, "msg", activity.mainLayout, Snackbar.LENGTH_SHORT)
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        activity.progressDialog.dismiss()
        Toast.makeText(activity, t.message, Toast.LENGTH_SHORT).show()
    }
}

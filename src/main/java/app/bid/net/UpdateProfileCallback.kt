/*
 * Handles the profile-save reply for myprofile. The server's "msg" is shown in a Snackbar after
 * both success and refusal, following any success changes. HTTP errors go to
 * ApiHelper.showServerError and network failures to a Toast.
 */
package app.bid.net

import android.view.View
import android.widget.Toast
import app.common.ui.helper.ApiHelper
import com.e.rrstarlinegames.myprofile
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Answer to a profile save: on success the new name is shown and the form is locked again. */
class UpdateProfileCallback(private val activity: myprofile) : Callback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        activity.progressDialog.dismiss()
        if (!response.isSuccessful) {
            ApiHelper.showServerError(activity, response.code())
            return
        }
        val res = JSONObject(response.body()!!.toString())
        if (res.getString("status") == "true") {
            // The label takes the trimmed text still in nameInput, because only "status" and "msg"
            // are read from the reply.
            activity.nameText.text = activity.nameInput.text.toString().trim()
            // Disabling both inputs and hiding nextButton puts the form back to read-only. Editing
            // again means enabling them once more.
            activity.nameInput.isEnabled = false
            activity.emailInput.isEnabled = false
            activity.nextButton.visibility = View.GONE
        }
        ApiHelper.showMessage(res, "msg", activity.mainLayout, Snackbar.LENGTH_SHORT)
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        activity.progressDialog.dismiss()
        Toast.makeText(activity, t.message, Toast.LENGTH_SHORT).show()
    }
}

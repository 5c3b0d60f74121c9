/*
 * Handles the server's reply to a starline bid submission from the gamebidstarline screen. A 2xx
 * reply with status "true" keeps tx_id on the activity, saves it under "tx_id_line" in MyPrf and
 * opens successcreenstarline. It then empties bidList, hides submit and attaches a new
 * StarlineBidAdapter over the empty list. A "false" status shows msg, and non-2xx codes and
 * transport failures show a toast.
 */
package app.bid.net

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.e.rrstarlinegames.gamebidstarline
import com.e.rrstarlinegames.successcreenstarline
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import retrofit2.Response
import retrofit2.Call
import retrofit2.Callback
import org.json.JSONObject
import app.games.adapter.StarlineBidAdapter
import app.bid.net.models.starlinebidmodel

class StarlineBidCallback(
    private val starlineActivity: gamebidstarline
) : Callback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        // any 2xx status of the raw response counts as success
        if (response.code() in 200..299) {
            val responseBody = JSONObject(response.body()!!.toString())
            if (responseBody.getString("status") == "true") {
                // getString throws JSONException if tx_id is missing, which stops the success path
                // before any state is changed.
                starlineActivity.txId =responseBody.getString("tx_id")

                val sp = starlineActivity.getSharedPreferences("MyPrf", Context.MODE_PRIVATE)
                val editor = sp.edit()
                // The "tx_id_line" key is separate from the "tx_id" key the regular bid flow
                // writes, so the two flows do not overwrite each other's id.
                editor.putString("tx_id_line",starlineActivity. txId)
                editor.apply()
                editor.commit()
                starlineActivity.startActivity(Intent(starlineActivity, successcreenstarline::class.java))


                Snackbar.make(starlineActivity.mainRelay, responseBody.getString("msg"), Snackbar.LENGTH_SHORT).show()

                // The list is emptied before the adapter is rebuilt, so the new adapter shows zero
                // rows.
                starlineActivity.bidList.clear()

                starlineActivity.submitButton. visibility=View.GONE

                // The new adapter wraps the same bidList instance and passes "" as its third
                // argument.
                starlineActivity.starlinebidadapter = StarlineBidAdapter(starlineActivity, starlineActivity.bidList as ArrayList<starlinebidmodel>, "")
                starlineActivity.rvadd.adapter = starlineActivity.starlinebidadapter

            } else {
                Snackbar.make(starlineActivity.mainRelay, responseBody.getString("msg"), Snackbar.LENGTH_SHORT).show()
            }
        } else {

            var msg: String? = "Server has encountered a problem and needs to close. We are sorry for the inconvenience."
            // A 500 gets the short text, and any other non-2xx code keeps the generic message.
            if (response.code() == 500) {
                msg = "Internal server error"
            }
            Toast.makeText(starlineActivity, msg, Toast.LENGTH_SHORT).show()
        }

    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        Toast.makeText(starlineActivity, t.message, Toast.LENGTH_SHORT).show()
    }
}

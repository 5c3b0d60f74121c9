/*
 * Handles the server's reply to a bid submission from the Game_Bid screen. A 2xx reply whose JSON
 * status is "true" saves the returned tx_id in the MyPrf preferences and opens successcreen. It
 * then resets the screen: the session radios are set from gameStatus, both entry lists are
 * emptied, the total goes back to "0", the wallet is fetched again, submit is hidden and a fresh
 * empty adapter is attached. Any other status shows the server's msg, while non-2xx codes and
 * transport failures show a toast.
 */
package app.bid.net

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.e.rrstarlinegames.Game_Bid
import com.e.rrstarlinegames.successcreen
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import retrofit2.Response
import retrofit2.Call
import retrofit2.Callback
import org.json.JSONObject
import app.games.adapter.BidEntryAdapter
import app.bid.net.models.BidEntry

class BidSubmitCallback(
    private val bidActivity: Game_Bid
) : Callback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        // any 2xx status of the raw response counts as success
        if (response.code() in 200..299) {
            // The Gson body is parsed again as an org.json object so fields can be read with
            // getString, which throws JSONException if status, tx_id or msg is missing.
            val responseBody = JSONObject(response.body()!!.toString())
            if (responseBody.getString("status") == "true") {
                // successcreen shows it as the transaction id
                bidActivity.getSharedPreferences("MyPrf", Context.MODE_PRIVATE).edit().putString("tx_id", responseBody.getString("tx_id")).apply()
                var intent = Intent(bidActivity, successcreen::class.java)
                bidActivity.startActivity(intent)
                Snackbar.make(bidActivity.mainRelay, responseBody.getString("msg"), Snackbar.LENGTH_SHORT).show()
                // A gameStatus of "2" leaves only the Close session selectable, and any other
                // value enables both radios again.
                if (bidActivity.gameStatus == "2") {
                    bidActivity.radioClose.isEnabled =true
                    bidActivity.radioOpen.isEnabled = false

                } else {

                    bidActivity.radioClose.isEnabled =true
                    bidActivity.radioOpen.isEnabled = true
                }
                // Both lists are cleared before the adapter is rebuilt, so the new adapter starts
                // with zero rows.
                bidActivity.bidEntries.clear()
                bidActivity.bidEntriesPana.clear()
                bidActivity.totalBit = "0"
                bidActivity.fetchWalletDetails()
                bidActivity.submitButton.visibility = View.GONE
                // The new adapter wraps the same, now empty, bidEntries list and passes "" as its
                // third argument, where the load callback passes "1".
                bidActivity.bitFormAdapter = BidEntryAdapter(bidActivity, bidActivity.bidEntries as ArrayList<BidEntry>, "")
                bidActivity.bidRecyclerView.adapter =bidActivity.bitFormAdapter

            } else {
                Snackbar.make(bidActivity.mainRelay, responseBody.getString("msg"), Snackbar.LENGTH_SHORT).show()
            }
        } else {

            // Only a 500 swaps in the short text; any other non-2xx code, such as 404, keeps the
            // generic message.
            var msg: String? = "Server has encountered a problem and needs to close. We are sorry for the inconvenience."
            if (response.code() == 500) {
                msg = "Internal server error"
            }
            Toast.makeText(bidActivity, msg, Toast.LENGTH_SHORT).show()
        }

    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        // On a network or conversion failure, the lists, totals and radios are left as they were
        // before the request.
        Toast.makeText(bidActivity, t.message, Toast.LENGTH_SHORT).show()
    }


}

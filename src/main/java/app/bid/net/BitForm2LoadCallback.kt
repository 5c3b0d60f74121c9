/*
 * Handles the reply that expands one pana entry into a list of bids on the Game_Bid screen. A 2xx
 * reply with status "true" copies total_bid_amount into totalBidAmount and totalBit and shows
 * wallet_amt_after_bid in tvWallet. It then appends one BidEntryWithPana for each element of
 * posssible_array and attaches a new BidEntryWithPanaAdapter over bidEntriesPana. A "false" status
 * empties bidEntriesPana and shows msg, and other outcomes show a toast; the progress dialog is
 * dismissed on every path.
 */
package app.bid.net

import android.util.Log
import android.widget.Toast
import com.e.rrstarlinegames.Game_Bid
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import retrofit2.Response
import retrofit2.Call
import retrofit2.Callback
import org.json.JSONObject
import app.games.adapter.BidEntryWithPanaAdapter
import app.bid.net.models.BidEntryWithPana

class BitForm2LoadCallback(
    private val bidActivity: Game_Bid
) : Callback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        // any 2xx status of the raw response counts as success
        if (response.code() in 200..299) {
            bidActivity.progressDialog.dismiss()
            val res = JSONObject(response.body()!!.toString())
            Log.e("sobb", res.toString())
            bidActivity.progressDialog.dismiss()
            if (res.getString("status") == "true") {
                // Both amounts are kept as the server's strings with no numeric parsing, so
                // totalBit takes whatever text the server sends.
                bidActivity.totalBidAmount =res.getString("total_bid_amount")
                bidActivity.walletAfterBid=res.getString("wallet_amt_after_bid")

                Log.e("spnegative", "" + bidActivity.totalBidAmount)
                bidActivity.totalBit = bidActivity.totalBidAmount
                bidActivity.tvWallet!!.text = bidActivity.walletAfterBid

                Log.e("walletMOUNT", "" + bidActivity.walletAmount)
                Log.e("spneagative", "" + bidActivity.totalBidAmount)
                Log.e("amountofwallet", "" + bidActivity.totalBit)
                // The key must match the server's spelling "posssible_array" exactly, because
                // getJSONArray throws if the key is absent.
                var ch=res.getJSONArray("posssible_array")
                Log.e("mainarray",ch.toString())
                // The range 0..length-1 is empty when the array has no elements, which leaves the
                // list unchanged. For a length of 3, r takes the values 0, 1 and 2.
                for (r in 0..ch.length() - 1) {
                    var j = ch.getJSONObject(r)
                    var number = j.getString("number")
                    var points = j.getString("points")
                    var pana = j.getString("pana")
                     // Session is derived from sessionCode: "1" gives "Open" and any other value
                     // gives "Close". Every row in one reply gets the same session.
                     bidActivity.session = if (bidActivity.sessionCode == "1") "Open" else "Close"
                    // Rows are appended to the existing bidEntriesPana, so earlier rows stay. Date
                    // and close digits come from the trimmed screen inputs, while number, points
                    // and pana come from the array element.
                    bidActivity.bidEntriesPana.add(BidEntryWithPana("1", bidActivity.edtDate.text.toString().trim(), bidActivity.session!!, number, "" + bidActivity.closeDigitsInput.text.toString().trim(),points, pana))
                    Log.e("Moideel", bidActivity.bidEntriesPana.toString())

                }
                // A new adapter is built on every successful load over the shared list, with "1"
                // as its third argument.
                bidActivity.bitFormPanaAdapter= BidEntryWithPanaAdapter(bidActivity, bidActivity.bidEntriesPana as ArrayList<BidEntryWithPana>, "1")
                bidActivity.bidRecyclerView.adapter = bidActivity.bitFormPanaAdapter

            } else {
                bidActivity.progressDialog.dismiss()
                // On a rejected expansion the pana list is emptied, but the adapter already on the
                // RecyclerView is not replaced here.
                bidActivity.bidEntriesPana.clear()
                Snackbar.make(bidActivity.mainRelay, res.getString("msg"), Snackbar.LENGTH_SHORT).show()
            }


        } else {
            var msg: String? = "Server has encountered a problem and needs to close. We are sorry for the inconvenience."
            bidActivity.progressDialog.dismiss()
            // A 500 gets the short text; every other non-2xx code keeps the generic message.
            if (response.code() == 500) {
                msg = "Internal server error"
            } else {
                bidActivity.progressDialog.dismiss()
            }
            Toast. makeText(bidActivity, msg, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        bidActivity.progressDialog.dismiss()
        Toast.makeText(bidActivity, t.message, Toast.LENGTH_SHORT).show()
    }
}

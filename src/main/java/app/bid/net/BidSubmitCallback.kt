package app.bid.net

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.e.rrstarlinegames.Game_Bid
import com.e.rrstarlinegames.successcreen
import com.google.android.material.snackbar.Snackbar
import d.e.c.r
import l.a0
import l.d_2
import l.f_2
import org.json.JSONObject
import app.games.adapter.BidEntryAdapter
import app.bid.net.models.BitformModel

class BidSubmitCallback(
    private val bidActivity: Game_Bid
) : f_2<r> {

    override fun b(call: d_2<r>, response: a0<r>) {
        // any 2xx status of the raw response counts as success
        if (response.a.e in 200..299) {
            val responseBody = JSONObject(response.b!!.toString())
            if (responseBody.getString("status") == "true") {
                var intent = Intent(bidActivity, successcreen::class.java)
                bidActivity.startActivity(intent)
                Snackbar.make(bidActivity.mainRelay, responseBody.getString("msg"), Snackbar.LENGTH_SHORT).show()
                if (bidActivity.gameStatus == "2") {
                    bidActivity.radioFemale.isEnabled =true
                    bidActivity.radioMale.isEnabled = false

                } else {

                    bidActivity.radioFemale.isEnabled =true
                    bidActivity.radioMale.isEnabled = true
                }
                bidActivity.bidEntries.clear()
                bidActivity.submitButton.visibility = View.GONE
                bidActivity.bitFormAdapter = BidEntryAdapter(bidActivity, bidActivity.bidEntries as ArrayList<BitformModel>, "")
                bidActivity.bidRecyclerView.adapter =bidActivity.bitFormAdapter

            } else {
                Snackbar.make(bidActivity.mainRelay, responseBody.getString("msg"), Snackbar.LENGTH_SHORT).show()
            }
        } else {

            var msg: String? = "Server has encountered a problem and needs to close. We are sorry for the inconvenience."
            if (response.a.e == 500) {
                msg = "Internal server error"
            }
            Toast.makeText(bidActivity, msg, Toast.LENGTH_SHORT).show()
        }

    }

    override fun a(call: d_2<r>, t: Throwable) {
        Toast.makeText(bidActivity, t.message, Toast.LENGTH_SHORT).show()
    }


}

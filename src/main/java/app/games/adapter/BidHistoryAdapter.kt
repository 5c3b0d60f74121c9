/*
 * Binds the raw JSON objects of a bid-history answer into bidhistoryrow rows, one row per list
 * element. Each row joins several string keys into four text lines.
 */
package app.games.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.e.rrstarlinegames.R
import org.json.JSONObject

/** One row per entry of a bid-history answer's bid_data (Bidhistory and starlinebidhistory). */
class BidHistoryAdapter(private val bids: List<JSONObject>) : RecyclerView.Adapter<BidHistoryAdapter.BidHolder>() {

    class BidHolder(view: View) : RecyclerView.ViewHolder(view) {
        val game: TextView = view.findViewById(R.id.tvgame)
        val digits: TextView = view.findViewById(R.id.tvdigits)
        val points: TextView = view.findViewById(R.id.tvpoints)
        val date: TextView = view.findViewById(R.id.tvdate)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BidHolder(LayoutInflater.from(parent.context).inflate(R.layout.bidhistoryrow, parent, false))

    /**
     * Each entry must carry game_name, pana, session, digits, closedigits, points, bid_date and
     * tx_id, because org.json getString throws JSONException on a missing key.
     */
    override fun onBindViewHolder(holder: BidHolder, position: Int) {
        val bid = bids[position]
        holder.game.text = bid.getString("game_name") + "  " + bid.getString("pana") + "  " + bid.getString("session")
        // trim drops the trailing space when closedigits is empty. For example, digits "123" with
        // closedigits "" gives "Digits: 123".
        holder.digits.text = ("Digits: " + bid.getString("digits") + " " + bid.getString("closedigits")).trim()
        holder.points.text = "Points: " + bid.getString("points")
        holder.date.text = bid.getString("bid_date") + "  " + bid.getString("tx_id")
    }

    override fun getItemCount() = bids.size
}

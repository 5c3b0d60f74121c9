/*
 * Binds each BidEntryWithPana into a bidentrypanalist row. onCreateViewHolder inflates the row and
 * keeps its four text views in PanaViewHolder, and onBindViewHolder copies one entry's fields into
 * them. context and mode are held, but the binding reads neither.
 */
package app.games.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bid.net.models.BidEntryWithPana
import com.e.rrstarlinegames.Game_Bid
import com.e.rrstarlinegames.R

/**
 * Lists the motor bids the server expanded. The rows only show; they have no delete control.
 */
class BidEntryWithPanaAdapter(
    val context: Game_Bid,
    val entries: ArrayList<BidEntryWithPana>,
    val mode: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class PanaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val digits: TextView = itemView.findViewById(R.id.tvdigits)
        val pana: TextView = itemView.findViewById(R.id.tvpana)
        val session: TextView = itemView.findViewById(R.id.tvsession)
        val points: TextView = itemView.findViewById(R.id.tvpoints)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.bidentrypanalist, parent, false)
        return PanaViewHolder(view)
    }

    /**
     * The cast holds because onCreateViewHolder only ever makes a PanaViewHolder. Rows read
     * entries at bind time, so list changes appear only after the owner notifies the adapter.
     * closeDigits is never shown in these rows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = holder as PanaViewHolder
        row.digits.text = entries[position].digits
        row.pana.text = entries[position].pana
        row.session.text = entries[position].session
        row.points.text = entries[position].points
    }

    override fun getItemCount(): Int {
        return entries.size
    }
}

package app.games.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bid.net.models.BidEntry
import com.e.rrstarlinegames.Game_Bid
import com.e.rrstarlinegames.R

/**
 * Lists the bids held on the bid screen. mode "2" is the sangam list, whose entries carry close
 * digits. Deleting a row tells deleteListener the entry's points, while the entry is still
 * in the list, and then removes it.
 */
class BidEntryAdapter(
    val context: Game_Bid,
    val entries: ArrayList<BidEntry>,
    val mode: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var deleteListener: DeleteListener? = null

    interface DeleteListener {
        fun onEntryDeleted(view: View, points: String)
    }

    class BidEntryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val digits: TextView = itemView.findViewById(R.id.tvdigits)
        val closeDigits: TextView = itemView.findViewById(R.id.tvclosedigits)
        val session: TextView = itemView.findViewById(R.id.tvsession)
        val points: TextView = itemView.findViewById(R.id.tvpoints)
        val delete: TextView = itemView.findViewById(R.id.tvdelete)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.bidentrylist, parent, false)
        return BidEntryViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = holder as BidEntryViewHolder
        val entry = entries[position]
        row.digits.text = entry.digits
        row.closeDigits.text = entry.closeDigits
        row.closeDigits.visibility = if (mode == "2") View.VISIBLE else View.GONE
        row.session.text = entry.session
        row.points.text = entry.points
        // position is fixed at bind time; every delete rebinds all rows.
        row.delete.setOnClickListener { view ->
            deleteListener?.onEntryDeleted(view, entry.points)
            entries.removeAt(position)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return entries.size
    }
}

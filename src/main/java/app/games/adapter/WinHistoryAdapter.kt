/*
 * Binds WinHistoryItem entries into winhistorylist rows and sends row taps to one optional
 * listener. Each click reads rowClickListener at tap time, so setRowClickListener can be called
 * before or after the rows are bound. When no listener is set, a tap does nothing.
 */
package app.games.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.games.model.WinHistoryItem
import com.e.rrstarlinegames.R

/**
 * Lists wins. A tap on a row tells the row click listener the win's request number.
 */
class WinHistoryAdapter(
    val context: WinHistoryActivity,
    val items: ArrayList<WinHistoryItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until setRowClickListener is called, and the ?. in the click handler turns a tap
     * into a no-op until then.
     */
    private var rowClickListener: RowClickListener? = null

    interface RowClickListener {
        fun onRowClick(v: View, requestNumber: String)
    }

    fun setRowClickListener(listener: RowClickListener) {
        rowClickListener = listener
    }

    class WinViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val gameName: TextView = itemView.findViewById(R.id.tvgamename)
        val date: TextView = itemView.findViewById(R.id.tvdate)
        val pana: TextView = itemView.findViewById(R.id.tvpana)
        val session: TextView = itemView.findViewById(R.id.tvsession)
        val digits: TextView = itemView.findViewById(R.id.tvdigits)
        val closeDigits: TextView = itemView.findViewById(R.id.tvclosedigits)
        val amount: TextView = itemView.findViewById(R.id.tvamount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.winhistorylist, parent, false)
        return WinViewHolder(view)
    }

    /**
     * The cast holds because onCreateViewHolder only creates WinViewHolder. Every field is a plain
     * string copy, except amount, which gets the "Won: " prefix.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = holder as WinViewHolder
        val item = items[position]
        row.gameName.text = item.gameName
        row.date.text = item.winningDate
        row.pana.text = item.pana
        row.session.text = item.session
        row.digits.text = item.digits
        row.closeDigits.text = item.closeDigits
        row.amount.text = "Won: " + item.amount
        // The lambda captures this position's item. A recycled view gets a new listener when it is
        // rebound, so it reports the request number of the win it shows now.
        row.itemView.setOnClickListener { view -> rowClickListener?.onRowClick(view, item.requestNumber) }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}

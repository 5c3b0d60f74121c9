/*
 * RecyclerView adapter that renders each TransactionItem into a transactionlist row and reports
 * taps on rows. onCreateViewHolder always builds a TransactionViewHolder, which onBindViewHolder
 * casts back to fill the amount, status, note, request number and date. The tap handler is
 * attached at bind time but reads itemClickListener only when a tap happens.
 */
package app.bid.net.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bid.net.model.TransactionItem
import com.e.rrstarlinegames.R

/**
 * Lists fund requests (AddFunds) or wallet movements (Wallet). A tap on a row tells the click
 * listener, if one is set, the row's id and status.
 */
class TransactionAdapter(
    val context: Context,
    val items: ArrayList<TransactionItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until setClickListener runs, and taps do nothing while it is null. A listener set after
     * rows are bound still receives their taps.
     */
    private var itemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(view: View, id: String, status: String)
    }

    fun setClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }

    /**
     * Looks up the five TextViews once per inflated row, so rebinding does not search the view
     * tree again.
     */
    class TransactionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val amount: TextView = itemView.findViewById(R.id.tvamount)
        val status: TextView = itemView.findViewById(R.id.tvstatus)
        val note: TextView = itemView.findViewById(R.id.tvnote)
        val requestNumber: TextView = itemView.findViewById(R.id.tvrequestnumber)
        val date: TextView = itemView.findViewById(R.id.tvdate)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false so that RecyclerView adds the row itself while the parent's layout
        // params still apply.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.transactionlist, parent, false)
        return TransactionViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = holder as TransactionViewHolder
        val item = items[position]
        // The prefixes are fixed text: an amount of 500 shows as "Points: 500".
        row.amount.text = "Points: " + item.amount
        row.status.text = item.status
        row.note.text = item.note
        row.requestNumber.text = "Request No: " + item.requestNumber
        row.date.text = item.date
        // Set again on every bind, so a recycled row reports the id and status of the item it
        // shows now, not an earlier one.
        row.itemView.setOnClickListener { view -> itemClickListener?.onItemClick(view, item.id, item.status) }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}

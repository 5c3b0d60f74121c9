package app.games.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bid.net.models.starlinebidmodel
import com.e.rrstarlinegames.R
import com.e.rrstarlinegames.gamebidstarline

/**
 * The starline bid entries of gamebidstarline; a row's delete removes the entry, which hands its
 * points back to the shown wallet. mode is kept as the callers pass it ("" after a submit); the rows
 * do not depend on it.
 */
class StarlineBidAdapter(val activity: gamebidstarline, val bids: ArrayList<starlinebidmodel>, val mode: String) :
    RecyclerView.Adapter<StarlineBidAdapter.BidHolder>() {

    class BidHolder(view: View) : RecyclerView.ViewHolder(view) {
        val digits: TextView = view.findViewById(R.id.tvdigits)
        val points: TextView = view.findViewById(R.id.tvpoints)
        val delete: View = view.findViewById(R.id.btndelete)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BidHolder(LayoutInflater.from(parent.context).inflate(R.layout.starlinebidrow, parent, false))

    override fun onBindViewHolder(holder: BidHolder, position: Int) {
        holder.digits.text = bids[position].digits
        holder.points.text = bids[position].points
        holder.delete.setOnClickListener { activity.deleteBid(position) }
    }

    override fun getItemCount() = bids.size
}

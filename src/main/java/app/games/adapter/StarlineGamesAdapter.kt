/*
 * Binds StarlineGameItem rows into the starlinegameshome layout with a title, five digit cells and
 * an expired marker, and attaches a StarlineClickListener to each row's play area. Each bind sets
 * every cell from the item alone, so recycled rows carry nothing over from earlier items.
 */
package app.games.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bid.net.model.StarlineGameItem
import com.e.rrstarlinegames.R
import java.util.ArrayList

class StarlineGamesAdapter(
    val context: Context,
    val items: ArrayList<StarlineGameItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class StarlineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tv1) as TextView
        val playRelay: RelativeLayout = itemView.findViewById(R.id.playrelay) as RelativeLayout
        val star0: TextView = itemView.findViewById(R.id.tvstar) as TextView
        val star1: TextView = itemView.findViewById(R.id.tvstar1) as TextView
        val star2: TextView = itemView.findViewById(R.id.tvstar2) as TextView
        val star3: TextView = itemView.findViewById(R.id.tvstar3) as TextView
        val star4: TextView = itemView.findViewById(R.id.tvstar4) as TextView
        val expiredImage: ImageView = itemView.findViewById(R.id.expiredimg) as ImageView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.starlinegameshome, parent, false)

        return StarlineViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val viewHolder: StarlineViewHolder = holder as StarlineViewHolder
        (holder).title.text = items[position].title

        // Because && binds tighter than ||, the condition reduces to digits being empty, and
        // closeDigits never changes the result. An empty digits with closeDigits "123" gives all
        // placeholders. A digits value of "12345" shows 1, 2, 3, -, 5, and digits needs at least
        // five characters.
        if ((items[position].digits == "" && items[position].closeDigits == "") || (items[position].digits == "" || items[position].closeDigits == "") && items[position].digits == "") {
            (holder).star0.text = "*"
            (holder).star1.text = "*"
            (holder).star2.text = "*"
            (holder).star3.text = "-"
            (holder).star4.text = "*"
        } else {
            (holder).star0.text = (items[position].digits.substring(0, 1))
            (holder).star1.text = (items[position].digits.substring(1, 2))
            (holder).star2.text = (items[position].digits.substring(2, 3))
            (holder).star3.text = "-"
            (holder).star4.text = (items[position].digits.substring(4, 5))
        }

        if (items[position].openFlag.toInt() == 1) {
            // GONE frees the image's space, unlike the INVISIBLE used in GamesHomeAdapter.
            holder.expiredImage.visibility = View.GONE
        } else {
            holder.expiredImage.visibility = View.VISIBLE
        }

        // The position is captured at bind time, so inserts or removals need a notify call to
        // rebind rows with current positions.
        holder.playRelay.setOnClickListener(
            StarlineClickListener(
                this,
                position
            )
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }
}

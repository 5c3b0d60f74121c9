/*
 * Binds GameItem rows into the gameshome layout with a name, open and close times, ten digit cells
 * and an expired marker, and attaches chart and play listeners to each row. onCreateViewHolder
 * records the current locale, and onBindViewHolder reads it to choose nameEn or nameLocal. The
 * listeners get the adapter and the bound position and read items, context and status back from
 * it, so these stay public.
 */
package app.games.adapter

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bid.net.model.GameItem
import com.e.rrstarlinegames.R
import java.util.Locale

/**
 * status is fixed for the adapter's lifetime, and a value of "0" makes GameClickListener ignore
 * taps on every row.
 */
class GamesHomeAdapter(val context: Context, val items: ArrayList<GameItem>, val status: String) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is null until the first onCreateViewHolder call. onBindViewHolder uses !! on it, which
     * works because RecyclerView creates a holder before binding one.
     */
    var locale: Locale? = null

    /**
     * Each child view is looked up once per inflated row, so a rebind only sets text and
     * visibility. star0..star9 are the ten digit cells.
     */
    class GamesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tv1) as TextView
        val playRelay: RelativeLayout = itemView.findViewById(R.id.playrelay) as RelativeLayout
        val startTime: TextView = itemView.findViewById(R.id.starttime1) as TextView
        val closeTime: TextView = itemView.findViewById(R.id.closetime1) as TextView
        val star0: TextView = itemView.findViewById(R.id.tvstar) as TextView
        val star1: TextView = itemView.findViewById(R.id.tvstar1) as TextView
        val star2: TextView = itemView.findViewById(R.id.tvstar2) as TextView
        val star3: TextView = itemView.findViewById(R.id.tvstar3) as TextView
        val star4: TextView = itemView.findViewById(R.id.tvstar4) as TextView
        val star5: TextView = itemView.findViewById(R.id.tvstar5) as TextView
        val star6: TextView = itemView.findViewById(R.id.tvstar6) as TextView
        val star7: TextView = itemView.findViewById(R.id.tvstar7) as TextView
        val star8: TextView = itemView.findViewById(R.id.tvstar8) as TextView
        val star9: TextView = itemView.findViewById(R.id.tvstar9) as TextView
        val expiredImage: ImageView = itemView.findViewById(R.id.expiredimg) as ImageView
        val chartImage: ImageView = itemView.findViewById(R.id.chartimg) as ImageView

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.gameshome, parent, false)
        // The locale is read again each time a holder is created, so a language change reaches
        // only rows created after it. From API 24 the first entry of the locale list is used;
        // older releases have only the single locale field.
        val conf: Configuration = context.getResources().getConfiguration()
        locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            conf.locales.get(0)
        else
            conf.locale
        return GamesViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val viewHolder: GamesViewHolder = holder as GamesViewHolder

        // Only the language code "en" picks nameEn, so "en_GB" shows nameEn while "fr" shows
        // nameLocal.
        if (locale!!.language == "en") {
            (holder).title.setText(items[position].nameEn)
        } else {
            (holder).title.setText(items[position].nameLocal)
        }

        (holder).startTime.setText(("Open: " + items[position].openTime))
        (holder).closeTime.setText(("Close: " + items[position].closeTime))

        // open digits go to star0..star4, close digits to star5..star9
        if (items[position].openDigits != "" || items[position].closeDigits != "") {
            // When both strings are set, the open digits fill star0..star4 and the close block
            // below fills star5..star9. openDigits needs at least five characters or substring
            // throws. Index 3 is never shown, so "12345" reads 1, 2, 3, -, 5.
            if (items[position].openDigits != "" && items[position].closeDigits != "") {

                (holder).star0!!.setText((items[position].openDigits!!.substring(0, 1)))
                (holder).star1!!.setText((items[position].openDigits!!.substring(1, 2)))
                (holder).star2!!.setText((items[position].openDigits!!.substring(2, 3)))
                (holder).star3!!.text = "-"
                (holder).star4!!.setText((items[position].openDigits!!.substring(4, 5)))

            } else if (items[position].openDigits != "") {

                (holder).star0!!.setText((items[position].openDigits!!.substring(0, 1)))
                (holder).star1!!.setText((items[position].openDigits!!.substring(1, 2)))
                (holder).star2!!.setText((items[position].openDigits!!.substring(2, 3)))
                (holder).star3!!.text = "-"
                (holder).star4!!.setText((items[position].openDigits!!.substring(4, 5)))
                (holder).star5!!.text = "*"
                (holder).star6.text = "-"
                (holder).star7.text = "x"
                (holder).star8.text = "x"
                (holder).star9.text = "x"
            } else {
                (holder).star0.text = "x"
                (holder).star1.text = "x"
                (holder).star2.text = "x"
                (holder).star3.text = "-"
                (holder).star4.text = "x"
            }

            // This block runs for both the both-set and the close-only cases. It reads indexes 0,
            // 2, 3 and 4 and puts a fixed "-" in star6, so "67890" shows 6, -, 8, 9, 0.
            if (items[position].closeDigits != "") {
                (holder).star5!!.setText((items[position].closeDigits!!.substring(0, 1)))
                (holder).star6!!.text = "-"
                (holder).star7!!.setText((items[position].closeDigits!!.substring(2, 3)))
                (holder).star8!!.setText((items[position].closeDigits!!.substring(3, 4)))
                (holder).star9!!.setText((items[position].closeDigits!!.substring(4, 5)))
            }
        } else {
            (holder).star0.text = "x"
            (holder).star1.text = "x"
            (holder).star2.text = "x"
            (holder).star3.text = "-"
            (holder).star4.text = "x"
            (holder).star5.text = "x"
            (holder).star6.text = "-"
            (holder).star7.text = "x"
            (holder).star8.text = "x"
            (holder).star9.text = "x"
        }

        // INVISIBLE keeps the image's space, so open and expired rows have the same layout.
        if (items[position].openFlag.toInt() == 1) {
            holder.expiredImage.visibility = View.INVISIBLE
        } else {
            holder.expiredImage.visibility = View.VISIBLE
        }

        // New listeners are made on every bind, so a recycled holder never keeps the previous
        // row's position.
        holder.chartImage.setOnClickListener(
            ChartClickListener(
                this,
                position
            )
        )
        // replaced right below; GameClickListener itself ignores clicks while status is "0"
        if (status == "0") {
            holder.playRelay.setOnClickListener(
                DisabledClickListener(this)
            )
        }
        holder.playRelay.setOnClickListener(
            GameClickListener(
                this,
                position,
                viewHolder
            )
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

}

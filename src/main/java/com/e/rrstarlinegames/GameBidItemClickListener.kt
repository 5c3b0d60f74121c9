/*
 * Handles AdapterView item clicks for a Game_Bid; kinds 0 and 1 take identical steps and other
 * kinds throw NullPointerException.
 */
package com.e.rrstarlinegames

import android.view.View
import android.widget.AdapterView
import java.util.Objects

class GameBidItemClickListener(private val kind: Int, private val target: Any) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        when (kind) {
            0 -> {
                // A null item at this position makes toString throw NullPointerException.
                parent.getItemAtPosition(position).toString()
                // Throws ClassCastException unless target is a Game_Bid.
                Objects.requireNonNull(target as Game_Bid)
            }
            1 -> {
                parent.getItemAtPosition(position).toString()
                Objects.requireNonNull(target as Game_Bid)
            }
            else -> throw NullPointerException()
        }
    }
}

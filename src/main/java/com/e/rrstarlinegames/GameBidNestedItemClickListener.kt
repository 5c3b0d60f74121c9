/*
 * Handles AdapterView item clicks for a Game_Bid across four kinds, 0 to 3; each reads the clicked
 * item's text and casts target, and any other kind throws NullPointerException.
 */
package com.e.rrstarlinegames

import android.view.View
import android.widget.AdapterView
import java.util.Objects

class GameBidNestedItemClickListener(private val kind: Int, private val target: Any) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        when (kind) {
            0 -> {
                // A null item at this position makes toString throw NullPointerException.
                parent.getItemAtPosition(position).toString()
                // target must be a Game_Bid, or the cast throws ClassCastException.
                Objects.requireNonNull(target as Game_Bid)
            }
            1 -> {
                // Same steps as kind 0.
                parent.getItemAtPosition(position).toString()
                Objects.requireNonNull(target as Game_Bid)
            }
            2 -> {
                // Same steps as kind 0.
                parent.getItemAtPosition(position).toString()
                Objects.requireNonNull(target as Game_Bid)
            }
            3 -> {
                // Same steps as kind 0.
                parent.getItemAtPosition(position).toString()
                Objects.requireNonNull(target as Game_Bid)
            }
            else -> throw NullPointerException()
        }
    }
}

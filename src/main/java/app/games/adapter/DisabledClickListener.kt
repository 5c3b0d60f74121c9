package app.games.adapter

import android.view.View

/**
 * Swallows taps on the play area of a GamesHomeAdapter row: the row is disabled.
 */
class DisabledClickListener(adapter: GamesHomeAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}

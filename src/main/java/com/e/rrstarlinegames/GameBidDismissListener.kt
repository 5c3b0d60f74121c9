/*
 * Handles AutoCompleteTextView dropdown dismissal for kind 0 or 1; both kinds return without
 * acting.
 */
package com.e.rrstarlinegames

import android.widget.AutoCompleteTextView

class GameBidDismissListener(private val kind: Int) : AutoCompleteTextView.OnDismissListener {

    override fun onDismiss() {
        when (kind) {
            0 -> {}
            1 -> {}
            else -> throw NullPointerException()
        }
    }

    /**
     * One shared instance per accepted kind; a listener built with any other kind throws
     * NullPointerException when dismissed.
     */
    companion object {
        @JvmField
        val defaultInstance: GameBidDismissListener = GameBidDismissListener(0)
        @JvmField
        val alternateInstance: GameBidDismissListener = GameBidDismissListener(1)
    }
}

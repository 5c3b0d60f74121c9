/*
 * Handles AutoCompleteTextView dropdown dismissal by kind; kinds 0 and 1 both do nothing.
 */
package com.e.rrstarlinegames

import android.widget.AutoCompleteTextView

class GameBidAltDismissListener(private val kind: Int) : AutoCompleteTextView.OnDismissListener {

    override fun onDismiss() {
        // Kind is checked only here, so any other value throws NullPointerException on dismiss,
        // not at construction.
        when (kind) {
            0 -> {}
            1 -> {}
            else -> throw NullPointerException()
        }
    }

    companion object {
        @JvmField
        val defaultInstance: GameBidAltDismissListener = GameBidAltDismissListener(0)
        @JvmField
        val alternateInstance: GameBidAltDismissListener = GameBidAltDismissListener(1)
    }
}

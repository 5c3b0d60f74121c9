package com.e.rrstarlinegames

import android.view.View
import d.e.a.c.g.d_2

/**
 * Closes the given dialog whenever the view is clicked.
 */
class DialogDismissListener(private val dialog: d_2) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}

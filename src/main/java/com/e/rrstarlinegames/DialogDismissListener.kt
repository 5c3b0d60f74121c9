/*
 * Closes the given bottom sheet dialog each time the view it is attached to is clicked.
 */
package com.e.rrstarlinegames

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class DialogDismissListener(private val dialog: BottomSheetDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}

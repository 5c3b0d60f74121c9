package app.games.adapter

import android.view.View

/**
 * Confirms the to-date dialog: the picked date goes into the to field as yyyy-MM-dd, the format
 * the screen starts with, and the dialog closes.
 */
class ToDatePickedListener(private val activity: WinHistoryActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val picker = activity.toDatePicker
        activity.toDateText.text = String.format("%04d-%02d-%02d", picker.year, picker.month + 1, picker.dayOfMonth)
        activity.toDateDialog.dismiss()
    }
}

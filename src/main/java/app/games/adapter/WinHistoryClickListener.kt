/*
 * Handles taps on the win-history screen, choosing what to do by the action code it was built
 * with. Codes 1 and 2 each build a new date-picker dialog from the same layout and store its
 * dialog, picker and confirm button in the activity's fields. They preset the picker from the
 * matching date text, cap it at the current time, and give the button to FromDatePickedListener or
 * ToDatePickedListener. Code 3 calls loadHistory and code 0 goes back. myactivity is typed Any and
 * cast to WinHistoryActivity in every branch, so passing any other object throws
 * ClassCastException on tap.
 */
package app.games.adapter

import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window

import com.e.rrstarlinegames.R

import java.util.StringTokenizer

class WinHistoryClickListener(val action: Int, val myactivity: Any) : View.OnClickListener {
    override fun onClick(v: View?) {

        // 0: back, 1: pick the from date, 2: pick the to date, 3: reload the history
        when (action) {

            0 -> {
                val activity = myactivity as WinHistoryActivity
                // Going through the dispatcher lets any registered back callbacks run before the
                // default finish.
                activity.onBackPressedDispatcher.onBackPressed()
            }

            1 -> {
                val activity = myactivity as WinHistoryActivity

                // A new Dialog is built on every tap and replaces the one stored by the previous
                // tap.
                activity.fromDateDialog = Dialog(activity)
                activity.fromDateDialog.setTitle("")

                val inflater =
                    activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val dialogView = inflater.inflate(R.layout.datepickerdailog, null, false)
                // The no-title feature is requested here because Android requires window features
                // to be set before setContentView, which is called further down.
                activity.fromDateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                activity.fromDateDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                dialogView.background = activity.resources.getDrawable(R.drawable.roundalert)

                activity.fromDatePicker = dialogView.findViewById(R.id.datePicker1)
                activity.fromDateButton = dialogView.findViewById(R.id.btndatepicker)

                val dateString =
                    activity.fromDateText.text.toString()
                // An empty text skips parsing, and the picker is preset to a fixed date instead.
                if (dateString!!.isEmpty() || dateString == "") {

                    activity.fromDatePicker!!.updateDate(2004, 5, 22)

                } else {
                    // The text must split on '-' into three numeric tokens. Fewer tokens throw
                    // NoSuchElementException, and a non-number throws NumberFormatException.
                    val dateVals =
                        StringTokenizer(dateString.intern(), "-")
                    // These shared fields are overwritten by whichever date dialog opened last.
                    activity.pickedYear = Integer.parseInt(dateVals.nextToken())
                    activity.pickedMonth = Integer.parseInt(dateVals.nextToken())
                    activity.pickedDay = Integer.parseInt(dateVals.nextToken())

                    // DatePicker months are zero-based, so a month token of "07" parses to 7 and
                    // is passed as 6.
                    activity.fromDatePicker!!.updateDate(
                        activity.pickedYear,
                        activity.pickedMonth - 1,
                        activity.pickedDay
                    )
                    Log.e(
                        "check",
                        "datepicker: " + activity.pickedYear + "/" + activity.pickedMonth + "/" + activity.pickedDay
                    )
                }
                // Capping at the current time keeps future dates from being picked.
                activity.fromDatePicker!!.maxDate = System.currentTimeMillis()
                // The confirm button's handling of the chosen date is left to
                // FromDatePickedListener, which receives the activity.
                activity.fromDateButton!!.setOnClickListener(FromDatePickedListener(activity))

                // The view is attached only after the picker and button are set up, and the dialog
                // can be dismissed by back or by an outside tap.
                activity.fromDateDialog.setContentView(dialogView)
                activity.fromDateDialog.setCancelable(true)
                activity.fromDateDialog.show()
            }

            // Mirrors code 1 but fills the toDate fields, reads toDateText and hands the button to
            // ToDatePickedListener.
            2 -> {
                val activity = myactivity as WinHistoryActivity

                activity.toDateDialog = Dialog(activity)
                activity.toDateDialog.setTitle("")

                val inflater =
                    activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val dialogView = inflater.inflate(R.layout.datepickerdailog, null, false)
                activity.toDateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                activity.toDateDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                dialogView.background = activity.resources.getDrawable(R.drawable.roundalert)

                activity.toDatePicker = dialogView.findViewById(R.id.datePicker1)
                activity.toDateButton = dialogView.findViewById(R.id.btndatepicker)

                val dateString =
                    activity.toDateText.text.toString()
                if (dateString!!.isEmpty() || dateString == "") {

                    // An empty to-date text gets the same fixed preset as the from-date branch.
                    activity.toDatePicker!!.updateDate(2004, 5, 22)

                } else {
                    val dateVals =
                        StringTokenizer(dateString.intern(), "-")
                    // The same three-token parse as in code 1 applies here and writes the same
                    // shared picked fields.
                    activity.pickedYear = Integer.parseInt(dateVals.nextToken())
                    activity.pickedMonth = Integer.parseInt(dateVals.nextToken())
                    activity.pickedDay = Integer.parseInt(dateVals.nextToken())

                    activity.toDatePicker!!.updateDate(
                        activity.pickedYear,
                        activity.pickedMonth - 1,
                        activity.pickedDay
                    )
                    Log.e(
                        "check",
                        "datepicker: " + activity.pickedYear + "/" + activity.pickedMonth + "/" + activity.pickedDay
                    )
                }
                // The same current-time cap applies to the to-date picker.
                activity.toDatePicker!!.maxDate = System.currentTimeMillis()
                activity.toDateButton!!.setOnClickListener(ToDatePickedListener(activity))

                activity.toDateDialog.setContentView(dialogView)
                activity.toDateDialog.setCancelable(true)
                activity.toDateDialog.show()
            }


            // The reload reads both date texts as they stand, whether or not a dialog changed
            // them.
            3 -> {
                (myactivity as WinHistoryActivity).loadHistory()
            }

            else -> throw NullPointerException()
        }
    }
}

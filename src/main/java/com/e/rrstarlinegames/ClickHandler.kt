/*
 * Handles clicks for two AddFunds views, chosen by mode: 0 goes back through the host, and 1 shows
 * a dialog with the host's bank details; any other mode throws when clicked.
 */
package com.e.rrstarlinegames

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

/**
 * mode is fixed at construction; AddFunds passes 0 for the back image and 1 for the request-view
 * link.
 */
class ClickHandler(val mode: Int, val host: AddFunds) : View.OnClickListener {

override fun onClick(view: View) {
    // An unmatched mode throws NullPointerException from onClick.
    when (mode) {
        DEFAULT_FLAG -> {
            // Going through the host keeps its fade transition.
            host.onBackPressed()
        }
        1 -> {
            val infoDialog = Dialog(host)
            val inflater = host.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated with no parent, so the dialog's setContentView supplies the layout
            // parameters.
            val layout = inflater.inflate(R.layout.dialogbackdtails, null, false)

            // Configure dialog window
            val window = infoDialog.window
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            layout.background = host.getResources().getDrawable(R.drawable.roundalert)
            infoDialog.setContentView(layout)

            // Set up dialog content
            val messageView: TextView = infoDialog.findViewById(R.id.tv)
            val ifscView: TextView = infoDialog.findViewById(R.id.tvifscode)
            val accountNumberView: TextView = infoDialog.findViewById(R.id.tvaccountnumber)
            val accountNameView: TextView = infoDialog.findViewById(R.id.tvacholdername)

            // Format and set content
            val infoText = "Your deposit request is pending and you need to deposit money in the given bank account. Do not forget to enter Request Number as Payment Reference while processing the deposit.\n" +
                    "After depositing money, upload a screenshot of transaction."
            val spannableText = SpannableStringBuilder(infoText)
            // Offsets 89 to 177 (end exclusive) are character positions in infoText; editing that
            // text shifts which characters turn bold, and an end past its length makes setSpan
            // throw.
            spannableText.setSpan(StyleSpan(Typeface.BOLD), 89, 177, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            messageView.text = spannableText
            // The host's fields are read at click time, so the dialog shows whatever values they
            // hold then.
            accountNameView.text = host.accountHolderName
            accountNumberView.text = host.accountNumber
            ifscView.text = host.ifscCode
            infoDialog.show()
        }
        else -> throw NullPointerException()
    }
}

/**
 * DEFAULT_FLAG is the mode value for back navigation.
 */
companion object Const {
    private const val DEFAULT_FLAG: Int = 0
}

}

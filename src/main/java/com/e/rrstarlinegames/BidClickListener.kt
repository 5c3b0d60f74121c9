/*
 * Handles clicks on the bid screen. One listener class, built with a flag and a Game_Bid passed as
 * Any, either checks and places a new bid or opens the confirm dialog. For flag 0 the ending of
 * listId picks one of four paths. Two of them post the bid at once through Api.apiService as a
 * Gson JsonObject and hand the reply to a load callback. One passes the bid to
 * Game_Bid.addBidEntries, and one builds a local list of BidEntry rows shown in a RecyclerView.
 * All paths read and write the same Game_Bid fields, notably walletAmount, totalBit and
 * totalAmount, so totalBit must hold a number before the paths that subtract it run.
 */
package com.e.rrstarlinegames

import android.content.Context
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.material.snackbar.Snackbar
import app.bid.net.BitForm2LoadCallback
import app.bid.net.BitFormLoadCallback
import app.bid.net.BidEntryDeleteListener
import app.bid.net.api.Api
import app.bid.net.models.BidEntry
import app.games.adapter.BidEntryAdapter
import com.google.gson.JsonObject

/**
 * Flag 0 checks and places a bid, and flags 1 and 2 open the confirm dialog; any other flag throws
 * NullPointerException on click. context is typed Any but every branch casts it to Game_Bid, so
 * any other object throws ClassCastException when the view is clicked.
 */
class BidClickListener(private val flag: Int, private val context: Any) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (flag) {
            0 -> {
                // The when compares the cast Game_Bid with itself, so this branch always runs; the
                // cast is what gives the body typed access to the screen's fields.
                when (context as Game_Bid) {
                    price@ context -> {

                        // The submit button is shown before any check, so it stays visible even
                        // when a check below fails and only a Snackbar appears.
                        context.submitButton.visibility = View.VISIBLE
                        // The order of the suffix tests matters. "9" lands here, "7" in the next
                        // branch, "10" in the third (it ends in 0, which no earlier test matches)
                        // and "1" in the last.
                        if (context.listId!!.endsWith("8") || context.listId!!.endsWith("9")) {
                            // Here the whole wallet is the limit, because totalBit is not
                            // subtracted; these bids are posted one at a time rather than
                            // collected in bidEntries.
                            context.totalAmount = context.walletAmount!!.toInt()
                            Log.e("digits", "            " + context.walletAmount!!.toInt() + "   " + context.totalBit + "    " + context.totalAmount.toString())
                            if (context.autoCompleteDigits.text.toString().trim().isNotEmpty()) {
                                if (context.edtPoints.text.isNotEmpty()) {
                                    // Points must lie in the inclusive range minBidAmount to
                                    // maxBidAmount; with a range of 10 to 1000, entering 5 or 1001
                                    // shows the range message and sends nothing. toInt() runs on
                                    // the raw text, so text that is not a whole number throws
                                    // NumberFormatException.
                                    if (context.edtPoints.text.toString()
                                            .toInt() >= context.minBidAmount && context.edtPoints.text.toString()
                                            .toInt() <= context.maxBidAmount) {
                                        // The points must then not exceed totalAmount, the
                                        // spendable balance set above.
                                        if (context.edtPoints.text.toString()
                                                .toInt() <= context.totalAmount
                                        ) {

                                            // The locally collected list is emptied before a
                                            // direct post, so no earlier rows remain beside the
                                            // bid sent now.
                                            context.bidEntries.clear()

                                            // With no connection the progress dialog is dismissed
                                            // rather than shown, and the user sees only the
                                            // Snackbar.
                                            if (Api.isConnected(context)) {
                                                context.progressDialog.show()
                                                // The request body carries the bid type (listId),
                                                // the points and the untrimmed digits text, along
                                                // with app_key and user_id.
                                                val params = JsonObject()
                                                params.addProperty("app_key", "YOUR_APP_KEY")
                                                params.addProperty("user_id", context.userId)
                                                params.addProperty("type", context.listId)
                                                params.addProperty("points", context.edtPoints.text.toString())
                                                params.addProperty("number", (context.autoCompleteDigits.text.toString()))

                                                Log.e("bbb", params.toString())

                                                // enqueue runs the call asynchronously. Everything
                                                // that follows the response is left to
                                                // BitFormLoadCallback, which is given this Game_Bid,
                                                // while the progress dialog shown above is still
                                                // open.
                                                Api.apiService.postBitForm(params).enqueue(BitFormLoadCallback(context))
                                            } else {
                                                context.progressDialog.dismiss()
                                                Snackbar.make(context.mainRelay, "No Internet Connection", Snackbar.LENGTH_SHORT).show()
                                            }
                                        } else {
                                            Snackbar.make(context.mainRelay, "Wallet points doesn't has sufficient points.", Snackbar.LENGTH_SHORT).show()
                                        }
                                    } else {
                                        Snackbar.make(context.mainRelay, "Minimum bid points " + context.minBidAmount.toString() + " and Maximum bid points " + context.maxBidAmount.toString(), Snackbar.LENGTH_SHORT).show()
                                    }
                                } else {
                                    Snackbar.make(context.mainRelay, "Enter points", Snackbar.LENGTH_SHORT).show()
                                }
                            } else {
                                Snackbar.make(context.mainRelay, "Enter digits", Snackbar.LENGTH_SHORT).show()
                            }
                        } else if (context.listId!!.endsWith("6") || context.listId!!.endsWith("7")) {


                            // With no focused view there is no keyboard to hide, and the entry is
                            // still checked.
                            val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            inputMethodManager.hideSoftInputFromWindow(context.currentFocus?.windowToken, 0)

                            context.submitButton.visibility = View.VISIBLE


                            val digits = context.autoCompleteDigits.text.toString()
                            Log.e("digits", "            " + digits.trim())
                            // Here the limit is the wallet minus totalBit, the points already
                            // collected. With a wallet of 500 and totalBit 300, totalAmount is
                            // 200, so a bid of 250 is refused. totalBit must be non-null and
                            // numeric or this line throws.
                            context.totalAmount = context.walletAmount!!.toInt() - context.totalBit!!.toInt()
                            if (context.autoCompleteDigits.text.toString().trim().isNotEmpty()) {
                                // The trimmed digits must match an entry of digitOptions exactly,
                                // and the close digits must match one of panaOptions. Text that is
                                // in neither list is refused before points are checked.
                                if (context.digitOptions.contains(context.autoCompleteDigits.text.toString().trim())) {
                                    if (context.closeDigitsInput.text.toString().trim().isNotEmpty()) {
                                        if (context.panaOptions.contains(context.closeDigitsInput.text.toString().trim())) {
                                            if (context.edtPoints.text.isNotEmpty()) {
                                                if (context.edtPoints.text.toString()
                                                        .toInt() >= context.minBidAmount && context.edtPoints.text.toString()
                                                        .toInt() <= context.maxBidAmount) {
                                                    if (context.edtPoints.text.toString()
                                                            .toInt() <= context.totalAmount
                                                    ) {
                                                       // Storing the entry is left to
                                                       // Game_Bid.addBidEntries; this path only checks the
                                                       // input.
                                                       context.addBidEntries()
                                                    } else {
                                                        Snackbar.make(context.mainRelay, "Wallet points doesn't has sufficient points.", Snackbar.LENGTH_SHORT).show()
                                                    }
                                                } else {
                                                    Snackbar.make(context.mainRelay, "Minimum bid points " + context.minBidAmount.toString() + " and Maximum bid points " + context.maxBidAmount.toString(), Snackbar.LENGTH_SHORT).show()
                                                }
                                            } else {
                                                Snackbar.make(context.mainRelay, "Enter points", Snackbar.LENGTH_SHORT).show()
                                            }
                                        } else {
                                            Snackbar.make(context.mainRelay, "Please enter valid close digits", Snackbar.LENGTH_SHORT).show()
                                        }
                                    } else {
                                        Snackbar.make(context.mainRelay, "Enter close digits", Snackbar.LENGTH_SHORT).show()
                                    }
                                } else {
                                    Snackbar.make(context.mainRelay, "Please enter valid digits", Snackbar.LENGTH_SHORT).show()
                                }
                            } else {
                                Snackbar.make(context.mainRelay, "Enter digits", Snackbar.LENGTH_SHORT).show()
                            }
                        } else if (context.listId!!.endsWith("10")) {

                            // As in the 8/9 path, the full wallet is the limit and totalBit is
                            // ignored.
                            context.totalAmount = context.walletAmount!!.toInt()
                            Log.e("digits", "            " + context.walletAmount!!.toInt() + "   " + context.totalBit + "    " + context.totalAmount.toString())
                            if (context.autoCompleteDigits.text.toString().trim().isNotEmpty()) {
                                if (context.edtPoints.text.isNotEmpty()) {
                                    if (context.edtPoints.text.toString()
                                            .toInt() >= context.minBidAmount && context.edtPoints.text.toString()
                                            .toInt() <= context.maxBidAmount) {
                                        if (context.edtPoints.text.toString()
                                                .toInt() <= context.totalAmount
                                        ) {

                                            // bidEntriesPana is cleared before the post, as the
                                            // 8/9 path clears bidEntries.
                                            context.bidEntriesPana.clear()

                                            if (Api.isConnected(context)) {
                                                context.progressDialog.show()
                                                val params = JsonObject()
                                                params.addProperty("app_key", "YOUR_APP_KEY")
                                                params.addProperty("user_id", context.userId)
                                                params.addProperty("number", (context.autoCompleteDigits.text.toString()))
                                                // The three flags are sent as Game_Bid holds them.
                                                // This request uses postBitForm2 and, unlike the 8/9
                                                // path, sends no type.
                                                params.addProperty("sp_flag", context.spFlag)
                                                params.addProperty("dp_flag", context.dpFlag)
                                                params.addProperty("tp_flag", context.tpFlag)
                                                params.addProperty("points", context.edtPoints.text.toString())

                                                Log.e("bdbd", params.toString())

                                                // BitForm2LoadCallback, given this Game_Bid, handles
                                                // the response asynchronously.
                                                Api.apiService.postBitForm2(params).enqueue(BitForm2LoadCallback(context))
                                            } else {
                                                context.progressDialog.dismiss()
                                                Snackbar.make(context.mainRelay, "No Internet Connection", Snackbar.LENGTH_SHORT).show()
                                            }
                                        } else {
                                            Snackbar.make(context.mainRelay, "Wallet points doesn't has sufficient points.", Snackbar.LENGTH_SHORT).show()
                                        }
                                    } else {
                                        Snackbar.make(context.mainRelay, "Minimum bid points " + context.minBidAmount.toString() + " and Maximum bid points " + context.maxBidAmount.toString(), Snackbar.LENGTH_SHORT).show()
                                    }
                                } else {
                                    Snackbar.make(context.mainRelay, "Enter points", Snackbar.LENGTH_SHORT).show()
                                }
                            } else {
                                Snackbar.make(context.mainRelay, "Enter digits", Snackbar.LENGTH_SHORT).show()
                            }
                        } else {

                            // The checks here run in a different order from the 6/7 path: the
                            // points field is tested for emptiness before the digits are matched
                            // against digitOptions.
                            context.totalAmount = context.walletAmount!!.toInt() - context.totalBit!!.toInt()
                            Log.e("digits", "            " + context.walletAmount!!.toInt() + "   " + context.totalBit + "    " + context.totalAmount.toString())
                            if (context.autoCompleteDigits.text.toString().trim().isNotEmpty()) {
                                if (context.edtPoints.text.isNotEmpty()) {
                                    if (context.digitOptions.contains(context.autoCompleteDigits.text.toString().trim())) {
                                        if (context.edtPoints.text.toString()
                                                .toInt() >= context.minBidAmount && context.edtPoints.text.toString()
                                                .toInt() <= context.maxBidAmount) {
                                            // totalAmount was computed before an existing entry
                                            // for the same digits is replaced below, so that
                                            // entry's old points still count against the limit in
                                            // this check.
                                            if (context.edtPoints.text.toString()
                                                    .toInt() <= context.totalAmount
                                            ) {
                                                // sessionCode "1" marks the entry Open and "2" marks it
                                                // Close. Any other value leaves openClose empty and
                                                // both radios unchanged.
                                                context.buttonLayout.visibility = View.VISIBLE
                                                var openClose = ""
                                                if (context.sessionCode == "1") {
                                                    context.radioClose.isEnabled = false
                                                    context.radioOpen.isEnabled = true
                                                    openClose = "Open"
                                                } else if (context.sessionCode == "2") {
                                                    context.radioOpen.isEnabled = false
                                                    context.radioClose.isEnabled = true
                                                    openClose = "Close"
                                                }
                                                // Set to "1" when an existing entry for the same digits was updated
                                                var digits = ""
                                                // Each entry whose digits equal the input gets the
                                                // new points and session, so entering the same
                                                // digits again replaces the row instead of adding a
                                                // second one. The entry's other fields keep their
                                                // earlier values.
                                                if (context.bidEntries.size != 0) {
                                                    for (i in 0 until context.bidEntries.size) {
                                                        if (context.bidEntries[i].digits == context.autoCompleteDigits.text.toString().trim()) {
                                                            context.bidEntries[i].points = context.edtPoints.text.toString().trim()
                                                            context.bidEntries[i].digits = (context.autoCompleteDigits.text.toString().trim())
                                                            context.bidEntries[i].session = openClose
                                                            digits = "1"
                                                        }

                                                    }

                                                }

                                                // digits is either empty or "1", so endsWith("1")
                                                // works as an equality test: a new BidEntry is
                                                // appended only when no existing entry was updated.
                                                if (!digits.endsWith("1")) {
                                                    context.bidEntries.add(
                                                            BidEntry(
                                                                    "1",
                                                                    context.edtDate.text.toString().trim(),
                                                                    openClose,
                                                                    context.autoCompleteDigits.text.toString().trim(),
                                                                    "",
                                                                    context.edtPoints.text.toString().trim()
                                                            )
                                                    )
                                                }


                                                // totalBit is rebuilt from zero as the sum of every
                                                // entry's points, and the shown balance becomes
                                                // wallet minus that sum. For a wallet of 1000 with
                                                // entries of 100 and 50, totalBit becomes 150 and
                                                // tvWallet shows 850.
                                                if (context.bidEntries.size != 0) {
                                                    context.totalBit = "0"
                                                    for (i in 0 until context.bidEntries.size) {
                                                        val points = context.bidEntries[i].points
                                                        context.totalBit = ((context.totalBit)!!.toInt() + points.toInt()).toString()
                                                        Log.e("categoryId  ", "screen  " + 1.toString() + "     " + (context.totalBit)!!.toInt().toString() + "      " + points.toInt().toString())

                                                    }
                                                    val points1 = context.walletAmount!!.toInt() - (context.totalBit)!!.toInt()
                                                    context.tvWallet.text = points1.toString()
                                                }

                                                // The inputs are cleared only after the list and
                                                // totals are updated, because the loop and the new
                                                // BidEntry above read them.
                                                context.edtPoints.text.clear()
                                                context.autoCompleteDigits.text.clear()
                                                // A new adapter is built over the same list on each
                                                // add, attached to the RecyclerView and then given a
                                                // BidEntryDeleteListener. The cast needs bidEntries
                                                // to be an ArrayList at runtime.
                                                context.bitFormAdapter = BidEntryAdapter(context, context.bidEntries as ArrayList<BidEntry>, "1")
                                                context.bidRecyclerView.adapter = context.bitFormAdapter
                                                context.bitFormAdapter.deleteListener = BidEntryDeleteListener(context)
                                            } else {
                                                Snackbar.make(context.mainRelay, "Wallet points doesn't has sufficient points.", Snackbar.LENGTH_SHORT).show()
                                            }
                                        } else {
                                            Snackbar.make(context.mainRelay, "Minimum bid points " + context.minBidAmount.toString() + " and Maximum bid points " + context.maxBidAmount.toString(), Snackbar.LENGTH_SHORT).show()
                                        }
                                    } else {
                                        Snackbar.make(context.mainRelay, "Please enter valid digits", Snackbar.LENGTH_SHORT).show()
                                    }
                                } else {
                                    Snackbar.make(context.mainRelay, "Enter points", Snackbar.LENGTH_SHORT).show()
                                }
                            } else {
                                Snackbar.make(context.mainRelay, "Enter digits", Snackbar.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            }
            1 -> {
                when (context as Game_Bid) {
                    pana@ context -> {
                        // Each non-empty list makes its own call, so when both bidEntries and
                        // bidEntriesPana hold rows showConfirmDialog runs twice; when both are
                        // empty nothing happens.
                        if (context.bidEntries.size != 0) {
                            context.showConfirmDialog()
                        }
                        if (context.bidEntriesPana.size != 0) {
                            context.showConfirmDialog()
                        }
                    }
                }
            }
            2 -> {
                when (context as Game_Bid) {
                    pana@ context -> {
                        // Unlike flag 1, the dialog opens whether or not any entries exist.
                        context.showConfirmDialog()

                    }
                }
            }

            else -> throw NullPointerException()
        }
    }
}

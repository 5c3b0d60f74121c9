package com.e.rrstarlinegames

import android.widget.RadioGroup

/**
 * kind chooses the group that is read: 0 radioGroup1, 1 radioGroup2, 2 radioGroup3. Any other kind
 * throws NullPointerException.
 */
class GameBidRadioCheckListener(private val kind: Int, private val target: Any) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (kind) {
            0 -> {
                (target as Game_Bid).checkedId = (target as Game_Bid).spGroup.checkedRadioButtonId
                val b1 = (((target as Game_Bid).checkedId) == (target as Game_Bid).radioSinglePana.id)
                // spFlag becomes "1" only when radiosp is the selected button, otherwise
                // "0".
                if (b1) {
                    (target as Game_Bid).spFlag = "1"
                } else {
                    (target as Game_Bid).spFlag = "0"
                    (target as Game_Bid).radioSinglePana.isChecked = false
                }
            }
            1 -> {
                (target as Game_Bid).checkedId = (target as Game_Bid).findViewById<RadioGroup>(R.id.radioGroup2).checkedRadioButtonId
                val b2 = (((target as Game_Bid).checkedId) == (target as Game_Bid).radioDoublePana.id)
                // Selecting radiodp sets dpFlag to "1"; any other selection sets "0".
                if (b2) {
                    val s = "1"
                    (target as Game_Bid).dpFlag = s
                } else {
                    val s = "0"
                    (target as Game_Bid).dpFlag = s
                }
            }
            2 -> {
                (target as Game_Bid).checkedId = (target as Game_Bid).findViewById<RadioGroup>(R.id.radioGroup3).checkedRadioButtonId
                val b3 = (((target as Game_Bid).checkedId) == (target as Game_Bid).radioTriplePana.id)
                // The same rule applies to radiotp and tpFlag.
                if (b3) {
                    val s = "1"
                    (target as Game_Bid).tpFlag = s
                } else {
                    val s = "0"
                    (target as Game_Bid).tpFlag = s
                }
            }
            else -> throw NullPointerException()
        }
    }
}

/*
 * Runs when a bid entry is deleted from Game_Bid. It returns the entry's points to the wallet
 * shown on screen and takes them off the running bid total. Both values are kept as text or
 * strings on Game_Bid, so each step parses them, adjusts them and writes them back. A list size of
 * exactly 1 is treated as the last entry going: the open/close choice is unlocked and the submit
 * button is hidden.
 */
package app.bid.net;

import android.util.Log;
import android.view.View;

import app.games.adapter.BidEntryAdapter;
import com.e.rrstarlinegames.Game_Bid;
import kotlin.jvm.internal.Intrinsics;

public final class BidEntryDeleteListener implements BidEntryAdapter.DeleteListener {
    public final Game_Bid gameBid;

    public BidEntryDeleteListener(Game_Bid Game_Bid) {
        this.gameBid = Game_Bid;
    }

    @Override
    public void onEntryDeleted(View view, String points) {
        Log.e("size", "       " + this.gameBid.bidEntries.size());
        if (this.gameBid.bidEntries.size() == 1) {
            // A gameStatus of "2" allows only the close option. Any other status enables both open
            // and close.
            if (Intrinsics.areEqual(this.gameBid.gameStatus, "2")) {
                this.gameBid.getRadioClose().setEnabled(true);
                this.gameBid.getRadioOpen().setEnabled(false);
            } else {
                this.gameBid.getRadioClose().setEnabled(true);
                this.gameBid.getRadioOpen().setEnabled(true);
            }
            this.gameBid.getSubmitButton().setVisibility(View.GONE);
        }
        Game_Bid bid = this.gameBid;
        int wallet = Integer.parseInt(bid.getTvWallet().getText().toString());
        // Example: a wallet showing 500 and an entry of 50 points give totalAmount 550. Wallet
        // text or points that are not a number throw NumberFormatException.
        bid.totalAmount = Integer.parseInt(points) + wallet;
        Game_Bid bidScreen = this.gameBid;
        String remaining = bidScreen.totalBit;
        // totalBit drops by the same points, so 200 becomes 150 in that example.
        bidScreen.totalBit = String.valueOf(Integer.parseInt(remaining) - Integer.parseInt(points));
        this.gameBid.getTvWallet().setText(String.valueOf(gameBid.totalAmount));
        String remainingAfter = gameBid.totalBit;
        Log.e("digits  ", "screen  3    " + Integer.parseInt(remainingAfter) + "      " + String.valueOf(gameBid.totalAmount));
    }
}

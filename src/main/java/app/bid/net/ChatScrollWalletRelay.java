/*
 * Runnable that moves the chat activity's scroll view so the walletRelay layout's top sits at the
 * top of the viewport. It scrolls only vertically, using the layout's getTop(), which is taken
 * from the last layout pass.
 */
package app.bid.net;

import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.e.rrstarlinegames.chatActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ChatScrollWalletRelay implements Runnable {
    public final chatActivity activity;

    public ChatScrollWalletRelay(chatActivity chatactivity) {
        this.activity = chatactivity;
    }

    @Override
    public final void run() {
        ScrollView scroller = this.activity.getScroller();
        RelativeLayout relativeLayout = this.activity.walletRelay;
        if (relativeLayout != null) {
            scroller.scrollTo(0, relativeLayout.getTop());
        } else {
            // When walletRelay is null, Kotlin's UninitializedPropertyAccessException is thrown
            // naming "walletrelay"; the throw null that follows never runs.
            Intrinsics.throwUninitializedPropertyAccessException("walletrelay");
            throw null;
        }
    }
}

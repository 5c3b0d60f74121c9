/*
 * Runnable that scrolls the given chatActivity's scroller so detailCallbackRelay sits at the top;
 * the view's top offset is read when run executes, not at construction.
 */
package app.bid.net;

import com.e.rrstarlinegames.chatActivity;

public final class ScrollToCallbackRelay implements Runnable {
    public final chatActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        chatActivity chatactivity = this.activity;
        chatactivity.getScroller().scrollTo(0, chatactivity.detailCallbackRelay.getTop());
    }

    public ScrollToCallbackRelay(chatActivity activity) {
        this.activity = activity;
    }
}

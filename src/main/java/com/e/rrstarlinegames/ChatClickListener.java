/*
 * Turns each click on chatActivity into one of four responses, chosen by the integer action code
 * fixed when the listener is built. The responses are: make a detail panel visible and post a
 * Runnable to the ScrollView, open another activity (usually finishing this one), dispatch a back
 * press, or show a refusal toast. chatActivity builds one instance per view in onCreate and passes
 * itself as host. Every branch casts host back to chatActivity to reach its public view fields, so
 * those fields must already be set by onCreate. A null field makes the branch throw through
 * Kotlin's Intrinsics helper, and a code with no matching case throws from the default branch.
 */
package com.e.rrstarlinegames;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import app.bid.net.ChatScrollHowToRelay;
import app.bid.net.ChatScrollStarGamesRelay;
import app.bid.net.ChatScrollTransferRelay;
import app.bid.net.ChatScrollWalletRelay;
import app.bid.net.ChatScrollWinHisRelay;
import app.bid.net.ScrollToBidHistoryRelay;
import app.bid.net.ScrollToCallbackRelay;
import app.bid.net.ScrollToChangePassRelay;
import app.bid.net.ScrollToChangePinRelay;
import app.bid.net.ScrollToDetailsRelay;
import app.bid.net.ScrollToWithdrawRelay;
import app.bid.net.ScrollToGameRatesRelay;
import app.bid.net.ScrollToWithdrawMethodsRelay;

import kotlin.jvm.internal.Intrinsics;

// Shared click listener for the views of chatActivity, selected by an action code
public final class ChatClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick. Cases exist for 0 through 27, and any other value
     * reaches the default branch and throws.
     */
    public final int action;
    /**
     * Typed as Object but cast to chatActivity in every branch, so any other host object raises
     * ClassCastException on the first click, not at construction.
     */
    public final Object host;

    /**
     * Stores both values without checking them; a bad code or host only surfaces when onClick
     * runs.
     */
    public ChatClickListener(int action, Object host) {
        this.action = action;
        this.host = host;
    }

    /**
     * The clicked view argument is never read. Only action decides the outcome, which is why one
     * class can serve rows, buttons and the back image alike.
     */
    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:

                // Starts withdrawMethod and then finishes chatActivity, so backing out of the new
                // screen does not return here. The same start-then-finish pair recurs for codes 2,
                // 4, 6, 8, 11, 15, 17, 21, 23 and 26.
                Intent intent = new Intent((chatActivity) host, withdrawMethod.class);
                ((chatActivity) host).startActivity(intent);
                ((chatActivity) host).finish();
                break;
            case 1:
                // The panel codes 1, 3, 5, 7, 9, 12, 14, 16, 18, 20, 22 and 27 share this shape:
                // make a hidden RelativeLayout visible, then queue a Runnable built from the
                // activity on the scroller.
                RelativeLayout relativeLayout = ((chatActivity) host).walletRelay;
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.VISIBLE);
                    ScrollView chatScroller = ((chatActivity) host).scroller;
                    if (chatScroller != null) {

                        // post queues the Runnable on the UI thread instead of running it now, so
                        // it executes after this click handler returns and after the visibility
                        // change above has been requested.
                        chatScroller.post(new ChatScrollWalletRelay((chatActivity) host));
                        // Returning here skips the throw calls below, which run only when a field
                        // is still null.
                        return;

                    }
                    // The Intrinsics helper throws UninitializedPropertyAccessException carrying
                    // the given name, so the throw null after it is never reached. It only marks
                    // that this path cannot fall into the next case.
                    Intrinsics.throwUninitializedPropertyAccessException("scroller");
                    throw null;
                }
                // Reached when walletRelay is null, either because the click came before onCreate
                // assigned it or because findViewById found no view with that id.
                Intrinsics.throwUninitializedPropertyAccessException("walletrelay");
                throw null;
            case 2:
                // Reuses the intent variable declared in case 0. All cases of a Java switch share
                // one block scope, and each case assigns the variable before using it.
                intent = new Intent((chatActivity) host, Wallet.class);
                ((chatActivity) host).startActivity(intent);
                ((chatActivity) host).finish();
                break;
            case 3:
                relativeLayout = ((chatActivity) host).detailHowToRelay;
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.VISIBLE);
                    ScrollView chatScroller = ((chatActivity) host).scroller;
                    if (chatScroller != null) {
                        chatScroller.post(new ChatScrollHowToRelay((chatActivity) host));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("scroller");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("detailhowtorelay");
                throw null;
            case 4:
                intent = new Intent((chatActivity) host, howtoplay.class);
                ((chatActivity) host).startActivity(intent);
                ((chatActivity) host).finish();
                break;
            case 5:
                relativeLayout = ((chatActivity) host).detailBidHistoryRelay;
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.VISIBLE);
                    ScrollView chatScroller = ((chatActivity) host).scroller;
                    if (chatScroller != null) {
                        chatScroller.post(new ScrollToBidHistoryRelay((chatActivity) host));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("scroller");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("detailbidhisrelay");
                throw null;
            case 6:
                intent = new Intent((chatActivity) host, Bidhistory.class);
                ((chatActivity) host).startActivity(intent);
                ((chatActivity) host).finish();
                break;
            case 7:
                relativeLayout = ((chatActivity) host).detailWinHistoryRelay;
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.VISIBLE);
                    ScrollView chatScroller = ((chatActivity) host).scroller;
                    if (chatScroller != null) {
                        chatScroller.post(new ChatScrollWinHisRelay((chatActivity) host));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("scroller");
                    throw null;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("detailwinhisrelay");
                    throw null;
                }
            case 8:
                intent = new Intent((chatActivity) host, Winninghistory.class);
                ((chatActivity) host).startActivity(intent);
                ((chatActivity) host).finish();
                break;
            case 9:
                relativeLayout = ((chatActivity) host).detailChangePassRelay;
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.VISIBLE);
                    ScrollView chatScroller = ((chatActivity) host).scroller;
                    if (chatScroller != null) {
                        chatScroller.post(new ScrollToChangePassRelay((chatActivity) host));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("scroller");
                    throw null;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("detailchangepassrelay");
                    throw null;
                }
            case 10:
                ((chatActivity) host).getOnBackPressedDispatcher().onBackPressed();
                break;
            case 11:
                intent = new Intent((chatActivity) host, changePassword.class);
                ((chatActivity) host).startActivity(intent);
                ((chatActivity) host).finish();
                break;
            case 12:
                relativeLayout = ((chatActivity) host).detailChangePinRelay;
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.VISIBLE);
                    ScrollView chatScroller = ((chatActivity) host).scroller;
                    if (chatScroller != null) {
                        chatScroller.post(new ScrollToChangePinRelay((chatActivity) host));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("scroller");
                    throw null;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("detailchangepinrelay");
                    throw null;
                }
            case 13:
                // Unlike most launch codes, this does not finish chatActivity, so it stays on the
                // back stack under updatempin. Code 19 for callback behaves the same way.
                intent = new Intent((chatActivity) host, updatempin.class);
                ((chatActivity) host).startActivity(intent);
                break;
            case 14:
                relativeLayout = ((chatActivity) host).detailGameRatesRelay;
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.VISIBLE);
                    ScrollView chatScroller = ((chatActivity) host).scroller;
                    if (chatScroller != null) {
                        chatScroller.post(new ScrollToGameRatesRelay((chatActivity) host));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("scroller");
                    throw null;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("detailgameratesrelay");
                    throw null;
                }
            case 15:
                intent = new Intent((chatActivity) host, gamerate.class);
                ((chatActivity) host).startActivity(intent);
                ((chatActivity) host).finish();
                break;
            case 16:
                relativeLayout = ((chatActivity) host).detailStarGamesRelay;
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.VISIBLE);
                    ScrollView chatScroller = ((chatActivity) host).scroller;
                    if (chatScroller != null) {
                        chatScroller.post(new ChatScrollStarGamesRelay((chatActivity) host));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("scroller");
                    throw null;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("detailstargamesrelay");
                    throw null;
                }
            case 17:
                intent = new Intent((chatActivity) host, starline.class);
                ((chatActivity) host).startActivity(intent);
                ((chatActivity) host).finish();
                break;
            case 18:
                relativeLayout = ((chatActivity) host).detailCallbackRelay;
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.VISIBLE);
                    ScrollView chatScroller = ((chatActivity) host).scroller;
                    if (chatScroller != null) {
                        chatScroller.post(new ScrollToCallbackRelay((chatActivity) host));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("scroller");
                    throw null;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("detailcallbackrelay");
                    throw null;
                }
            case 19:
                intent = new Intent((chatActivity) host, callback.class);
                ((chatActivity) host).startActivity(intent);
                break;
            case 20:
                // Code 20 is bound to addFundsLayout in chatActivity, yet the panel it shows is
                // detailsRelay.
                relativeLayout = ((chatActivity) host).detailsRelay;
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.VISIBLE);
                    ScrollView chatScroller = ((chatActivity) host).scroller;
                    if (chatScroller != null) {
                        chatScroller.post(new ScrollToDetailsRelay((chatActivity) host));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("scroller");
                    throw null;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("detailscrelay");
                    throw null;
                }
            case 21:
                intent = new Intent((chatActivity) host, AddFunds.class);
                ((chatActivity) host).startActivity(intent);
                ((chatActivity) host).finish();
                break;
            case 22:
                relativeLayout = ((chatActivity) host).detailWithdrawRelay;
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.VISIBLE);
                    ScrollView chatScroller = ((chatActivity) host).scroller;
                    if (chatScroller != null) {
                        chatScroller.post(new ScrollToWithdrawRelay((chatActivity) host));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("scroller");
                    throw null;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("detailwithdarawrelay");
                    throw null;
                }
            case 23:
                intent = new Intent((chatActivity) host, Withdrawfund.class);
                ((chatActivity) host).startActivity(intent);
                ((chatActivity) host).finish();
                break;
            case 24:
                // Order is reversed from the other panel codes: the Runnable is posted before the
                // transfer panel is shown. This still works because post defers it until after
                // this handler has set the visibility. A null scroller throws before the panel is
                // touched.
                ScrollView chatScroller = ((chatActivity) host).scroller;

                if (chatScroller != null) {
                    chatScroller.post(new ChatScrollTransferRelay((chatActivity) host));
                    RelativeLayout detailTransferRelay = ((chatActivity) host).detailTransferRelay;
                    if (detailTransferRelay != null) {
                        detailTransferRelay.setVisibility(View.VISIBLE);
                        return;
                    }
                    // Reached only after the Runnable is already queued. The other panel codes
                    // instead stop before posting when their panel is null.
                    Intrinsics.throwUninitializedPropertyAccessException("detailtransferrelay");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("scroller");
                throw null;
            case 25:
                // Bound only when the stored transfer status is "0". It shows a short toast and
                // leaves the screen unchanged.
                Toast.makeText((chatActivity) host, "You are not Authorised", Toast.LENGTH_SHORT).show();
                break;
            case 26:
                // The transfer button gets this code for every other stored status, including a
                // missing key, which chatActivity turns into the text "null".
                intent = new Intent((chatActivity) host, transferpoints.class);
                ((chatActivity) host).startActivity(intent);
                ((chatActivity) host).finish();
                break;
            case 27:
                relativeLayout = ((chatActivity) host).detailWithMethRelay;
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.VISIBLE);
                    // No declaration here: this assigns the chatScroller local declared at switch
                    // scope in case 24. The locals declared in the earlier cases live only inside
                    // their if blocks.
                    chatScroller = ((chatActivity) host).scroller;
                    if (chatScroller != null) {
                        chatScroller.post(new ScrollToWithdrawMethodsRelay((chatActivity) host));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("scroller");
                    throw null;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("detailwithmethrelay");
                    throw null;
                }
            // Any code outside 0 to 27 lands here, and throw null raises a NullPointerException.
            default:
                throw null;
        }
    }
}

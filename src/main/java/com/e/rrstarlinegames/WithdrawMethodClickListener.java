/*
 * Handles clicks for the withdraw-method screen. Each instance keeps a fixed position and its
 * owning activity, and onClick switches on the position to go back or to start one of four payout
 * detail screens. Positions 1–4 and 5–8 open the same four screens in a different order.
 */
package com.e.rrstarlinegames;

import android.content.Context;
import android.content.Intent;
import android.view.View;

// One listener for all withdraw-method buttons; position selects the action.
public final class WithdrawMethodClickListener implements View.OnClickListener {
   @Override
   public final void onClick(View it) {
      Intent intent;
      switch(this.position) {
      // Position 0 is the back button. It delegates to the owner's back dispatcher.
      case 0:
         ((withdrawMethod)this.owner).getOnBackPressedDispatcher().onBackPressed();
         break;
      // Every case casts owner to withdrawMethod, so the owner passed to the constructor must be
      // that activity, or the click throws ClassCastException.
      case 1:
         intent = new Intent((Context)this.owner, bankdetails.class);
         ((withdrawMethod)this.owner).startActivity(intent);
         break;
      case 2:
         intent = new Intent((Context)this.owner, paytm.class);
         ((withdrawMethod)this.owner).startActivity(intent);
         break;
      case 3:
         intent = new Intent((Context)this.owner, phonepe.class);
         ((withdrawMethod)this.owner).startActivity(intent);
         break;
      case 4:
         intent = new Intent((Context)this.owner, gpay.class);
         ((withdrawMethod)this.owner).startActivity(intent);
         break;
      case 5:
         intent = new Intent((Context)this.owner, bankdetails.class);
         ((withdrawMethod)this.owner).startActivity(intent);
         break;
      case 6:
         intent = new Intent((Context)this.owner, paytm.class);
         ((withdrawMethod)this.owner).startActivity(intent);
         break;
      case 7:
         intent = new Intent((Context)this.owner, gpay.class);
         ((withdrawMethod)this.owner).startActivity(intent);
         break;
      case 8:
         intent = new Intent((Context)this.owner, phonepe.class);
         ((withdrawMethod)this.owner).startActivity(intent);
         break;
      // Any position outside 0–8 fails at click time, because throw null raises a
      // NullPointerException.
      default:
         throw null;
      }

   }

   public WithdrawMethodClickListener(int position, Object owner) {
      this.position = position;
      this.owner = owner;
   }

   public final int position;
   public final Object owner;
}

/*
 * Routes taps on the Games screen; one listener class serves every image, and the index fixed at
 * construction tells the images apart. The bid branches call placeBid with the activity's gameId
 * and gameTitle and a type code: index 3 sends "1", index 10 sends "8", index 0 sends "9" and
 * index 1 sends "10".
 */
package com.e.rrstarlinegames;

import android.content.Intent;
import android.view.View;

import java.util.Objects;

// Index 2 returns to the main screen, the others open the bid for a game type
public final class GamesClickListener implements View.OnClickListener {
    public final int index;
    /**
     * Held as Object and cast to Games in every branch, so any other target type fails with
     * ClassCastException on the first tap.
     */
    public final Object target;

    @Override
    public final void onClick(View it) {
        switch (this.index) {
            // requireNonNull makes a tap throw NullPointerException when the "id" or "title" extra
            // was missing, before any request is made.
            case 0:
                ((Games) this.target).placeBid(Objects.requireNonNull(((Games) this.target).gameId), Objects.requireNonNull(((Games) this.target).gameTitle), "9");
                return;
            case 1:
                ((Games) this.target).placeBid(Objects.requireNonNull(((Games) this.target).gameId), Objects.requireNonNull(((Games) this.target).gameTitle), "10");
                return;
            case 2:
                Intent intent = new Intent(((Games) this.target), MainActivity.class);
                ((Games) this.target).startActivity(intent);
                ((Games) this.target).finish();
                return;
            case 3:
                ((Games) this.target).placeBid(Objects.requireNonNull(((Games) this.target).gameId), Objects.requireNonNull(((Games) this.target).gameTitle), "1");
                return;
            case 4:
                ((Games) this.target).placeBid(Objects.requireNonNull(((Games) this.target).gameId), Objects.requireNonNull(((Games) this.target).gameTitle), "2");
                return;
            case 5:
                ((Games) this.target).placeBid(Objects.requireNonNull(((Games) this.target).gameId), Objects.requireNonNull(((Games) this.target).gameTitle), "3");
                return;
            case 6:
                ((Games) this.target).placeBid(Objects.requireNonNull(((Games) this.target).gameId), Objects.requireNonNull(((Games) this.target).gameTitle), "4");
                return;
            case 7:
                ((Games) this.target).placeBid(Objects.requireNonNull(((Games) this.target).gameId), Objects.requireNonNull(((Games) this.target).gameTitle), "5");
                return;
            case 8:
                ((Games) this.target).placeBid(Objects.requireNonNull(((Games) this.target).gameId), Objects.requireNonNull(((Games) this.target).gameTitle), "6");
                return;
            case 9:
                ((Games) this.target).placeBid(Objects.requireNonNull(((Games) this.target).gameId), Objects.requireNonNull(((Games) this.target).gameTitle), "7");
                return;
            case 10:
                ((Games) this.target).placeBid(Objects.requireNonNull(((Games) this.target).gameId), Objects.requireNonNull(((Games) this.target).gameTitle), "8");
                return;
            // Games assigns only indexes 0 to 10; any other value reaches this branch and throws a
            // NullPointerException.
            default:
                throw null;
        }
    }

    public GamesClickListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }
}

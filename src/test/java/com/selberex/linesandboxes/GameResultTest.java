/*
 * Plays every line of a grid 4 board through real taps and checks the result dialog that ends the
 * game. Both tests use playWholeBoard, whose fixed order decides the score: two players tie 6 to
 * 6, and with three players player 2 takes six boxes to three and three.
 */
package com.selberex.linesandboxes;

import static com.selberex.linesandboxes.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameResultTest {

    /**
     * JUnit makes a fresh instance for each test, so each test gets its own driver and sound list.
     */
    AppDriver driver = new AppDriver();

    @Test
    public void tiedGameEndsInDialogWhoseReloadStartsSameGame() throws Exception {
        GameScreenActivity game = driver.startGame(2, 4, false);
        Dialog dialog = playWholeBoard(game);
        assertEquals("GAME TIED", ((TextView) dialog.findViewById(R.id.textView)).getText().toString());
        // Back must leave the result dialog open.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        tap(dialog.findViewById(R.id.reload_button));
        // Reload must repeat the same players, grid and sound setting, finish this game and close
        // the dialog.
        AppDriver.assertStartsGame(shadowOf(game).getNextStartedActivity(), 2, 4, false);
        assertTrue(game.isFinishing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void wonGameNamesWinnerAndBackReturnsHome() throws Exception {
        GameScreenActivity game = driver.startGame(3, 4, true);
        Dialog dialog = playWholeBoard(game);
        assertEquals("PLAYER 2 WON", ((TextView) dialog.findViewById(R.id.textView)).getText().toString());

        tap(dialog.findViewById(R.id.back_button));
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(HomeScreenActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(game.isFinishing());
    }

    /**
     * Draws the 15 horizontal lines of grid 4, then the 16 vertical ones row by row: the first
     * vertical of a row passes the turn and the next three each close a box for one player.
     */
    static Dialog playWholeBoard(GameScreenActivity game) {
        for (int serial = 1; serial <= 15; serial++)
            tap(game.findViewById(serial * 10));
        // The 15 horizontals alternate from player 1, so with two players player 2 draws the first
        // vertical of row 1 and player 1 closes that row; rows then alternate between the two
        // players, three boxes each.
        for (int serial = 1; serial <= 16; serial++) {
            assertNull(ShadowDialog.getLatestDialog());
            tap(game.findViewById(serial * 10 + 1));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}

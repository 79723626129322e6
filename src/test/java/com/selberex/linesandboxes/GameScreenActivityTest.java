/*
 * Starts games through the home screen and taps line views by id to check how turns pass, how
 * drawn lines take the drawing player's colour, and how closed boxes score and fill. Checks read
 * view state directly: paint colours, score text and the layout margins of fill boxes. Each id
 * passed to play goes to whoever has the turn, so the order of ids decides who draws each line.
 */
package com.selberex.linesandboxes;

import static com.selberex.linesandboxes.AppDriver.children;
import static com.selberex.linesandboxes.AppDriver.color;
import static com.selberex.linesandboxes.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Comparator;
import java.util.List;

/**
 * Line ids are serial * 10 for horizontal lines and serial * 10 + 1 for vertical ones, counted
 * row by row from 1. On grid 4 a row holds 3 horizontal or 4 vertical lines, so box (row R,
 * column C) has top line (3(R-1)+C)*10, bottom line that plus 30, left line (4(R-1)+C)*10+1 and
 * right line that plus 10.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScreenActivityTest {

    AppDriver driver;

    @Before
    public void setUp() {
        // A new driver for each test registers the media player hooks again and starts with an
        // empty sound list.
        driver = new AppDriver();
    }

    @Test
    public void boardMatchesChosenGrid() throws Exception {
        GameScreenActivity game = driver.startGame(2, 5, true);
        assertBoard(game, 5, R.color.BLUE, R.color.GREEN);
        List<CurrentPlayerLineView> bars = leftToRight(children(game, CurrentPlayerLineView.class));
        // Only the first player's bar, whose turn it is, is animated.
        assertNotNull(bars.get(0).getAnimation());
        assertNull(bars.get(1).getAnimation());
    }

    @Test
    public void fourPlayersOnLargestGridTakeTurnsInOrder() throws Exception {
        GameScreenActivity game = driver.startGame(4, 10, true);
        assertBoard(game, 10, R.color.BLUE, R.color.GREEN, R.color.PURPLE, R.color.Light_GREEN);
        // Five lines that share no box, one per turn, so the fifth wraps back to player 1.
        play(game, 10, 30, 50, 70, 90);
        assertLines(game, R.color.BLUE, 10, 90);
        assertLines(game, R.color.GREEN, 30);
        assertLines(game, R.color.PURPLE, 50);
        assertLines(game, R.color.Light_GREEN, 70);
        // Undrawn lines keep the board colour; 1001 is the hundredth and last vertical line of
        // grid 10.
        assertLines(game, R.color.ORANGE, 20, 1001);
    }

    @Test
    public void drawingLinePassesTurnAndDrawnLineTakesNoTap() throws Exception {
        GameScreenActivity game = driver.startGame(2, 5, true);
        View first = game.findViewById(10);
        play(game, 10);
        assertLines(game, R.color.BLUE, 10);
        assertFalse(first.isClickable());
        // The tap on 10 is ignored and does not use up player 1's turn, so player 1 also draws 30.
        play(game, 20, 10, 30);
        assertSame(first, game.findViewById(10));
        assertLines(game, R.color.BLUE, 10, 30);
        assertLines(game, R.color.GREEN, 20);
        assertScores(game, "0", "0");
        // Every media player the draws created must have reached END.
        driver.assertSoundsReleased();
    }

    @Test
    public void closingBoxScoresFillsAndMovesAgain() throws Exception {
        GameScreenActivity game = driver.startGame(2, 5, true);
        // Box (1, 1) of grid 5: top 10, bottom 50, sides 11 and 21; player 2 closes it.
        play(game, 10, 11, 21, 50);
        assertScores(game, "0", "1");
        assertFills(game, R.color.GREEN, 10);
        // Closing a box keeps the turn, so player 2 draws 160 as well.
        play(game, 160);
        assertLines(game, R.color.GREEN, 50, 160);
    }

    @Test
    public void lineBetweenTwoOpenBoxesClosesBoth() throws Exception {
        GameScreenActivity game = driver.startGame(2, 4, true);
        // A horizontal line closes boxes (1, 1) and (2, 1) for player 1.
        play(game, 10, 11, 21, 70, 51, 61, 40);
        assertScores(game, "2", "0");
        // A vertical line closes boxes (3, 1) and (3, 2) for player 2.
        play(game, 100, 91, 80, 110, 111, 101);
        assertScores(game, "2", "2");
        assertFills(game, R.color.BLUE, 10, 40);
        assertFills(game, R.color.GREEN, 70, 80);
        play(game, 150);
        assertLines(game, R.color.GREEN, 150);
    }

    @Test
    public void edgeBoxesCloseFromEachSide() throws Exception {
        GameScreenActivity game = driver.startGame(2, 4, true);
        // These twelve moves leave each corner box one side short, and twelve alternating moves
        // hand the turn back to player 1.
        play(game, 40, 11, 21, 120, 151, 161, 30, 60, 31, 100, 130, 141);
        assertScores(game, "0", "0");
        // The top line of box (1, 1), the bottom line of box (4, 3), the right line of box
        // (1, 3) and the left line of box (4, 1), all by player 1.
        play(game, 10, 150, 41, 131);
        assertScores(game, "4", "0");
        assertFills(game, R.color.BLUE, 10, 120, 30, 100);
    }

    /**
     * An id that is not on the board gives a null view, and the tap then fails.
     */
    void play(GameScreenActivity game, int... lineIds) {
        for (int id : lineIds)
            tap(game.findViewById(id));
    }

    static void assertBoard(GameScreenActivity game, int gridSize, int... playerColors) {
        List<LineView> lines = children(game, LineView.class);
        // Grid n has n+1 rows of n-1 horizontal lines and n rows of n vertical ones, 2n²-1 in all;
        // grid 4 gives 15 + 16 = 31.
        assertEquals(2 * gridSize * gridSize - 1, lines.size());
        for (LineView line : lines)
            assertEquals(color(R.color.ORANGE), line.paint.getColor());
        List<CurrentPlayerLineView> bars = leftToRight(children(game, CurrentPlayerLineView.class));
        // Every shadow is black, so their order does not matter and they are left unsorted.
        List<CurrentPlayerLineShadow> shadows = children(game, CurrentPlayerLineShadow.class);
        List<TextView> scores = leftToRight(children(game, TextView.class));
        assertEquals(playerColors.length, bars.size());
        assertEquals(playerColors.length, shadows.size());
        assertEquals(playerColors.length, scores.size());
        for (int i = 0; i < playerColors.length; i++) {
            assertEquals(color(playerColors[i]), bars.get(i).paint.getColor());
            assertEquals(color(R.color.BLACK), shadows.get(i).paint.getColor());
            assertEquals(color(playerColors[i]), scores.get(i).getCurrentTextColor());
            assertEquals("0", scores.get(i).getText().toString());
        }
    }

    static void assertLines(GameScreenActivity game, int colorRes, int... lineIds) {
        for (int id : lineIds)
            assertEquals("line " + id, color(colorRes), ((LineView) game.findViewById(id)).paint.getColor());
    }

    /**
     * Only the first scores.length texts, counted from the left, are checked.
     */
    static void assertScores(GameScreenActivity game, String... scores) {
        List<TextView> texts = leftToRight(children(game, TextView.class));
        for (int i = 0; i < scores.length; i++)
            assertEquals(scores[i], texts.get(i).getText().toString());
    }

    /** The current player's bar is brought to the front, so views are put in order by position. */
    static <T extends View> List<T> leftToRight(List<T> views) {
        // Sorts the given list in place by left margin and returns that same list.
        views.sort(Comparator.comparingInt(view -> ((RelativeLayout.LayoutParams) view.getLayoutParams()).leftMargin));
        return views;
    }

    /** Each box whose top line is given is filled once, in the colour given, just below that line. */
    static void assertFills(GameScreenActivity game, int colorRes, int... topLineIds) {
        // The offsets are 8 and 13 dp, turned into pixels with truncation; at density 1.5 they are
        // 12 and 19.
        float density = game.getResources().getDisplayMetrics().density;
        for (int id : topLineIds) {
            RelativeLayout.LayoutParams top = (RelativeLayout.LayoutParams) game.findViewById(id).getLayoutParams();
            int found = 0;
            for (FillBox box : children(game, FillBox.class)) {
                RelativeLayout.LayoutParams at = (RelativeLayout.LayoutParams) box.getLayoutParams();
                if (at.leftMargin == top.leftMargin + (int) (8 * density) && at.topMargin == top.topMargin + (int) (13 * density)) {
                    // Only the RGB bits are compared, so a fill drawn with its own alpha still
                    // matches.
                    assertEquals(color(colorRes) & 0xFFFFFF, box.paint.getColor() & 0xFFFFFF);
                    found++;
                }
            }
            // Exactly one box: zero means the box was not filled, two means it was filled twice.
            assertEquals("box below line " + id, 1, found);
        }
    }
}

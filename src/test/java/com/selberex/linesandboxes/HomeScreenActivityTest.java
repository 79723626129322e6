/*
 * Launches the home screen and taps its arrows, sound button and play button to check the player
 * and grid counts, the click sounds and the intent that starts a game. Counts and labels are found
 * among the layout's direct text views by text and colour, so each count has an orange face and a
 * black shadow copy, and the tests require both to show the same value. Sounds are checked through
 * the driver's list of media players, newest last.
 */
package com.selberex.linesandboxes;

import static com.selberex.linesandboxes.AppDriver.color;
import static com.selberex.linesandboxes.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenActivityTest {

    AppDriver driver;
    HomeScreenActivity home;
    TextView players, playersShadow, grid, gridShadow;

    /**
     * The counts are found by their starting values, 2 players and grid 5; text returns null when
     * nothing matches, and launcherOpensHomeScreen asserts that all four are found.
     */
    @Before
    public void openHomeScreen() throws Exception {
        driver = new AppDriver();
        home = driver.launch();
        players = text("2", R.color.ORANGE);
        playersShadow = text("2", R.color.BLACK);
        grid = text("5", R.color.ORANGE);
        gridShadow = text("5", R.color.BLACK);
    }

    @Test
    public void launcherOpensHomeScreen() {
        ViewGroup content = (ViewGroup) home.findViewById(R.id.title).getParent();
        assertEquals(Color.WHITE, ((ColorDrawable) content.getBackground()).getColor());
        assertEquals("PLAYERS", ((TextView) home.findViewById(R.id.players)).getText().toString());
        assertNotNull(text("PLAYERS", R.color.BLACK));
        assertEquals("GRID SIZE", ((TextView) home.findViewById(R.id.grid_size)).getText().toString());
        assertNotNull(text("GRID SIZE", R.color.BLACK));
        for (TextView count : new TextView[] {players, playersShadow, grid, gridShadow})
            assertNotNull(count);
        for (int id : new int[] {R.id.title, R.id.seperator_1, R.id.player_increase_triangle,
                R.id.player_decrease_triangle, R.id.grid_size_increase_triangle,
                R.id.grid_size_decrease_triangle, R.id.play_triangle, R.id.sound_button})
            assertNotNull(((ImageView) home.findViewById(id)).getDrawable());
        // Nine image views among the layout's direct children, one more than the eight ids above.
        assertEquals(9, AppDriver.children(home, ImageView.class).size());
        assertEquals(1, AppDriver.children(home, ProgressBar.class).size());
        assertTrue(home.findViewById(R.id.adView) instanceof AdView);
        assertEquals(R.drawable.sound_enabled, drawableOf(R.id.sound_button));
    }

    @Test
    public void playerCountStepsBetweenTwoAndFourWithSounds() {
        // The third tap meets the cap of 4 yet still plays a sound, giving six sounds over both
        // loops.
        for (String expected : new String[] {"3", "4", "4"}) {
            tap(home.findViewById(R.id.player_increase_triangle));
            assertCount(expected, players, playersShadow);
            assertLastSound(R.raw.click_sound);
        }
        for (String expected : new String[] {"3", "2", "2"}) {
            tap(home.findViewById(R.id.player_decrease_triangle));
            assertCount(expected, players, playersShadow);
            assertLastSound(R.raw.increment_decremet);
        }
        assertEquals(6, driver.sounds.size());
        driver.assertSoundsReleased();
    }

    @Test
    public void gridSizeStepsBetweenFourAndTenAndShiftsTenLeft() {
        // shift is 5 dp in pixels, truncated to an int.
        int margin = margin(grid), shadowMargin = margin(gridShadow), shift = (int) (5 * home.getResources().getDisplayMetrics().density);
        for (int size = 6; size <= 11; size++) {
            tap(home.findViewById(R.id.grid_size_increase_triangle));
            assertCount("" + Math.min(size, 10), grid, gridShadow);
            assertLastSound(R.raw.click_sound);
            // From 10 the count moves left by shift; the eleventh tap keeps 10 and the shift, and
            // the first decrease to 9 restores the margin.
            int moved = size >= 10 ? shift : 0;
            assertEquals(margin - moved, margin(grid));
            assertEquals(shadowMargin - moved, margin(gridShadow));
        }
        for (int size = 9; size >= 3; size--) {
            tap(home.findViewById(R.id.grid_size_decrease_triangle));
            // The last tap, at size 3, is held at the floor of 4.
            assertCount("" + Math.max(size, 4), grid, gridShadow);
            assertLastSound(R.raw.increment_decremet);
            assertEquals(margin, margin(grid));
            assertEquals(shadowMargin, margin(gridShadow));
        }
        driver.assertSoundsReleased();
    }

    @Test
    public void soundButtonTurnsClickSoundsOffAndOn() {
        tap(home.findViewById(R.id.sound_button));
        assertEquals(R.drawable.sound_disabled, drawableOf(R.id.sound_button));
        tap(home.findViewById(R.id.player_increase_triangle));
        tap(home.findViewById(R.id.grid_size_decrease_triangle));
        assertCount("3", players, playersShadow);
        assertCount("4", grid, gridShadow);
        // With sound off, no media player is created at all.
        assertTrue(driver.sounds.isEmpty());

        tap(home.findViewById(R.id.sound_button));
        assertEquals(R.drawable.sound_enabled, drawableOf(R.id.sound_button));
        tap(home.findViewById(R.id.player_decrease_triangle));
        assertLastSound(R.raw.increment_decremet);
    }

    @Test
    public void playStartsGameWithChosenSettings() {
        tap(home.findViewById(R.id.sound_button));
        tap(home.findViewById(R.id.player_increase_triangle));
        tap(home.findViewById(R.id.grid_size_increase_triangle));
        tap(home.findViewById(R.id.play_triangle));
        // One increase each from the defaults gives 3 players and grid 6.
        AppDriver.assertStartsGame(shadowOf(home).getNextStartedActivity(), 3, 6, false);
    }

    /**
     * Returns the first direct child text view that has both this text and this resolved colour,
     * or null.
     */
    TextView text(String value, int colorRes) {
        for (TextView view : AppDriver.children(home, TextView.class))
            if (view.getText().toString().equals(value) && view.getCurrentTextColor() == color(colorRes))
                return view;
        return null;
    }

    int drawableOf(int id) {
        // Gives the resource id that Robolectric recorded as the drawable's source.
        return shadowOf(((ImageView) home.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static int margin(TextView view) {
        return ((RelativeLayout.LayoutParams) view.getLayoutParams()).leftMargin;
    }

    /**
     * The count and its shadow must show the same text.
     */
    static void assertCount(String expected, TextView count, TextView shadow) {
        assertEquals(expected, count.getText().toString());
        assertEquals(expected, shadow.getText().toString());
    }

    void assertLastSound(int rawRes) {
        // The newest player; an empty list fails here with an index exception.
        ShadowMediaPlayer last = driver.sounds.get(driver.sounds.size() - 1);
        assertEquals(rawRes, last.getSourceResId());
        // Still STARTED because the driver gives each sound 100 ms, and a tap idles only 20 ms
        // after its click.
        assertEquals(ShadowMediaPlayer.State.STARTED, last.getState());
    }
}

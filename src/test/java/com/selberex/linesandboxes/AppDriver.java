package com.selberex.linesandboxes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app as a user does: starts the launcher activity that the manifest names and taps
 * views with real touch events. The device's media part is supplied to Robolectric's media player.
 */
class AppDriver {

    /** Every media player the app creates, in order. */
    final List<ShadowMediaPlayer> sounds = new ArrayList<>();

    AppDriver() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        // The game's bar bobs for ever; paused frames advance only when a test moves the clock.
        ShadowChoreographer.setPaused(true);
    }

    HomeScreenActivity launch() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0).activityInfo;
        launch.setComponent(new ComponentName(info.packageName, info.name));
        return (HomeScreenActivity) Robolectric.buildActivity(
                Class.forName(info.name).asSubclass(Activity.class), launch).setup().get();
    }

    /** Sets the counts on the home screen, taps play and opens the game that it starts. */
    GameScreenActivity startGame(int players, int gridSize, boolean sound) throws Exception {
        HomeScreenActivity home = launch();
        if (!sound)
            tap(home.findViewById(R.id.sound_button));
        for (int i = 2; i < players; i++)
            tap(home.findViewById(R.id.player_increase_triangle));
        for (int i = 5; i != gridSize; i += gridSize > 5 ? 1 : -1)
            tap(home.findViewById(gridSize > 5 ? R.id.grid_size_increase_triangle : R.id.grid_size_decrease_triangle));
        tap(home.findViewById(R.id.play_triangle));
        Intent started = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(GameScreenActivity.class, started).setup().get();
    }

    /** The intent starts the game with the given extras, as the home screen and reload pass them. */
    static void assertStartsGame(Intent started, int players, int gridSize, boolean sound) {
        assertEquals(GameScreenActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(players, started.getIntExtra("PLAYERS", 0));
        assertEquals(gridSize, started.getIntExtra("GRIDSIZE", 0));
        assertEquals(sound, started.getBooleanExtra("soundEnabled", !sound));
    }

    /** Once every sound has played through, the app has released each of its players. */
    void assertSoundsReleased() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (ShadowMediaPlayer sound : sounds)
            assertEquals(ShadowMediaPlayer.State.END, sound.getState());
    }

    static void tap(View view) {
        // Frames run only as the clock moves: one attaches the screen before the tap, and one
        // after it lets the click that the tap posted run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The children of the activity's own layout that are of the given class, in drawing order. */
    static <T extends View> List<T> children(Activity activity, Class<T> type) {
        ViewGroup content = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        List<T> found = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++)
            if (type.isInstance(content.getChildAt(i)))
                found.add(type.cast(content.getChildAt(i)));
        return found;
    }

    static int color(int colorRes) {
        return RuntimeEnvironment.getApplication().getColor(colorRes);
    }
}

/*
 * Test helpers that step the app the way a player would and keep Robolectric's paused main looper
 * moving in small fixed steps. Hand-offs go through launched, which builds the next activity from
 * the intent the source actually started, so the extras arrive as they would on a device.
 */
package com.gmail.candy7manner.minini;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** Drives the app as a user would: menu buttons, the game's dialogs and its buttons. */
final class Play {
    /**
     * One frame of clock time in ms, and the step size for idle.
     */
    static final long FRAME = 20;

    /**
     * The host's part: Robolectric's MediaPlayer plays only media that it has info for, and its
     * clock moves only when a test lets time pass, animations' frames included.
     */
    static void host() {
        // Every media source is reported as 60000 ms long, with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowChoreographer.setPaused(true);
    }

    static <T extends Activity> T opened(Activity from, Class<T> type) {
        return launched(from, type).get();
    }

    static <T extends Activity> ActivityController<T> launched(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails on the wrong class. When nothing was started, the null intent fails here as well,
        // with an exception.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, and the activity gets the original intent with its
        // extras.
        return Robolectric.buildActivity(type, intent).setup();
    }

    static Start startGame(Main main) {
        return launchGame(main).get();
    }

    static ActivityController<Start> launchGame(Main main) {
        main.findViewById(R.id.btnStart).performClick();
        return launched(main, Start.class);
    }

    static AlertDialog dialog() {
        // Always the most recently shown dialog, so each helper acts on whichever dialog opened
        // last.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks a level (-1 for none) in the level dialog and confirms it. */
    static void level(int which) {
        if (which >= 0) shadowOf(dialog().getListView()).performItemClick(which);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    static void press(int button) {
        dialog().getButton(button).performClick();
        settle();
    }

    /**
     * Lets the threads that the game starts post their work, then runs what is due. A frame
     * passes first and last: until the next frame lays out the window, its messages wait.
     */
    static void settle() {
        idle(FRAME);
        try {
            // Real time, not clock time: threads started by the game post their work while the
            // main looper stands still.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        idle(FRAME);
    }

    /**
     * Lets millis pass a frame at a time. One long step would run the game's one-second ticks
     * late whenever a moving view's layout pass holds the queue, and the countdown would lag.
     */
    static void idle(long millis) {
        for (long passed = 0; passed < millis; passed += FRAME) {
            // For example, idle(50) steps 20, 20 and then 10 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(FRAME, millis - passed)));
        }
    }

    static ImageView button(Start start, int color) {
        // Indexed by colour number, matching the block tags: 0 red, 1 green, 2 blue, 3 yellow.
        ImageView[] buttons = { start.ivBtnRed, start.ivBtnGreen, start.ivBtnBlue, start.ivBtnYellow };
        return buttons[color];
    }

    static int lastColor(Start start) {
        // Block 7 is the one a hit must match, and its tag holds its colour number.
        return Integer.parseInt(start.ivBlock[7].getTag().toString());
    }

    static void hit(Start start) {
        button(start, lastColor(start)).performClick();
        settle();
    }

    static void miss(Start start) {
        // (c + 1) % 3 always differs from c: 0 gives 1, 1 gives 2, 2 gives 0 and 3 gives 1. Unlike
        // hit, no settle follows.
        button(start, (lastColor(start) + 1) % 3).performClick();
    }

    /** Ends the round with Back, stops at the timeout dialog and records under name. */
    static void record(Start start, String name) {
        start.onBackPressed();
        // The timeout dialog is up within a second of Back, and its negative button leads to the
        // name dialog.
        idle(1000);
        press(DialogInterface.BUTTON_NEGATIVE);
        find(dialog().getWindow().getDecorView(), EditText.class).setText(name);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    static <T extends View> T find(View view, Class<T> type) {
        // Searches depth first and returns the first match in child order, or null when there is
        // none.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}

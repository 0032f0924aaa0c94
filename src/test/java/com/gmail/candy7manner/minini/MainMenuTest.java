/*
 * Opens Main with both settings at their defaults and starts games from it to check what each
 * toggle changes in Start. The checks cover the music player, the sound pools and the vibration on
 * hits and misses. They also check that the game still plays with either setting off, and that the
 * tutorial button opens the tutorial.
 */
package com.gmail.candy7manner.minini;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    Main main;

    @Before
    public void openMenu() {
        Play.host();
        main = Robolectric.buildActivity(Main.class).setup().get();
    }

    @Test
    public void settingsOnPlayMusicAndSoundsAndVibrate() {
        // With the default flags, the music player is already playing right after launch.
        Start start = Play.startGame(main);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(start.mp).getState());
        Play.level(0);

        Play.hit(start);
        Vibrator vibrator = (Vibrator) start.getSystemService(Context.VIBRATOR_SERVICE);
        // A hit vibrates once for 200 ms; a miss sets the pattern checked below.
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
        assertTrue(shadowOf(start.soundPool).wasResourcePlayed(R.raw.gun3));

        Play.miss(start);
        assertArrayEquals(new long[] { 20, 80, 20, 80, 20, 80 }, shadowOf(vibrator).getPattern());
        assertTrue(shadowOf(start.soundPool).wasResourcePlayed(R.raw.error));
    }

    @Test
    public void musicOffMakesNoPlayerAndPlaysNothing() {
        // One click turns the music off, because the toggle starts on.
        main.findViewById(R.id.tbBgm).performClick();
        Start start = Play.startGame(main);
        // With music off none of the four sound objects is made, so Start must check each one for
        // null before use.
        assertNull(start.mp);
        assertNull(start.soundPool);
        assertNull(start.pool);
        assertNull(start.pool2);

        // Hits, misses and both bonuses still work without sound.
        Play.level(0);
        Play.hit(start);
        Play.miss(start);
        // 9000 ms reaches the gift box and 18000 ms more brings the heart, going by the times that
        // StartTest checks.
        Play.idle(9000);
        start.superBonus.performClick();
        Play.settle();
        Play.idle(18000);
        start.bonusTime.performClick();
        // One hit plus one miss nets 0, and neither bonus changes the score.
        assertEquals("점수:0", start.tvPoint.getText().toString());
    }

    @Test
    public void vibrationOffHitsAndMissesDoNotVibrate() {
        main.findViewById(R.id.tbVib).performClick();
        Start start = Play.startGame(main);
        Play.level(0);
        Play.hit(start);
        Play.miss(start);
        Vibrator vibrator = (Vibrator) start.getSystemService(Context.VIBRATOR_SERVICE);
        assertFalse(shadowOf(vibrator).isVibrating());
        // Zero ms means no vibration was ever requested, not only that none is running now.
        assertEquals(0, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void howToPlayOpensTheTutorial() {
        main.findViewById(R.id.btnHowToPlay).performClick();
        HowToPlay how = Play.opened(main, HowToPlay.class);
        assertEquals(View.VISIBLE, how.viewPager.getVisibility());
    }
}

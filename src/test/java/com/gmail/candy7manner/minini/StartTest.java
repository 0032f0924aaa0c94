/*
 * Plays single rounds in Start and checks its rules. The level dialog picks High with four colours
 * or Low with three. A right button scores and shifts the blocks down, and a wrong one costs a
 * point. The countdown ends in a timeout dialog. Two timed bonuses appear: a heart that adds ten
 * seconds and a gift box that paints every block one colour for three seconds. The controller is
 * kept so that a test can drive the lifecycle.
 */
package com.gmail.candy7manner.minini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    Main main;
    ActivityController<Start> game;
    Start start;

    @Before
    public void openGame() {
        Play.host();
        main = Robolectric.buildActivity(Main.class).setup().get();
        // The level dialog is already open once the game is set up, so each test answers it first.
        game = Play.launchGame(main);
        start = game.get();
    }

    /**
     * Colour numbers start at 0, so High allows 0 to 3 and Low allows 0 to 2.
     */
    private static void assertColorsBelow(Start start, int colors) {
        for (int i = 0; i < 8; i++) {
            int color = Integer.parseInt(start.ivBlock[i].getTag().toString());
            assertTrue(color >= 0 && color < colors);
        }
    }

    @Test
    public void highShowsYellowAndLowHidesIt() {
        Play.level(0);
        assertEquals("High 를 선택", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, start.ivBtnYellow.getVisibility());
        assertColorsBelow(start, 4);

        // A second game from the same menu, whose level dialog is now the latest one.
        Start low = Play.startGame(main);
        Play.level(1);
        assertEquals("Low 를 선택", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, low.ivBtnYellow.getVisibility());
        assertColorsBelow(low, 3);
    }

    @Test
    public void cancelPlaysLowWithoutTheGiftBox() {
        Play.press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(View.GONE, start.ivBtnYellow.getVisibility());
        assertColorsBelow(start, 3);
        // High shows the gift box by 9 s, but Low never does. After 10 s, Low's 30 s countdown
        // reads 20.
        Play.idle(10000);
        assertEquals(View.GONE, start.superBonus.getVisibility());
        assertEquals("시간:20", start.tvTime.getText().toString());
    }

    @Test
    public void rightButtonScoresAndMovesBlocksDownWrongButtonCosts() {
        Play.level(0);
        String[] before = new String[8];
        for (int i = 0; i < 8; i++) before[i] = start.ivBlock[i].getTag().toString();
        int color = Play.lastColor(start);
        Play.hit(start);
        assertEquals("점수:1", start.tvPoint.getText().toString());
        // Each block takes the tag its upper neighbour had: block i now holds what block i minus 1
        // held.
        for (int i = 1; i < 8; i++) assertEquals(before[i - 1], start.ivBlock[i].getTag().toString());
        // Indexed by colour: red maps to effect1, green to effect3, blue to effect2 and yellow to
        // effect4.
        View[] effects = { start.effect1, start.effect3, start.effect2, start.effect4 };
        assertEquals(View.VISIBLE, effects[color].getVisibility());
        Play.idle(1000);
        assertEquals(View.INVISIBLE, effects[color].getVisibility());

        Play.miss(start);
        Play.miss(start);
        // 1 from the hit minus 2 misses gives -1.
        assertEquals("점수:-1", start.tvPoint.getText().toString());
    }

    @Test
    public void countdownEndsInTimeoutAndPlayAgainRestarts() {
        Play.level(1);
        Play.hit(start);
        Play.idle(1000);
        // Low starts from 30 s, so one second later it reads 29.
        assertEquals("시간:29", start.tvTime.getText().toString());
        Play.idle(30000);
        assertEquals("시간:0", start.tvTime.getText().toString());
        TextView message = Play.dialog().findViewById(android.R.id.message);
        assertEquals("점수:1", message.getText().toString());

        Play.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("점수:0", start.tvPoint.getText().toString());
        // Confirming without a pick keeps Low from the first round.
        Play.level(-1);
        assertEquals(View.GONE, start.ivBtnYellow.getVisibility());
        Play.idle(2000);
        // A fresh 30 s countdown: 2 s after the restart it reads 28.
        assertEquals("시간:28", start.tvTime.getText().toString());
    }

    @Test
    public void backEndsTheRoundAtTheTimeoutDialog() {
        Play.level(0);
        start.onBackPressed();
        Play.idle(1000);
        TextView message = Play.dialog().findViewById(android.R.id.message);
        assertEquals("점수:0", message.getText().toString());
        // Back stops the round but does not close the screen.
        assertFalse(start.isFinishing());
    }

    @Test
    public void heartComesBetween18And27SecondsAndAddsTenSeconds() {
        Play.level(0);
        // At about 17 s the heart is not due yet (earliest 18 s). 10 s more passes its latest
        // time, 27 s.
        Play.idle(17000);
        assertEquals(View.GONE, start.bonusTime.getVisibility());
        Play.idle(10000);
        assertEquals(View.VISIBLE, start.bonusTime.getVisibility());
        assertTrue(shadowOf(start.pool).wasResourcePlayed(R.raw.bonustart));
        Play.idle(500);
        assertNotEquals(0f, start.bonusTime.getTranslationX());

        start.bonusTime.performClick();
        assertEquals(View.GONE, start.bonusTime.getVisibility());
        assertTrue(shadowOf(start.soundPool).wasResourcePlayed(R.raw.bonustime));
        Play.idle(1000);
        // About 27.5 s had passed, which leaves 3 s. The heart adds 10 to make 13, and one more
        // second gives 12.
        assertEquals("시간:12", start.tvTime.getText().toString());
    }

    @Test
    public void giftBoxPaintsBlocksOneColourForThreeSeconds() {
        Play.level(0);
        // The gift box is not there at 4 s and is visible by 9 s.
        Play.idle(4000);
        assertEquals(View.GONE, start.superBonus.getVisibility());
        Play.idle(5000);
        assertEquals(View.VISIBLE, start.superBonus.getVisibility());
        assertTrue(shadowOf(start.pool2).wasResourcePlayed(R.raw.superbonusstart));

        start.superBonus.performClick();
        Play.settle();
        assertTrue(shadowOf(start.pool2).wasResourcePlayed(R.raw.superbonus));
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(start.mp).getState());
        assertEquals(Color.BLACK, ((ColorDrawable) start.layoutBackground.getBackground()).getColor());
        String color = start.ivBlock[7].getTag().toString();
        Play.hit(start);
        Play.hit(start);
        // During the bonus every block, new ones included, has the colour the last block had when
        // the bonus began, so both hits score.
        for (int i = 0; i < 8; i++) assertEquals(color, start.ivBlock[i].getTag().toString());
        assertEquals("점수:2", start.tvPoint.getText().toString());

        // Three seconds later the background, the music and the box are all back as they were
        // before the bonus.
        Play.idle(3000);
        assertFalse(start.layoutBackground.getBackground() instanceof ColorDrawable);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(start.mp).getState());
        assertEquals(View.GONE, start.superBonus.getVisibility());
    }

    @Test
    public void leavingTheGameDuringTheGiftBoxEndsItQuietly() {
        Play.level(0);
        Play.idle(9000);
        start.superBonus.performClick();
        Play.settle();
        // As on a device, a released player throws when it is used.
        shadowOf(start.mp).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Pausing mid-bonus: the bonus's three-second end still runs and must restore the
        // background without failing on the player.
        game.pause();
        Play.idle(3000);
        assertFalse(start.layoutBackground.getBackground() instanceof ColorDrawable);
    }
}

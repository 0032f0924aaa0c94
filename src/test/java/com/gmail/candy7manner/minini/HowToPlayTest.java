/*
 * Opens the tutorial from the main menu and checks each of its three pages: the instruction text,
 * the indicator dot and the animation loop. A loop must run only while its page is in the pager's
 * window and must stop when the tutorial closes. The setup pulls the page fragments out of the
 * adapter so that tests can read their views, handlers and flags directly. seen samples a
 * condition over one animation cycle, and select changes the page and waits.
 */
package com.gmail.candy7manner.minini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class HowToPlayTest {
    Main main;
    ActivityController<HowToPlay> tutorial;
    HowToPlay how;
    FragmentView pageA;
    FragmentViewB pageB;
    FragmentViewC pageC;

    @Before
    public void openTutorial() {
        Play.host();
        main = Robolectric.buildActivity(Main.class).setup().get();
        main.findViewById(R.id.btnHowToPlay).performClick();
        tutorial = Play.launched(main, HowToPlay.class);
        how = tutorial.get();
        // The adapter's array holds the very fragments the pager shows, so their fields reflect
        // what is on screen.
        MyViewPagerAdapter adapter = (MyViewPagerAdapter) how.viewPager.getAdapter();
        pageA = (FragmentView) adapter.fragments[0];
        pageB = (FragmentViewB) adapter.fragments[1];
        pageC = (FragmentViewC) adapter.fragments[2];
        // Lets the first page lay out and start its loop before any test looks.
        Play.settle();
    }

    /** Whether what holds at some moment within the next 8 seconds: one animation cycle. */
    private static boolean seen(BooleanSupplier what) {
        boolean seen = false;
        // 80 steps of 100 ms cover 8 seconds. The OR keeps any single true sample, so a view that
        // changes only briefly still counts.
        for (int i = 0; i < 80; i++) {
            Play.idle(100);
            seen |= what.getAsBoolean();
        }
        return seen;
    }

    private static boolean shows(ImageView view, int drawable) {
        // Compares the resource that the current drawable was created from, not the image itself.
        return shadowOf(view.getDrawable()).getCreatedFromResId() == drawable;
    }

    private void select(int page) {
        how.viewPager.setCurrentItem(page);
        Play.settle();
        // The indicator grows the dot of the page shown.
        ViewGroup indicator = how.findViewById(R.id.indicator);
        assertTrue(indicator.getChildAt(page).getScaleX() > 1);
    }

    @Test
    public void opensOnPageOneWithItsAnimation() {
        assertTrue(how.textView.getText().toString().startsWith("1. 가장 마지막 블럭을 확인합니다."));
        assertTrue(seen(() -> pageA.backArrow.getTranslationX() != 0));
        assertTrue(seen(() -> pageA.funderArrow.getTranslationY() != 0));
        assertTrue(seen(() -> shows(pageA.btnRed, R.drawable.btn_red_off)));
    }

    @Test
    public void eachPageShowsItsInstructionsAndRunsAlone() {
        select(1);
        assertTrue(how.textView.getText().toString().startsWith("1. 게임 도중 하트 모양"));
        assertTrue(seen(() -> pageB.fbonus.getScaleX() > 1));
        assertTrue(seen(() -> pageB.notation.getVisibility() == View.GONE));
        // The pages that are not shown keep their flags at 100 while page two runs.
        assertEquals(100, pageA.how.flag);
        assertEquals(100, pageC.how.flag3);

        select(2);
        // Page one has left the pager's window of three: its loop goes with its view.
        assertFalse(pageA.handler.hasMessages(0));
        assertTrue(how.textView.getText().toString().startsWith("1. 게임 도중 선물상자 모양"));
        assertTrue(seen(() -> shows(pageC.iv1, R.drawable.block_blue)));
        assertTrue(seen(() -> pageC.fsuperbonus.getScaleX() > 1));
        assertEquals(100, pageA.how.flag);
        assertEquals(100, pageB.how.flag2);

        select(0);
        // Back on page one, page three is outside the window and its handler holds no message.
        assertFalse(pageC.handler3.hasMessages(0));
        assertTrue(how.textView.getText().toString().startsWith("1. 가장 마지막 블럭을 확인합니다."));
        assertTrue(seen(() -> shows(pageA.btnRed, R.drawable.btn_red_off)));
        assertEquals(100, pageB.how.flag2);
    }

    @Test
    public void backClosesTheTutorial() {
        how.findViewById(R.id.btnBack).performClick();
        assertTrue(how.isFinishing());
        assertFalse(main.isFinishing());
        // Drives the rest of the lifecycle so the pages' views are destroyed before the check.
        tutorial.pause().stop().destroy();
        Play.settle();
        // No page's loop outlives the tutorial.
        assertFalse(pageA.handler.hasMessages(0) || pageB.handler2.hasMessages(0) || pageC.handler3.hasMessages(0));
    }
}

/*
 * Runs the Intro screen under Robolectric and checks that it hands over to Main exactly once: when
 * it waits its full time, is left with Back, or is recreated midway. Play.opened takes the next
 * started activity and asserts that it is Main. printTexts then walks the menu's views and prints
 * every shown text.
 */
package com.gmail.candy7manner.minini;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as its launcher does and prints what the main menu shows. The README's start
 * command runs this test alone.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void introOpensTheMainMenuAfterThreeSeconds() throws Exception {
        Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
        // Waits half a second past the intro's three, in real time, so the delayed start is
        // queued.
        Thread.sleep(3500);
        Main main = Play.opened(intro, Main.class);
        assertTrue(intro.isFinishing());
        System.out.println("Main menu:");
        printTexts(main.getWindow().getDecorView());
    }

    @Test
    public void leavingOrRotatingTheIntroEarlyOpensOneMainAtMost() throws Exception {
        ActivityController<Intro> left = Robolectric.buildActivity(Intro.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        ActivityController<Intro> rotated = Robolectric.buildActivity(Intro.class).setup();
        rotated.recreate();
        Thread.sleep(3500);
        Play.opened(rotated.get(), Main.class);
        // Play.opened consumed the one Main start, so no further start may be left from either
        // intro.
        assertNull(shadowOf(rotated.get()).getNextStartedActivity());
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    private static void printTexts(View view) {
        // Buttons are TextViews too, so their labels print. A TextView that is not shown prints
        // nothing, and children print depth first in layout order.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

/*
 * Plays whole rounds from the main menu, records each under a name and checks the rows that Record
 * lists. It covers trimmed names, descending scores, blank names, no duplicate row when the screen
 * is made again, and no record when the name dialog is cancelled.
 */
package com.gmail.candy7manner.minini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {
    Main main;

    @Before
    public void openMenu() {
        Play.host();
        main = Robolectric.buildActivity(Main.class).setup().get();
    }

    /** Plays a round that scores hits minus misses and records it under name. */
    private Record round(String name, int hits, int misses) {
        Start start = Play.startGame(main);
        Play.level(0);
        // Hits come first and misses then subtract, so 0 hits and 1 miss records -1.
        for (int i = 0; i < hits; i++) Play.hit(start);
        for (int i = 0; i < misses; i++) Play.miss(start);
        Play.record(start, name);
        // Start must finish before it hands over to Record.
        assertTrue(start.isFinishing());
        return Play.opened(start, Record.class);
    }

    private static void assertShows(Record record, String... rows) {
        ListAdapter list = ((ListView) record.findViewById(R.id.lvRecord)).getAdapter();
        assertEquals(rows.length, list.getCount());
        for (int i = 0; i < rows.length; i++) assertEquals(rows[i], list.getItem(i));
    }

    @Test
    public void finishingARoundRecordsTheNameAndScore() {
        // The spaces around the name are gone in the row, so the name is trimmed on its way to the
        // database.
        assertShows(round(" 철수 ", 2, 0), "철수 : 2");
    }

    @Test
    public void recordsAddUpHighestScoreFirst() {
        round("영희", 0, 1);
        // Exactly two rows: only this test's rounds are in the table, with 3 listed above -1.
        assertShows(round("민수", 3, 0), "민수 : 3", "영희 : -1");
    }

    @Test
    public void anEmptyNameIsListedBlank() {
        assertShows(round("", 1, 0), " : 1");
    }

    @Test
    public void recordsStayForALaterRecordScreen() {
        Record first = round("철수", 1, 0);
        ActivityController<Record> reopened = Robolectric.buildActivity(Record.class, first.getIntent());
        first.finish();
        // The same screen made again, as after a restart, saves nothing twice.
        reopened.setup(new Bundle());
        assertShows(reopened.get(), "철수 : 1");
    }

    @Test
    public void cancelClosesTheGameWithoutARecord() {
        Start start = Play.startGame(main);
        Play.level(0);
        start.onBackPressed();
        Play.idle(1000);
        Play.press(DialogInterface.BUTTON_NEGATIVE);
        // The first negative leaves the timeout dialog for the name dialog, and the second cancels
        // that one.
        Play.press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(start.isFinishing());
        assertNull(shadowOf(start).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }
}

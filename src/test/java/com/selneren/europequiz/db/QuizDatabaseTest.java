/*
 * Robolectric tests that read the quiz database through QuizDatabase and the four DAOs. They check
 * the row count of each quiz, that every image name resolves to a drawable, that two reads return
 * the same rows in a different order, and that the option queries leave out the asked row. A last
 * test calls onUpgrade directly and counts the rows in quizdb.
 */
package com.selneren.europequiz.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.selneren.europequiz.model.capital;
import com.selneren.europequiz.model.flag;
import com.selneren.europequiz.model.landmark;
import com.selneren.europequiz.model.map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class QuizDatabaseTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own helper on the
     * Robolectric application context.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final QuizDatabase helper = new QuizDatabase(context);

    @Test
    public void eachQuizReadsItsRowsFromTheShippedDataInRandomOrder() {
        List<capital> capitals = new CapitalsDAO().GetRandomQuestions(helper);
        List<flag> flags = new FlagsDAO().GetRandomQuestions(helper);
        List<map> maps = new MapsDAO().GetRandomQuestions(helper);
        List<landmark> landmarks = new LandmarksDAO().GetRandomQuestions(helper);

        // These counts are those of the shipped data: 44 capitals and flags, 43 maps and 35
        // landmarks.
        assertEquals(44, capitals.size());
        assertEquals(44, flags.size());
        assertEquals(43, maps.size());
        assertEquals(35, landmarks.size());

        // If no row is named France, france stays null and the check below throws a
        // NullPointerException instead of failing an assertion.
        capital france = null;
        for (capital c : capitals) {
            if (c.getName().equals("France")) {
                france = c;
            }
        }
        assertEquals("Paris", france.getCapital());
        assertTrue(drawableExists(france.getFlag_image()));
        for (flag f : flags) {
            assertTrue(drawableExists(f.getFlag_image()));
            assertFalse(f.getFlag_question().isEmpty());
        }
        for (map m : maps) {
            assertTrue(drawableExists(m.getMap_image()));
        }
        for (landmark l : landmarks) {
            assertTrue(drawableExists(l.getLm_image()));
            assertTrue(l.getLm_question().startsWith("In which country is "));
        }

        List<String> order = names(new FlagsDAO().GetRandomQuestions(helper));
        List<String> again = names(new FlagsDAO().GetRandomQuestions(helper));
        // Comparing as sets proves both reads hold the same rows, while comparing as lists
        // requires a different order; with 44 rows a repeated order is very unlikely, but it would
        // fail the test.
        assertEquals(new HashSet<>(order), new HashSet<>(again));
        assertNotEquals(order, again);
    }

    @Test
    public void threeOptionsAreOtherRowsOfTheSameQuiz() {
        Set<Integer> landmarkIds = new HashSet<>();
        for (landmark l : new LandmarksDAO().GetRandomQuestions(helper)) {
            landmarkIds.add(l.getId());
        }
        // Every option must be another row of the landmark quiz, never the asked one, and exactly
        // three must come back.
        for (int id : landmarkIds) {
            List<landmark> options = new LandmarksDAO().GetRandomThreeOptions(helper, id);
            assertEquals(3, options.size());
            for (landmark option : options) {
                assertNotEquals(id, option.getId());
                assertTrue(landmarkIds.contains(option.getId()));
            }
        }
        for (capital c : new CapitalsDAO().GetRandomQuestions(helper)) {
            for (capital option : new CapitalsDAO().GetRandomThreeOptions(helper, c.getId())) {
                assertNotEquals(c.getId(), option.getId());
            }
        }
    }

    @Test
    public void anUpgradeRebuildsQuizdbFromTheShippedData() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Calling onUpgrade from version 1 to 2 must rebuild quizdb with 44 rows, the same count
        // as the capitals quiz.
        helper.onUpgrade(db, 1, 2);
        assertEquals(44, DatabaseUtils.queryNumEntries(db, "quizdb"));
    }

    private boolean drawableExists(String name) {
        // getIdentifier returns 0 when no drawable has that name in the app's package.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName()) != 0;
    }

    /**
     * Keeps the list order, so the order comparison above can work.
     */
    private static List<String> names(List<flag> flags) {
        List<String> names = new ArrayList<>();
        for (flag f : flags) {
            names.add(f.getName());
        }
        return names;
    }
}

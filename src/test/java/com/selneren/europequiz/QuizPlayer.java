package com.selneren.europequiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.selneren.europequiz.db.QuizDatabase;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/**
 * Plays a quiz as a user does: opens it from the menu, reads the screen and taps buttons.
 */
final class QuizPlayer {

    static final int[] OPTIONS = {R.id.optionA, R.id.optionB, R.id.optionC, R.id.optionD};
    static final int[] HEARTS = {R.id.imageViewLife1, R.id.imageViewLife2, R.id.imageViewLife3, R.id.imageViewLife4, R.id.imageViewLife5};

    private QuizPlayer() {
    }

    /** Taps the menu tile at position and returns the intent that it starts. */
    static Intent fromMenu(int position) {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RecyclerView tiles = menu.findViewById(R.id.rViewGameSelect);
        tiles.getChildAt(position).performClick();
        return shadowOf(menu).getNextStartedActivity();
    }

    static <T extends Activity> T start(Class<T> quiz, int menuPosition) {
        T activity = Robolectric.buildActivity(quiz, fromMenu(menuPosition)).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap reaches a view only while it is visible and clickable. */
    static void tap(View view) {
        if (view.isShown() && view.isClickable()) {
            view.performClick();
        }
        idle();
    }

    /** Answers right and waits the 500 ms that the green button shows. */
    static void answerRight(Activity quiz, String right) {
        Button button = option(quiz, right, true);
        tap(button);
        assertEquals(R.drawable.drawable_correct_answer_button_background, shadowOf(button.getBackground()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Answers right, then taps every option once more while the green button shows. */
    static void answerRightAndTapAgain(Activity quiz, String right) {
        tap(option(quiz, right, true));
        for (int id : OPTIONS) {
            tap(quiz.findViewById(id));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Taps an option that is still clickable and is not the right answer. */
    static Button answerWrong(Activity quiz, String right) {
        Button button = option(quiz, right, false);
        tap(button);
        return button;
    }

    private static Button option(Activity quiz, String right, boolean wanted) {
        for (int id : OPTIONS) {
            Button button = quiz.findViewById(id);
            if (button.getText().toString().equals(right) == wanted && button.isClickable()) {
                return button;
            }
        }
        throw new AssertionError("no such option");
    }

    /** The country whose image the quiz shows, looked up in the app's own database. */
    static String countryShown(Activity quiz) {
        ImageView image = quiz.findViewById(R.id.imageViewFlag);
        String name = quiz.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId());
        return query(quiz, "SELECT name FROM quizdb WHERE ? IN (flag_image, map_image, lm_image)", name);
    }

    static String query(Activity quiz, String sql, String argument) {
        SQLiteDatabase db = new QuizDatabase(quiz).getReadableDatabase();
        try (Cursor cursor = db.rawQuery(sql, new String[]{argument})) {
            cursor.moveToFirst();
            return cursor.getString(0);
        } finally {
            db.close();
        }
    }

    /** The four options are distinct and the right answer is one of them. */
    static void assertOptions(Activity quiz, String right) {
        Set<String> options = new HashSet<>();
        for (int id : OPTIONS) {
            options.add(((Button) quiz.findViewById(id)).getText().toString());
        }
        assertEquals(4, options.size());
        assertTrue(options.contains(right));
    }

    /** The quiz has finished and opened the game-over screen with this result. */
    static void assertGameOver(Activity quiz, String status, String name) {
        Intent gameOver = shadowOf(quiz).getNextStartedActivity();
        assertEquals(GameOverActivity.class.getName(), gameOver.getComponent().getClassName());
        assertEquals(status, gameOver.getStringExtra("status"));
        assertEquals(name, gameOver.getStringExtra("quiz"));
        assertTrue(quiz.isFinishing());
    }

    static int visibleHearts(Activity quiz) {
        int hearts = 0;
        for (int id : HEARTS) {
            if (quiz.findViewById(id).getVisibility() == View.VISIBLE) {
                hearts++;
            }
        }
        return hearts;
    }
}

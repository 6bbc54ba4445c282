/*
 * Checks that the main menu's RecyclerView shows four quiz tiles in a fixed order, each with its
 * name and image. It also checks that tapping a tile starts the matching quiz activity, with the
 * tile's name in the "quiz" extra.
 */
package com.selneren.europequiz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void menuShowsTheFourQuizzesAndOpensTheTappedOne() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs posted work, such as the list's layout, before the tiles are counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView menu = activity.findViewById(R.id.rViewGameSelect);

        String[] names = {"Flags", "Maps", "Capitals", "Landmarks"};
        int[] images = {R.drawable.europe_flag, R.drawable.europe_map, R.drawable.europe_capital, R.drawable.europe_landmark};
        // getChildCount counts only views that are laid out, so all four tiles must be on screen
        // at once.
        assertEquals(4, menu.getChildCount());
        for (int i = 0; i < 4; i++) {
            TextView name = menu.getChildAt(i).findViewById(R.id.textViewSubject);
            ImageView image = menu.getChildAt(i).findViewById(R.id.imageViewSubject);
            assertEquals(names[i], name.getText().toString());
            assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
        }

        // The activity depends on the tile: Capitals at position 2 opens TextQuizActivity, and
        // Maps at position 1 opens ImageQuizActivity.
        menu.getChildAt(2).performClick();
        Intent capitals = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextQuizActivity.class.getName(), capitals.getComponent().getClassName());
        assertEquals("Capitals", capitals.getStringExtra("quiz"));

        menu.getChildAt(1).performClick();
        Intent maps = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageQuizActivity.class.getName(), maps.getComponent().getClassName());
        assertEquals("Maps", maps.getStringExtra("quiz"));
    }
}

/*
 * Robolectric tests that play ImageQuizActivity through QuizPlayer, opening the flags, maps and
 * landmarks quizzes from menu positions 0, 1 and 3. playToTheEnd answers every question right and
 * checks the counter, the options, the question text, and that no screen opens before the end. The
 * lives test uses wrong answers to take hearts away, checks the add-life button and the ad-offer
 * dialog, and ends in a failed game-over. The right answer each time is the country whose image is
 * shown, looked up in the app's database.
 */
package com.selneren.europequiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ImageQuizActivityTest {

    @Test
    public void flagsQuizRunsToPassed() {
        // 44 is the total shown in the counter, so the quiz must pass after exactly 44 right
        // answers.
        playToTheEnd(0, "Flags", 44);
    }

    @Test
    public void mapsQuizRunsToPassed() {
        playToTheEnd(1, "Maps", 43);
    }

    @Test
    public void landmarksQuizRunsToPassed() {
        playToTheEnd(3, "Landmarks", 35);
    }

    private void playToTheEnd(int menuPosition, String name, int questions) {
        ImageQuizActivity quiz = QuizPlayer.start(ImageQuizActivity.class, menuPosition);
        assertEquals(name + " Quiz", text(quiz, R.id.textViewTitle));
        for (int question = 1; question <= questions; question++) {
            // Checked before every answer, so each right answer must move the counter on by
            // exactly one.
            assertEquals(question + "/" + questions, text(quiz, R.id.textViewQuestionCount));
            String right = QuizPlayer.countryShown(quiz);
            QuizPlayer.assertOptions(quiz, right);
            // Only the landmarks quiz takes its question from the shown country's lm_question
            // column. The other two quizzes show a fixed question.
            if (name.equals("Landmarks")) {
                assertEquals(QuizPlayer.query(quiz, "SELECT lm_question FROM quizdb WHERE name = ?", right), text(quiz, R.id.textViewQuestion));
            } else {
                assertEquals("Which country is this?", text(quiz, R.id.textViewQuestion));
            }
            // No screen may start mid-quiz. The game-over intent is checked only after the last
            // answer.
            assertEquals(null, shadowOf(quiz).getNextStartedActivity());
            QuizPlayer.answerRight(quiz, right);
        }
        QuizPlayer.assertGameOver(quiz, "passed", name);
    }

    @Test
    public void wrongAnswersCostLivesAndAnAdGivesOneBack() {
        ImageQuizActivity quiz = QuizPlayer.start(ImageQuizActivity.class, 1);
        View addLife = quiz.findViewById(R.id.imageAddLife);
        // A quiz starts with five hearts and the add-life button hidden.
        assertEquals(5, QuizPlayer.visibleHearts(quiz));
        assertEquals(View.INVISIBLE, addLife.getVisibility());

        String right = QuizPlayer.countryShown(quiz);
        Button wrong = QuizPlayer.answerWrong(quiz, right);
        assertEquals(R.drawable.drawable_wrong_answer_button_backgroud, shadowOf(wrong.getBackground()).getCreatedFromResId());
        // An unclickable wrong button is skipped by QuizPlayer's option lookup, so the next
        // answerWrong picks a different wrong option.
        assertFalse(wrong.isClickable());
        assertEquals(4, QuizPlayer.visibleHearts(quiz));
        assertEquals(View.INVISIBLE, addLife.getVisibility());
        QuizPlayer.answerWrong(quiz, right);
        // The button appears at three hearts: two wrong answers take 5 to 4 to 3.
        assertEquals(View.VISIBLE, addLife.getVisibility());
        QuizPlayer.answerWrong(quiz, right);
        assertEquals(2, QuizPlayer.visibleHearts(quiz));
        // At two hearts no ad offer has been shown yet.
        assertEquals(null, ShadowDialog.getLatestDialog());

        // The next question starts with every option clickable again.
        QuizPlayer.answerRight(quiz, right);
        // The same button view is reused and gets the normal background back for the new question.
        assertEquals(R.drawable.drawable_options_button_backgroud, shadowOf(wrong.getBackground()).getCreatedFromResId());
        right = QuizPlayer.countryShown(quiz);
        QuizPlayer.answerWrong(quiz, right);
        assertEquals(1, QuizPlayer.visibleHearts(quiz));
        // The offer dialog appears once a wrong answer brings the hearts down to one.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        QuizPlayer.tap(offer.findViewById(R.id.buttonAdCancel));
        assertFalse(offer.isShowing());
        // Cancelling the offer leaves the hearts at one.
        assertEquals(1, QuizPlayer.visibleHearts(quiz));

        // The add-life button runs the ad, then shows one heart more.
        QuizPlayer.tap(addLife);
        assertEquals(2, QuizPlayer.visibleHearts(quiz));
        // The add-life button stays clickable after use, so it can give a life again.
        assertTrue(addLife.isClickable());

        QuizPlayer.answerWrong(quiz, right);
        assertEquals(1, QuizPlayer.visibleHearts(quiz));
        offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        QuizPlayer.tap(offer.findViewById(R.id.buttonAdOk));
        assertFalse(offer.isShowing());
        // OK on the offer gives the heart back: 1 becomes 2.
        assertEquals(2, QuizPlayer.visibleHearts(quiz));

        // A wrong answer takes 2 to 1, a cancel keeps 1, a right answer moves on, and the next
        // wrong answer takes 1 to 0.
        QuizPlayer.answerWrong(quiz, right);
        QuizPlayer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.buttonAdCancel));
        QuizPlayer.answerRight(quiz, right);
        right = QuizPlayer.countryShown(quiz);
        QuizPlayer.answerWrong(quiz, right);
        assertEquals(0, QuizPlayer.visibleHearts(quiz));
        // At zero hearts the quiz is still running; only a further wrong answer ends it.
        assertEquals(null, shadowOf(quiz).getNextStartedActivity());

        QuizPlayer.answerWrong(quiz, right);
        QuizPlayer.assertGameOver(quiz, "failed", "Maps");
    }

    @Test
    public void tapsWhileTheRightAnswerShowsCountForNothing() {
        ImageQuizActivity quiz = QuizPlayer.start(ImageQuizActivity.class, 0);
        QuizPlayer.answerRightAndTapAgain(quiz, QuizPlayer.countryShown(quiz));
        // The extra taps while the answer shows green are ignored: the counter moved only once and
        // no heart was lost.
        assertEquals("2/44", text(quiz, R.id.textViewQuestionCount));
        assertEquals(5, QuizPlayer.visibleHearts(quiz));
    }

    @Test
    public void backOpensTheMenuAndMenuOpensSettingsOverTheQuiz() {
        ImageQuizActivity quiz = QuizPlayer.start(ImageQuizActivity.class, 0);
        QuizPlayer.tap(quiz.findViewById(R.id.imageViewMenu));
        assertEquals(SettingsActivity.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
        // Settings opens over the quiz without finishing it, while Back finishes the quiz as it
        // opens the menu.
        assertFalse(quiz.isFinishing());

        QuizPlayer.tap(quiz.findViewById(R.id.imageViewBack));
        assertEquals(MainActivity.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
        assertTrue(quiz.isFinishing());
    }

    private static String text(ImageQuizActivity quiz, int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }
}

/*
 * Robolectric tests for TextQuizActivity, played through the Capitals tile at menu position 2.
 * They cover a full run to passed, the lives and ad-offer rules, ignored taps while the right
 * answer shows green, and the add-life button with no network. The right capital is looked up in
 * the app's database by the country name on screen, and the shown flag is checked against that
 * country's flag_image.
 */
package com.selneren.europequiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TextQuizActivityTest {

    @Test
    public void capitalsQuizRunsToPassed() {
        TextQuizActivity quiz = QuizPlayer.start(TextQuizActivity.class, 2);
        assertEquals("Capitals Quiz", text(quiz, R.id.textViewTitle));
        // There are 44 questions, and after the 44th right answer the quiz must pass.
        for (int question = 1; question <= 44; question++) {
            assertEquals(question + "/44", text(quiz, R.id.textViewQuestionCount));
            String right = rightCapital(quiz);
            ImageView flag = quiz.findViewById(R.id.imageViewFlag);
            // Compares resource entry names, so the shown flag must be the one stored for the
            // shown country.
            assertEquals(QuizPlayer.query(quiz, "SELECT flag_image FROM quizdb WHERE name = ?", text(quiz, R.id.textViewCountry)),
                    quiz.getResources().getResourceEntryName(shadowOf(flag.getDrawable()).getCreatedFromResId()));
            QuizPlayer.assertOptions(quiz, right);
            QuizPlayer.answerRight(quiz, right);
        }
        QuizPlayer.assertGameOver(quiz, "passed", "Capitals");
    }

    @Test
    public void wrongAnswersCostLivesAndZeroLivesFails() {
        TextQuizActivity quiz = QuizPlayer.start(TextQuizActivity.class, 2);
        View addLife = quiz.findViewById(R.id.imageAddLife);
        String right = rightCapital(quiz);
        QuizPlayer.answerWrong(quiz, right);
        // The lives rules match the image quiz: the add-life button is hidden at four hearts and
        // appears at three.
        assertEquals(View.INVISIBLE, addLife.getVisibility());
        QuizPlayer.answerWrong(quiz, right);
        QuizPlayer.answerWrong(quiz, right);
        // Three wrong answers take five hearts down to two.
        assertEquals(2, QuizPlayer.visibleHearts(quiz));
        assertEquals(View.VISIBLE, addLife.getVisibility());

        QuizPlayer.answerRight(quiz, right);
        right = rightCapital(quiz);
        QuizPlayer.answerWrong(quiz, right);
        // Reaching one heart opens the offer, and OK gives a heart back: 1 becomes 2.
        assertEquals(1, QuizPlayer.visibleHearts(quiz));
        Dialog offer = ShadowDialog.getLatestDialog();
        QuizPlayer.tap(offer.findViewById(R.id.buttonAdOk));
        assertFalse(offer.isShowing());
        assertEquals(2, QuizPlayer.visibleHearts(quiz));

        QuizPlayer.answerWrong(quiz, right);
        QuizPlayer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.buttonAdCancel));
        // After cancelling at one heart, the add-life button restores the second heart.
        QuizPlayer.tap(addLife);
        assertEquals(2, QuizPlayer.visibleHearts(quiz));

        QuizPlayer.answerWrong(quiz, right);
        QuizPlayer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.buttonAdCancel));
        QuizPlayer.answerRight(quiz, right);
        right = rightCapital(quiz);
        QuizPlayer.answerWrong(quiz, right);
        // A wrong answer at two hearts takes them to one, a cancel keeps one, a right answer moves
        // on, and the next wrong answer leaves zero.
        assertEquals(0, QuizPlayer.visibleHearts(quiz));
        QuizPlayer.answerWrong(quiz, right);
        // A wrong answer at zero hearts ends the quiz as failed.
        QuizPlayer.assertGameOver(quiz, "failed", "Capitals");
    }

    @Test
    public void tapsWhileTheRightAnswerShowsCountForNothing() {
        TextQuizActivity quiz = QuizPlayer.start(TextQuizActivity.class, 2);
        QuizPlayer.answerRightAndTapAgain(quiz, rightCapital(quiz));
        assertEquals("2/44", text(quiz, R.id.textViewQuestionCount));
        assertEquals(5, QuizPlayer.visibleHearts(quiz));
    }

    @Test
    public void addLifeWithoutANetworkStillGivesTheLifeAndStaysUsable() {
        TextQuizActivity quiz = QuizPlayer.start(TextQuizActivity.class, 2);
        // Clearing the active network makes the app see no connection.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        View addLife = quiz.findViewById(R.id.imageAddLife);
        String right = rightCapital(quiz);
        QuizPlayer.answerWrong(quiz, right);
        QuizPlayer.answerWrong(quiz, right);
        QuizPlayer.tap(addLife);
        // Two wrong answers take 5 to 3, and add-life still gives 4 without a network.
        assertEquals(4, QuizPlayer.visibleHearts(quiz));

        QuizPlayer.answerWrong(quiz, right);
        // The button stays clickable after an offline use.
        assertTrue(addLife.isClickable());
        QuizPlayer.tap(addLife);
        // A third wrong answer takes 4 to 3, and a second add-life tap gives 4 again.
        assertEquals(4, QuizPlayer.visibleHearts(quiz));
    }

    private static String rightCapital(TextQuizActivity quiz) {
        // Reads the country on screen and returns its capital column, which is the option that
        // counts as right.
        return QuizPlayer.query(quiz, "SELECT capital FROM quizdb WHERE name = ?", text(quiz, R.id.textViewCountry));
    }

    private static String text(TextQuizActivity quiz, int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }
}

/*
 * Robolectric tests for the game-over screen. Each test opens GameOverActivity with "status" and
 * "quiz" extras, then checks the Lottie animation and text chosen for the result and the screen
 * that each button starts. restartAfter combines the result checks with a Restart tap.
 * withOnlyABrowserFor is also used by SettingsActivityTest, to stop the store-app link from
 * resolving so the web fallback runs.
 */
package com.selneren.europequiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameOverActivityTest {

    /**
     * setup runs create, start and resume. The looper is then idled so work posted during setup
     * has finished before any assertion.
     */
    private static GameOverActivity open(String status, String quiz) {
        Intent intent = new Intent().putExtra("status", status).putExtra("quiz", quiz);
        GameOverActivity gameOver = Robolectric.buildActivity(GameOverActivity.class, intent).setup().get();
        QuizPlayer.idle();
        return gameOver;
    }

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so the caller sees the start
     * caused by this tap.
     */
    private static String tapAndGetStarted(GameOverActivity gameOver, int button) {
        QuizPlayer.tap(gameOver.findViewById(button));
        return shadowOf(gameOver).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Lottie parses on a thread of its own and hands the result to the main looper; the text of a
     * composition names its layers and their colours.
     */
    private static LottieComposition shownAnimation(GameOverActivity gameOver) throws InterruptedException {
        LottieAnimationView view = gameOver.findViewById(R.id.gameOverView);
        // Polls up to 100 times at 50 ms, about 5 seconds in all. Idling after each sleep lets a
        // parsed composition that was posted to the main looper be applied. If it never arrives
        // this returns null, and the caller's toString throws.
        for (int i = 0; i < 100 && view.getComposition() == null; i++) {
            Thread.sleep(50);
            QuizPlayer.idle();
        }
        return view.getComposition();
    }

    /** Checks the animation and text of this result, then taps Restart and returns what it starts. */
    private static Intent restartAfter(String status, String quiz, int face, int text) throws InterruptedException {
        GameOverActivity gameOver = open(status, quiz);
        // The expected face is parsed synchronously from the raw file, so the test fails if the
        // screen loaded the other face.
        assertEquals(LottieCompositionFactory.fromRawResSync(gameOver, face).getValue().toString(), shownAnimation(gameOver).toString());
        assertEquals(gameOver.getString(text), ((TextView) gameOver.findViewById(R.id.textViewGameOver)).getText().toString());

        QuizPlayer.tap(gameOver.findViewById(R.id.imageViewRestart));
        Intent restart = shadowOf(gameOver).getNextStartedActivity();
        assertEquals(quiz, restart.getStringExtra("quiz"));
        // Restart also finishes the game-over screen, as well as starting the quiz again.
        assertTrue(gameOver.isFinishing());
        return restart;
    }

    @Test
    public void passedShowsTheHappyFaceAndRestartsTheSameQuiz() throws InterruptedException {
        Intent restart = restartAfter("passed", "Maps", R.raw.happy_face, R.string.game_win_text);
        // The Maps quiz restarts in ImageQuizActivity, the same activity that the menu opens for
        // Maps.
        assertEquals(ImageQuizActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void failedShowsTheSadFaceAndRestartsCapitalsInTheTextQuiz() throws InterruptedException {
        Intent restart = restartAfter("failed", "Capitals", R.raw.sad_face, R.string.game_over_text);
        // Capitals restarts in TextQuizActivity instead, so the restart target depends on the
        // "quiz" extra.
        assertEquals(TextQuizActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void backPlayAndMenuOpenTheirScreens() {
        // Each button gets a fresh screen, so every started intent is read from the queue of its
        // own activity.
        assertEquals(MainActivity.class.getName(), tapAndGetStarted(open("passed", "Flags"), R.id.imageViewBack));
        assertEquals(MainActivity.class.getName(), tapAndGetStarted(open("passed", "Flags"), R.id.imageViewPlay));
        assertEquals(SettingsActivity.class.getName(), tapAndGetStarted(open("passed", "Flags"), R.id.imageViewMenu));
    }

    @Test
    public void rateOpensTheStoreAppOrElseTheWebPage() {
        GameOverActivity gameOver = open("passed", "Flags");
        QuizPlayer.tap(gameOver.findViewById(R.id.imageViewRateApp));
        // Activity checks are still off at this point, so the store-app intent is recorded without
        // being resolved.
        assertEquals("market://details?id=com.selneren.europequiz", shadowOf(gameOver).getNextStartedActivity().getDataString());

        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.selneren.europequiz");
        // From here on the store-app intent has no handler, so the second tap has to take the
        // web-page fallback.
        withOnlyABrowserFor(web);
        QuizPlayer.tap(gameOver.findViewById(R.id.imageViewRateApp));
        assertEquals(web, shadowOf(gameOver).getNextStartedActivity().getData());
    }

    /** Makes unresolved intents fail as on a device, with a browser that takes only this page. */
    static void withOnlyABrowserFor(Uri page) {
        Application app = RuntimeEnvironment.getApplication();
        // With checks on, startActivity throws ActivityNotFoundException for any intent that no
        // registered activity resolves.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only an ACTION_VIEW intent for exactly this page resolves. Every other intent, the
        // store-app one included, stays unresolved.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), browser);
    }
}

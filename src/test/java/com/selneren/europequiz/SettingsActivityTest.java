/*
 * Robolectric tests for the settings screen and for CommonHelper's sounds. The sound toggle is
 * checked across fresh activity instances, which proves the choice is stored through CommonHelper.
 * The mail, apps and close buttons are checked by the intents they start and by whether the screen
 * finishes. The last test counts MediaPlayer instances through a ShadowMediaPlayer create
 * listener, to show that sounds play only while sound is on.
 */
package com.selneren.europequiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.selneren.europequiz.helper.CommonHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static String soundLabel(SettingsActivity settings) {
        return ((TextView) settings.findViewById(R.id.textViewSound)).getText().toString();
    }

    private static int soundIcon(SettingsActivity settings) {
        ImageView icon = settings.findViewById(R.id.imageViewSound);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void soundToggleShowsTheActionAndKeepsTheChoice() {
        SettingsActivity settings = open();
        // The label names the action the tap will take, so sound on, the default, reads "Mute".
        assertEquals("Mute", soundLabel(settings));
        assertEquals(R.drawable.ic_volume_on, soundIcon(settings));

        // One tap stores false and updates the label and icon straight away.
        QuizPlayer.tap(settings.findViewById(R.id.imageViewSound));
        assertEquals("Unmute", soundLabel(settings));
        assertEquals(R.drawable.ic_volume_off, soundIcon(settings));
        assertFalse(CommonHelper.GetUserSoundPreference(settings));

        // A new instance reads the stored choice, so it lasts beyond the screen that made it.
        settings = open();
        assertEquals("Unmute", soundLabel(settings));
        QuizPlayer.tap(settings.findViewById(R.id.imageViewSound));
        assertEquals("Mute", soundLabel(settings));
        assertEquals(R.drawable.ic_volume_on, soundIcon(settings));
        // Tapping again stores true, which yet another instance sees.
        assertTrue(CommonHelper.GetUserSoundPreference(open()));
    }

    @Test
    public void mailAsksForAnEmailAppAndAppsOpensThePublisherPage() {
        SettingsActivity settings = open();
        QuizPlayer.tap(settings.findViewById(R.id.imageViewMail));
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        // The mail intent is wrapped in a chooser so the user picks the email app. The SENDTO
        // intent itself travels in EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // For a mailto URI the scheme-specific part is the address.
        assertEquals("support@samplestudio.example", mail.getData().getSchemeSpecificPart());
        assertEquals("Subject: ", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The mail button finishes settings; the apps button does not.
        assertTrue(settings.isFinishing());

        settings = open();
        QuizPlayer.tap(settings.findViewById(R.id.imageViewApps));
        // The first tap uses the store-app link. Once that link stops resolving, the next tap
        // opens the web page instead.
        assertEquals("market://search?q=pub:SampleStudio", shadowOf(settings).getNextStartedActivity().getDataString());
        Uri web = Uri.parse("https://play.google.com/store/search?q=pub:SampleStudio&c=apps");
        GameOverActivityTest.withOnlyABrowserFor(web);
        QuizPlayer.tap(settings.findViewById(R.id.imageViewApps));
        assertEquals(web, shadowOf(settings).getNextStartedActivity().getData());
        assertFalse(settings.isFinishing());

        // Close finishes the screen.
        QuizPlayer.tap(settings.findViewById(R.id.imageViewClose));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void everySoundPlaysOnlyWhileSoundIsOn() {
        Context context = RuntimeEnvironment.getApplication();
        int[] sounds = {R.raw.button_click, R.raw.correct_answer, R.raw.wrong_answer, R.raw.popup_window, R.raw.game_over};
        for (int sound : sounds) {
            // Each raw sound's resource URI gets media info so the shadow player can prepare it: a
            // 100 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + sound),
                    new ShadowMediaPlayer.MediaInfo(100, 0));
        }
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Shadows are recorded in creation order, so players.get(i) lines up with sounds[i].
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        CommonHelper.ButtonClickSound(context);
        CommonHelper.CorrectAnswerSound(context);
        CommonHelper.WrongAnswerSound(context);
        CommonHelper.PopupWindowSound(context);
        CommonHelper.GameOverSound(context);
        // Each sound method made exactly one player, of the expected resource, and started it.
        assertEquals(sounds.length, players.size());
        for (int i = 0; i < sounds.length; i++) {
            assertEquals(sounds[i], players.get(i).getSourceResId());
            assertEquals(ShadowMediaPlayer.State.STARTED, players.get(i).getState());
        }

        // Muting in the settings silences the whole app, a game-over screen included.
        QuizPlayer.tap(open().findViewById(R.id.imageViewSound));
        // Drops players made before muting, so only the sounds attempted afterwards are counted.
        players.clear();
        GameOverActivity gameOver = Robolectric.buildActivity(GameOverActivity.class,
                new Intent().putExtra("status", "failed").putExtra("quiz", "Maps")).setup().get();
        // Neither the game-over setup, nor the Restart tap, nor the direct call creates a player,
        // because playSound returns before MediaPlayer.create while sound is off.
        QuizPlayer.tap(gameOver.findViewById(R.id.imageViewRestart));
        CommonHelper.WrongAnswerSound(context);
        assertEquals(0, players.size());
    }
}

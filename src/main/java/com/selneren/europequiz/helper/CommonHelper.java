/*
 * Stores a sound on/off flag in private shared preferences, and plays short raw sounds through
 * MediaPlayer only while that flag is on. Each public sound method passes its raw resource to
 * playSound. playSound reads the flag again on every call, so a change made through
 * SetUserSoundPreference applies from the next sound onward. A flag that was never stored reads as
 * on.
 */
package com.selneren.europequiz.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;

import com.selneren.europequiz.R;

/**
 * Keeps the user's sound choice and plays the app's short sounds while it is on.
 */
public class CommonHelper {

    /**
     * Both the getter and the setter go through preferences(), so they read and write this one
     * file.
     */
    private static final String PREFERENCES = "europequiz_settings";
    private static final String SOUND = "sound";

    public static boolean GetUserSoundPreference(Context context) {
        // The default of true keeps sound on until the user turns it off.
        return preferences(context).getBoolean(SOUND, true);
    }

    public static void SetUserSoundPreference(Context context, boolean soundOn) {
        // apply updates the in-memory preferences at once, so a read that follows straight away
        // already sees the new value.
        preferences(context).edit().putBoolean(SOUND, soundOn).apply();
    }

    public static void ButtonClickSound(Context context) {
        playSound(context, R.raw.button_click);
    }

    public static void CorrectAnswerSound(Context context) {
        playSound(context, R.raw.correct_answer);
    }

    public static void WrongAnswerSound(Context context) {
        playSound(context, R.raw.wrong_answer);
    }

    public static void PopupWindowSound(Context context) {
        playSound(context, R.raw.popup_window);
    }

    public static void GameOverSound(Context context) {
        playSound(context, R.raw.game_over);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static void playSound(Context context, int sound) {
        // Checked on every call rather than cached, so muting silences the very next sound.
        if (!GetUserSoundPreference(context)) {
            return;
        }
        // create returns null when the sound can't be played; then nothing plays.
        MediaPlayer mediaPlayer = MediaPlayer.create(context, sound);
        if (mediaPlayer != null) {
            // Every call makes its own player, which releases itself when its clip ends.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    player.release();
                }
            });
            mediaPlayer.start();
        }
    }
}

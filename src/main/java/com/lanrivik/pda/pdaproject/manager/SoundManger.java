/*
 * Plays the short key beep that screens give on a click, a scan or a menu tap. The beep is a
 * generated tone (ToneGenerator), so no sound file is needed. One generator is made on first use
 * and kept for the life of the process; if the device cannot give one, clicks stay silent.
 */
package com.lanrivik.pda.pdaproject.manager;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.util.Log;

public class SoundManger {
    /**
     * Length of one beep in milliseconds.
     */
    private static final int BEEP_MS = 80;
    /**
     * Beep volume, 0 to 100 of the stream volume.
     */
    private static final int BEEP_VOLUME = 80;

    private static ToneGenerator toneGenerator;

    /**
     * Plays one short beep and returns at once; a beep that is still sounding is cut off by the
     * new one. Never throws, so a missing audio device never breaks the click that called it.
     */
    public static synchronized void playSound() {
        try {
            if (toneGenerator == null) {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, BEEP_VOLUME);
            }
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_MS);
        } catch (RuntimeException e) {
            // ToneGenerator throws when the audio system has no free player; drop this beep and
            // try a fresh generator on the next click.
            Log.e("SoundManger", "beep failed", e);
            if (toneGenerator != null) {
                toneGenerator.release();
                toneGenerator = null;
            }
        }
    }
}

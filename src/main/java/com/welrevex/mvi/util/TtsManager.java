/*
 * Wraps a TextToSpeech engine held in tts and forwards a speech rate to it. A rate set while tts
 * is null is dropped. The static instance field is volatile, so a value written by one thread is
 * visible to the others.
 */
package com.welrevex.mvi.util;

import android.speech.tts.TextToSpeech;

public final class TtsManager {
    public TextToSpeech tts;
    public static final UtilMarkerO marker = new UtilMarkerO(0);
    public static volatile TtsManager instance;

    public final void setSpeechRate(float rate) {
        TextToSpeech tts = this.tts;
        if (tts != null) {
            if (tts != null) {
                tts.setSpeechRate(rate);
            }
        }
    }
}

/*
 * Reacts to TextToSpeech initialisation by setting the TtsManager's engine to Chinese. It prints a
 * message when the language data is missing or unsupported, or when initialisation failed.
 */
package com.welrevex.mvi.util

import android.speech.tts.TextToSpeech

class TtsInitListener(val ttsManager: TtsManager) : TextToSpeech.OnInitListener {
    override fun onInit(status: Int) {
        if (status == android.speech.tts.TextToSpeech.SUCCESS) {
            // If tts is null, result is null, so neither language message is printed.
            val result = ttsManager.tts?.setLanguage(java.util.Locale.CHINESE)
            if (result == android.speech.tts.TextToSpeech.LANG_MISSING_DATA ||
                result == android.speech.tts.TextToSpeech.LANG_NOT_SUPPORTED
            ) {
                println("Language not supported")
            }
        } else {
            println("Initialization failed")
        }
    }
}

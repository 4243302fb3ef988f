/*
 * Builds the engine on the application context. Its init callback sets Chinese only on success, so
 * until then, or after a failure, the default language stays. scope runs on the main thread.
 */
package util

import android.content.Context
import android.speech.tts.TextToSpeech
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.util.Locale

/** The text-to-speech engine that reads the captcha aloud (Chinese). */
class TextToSpeechUtils(context: Context) {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    var textToSpeech: TextToSpeech? = null

    init {
        textToSpeech = TextToSpeech(context.applicationContext) { status ->
            if (status == TextToSpeech.SUCCESS) textToSpeech?.language = Locale.CHINA
        }
    }
}

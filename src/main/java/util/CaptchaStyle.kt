package util

import android.content.Context
import android.graphics.Color
import kotlin.random.Random

/** Size, noise and colours of the captcha image drawn on the login screen. */
class CaptchaStyle(context: Context) {
    private val density = context.resources.displayMetrics.density
    val width = (100 * density).toInt()
    val height = (40 * density).toInt()
    val pointCount = 60
    val lineCount = 4
    val textSize = (22 * density).toInt()

    /** A random dark colour, readable on white. */
    fun color(): Int = Color.rgb(Random.nextInt(160), Random.nextInt(160), Random.nextInt(160))
}

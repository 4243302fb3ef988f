package codec

import android.text.TextUtils

/**
 * Text sent in a form field as it is kept on the server: markup characters (the "<init>" of a
 * stack trace, for example) HTML-escaped.
 */
object TextCodec {
    fun encode(text: String): String = TextUtils.htmlEncode(text)
}

package extensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import com.welrevex.mvi.util.AppUtils
import java.net.URLEncoder

/** Cache key of a user's avatar: the hash of the user name. */
fun String.toAvatarKey(): String = AppUtils.hash(this)

/** The auth parameter of the personal QR page: the text AES-encrypted with the app's key, URL-encoded. */
fun String.toAuthToken(): String = URLEncoder.encode(AppUtils.aesEncrypt(this), "UTF-8")

/** Draws the logo, scaled to a fifth of the code's width, in the centre of a copy of the QR image. */
fun addLogo(qrImage: Bitmap, logo: Bitmap): Bitmap {
    val result = qrImage.copy(Bitmap.Config.ARGB_8888, true)
    val size = result.width / 5
    val left = (result.width - size) / 2
    val top = (result.height - size) / 2
    Canvas(result).drawBitmap(logo, null, Rect(left, top, left + size, top + size), null)
    return result
}

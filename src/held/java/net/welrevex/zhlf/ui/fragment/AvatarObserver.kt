/*
 * When the observed response arrives, its bytes are decoded into a photo on a background thread,
 * with the bundled avatar drawable used when decoding fails. Back on the UI thread, a link
 * carrying an AES-encrypted "userName,date" token is encoded into an 800×800 QR matrix, and the
 * matrix is painted into a bitmap. addLogo then overlays the photo in the centre, and the result
 * is shown in a dialog anchored to the top. The observed value is cast to ResponseBody, so the
 * LiveData this is attached to must emit that type.
 */
package net.welrevex.zhlf.ui.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.text.TextUtils
import android.view.Gravity
import android.widget.ImageView
import androidx.lifecycle.Observer
import utils.AesUtils
import util.UserSession
import coil.load
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import config.AppSettings
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Hashtable
import net.welrevex.zhlf.R
import net.welrevex.zhlf.ui.common.CommonViewModel
import dialog.DialogFactory
import okhttp3.ResponseBody
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import per.goweii.anylayer.dialog.DialogLayer

/**
 * The encoder, the pixel buffer and the bitmap all use these two values, so the row-major indexing
 * stays inside the buffer.
 */
val qrCodeWdith = 800;
val qrCodeHeight = 800;
class AvatarObserver<T : Any>(private val model: CommonViewModel, private val fragment: MineFragment) : Observer<T> {
    override fun onChanged(t: T) {
        val body = (t as ResponseBody)
        // Reading and decoding the body run off the main thread, and only the QR and dialog work
        // is posted back through uiThread; an OkHttp body can be read only once.
        model.doAsync {
            val bs = body.bytes()
            var avatar: Bitmap? = BitmapFactory.decodeByteArray(
                bs,
                0, bs.size
            )
            // decodeByteArray gives null for bytes that are not a decodable image, so the drawable
            // fallback means a logo is always available.
            if (avatar == null) {
                avatar = BitmapFactory.decodeResource(fragment.resources, R.drawable.mine_avatar)
            }
            val user = UserSession.getUser()
            uiThread {
                // The date has day precision in the device's time zone, so one user gets the same
                // token for the whole calendar day.
                val formatTime = SimpleDateFormat("yyyy-MM-dd").format(Date())
                val auth: String = AesUtils.encrypt("${user?.userName},${formatTime}")
                val url = AppSettings.baseUrl + "Mobile/Ashx/Disabler/DisablerVail.aspx?auth=" + auth
                val deginPhotoBitmap = avatar
                var bitmap: Bitmap? = null
                val content = url
                if (!TextUtils.isEmpty(content)) {
                    try {
                        val hints: MutableMap<EncodeHintType, Any> = Hashtable()
                        if (!TextUtils.isEmpty("UTF-8")) { //字符转换格式，支持中文，否则乱码
                            hints[EncodeHintType.CHARACTER_SET] = "UTF-8"
                        }

                        if (!TextUtils.isEmpty("H")) { //二维码容错率，可选L、M、Q、H，其中 L 为最低 H为最高
                            hints[EncodeHintType.ERROR_CORRECTION] = "H"
                        }

                        if (!TextUtils.isEmpty("1")) { //边框距
                            hints[EncodeHintType.MARGIN] = "1"
                        }
                        val bitMatrix = QRCodeWriter().encode(
                            content,
                            BarcodeFormat.QR_CODE,
                            qrCodeWdith,
                            qrCodeHeight,
                            hints
                        )
                        // One ARGB int per cell, stored row by row: for example, cell x=3, y=2
                        // lands at 2*800+3 = 1603, out of 640000 entries.
                        val pixels = IntArray(qrCodeWdith * qrCodeHeight)
                        val black = 0xff000000.toInt()
                        val white = 0xFFFFFFFF.toInt()
                        for (y in 0 until qrCodeHeight) {
                            for (x in 0 until qrCodeWdith) {
                                if (bitMatrix[x, y]) {
                                    pixels[y * qrCodeWdith + x] = black
                                } else {
                                    pixels[y * qrCodeWdith + x] = white
                                }
                            }
                        }
                        bitmap = Bitmap.createBitmap(qrCodeWdith, qrCodeHeight, Bitmap.Config.ARGB_8888)
                        bitmap.setPixels(pixels, 0, qrCodeWdith, 0, 0, qrCodeWdith, qrCodeHeight)
                        if (deginPhotoBitmap != null) {
                            // addLogo returns null only for a null source, so the elvis keeps the
                            // plain QR in that case.
                            bitmap = addLogo(bitmap, deginPhotoBitmap) ?: bitmap
                        }
                    } catch (e: WriterException) {
                        e.printStackTrace()
                    }
                }
                // bitmap stays null only when encoding threw a WriterException, and in that case
                // no dialog is shown.
                if (bitmap != null) {
                    DialogFactory.createDialog()
                        .apply {
                            contentView(R.layout.dialog_qr_code)
                            backgroundDimDefault()
                            config.i = true
                            gravity(Gravity.TOP)
                            animStyle(DialogLayer.AnimStyle.TOP)
                            show()
                        }.run {
                            // The dialog is shown before its ImageView is looked up; if the view
                            // is not found, nothing is loaded.
                            getView<ImageView>(R.id.qrCodePhoto)?.run {
                                load(bitmap)
                            }
                        }

                }
            }
        }
    }

    /**
     * 在二维码中间添加Logo图案
     */
    private fun addLogo(src: Bitmap?, logo: Bitmap?): Bitmap? {
        if (src == null) {
            return null
        }
        if (logo == null) {
            return src
        }

        //获取图片的宽高
        val srcWidth = src.width
        val srcHeight = src.height
        val logoWidth = logo.width
        val logoHeight = logo.height

        //logo大小为二维码整体大小的1/5
        val bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(src, 0f, 0f, null)
        // Scaling about the centre makes the logo one fifth of the QR side whatever its size. For
        // an 800-wide code and a 200-wide photo the factor is 800*0.2/200 = 0.8, so the photo
        // drawn at x 300..500 maps to 320..480, a 160-pixel span centred on 400. A non-square
        // photo gets different x and y factors and is stretched.
        canvas.scale(
            srcWidth * 0.2f / logoWidth,
            0.2f * srcHeight / logoHeight,
            srcWidth / 2f,
            srcHeight / 2f
        )
        canvas.drawBitmap(
            logo,
            srcWidth / 2 - logoWidth / 2f,
            srcHeight / 2 - logoHeight / 2f,
            null
        )
        return bitmap
    }
}

/*
 * Builds the account screen. A background task fills in the display name and unit text, each row
 * click goes to a MineClickListener with its own numeric code, and the QR row appears only for
 * DisableUser accounts. When the view state's downFile body arrives, its bytes are decoded off the
 * main thread into a bitmap; an empty body is replaced by the default avatar drawable. On the UI
 * thread that bitmap is cached as a Base64 data string, keyed by a value derived from the user
 * name, and then passed to showQrCode. showQrCode encodes a URL carrying a token made from the
 * user name and today's date into an 800 by 800 QR image, overlays the avatar and shows the result
 * in an ImageCardDialog.
 */
package com.welrevex.mvi.ui.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.util.Base64
import android.view.View
import androidx.core.content.ContextCompat
import coil.load
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.welrevex.mvi.R
import com.welrevex.mvi.base.BaseCommonFragment
import com.welrevex.mvi.databinding.FragmentMineBinding
import com.welrevex.mvi.entity.UserKind
import com.welrevex.mvi.ext.cacheString
import com.welrevex.mvi.ext.formatDate
import com.welrevex.mvi.ext.readCachedString
import com.welrevex.mvi.http.NetworkViewState
import com.welrevex.mvi.http.observeProperty
import com.welrevex.mvi.ui.dialog.ImageCardDialog
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.util.getUnitNames
import com.welrevex.mvi.util.doAsync
import com.welrevex.mvi.util.runOnUi
import app.config.AppConfig
import extensions.addLogo
import extensions.toAuthToken
import extensions.toAvatarKey
import java.io.ByteArrayOutputStream
import java.util.Date
import java.util.Hashtable

class MineFragment : BaseCommonFragment<FragmentMineBinding>() {
    override fun initViews(view: View) {
        binding.run {
            doAsync {
                user?.let { user ->
                    val unitNames = AppUtils.getUnitNames(user.unit!!.unitCode)
                    // A cached alias takes priority, and an empty cached value falls back to the
                    // account's userName.
                    val alias = readCachedString("user_alias").let {
                        if (it.isEmpty()) {
                            user.userName
                        } else it
                    }
                    // Views are touched only on the UI thread, and an empty unit name string shows
                    // a fixed placeholder text instead.
                    runOnUi {
                        binding.tvAccountName.text = alias
                        if (unitNames.isNotEmpty()) {
                            binding.tvAccountUnit.text = unitNames
                        } else {
                            binding.tvAccountUnit.text = "未登录"
                        }
                    }
                }
            }
            // Each row gets its own MineClickListener carrying this fragment and an integer code,
            // and MineClickListener tells the rows apart by that code.
            sbVersionName.setOnClickListener(MineClickListener(this@MineFragment, 3))
            sbInformationFeedback.setOnClickListener(MineClickListener(this@MineFragment, 1))
            sbVideoTutorial.setOnClickListener(MineClickListener(this@MineFragment, 5))
            // The update row shows the current app version as its right-hand text.
            sbUpdateCheck.setRightText(AppUtils.getVersionName())
            sbUpdateCheck.setOnClickListener(LatestVersionClickListener())
            sbSettingPwd.setOnClickListener(MineClickListener(this@MineFragment, 2))
            btnLogout.setOnClickListener(MineClickListener(this@MineFragment, 0))
            // The QR entry is visible only when the user kind is DisableUser, so it also stays
            // hidden when there is no user.
            sbQrCodeIcon.visibility =
                if (user?.userKind != UserKind.DisableUser) View.GONE else View.VISIBLE
            sbQrCodeIcon.setOnClickListener(MineClickListener(this@MineFragment, 4))
        }
        // Reacts only to changes of the downFile property of the view state, and a null body is
        // ignored.
        viewModel.viewState.observeProperty(
            viewLifecycleOwner,
            NetworkViewState::downFile
        ) { body ->
            if (body != null) {
                doAsync {
                    // Reading the body bytes can block, which is why it happens inside doAsync.
                    val bytes = body.bytes()
                    // An empty response falls back to the default avatar
                    val bitmap: Bitmap? = if (bytes.isEmpty()) {
                        ContextCompat.getDrawable(requireActivity(), R.drawable.mine_avatar).let {
                            // A BitmapDrawable already wraps a bitmap, while any other drawable is
                            // drawn onto a new ARGB canvas sized to its intrinsic width and
                            // height.
                            if (it is BitmapDrawable) it.bitmap else
                                Bitmap.createBitmap(
                                    it?.intrinsicWidth ?: 0,
                                    it?.intrinsicHeight ?: 0,
                                    Bitmap.Config.ARGB_8888
                                ).also { created ->
                                    val canvas = Canvas(created)
                                    it?.setBounds(0, 0, canvas.width, canvas.height)
                                    it?.draw(canvas)
                                }
                        }
                    } else {
                        // decodeByteArray returns null for bytes it cannot decode, and in that
                        // case nothing is cached and no QR dialog opens.
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    }
                    runOnUi {
                        bitmap?.let {
                            bitmap ->
                            val key = (user?.userName ?: "").toAvatarKey()
                            val stream = ByteArrayOutputStream()
                            // Quality 100 keeps the cached image at full JPEG quality before
                            // Base64 encoding.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                            Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT).let {
                                val value =
                                    "data:image/png;base64,$it"
                                cacheString(key, value)
                            }
                            showQrCode(bitmap)
                        }
                    }
                }
            }
        }
    }

    fun showQrCode(bitmap: Bitmap?) {
        // The token combines the user name with the formatted current date, so the QR content
        // changes whenever formatDate renders a different value.
        val date = Date().formatDate()
        val text = "${user?.userName},$date"
        val auth = text.toAuthToken()
        // The token fills the %s placeholder in the query string, which is then appended to the
        // configured base URL.
        val url = AppConfig.instance.baseUrl + "Mobile/Ashx/Disabler/DisablerVail.aspx?auth=%s".format(auth)
        var qrBitmap: Bitmap? = null
        if (!TextUtils.isEmpty(url)) {
            try {
                val charset = "UTF-8"
                val errorCorrection = "H"
                val margin = "1"
                // The hints set UTF-8 text, the highest error correction level H (which helps the
                // code stay readable under a logo overlay), and a one-module quiet zone.
                val hints = Hashtable<EncodeHintType, Any>()
                if (!TextUtils.isEmpty(charset)) {
                    hints[EncodeHintType.CHARACTER_SET] = charset
                }
                if (!TextUtils.isEmpty(errorCorrection)) {
                    hints[EncodeHintType.ERROR_CORRECTION] = errorCorrection
                }
                if (!TextUtils.isEmpty(margin)) {
                    hints[EncodeHintType.MARGIN] = margin
                }
                val matrix = QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 800, 800, hints)
                // Draw the QR matrix as black and white pixels
                val pixels = IntArray(800 * 800)
                // Pixels are filled row by row; for example, pixel x=5, y=2 lands at index 2*800+5
                // = 1605, which matches the stride of 800 passed to setPixels.
                for (y in 0 until 800) {
                    for (x in 0 until 800) {
                        if (matrix.get(x, y)) {
                            pixels[y * 800 + x] = Color.BLACK
                        } else {
                            pixels[y * 800 + x] = Color.WHITE
                        }
                    }
                }
                val qrImage = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888)
                qrImage.setPixels(pixels, 0, 800, 0, 0, 800, 800)
                // With an avatar, the logo is drawn onto the QR image; without one, the plain QR
                // image is used.
                qrBitmap = if (bitmap != null) {
                    addLogo(qrImage, bitmap)
                } else {
                    qrImage
                }
            } catch (e: WriterException) {
                e.printStackTrace()
            }
        }
        qrBitmap?.let { qrCode ->
            ImageCardDialog(requireActivity()).apply {
                // The QR image is loaded with Coil only if the dialog's imageView value is already
                // set.
                imageView.value?.run {
                    load(qrCode)
                }
                showDialog()
            }
        }
    }

    companion object
}

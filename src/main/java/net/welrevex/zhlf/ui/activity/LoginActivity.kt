/*
 * Runs the login screen, which checks the user name, password and captcha and then posts a
 * LoginRunnable. Before posting it, the screen saves the user name and the AES-encrypted password
 * to preferences. Results come back through commonViewModel: loginData stores the User and picks
 * the next screen, and captchaData shows a server image or draws the captcha locally and reads it
 * aloud. isPlatUser is set when login is tapped and read later when the login result arrives.
 * textToSpeechUtils must be created in initData before any captcha result arrives, and it is
 * released in onDestroy.
 */
package net.welrevex.zhlf.ui.activity

import com.welrevex.mvi.ui.activity.MainActivity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.speech.tts.TextToSpeech
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import androidx.lifecycle.Observer

import coil.load

import kotlin.jvm.internal.Ref
import kotlin.random.Random

import kotlinx.coroutines.cancel

import net.welrevex.zhlf.R
import net.welrevex.zhlf.base.BaseVmCommonActivity
import net.welrevex.zhlf.model.bean.User
import net.welrevex.zhlf.model.bean.UserKind
import net.welrevex.zhlf.model.store.UserStore
import net.welrevex.zhlf.ui.activity.staff.UserInfoPerfectActivity
import net.welrevex.zhlf.util.CryptoUtils
import com.welrevex.mvi.view.ClearEditText

import task.LoginRunnable

import validator.isIdNumber

import dialog.DialogFactory

import utils.ActivityNavigator
import utils.AesUtils
import util.Base64Utils
import util.CaptchaStyle
import utils.JsonHelper
import util.PrivacyClickListener
import util.PrivacySpan
import util.SpUtils
import util.TextToSpeechUtils
import utils.ToastUtil

import per.goweii.anylayer.Layer

class LoginActivity : BaseVmCommonActivity() {

    /* 是否是平台用户 */
    private var isPlatUser = true

    /**
     * Lazy, so the layer is built on its first show(). It is shown just before the login task is
     * posted and dismissed when loginData delivers a result, whether the login succeeded or
     * failed.
     */
    private val loadingLayer by lazy {
        DialogFactory.create().apply {
            Z(false)
            contentView(R.layout.dialog_loading)
            backgroundDimDefault()
        }
    }

    /**
     * Assigned in initData. If the captcha observer or onDestroy read it before then, Kotlin
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var textToSpeechUtils: TextToSpeechUtils

    override fun getLayoutId() = R.layout.activity_login

    override fun setupListeners() {
        // Pressing the keyboard's search action on the password field clicks the login button, so
        // the same checks run. Returning true consumes the action, and any other action falls
        // through to the default handling.
        findViewById<ClearEditText>(R.id.et_password).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val loginBtn: Button? = findViewById(R.id.btn_login)
                loginBtn?.performClick()
                return@setOnEditorActionListener true
            }
            false
        }
        // Changes the hint and isPlatUser. The login click recomputes isPlatUser from the user
        // name, so this choice lasts only until login is tapped.
        findViewById<RadioGroup>(R.id.rg_user_kind).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_platuser -> {
                    findViewById<ClearEditText>(R.id.et_user_name).hint = getString(R.string.user_plat_name)
                    isPlatUser = true
                }

                R.id.rb_disabler -> {
                    findViewById<ClearEditText>(R.id.et_user_name).hint = getString(R.string.ident_num)
                    isPlatUser = false
                }
            }
        }
        findViewById<Button>(R.id.btn_login).setOnClickListener {
            val checkedUserKind = DEFAULT_KIND
            val userName = findViewById<ClearEditText>(R.id.et_user_name).text.toString().trim()
            val password = findViewById<ClearEditText>(R.id.et_password).text.toString().trim()
            val verify = findViewById<ClearEditText>(R.id.et_code).text.toString().trim()
            if (userName.isEmpty()) {
                ToastUtil.show(resources.getString(R.string.user_name_not_be_empty))
            } else {
                /* 身份证号登录的为残疾人用户 */
                isPlatUser = !userName.isIdNumber()
                // Checks run in order: password, captcha, privacy agreement. The first failing
                // check shows its toast and nothing is sent.
                when {
                    password.isEmpty() -> {
                        ToastUtil.show(resources.getString(R.string.password_not_be_empty))
                    }

                    verify.isEmpty() -> {
                        ToastUtil.show(resources.getString(R.string.code_not_be_empty))
                    }

                    // ConfirmPrivacyListener sets this flag. Until the user accepts, every login
                    // attempt stops here.
                    !(SpUtils.get(key = "Agreement_Privacy", defaultValue = false)) -> {
                        ToastUtil.show(resources.getString(R.string.please_agree_privacy))
                    }

                    else -> {
                        // Credentials are saved before the result is known. initData reads them
                        // back with AesUtils.decrypt to prefill the fields.
                        SpUtils.put(key = "UserName", value = userName)
                        SpUtils.put(key = "PassWord", value = AesUtils.encrypt(password))
                        loadingLayer.show()
                        // Runs the login task on the main thread 100 ms after the loading layer is
                        // shown, keeping the trimmed values taken at click time.
                        window.decorView.postDelayed(LoginRunnable(this, userName, password, verify), 100)
                    }
                }
            }
        }
        // Tapping the captcha image asks for a new one.
        findViewById<ImageView>(R.id.iv_code).setOnClickListener {
            requestVerificationCode(this)
        }

    }

    override fun initData() {
        val userName = SpUtils.get(key = "UserName", defaultValue = "")
        findViewById<ClearEditText>(R.id.et_user_name).setText(userName)
        val password = SpUtils.get(key = "PassWord", defaultValue = "")
        findViewById<ClearEditText>(R.id.et_password).setText(AesUtils.decrypt(password))
        // Must exist before captchaData delivers text to speak.
        textToSpeechUtils = TextToSpeechUtils(this)
    }

    override fun showPrivacyDialog() {
        // The dialog appears only while the agreement flag is false. Once ConfirmPrivacyListener
        // stores true, it no longer appears.
        if (!(SpUtils.get(key = "Agreement_Privacy", defaultValue = false))) {
            // A mutable boolean, starting true, that is passed to the cancel button's listener.
            val cancel = Ref.BooleanRef()
            cancel.element = true
            DialogFactory.create().apply {
                contentView(R.layout.dialog_msg)
                backgroundDimDefault()
                // Tapping outside does not close the dialog, so it stays until cancel or confirm
                // is pressed.
                cancelableOnTouchOutside(false)
                config.avoidStatusBar = true
                onClick(PrivacyClickListener(cancel), R.id.cancel)
                onClick(ConfirmPrivacyListener, R.id.confirm)
                show()
                (getView(R.id.title) as TextView?)?.let {
                    it.text = "隐私政策"
                }
                (getView(R.id.content) as TextView?)?.let {
                    // The span runs from the first 《 to the first 》, and the end gets +1 because
                    // it is exclusive. Example: 《 at 3 and 》 at 8 gives the range 3..9, which
                    // covers both marks. If either mark is missing, indexOf returns -1 and setSpan
                    // rejects the range.
                    val privacy = SpannableString(it.context.getString(R.string.privacy))
                    privacy.setSpan(
                        PrivacySpan(), privacy.indexOf("《"), privacy.indexOf("》") + 1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    // Makes the same range bold italic, so the link text stands out.
                    privacy.setSpan(
                        StyleSpan(Typeface.BOLD_ITALIC), privacy.indexOf("《"), privacy
                            .indexOf("》") + 1, 0
                    )
                    it.text = privacy
                    // LinkMovementMethod lets the clickable span receive taps. The transparent
                    // highlight hides the tint shown while tapping.
                    it.movementMethod = LinkMovementMethod.getInstance()
                    it.highlightColor = Color.TRANSPARENT
                }
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        commonViewModel.apply {
            loginData.observe(this@LoginActivity, Observer {
                it?.let {
                    loadingLayer.dismiss(true)
                    // The server message is shown for both success and failure.
                    ToastUtil.show(it.message, Gravity.TOP)
                    if (it.isSuccess) {
                        (JsonHelper.fromJson(it.data, User::class.java) as User).apply {
                            if (isPlatUser) userKind = UserKind.UserPlat else userKind = UserKind.DisableUser
                            passWord = CryptoUtils.encrypt(findViewById<ClearEditText>(R.id.et_password).text
                                .toString().trim())
                            UserStore.setUser(this)
                            // Example: extra "t|||a|||true" splits into ["t","a","true"]. "t" is
                            // shown, "a" is stored as alias, and "true" can send the user to
                            // UserInfoPerfectActivity. Only the extra[2] read is inside try, so a
                            // missing third part is caught and falls through to MainActivity.
                            if (it.extra.isNotEmpty()) {
                                /* 上次登录时间|||别名|||是否需完善信息 */
                                val extra = it.extra.split("|||")
                                ToastUtil.show("上次登录时间:${extra[0]}", Gravity.TOP)
                                SpUtils.put(key = "alias", value = extra[1])
                                // Only roleGroup "1" is checked for profile completion.
                                // toBoolean() is true only for "true", ignoring case.
                                if (role?.roleGroup == "1") try {
                                    if (extra[2].toBoolean()) {
                                        ActivityNavigator.navigateTo(
                                            UserInfoPerfectActivity::class.java
                                        )
                                        // Leaving here skips the MainActivity navigation and the
                                        // re-enabling of the login button.
                                        return@Observer
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            ActivityNavigator.navigateTo(MainActivity::class.java)
                        }
                    } else {
                        // A failed login always fetches a fresh captcha.
                        requestVerificationCode(this@LoginActivity)
                    }
                    findViewById<Button>(R.id.btn_login).isEnabled = true
                }
            })
            // The two captcha forms are handled independently. If data and extra are both
            // non-empty, the locally drawn bitmap loads second and replaces the server image.
            captchaData.observe(this@LoginActivity) { data ->
                if (data.data.isNotEmpty()) {
                    /* 逗号后为Base64图片数据 */
                    val base64String = data.data.split(",")[1]
                    require(base64String.isNotEmpty()) { "Base64 string is null or empty" }
                    // Whitespace is stripped before the pattern check and decoding, so wrapped
                    // Base64 still matches.
                    val cleanBase64 = Regex("\\s").replace(base64String, "")
                    require(Base64Utils.BASE64_PATTERN.matcher(cleanBase64).matches()) {
                        "Invalid Base64 string: $cleanBase64"
                    }
                    val decodedBytes = Base64.decode(cleanBase64, Base64.DEFAULT)
                    val bitmap: Bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
                    val imageView = findViewById<ImageView>(R.id.iv_code)
                    imageView.load(bitmap)
                }
                if (data.extra.isNotEmpty()) {
                    // The captcha text arrives AES-encrypted in extra and is drawn on the device.
                    val captcha = AesUtils.decrypt(data.extra)
                    /* 本地绘制验证码图片：背景、干扰点、干扰线和文字 */
                    val captchaStyle = CaptchaStyle(this@LoginActivity)
                    val bitmap =
                        Bitmap.createBitmap(captchaStyle.width, captchaStyle.height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    val paint = Paint()
                    paint.isAntiAlias = true
                    paint.color = Color.WHITE
                    // The white background fills the whole bitmap first, so the later layers draw
                    // over it.
                    canvas.drawRect(
                        0f, 0f, captchaStyle.width.toFloat(), captchaStyle
                            .height.toFloat(), paint
                    )
                    paint.color = captchaStyle.color()
                    // Each noise point lands at a random position, and all points share the one
                    // color chosen above.
                    for (i in 0 until captchaStyle.pointCount) {
                        canvas.drawPoint(
                            Random.nextFloat() * captchaStyle.width,
                            Random
                                .nextFloat() * captchaStyle.height, paint
                        )
                    }
                    paint.strokeWidth = 2f
                    for (i in 0 until captchaStyle.lineCount) {
                        // Each line gets its own color and random endpoints, drawn with a 2 px
                        // stroke.
                        paint.color = captchaStyle.color()
                        val startX = Random.nextFloat() * captchaStyle.width
                        val startY = Random.nextFloat() * captchaStyle.height
                        val stopX = Random.nextFloat() * captchaStyle.width
                        val stopY = Random.nextFloat() * captchaStyle.height
                        canvas.drawLine(startX, startY, stopX, stopY, paint)
                    }
                    paint.color = captchaStyle.color()
                    paint.textSize = captchaStyle.textSize.toFloat()
                    paint.textAlign = Paint.Align.CENTER
                    // Text is centered horizontally. The baseline is lowered by textSize/3 to
                    // center the glyphs vertically. Example: height 60 and textSize 30 give a
                    // baseline at 30 + 10 = 40.
                    canvas.drawText(
                        captcha, captchaStyle.width / 2f, captchaStyle.height / 2f + captchaStyle
                            .textSize / 3, paint
                    )
                    val imageView = findViewById<ImageView>(R.id.iv_code)
                    imageView.load(bitmap)
                    /* 朗读验证码 */
                    textToSpeechUtils.textToSpeech?.setSpeechRate(0.8f)
                    val text = "验证码是${captcha}"
                    textToSpeechUtils.textToSpeech?.speak(text, TextToSpeech.QUEUE_FLUSH, null, null)
                }
            }
        }
    }

    companion object {

        const val DEFAULT_KIND = 0
        /**
         * Sends a fixed two-entry map through the activity's commonViewModel.
         */
        fun requestVerificationCode(activity: LoginActivity) {
            val map = mutableMapOf<String, String>()
            map["VNum"] = "Verification"
            map["param"] = "Get_Verification_Codes"
            activity.commonViewModel.request(map)
        }
    }

    /**
     * Shuts down the speech engine, clears the reference and cancels the helper's scope before the
     * base class tears down.
     */
    override fun onDestroy() {
        textToSpeechUtils.textToSpeech?.shutdown()
        textToSpeechUtils.textToSpeech = null
        textToSpeechUtils.scope.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Fetches a captcha 500 ms after every resume, both on first display and on returning from
        // another screen.
        window.decorView.postDelayed({ requestVerificationCode(this) }, 500)
    }

}

/**
 * Closes the privacy dialog and stores the agreement. The login check and showPrivacyDialog both
 * read this flag.
 */
object ConfirmPrivacyListener : Layer.OnClickListener {
    override fun onClick(layer: Layer, view: View) {
        layer.dismiss(true)
        SpUtils.put(key = "Agreement_Privacy", value = true)
    }
}

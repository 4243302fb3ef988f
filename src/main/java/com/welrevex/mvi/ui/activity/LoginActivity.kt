/*
 * Login screen that requests a captcha on each resume and on image taps. It prefills stored
 * credentials after decryption and asks for privacy consent until it is accepted. A captcha reply
 * in onOtherData is either a Base64 image, or an encrypted code that is drawn into a bitmap and
 * read aloud through a shared TextToSpeech singleton. Login sends the typed name, the hashed
 * password and the code. onDataLoaded then saves the user and either sends them to password change
 * or posts a delayed redirect; on other failures it resets the button and fetches a new captcha.
 * ttsManager is lateinit and is set only by initTtsSpeakTool, so onOtherData and onDestroy rely on
 * initListeners having run first.
 */
package com.welrevex.mvi.ui.activity

import android.content.Intent
import android.speech.tts.TextToSpeech
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.Gravity
import app.click.ViewClickHandler
import coil.load
import com.welrevex.mvi.R
import com.welrevex.mvi.base.BaseCommonVmActivity
import com.welrevex.mvi.databinding.ActivityLoginBinding
import com.welrevex.mvi.entity.GetData
import com.welrevex.mvi.entity.User
import com.welrevex.mvi.entity.UserKind
import com.welrevex.mvi.ext.cacheString
import com.welrevex.mvi.ext.isValidIdCard
import com.welrevex.mvi.ext.isValidPassword
import com.welrevex.mvi.ext.putPairExtras
import com.welrevex.mvi.ext.readCachedString
import com.welrevex.mvi.ext.toastMessage
import com.welrevex.mvi.http.GetOtherData
import com.welrevex.mvi.ui.dialog.ConfirmDialog
import com.welrevex.mvi.util.Base64Decoder
import com.welrevex.mvi.util.JsonUtil
import com.welrevex.mvi.util.KvStore
import com.welrevex.mvi.util.SpannableBuilder
import com.welrevex.mvi.util.TtsInitListener
import com.welrevex.mvi.util.TtsManager
import com.welrevex.mvi.util.exitApp
import com.welrevex.mvi.util.saveUser
import com.hjq.toast.Toaster
import com.welrevex.mvi.util.AppUtils

@Suppress("unused")
class LoginActivity : BaseCommonVmActivity<ActivityLoginBinding>() {

    override fun initListeners() {
        initTtsSpeakTool() // 初始化发音
        binding.apply {
            codeEditText.setOnEditorActionListener(LoginEditorActionListener(this))
            commitButton.setOnClickListener(ViewClickHandler(3, this@LoginActivity))
            codeImageView.setOnClickListener {
                requestCaptcha()
            }

            //读取存储的用户
            val username = readCachedString("user_info1")
            val pass = readCachedString("user_info2")
            // Both stored values are kept encrypted and are decrypted here before filling the
            // fields.
            val userName = AppUtils.aesDecrypt(username)
            val passWord = AppUtils.aesDecrypt(pass)
            usernameEditText.setText(userName)
            passwordEditText.setText(passWord)

            // Consent is stored under agreement_privacy. The dialog appears only while it is
            // false, and only the positive button sets it to true.
            val privacy = KvStore.mmkv.decodeBool("agreement_privacy", false)
            if (!privacy) {
                val agree = getString(R.string.privacy)
                val disagree = getString(R.string.disAgree)
                ConfirmDialog(this@LoginActivity).apply {
                    setTitle("隐私政策")
                    getConfirmButton()?.text = "同意"
                    val agreeText = spannableStringBuilder(agree)
                    messageView?.apply {
                        text = agreeText
                        movementMethod = LinkMovementMethod.getInstance()
                        gravity = Gravity.LEFT
                        // A zero highlight color removes the tinted background a clickable span
                        // shows when tapped.
                        highlightColor = 0
                    }
                    // Not cancelable, so Back or an outside tap cannot dismiss the dialog without
                    // a choice.
                    setCancelable(false)
                    // The first refusal re-shows the same dialog with the disagree text and swaps
                    // the negative listener. A second refusal then exits the app.
                    setNegativeListener {
                        show()
                        val disagreeText = spannableStringBuilder(disagree)
                        messageView?.apply {
                            text = disagreeText
                            movementMethod = LinkMovementMethod.getInstance()
                            gravity = Gravity.LEFT
                            highlightColor = 0
                        }
                        setNegativeListener { exitApp() }
                    }
                    setPositiveListener { KvStore.mmkv.encode("agreement_privacy", true) }
                    show()
                }
            }
        }
    }

    // 隐私政策文字, 点击打开隐私政策网页
    private fun spannableStringBuilder(text: String): SpannableStringBuilder {
        // The whole given text is bolded, italicised and made clickable. Each click opens the
        // privacy page through WebLauncher.
        val sp = SpannableBuilder(text).apply {
            bold()
            italic()
            onClick {
                WebLauncher.start(this@LoginActivity, "隐私政策", "http://www.privacy-site.example/Themes/Manages/隐私政策.html")
            }
        }.spannable
        return sp
    }

    // 话音朗读工具
    private fun initTtsSpeakTool() {
        // 初始化发音
        val context = applicationContext
        // Double-checked creation. The first read skips the lock once an instance exists, and the
        // read inside the lock stops two callers from each building a TextToSpeech engine.
        ttsManager = TtsManager.instance ?: synchronized(TtsManager::class.java) {
            TtsManager.instance ?: TtsManager().also {
                // The application context keeps the engine from holding a reference to this
                // activity.
                it.tts = TextToSpeech(context.applicationContext, TtsInitListener(it))
                TtsManager.instance = it
            }
        }
    }

    // 话音朗读工具
    private lateinit var ttsManager: TtsManager

    override fun onDestroy() {
        super.onDestroy()
        ttsManager.tts?.apply {
            stop()
            shutdown()
        }
        // Clearing the singleton after shutdown makes the next initTtsSpeakTool build a new engine
        // instead of reusing a shut-down one.
        TtsManager.instance = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on the first show and on every return to the foreground, so a new captcha is
        // fetched each time.
        requestCaptcha()
    }

    override fun onOtherData(data: GetData) {
        try {
            //  Set Bitmap
            if (data.data.isNotEmpty()) {
                val bitmap = Base64Decoder.decodeBitmap(data.data)
                binding.codeImageView.load(bitmap)
            }
            // A non-empty extra field holds the encrypted code. It is decrypted, drawn locally,
            // exposed to screen readers through contentDescription, and spoken.
            if (data.extra.isNotEmpty()) {
                // 加密传过来的验证码
                val aesDecrypt = AppUtils.aesDecrypt(data.extra)
                // Set Show
                val bitmap = AppUtils.createCaptchaBitmap(aesDecrypt)
                binding.codeImageView.apply {
                    load(bitmap)
                    contentDescription = "登录验证码是 $aesDecrypt"
                }
                // Tts
                ttsManager.setSpeechRate(0.8f)
                // Spaces make the engine read characters one by one, e.g. "a1B2" becomes "a 1 B
                // 2". QUEUE_FLUSH cuts off any earlier announcement.
                val tts = aesDecrypt.toCharArray().joinToString(" ", "", "")
                val speekText = "验证码是$tts"
                ttsManager.tts?.speak(speekText, TextToSpeech.QUEUE_FLUSH, null, null)
            }
        } catch (e: Exception) {
            // Any failure in decoding, decrypting or speaking is only printed, and the image keeps
            // what it already showed.
            e.printStackTrace()
        }
    }

    override fun onDataLoaded(data: GetData) {
        toastMessage(data.message)
        try {
            if (data.isSuccess) {
                val submitButton = binding.commitButton
                val state = submitButton.state
                // The result is recorded once: states 0 and 3 and an already recorded result are
                // skipped. The success animation starts only in state 2.
                if (state != 0 && state != 3 && !submitButton.hasResult) {
                    submitButton.hasResult = true
                    submitButton.resultSuccess = true
                    if (state == 2) {
                        submitButton.startResultAnimation()
                    }
                }
                // A null parse stops here, after the button feedback but before anything is saved.
                val user = JsonUtil.gson.fromJson(data.data, User::class.java) ?: return
                val pass = binding.passwordEditText.getText().toString().trim()
                // A name that passes isValidIdCard gives DisableUser; any other name gives
                // UserPlat.
                user.userKind = if (isValidIdCard(user.userName)) UserKind.DisableUser else UserKind.UserPlat
                // The saved user holds only a hash of the password. The plain password is cached
                // separately in encrypted form under user_pass.
                user.passWord = AppUtils.hashString(pass)
                // Save user
                saveUser(user)
                cacheString("user_pass", AppUtils.aesEncrypt(pass))
                // Even a successful login with a password that fails isValidPassword saves the
                // user, then opens PwdModifyActivity and closes this screen.
                if (!isValidPassword(pass)) {
                    val intent = Intent(this, PwdModifyActivity::class.java)
                    startActivity(intent)
                    finish()
                    toastMessage("您的密码不符合规则请修改后重新登录！")
                } else {
                    if (data.extra.isNotEmpty()) {
                        // Parts split on "|||": part 0 is the last login time shown in a top
                        // toast, and part 1 is cached as user_alias. An optional part 2 of "true"
                        // picks redirect 0. For example, "t|||a|||true" posts redirect 0, while
                        // "t|||a" posts redirect 1.
                        val split = data.extra.split("|||")
                        Toaster.setGravity(Gravity.TOP, 0, 200)
                        Toaster.show("上次登录时间:${split[0]}")
                        cacheString("user_alias", split[1])
                        if (split.size > 2 && split[2].toBoolean()) {
                            // Each redirect is posted with a 1000 ms delay. The return stops the
                            // second one from also being posted.
                            AppUtils.postDelayed(this, LoginRedirectRunnable(this, 0), 1000L)
                            return
                        }
                    }
                    AppUtils.postDelayed(this, LoginRedirectRunnable(this, 1), 1000L)
                }
            } else if (data.message.contains("密码长度不能低于8位数，密码必须包含大小写和数字！")) {
                val user = User()
                user.userName = binding.usernameEditText.getText().toString().trim()
                user.passWord = AppUtils.hashString(binding.passwordEditText.getText().toString().trim())
                user.userKind = if (isValidIdCard(user.userName)) UserKind.DisableUser else UserKind.UserPlat
                // Save user
                saveUser(user)
                val intent = Intent(this, PwdModifyActivity::class.java)
                intent.putPairExtras(Pair("PASSWORD_FORMAT_ERROR", true))
                startActivity(intent)
                finish()
                toastMessage("您的密码不符合规则请修改后重新登录！")
            } else {
                // For any other outcome, the button stops loading and a new captcha is requested
                // so the user can retry.
                binding.commitButton.finishLoading()
                requestCaptcha()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 登录: user name, password and the captcha typed, checked by the server (Get_User_Record); an
     * empty field is refused here.
     */
    fun reqCaptcha() {
        val userName = binding.usernameEditText.text.toString().trim()
        val passWord = binding.passwordEditText.text.toString().trim()
        val code = binding.codeEditText.text.toString().trim()
        // Checks run in field order, so only the first empty field is reported. With both name and
        // code empty, only the name prompt appears.
        val empty = when {
            userName.isEmpty() -> "请输入用户名"
            passWord.isEmpty() -> "请输入密码"
            code.isEmpty() -> "请输入验证码"
            else -> null
        }
        if (empty != null) {
            toastMessage(empty)
            binding.commitButton.finishLoading()
            return
        }
        val user = User()
        user.userName = userName
        user.passWord = AppUtils.hashString(passWord)
        // The server gets the user as JSON with only the hashed password, plus the typed code and
        // the Get_User_Record param.
        val map = LinkedHashMap<String, String>()
        map["userJson"] = JsonUtil.toJson2(user)
        map["code"] = code
        map["param"] = "Get_User_Record"
        viewModel.request(com.welrevex.mvi.http.GetData(map, true))
    }

    private fun requestCaptcha() {
        // The captcha request goes out as GetOtherData, separate from the login's GetData request.
        val map = LinkedHashMap<String, String>()
        map.put("VNum", "Verification")
        map.put("param", "Get_Verification_Codes")
        viewModel.request(GetOtherData(map))
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}

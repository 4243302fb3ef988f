/*
 * Collects the user's profile fields before the main screen opens. The four setting bars get click
 * listeners keyed 0 to 3. showInpDialog lets one field be edited: the confirmed text is shown on
 * the bar and written into userAidInfo by field name. The view model's saveData state reports the
 * submit result, and success leads on to MainActivity. Back presses are intercepted, and
 * confirming the prompt clears the stored user info and opens LoginActivity instead of just
 * closing the screen.
 */
package com.welrevex.mvi.ui.activity

import android.content.Intent
import android.view.View
import app.click.ViewClickHandler
import androidx.activity.OnBackPressedCallback
import com.welrevex.mvi.base.BaseCommonVmActivity
import com.welrevex.mvi.databinding.ActivityUserInfoBinding
import com.welrevex.mvi.entity.UserAidInfo
import com.welrevex.mvi.ext.putPairExtras
import com.welrevex.mvi.http.NetworkViewState
import com.welrevex.mvi.http.observe
import com.welrevex.mvi.ui.dialog.ConfirmDialog
import com.welrevex.mvi.ui.dialog.InputDialog
import com.welrevex.mvi.util.clearUserInfo
import com.welrevex.mvi.view.SettingBar
import util.setPrivateField

class UserInfoActivity : BaseCommonVmActivity<ActivityUserInfoBinding>() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Created on first use, then filled field by field as showInpDialog confirmations arrive, so
     * it holds the values entered so far.
     */
    val userAidInfo: UserAidInfo by lazy { UserAidInfo() }
    val params = HashMap<String, String>()

    override fun initView() {
        // 隐藏返回按钮
        binding.toolbarBinding.apply {
            ivBack.visibility = View.GONE
            tvHeaderTitle.text = "用户信息"
        }

        // 设置点击事件
        binding.nameBar.setOnClickListener(UserInfoFieldClickListener(this, binding, 0))
        binding.identNumBar.setOnClickListener(UserInfoFieldClickListener(this, binding, 1))
        binding.phoneBar.setOnClickListener(UserInfoFieldClickListener(this, binding, 2))
        binding.workUnitBar.setOnClickListener(UserInfoFieldClickListener(this, binding, 3))

        // 提交按钮
        binding.commitButton.setOnClickListener(ViewClickHandler(5, this))

        // 自定义返回键行为
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val confirmDialog = ConfirmDialog(this@UserInfoActivity).apply {
                    setMessage("您的用户信息还未完善，确定要现在退出吗？")
                    setConfirmListener {
                        clearUserInfo()
                        this@UserInfoActivity.finish()
                        val intent = Intent(this@UserInfoActivity, LoginActivity::class.java)
                        for ((key, value) in emptyMap<String, Any?>()) {
                            intent.putPairExtras(Pair(key, value))
                        }
                        this@UserInfoActivity.startActivity(intent)
                        this@UserInfoActivity.finish()
                    }
                }
                confirmDialog.show()
            }
        })
    }

    override fun observe() {
        super.observe()
        
        // 观察状态
        viewModel.state.observe(this, NetworkViewState::saveData) { data ->
            if (data != null) {
                if (data.isSuccess) {
                    // Moving on to MainActivity waits for the success dialog's callback, so the
                    // message is shown first.
                    dialog?.showSuccess(data.message) {
                        val intent = Intent(this@UserInfoActivity, MainActivity::class.java)
                        for ((key, value) in emptyMap<String, Any?>()) {
                            intent.putPairExtras(Pair(key, value))
                        }
                        startActivity(intent)
                        finish()
                    }
                } else {
                    // On failure the message is shown with no follow-up action, and the screen
                    // stays open so the fields can be corrected.
                    dialog?.showError(data.message, null)
                }
            }
        }
    }

    /**
     * 显示输入对话框
     */
    fun showInpDialog(code: String, hint: String, bar: SettingBar) {
        InputDialog(this, code, 0).apply {
            inputLayout?.hint = hint
            // Confirming updates the bar's visible text and the model field from the same input.
            setConfirmListener { text ->
                bar.setRightText(text.toString())
                // The code string is handed to setPrivateField as the field name, so the
                // codes in onClick must stay in step with UserAidInfo's properties.
                setPrivateField(code, text, userAidInfo)
            }
            show()
        }
    }
}

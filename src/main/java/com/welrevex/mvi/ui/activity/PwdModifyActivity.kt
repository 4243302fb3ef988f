/*
 * Changes the password either by proving the old password or, where the mode switch is shown, by
 * giving an ID card number. The radio group flips isOldPasswordMode, swaps which of the two proof
 * fields is visible and watched, and clears every field. The commit button runs its checks in
 * order and sends one SaveData request whose parameters depend on the mode. onSaveSuccess then
 * logs out and returns to login only in old-password mode, and when the screen was opened with
 * PASSWORD_FORMAT_ERROR set, the saved login is cleared as it is destroyed.
 */
package com.welrevex.mvi.ui.activity

import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import com.welrevex.mvi.R
import com.welrevex.mvi.base.BaseCommonVmActivity
import com.welrevex.mvi.databinding.ActivityPwdModifyBinding
import com.welrevex.mvi.entity.GetData
import com.welrevex.mvi.ext.isValidIdCard
import com.welrevex.mvi.ext.isValidPassword
import com.welrevex.mvi.ext.toastMessage
import com.welrevex.mvi.http.SaveData
import com.welrevex.mvi.util.JsonUtil
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.util.shouldShowModeSwitch
import com.welrevex.mvi.util.PwdModifyLifecycleCallbacks
import com.welrevex.mvi.util.RequiredFieldWatcher

class PwdModifyActivity: BaseCommonVmActivity<ActivityPwdModifyBinding>(), RadioGroup.OnCheckedChangeListener {

    /**
     * Null only when there is no intent; onDestroy compares with true, so null counts as false.
     */
    private var passwordFormatError: Boolean? = null

    private lateinit var inputTextManager: RequiredFieldWatcher

    override fun initView() {
        passwordFormatError = intent?.getBooleanExtra("PASSWORD_FORMAT_ERROR", false)
    }

    override fun initListeners() {
        binding.toolbar.tvHeaderTitle.text = getString(R.string.modify_password)
        // Without the switch the radio group is left as laid out and the screen stays in
        // old-password mode.
        if (AppUtils.shouldShowModeSwitch()) {
            binding.radioGroup.apply {
                visibility = View.VISIBLE
                binding.radioButton1.isChecked = true
                setOnCheckedChangeListener(this@PwdModifyActivity)
            }
        }
        val views = arrayListOf<TextView>().apply {
            add(binding.oldPasswordEditText)
            add(binding.newPasswordEditText)
            add(binding.confirmPasswordEditText)
        }
        // Watches the old, new and confirm fields from the start; the ID card field is added only
        // when the user switches to that mode.
        RequiredFieldWatcher(binding.commitButton).apply {
            watchedViews.addAll(views)
            views.forEach { it.addTextChangedListener(this) }
            refresh()
            setCallback(null)
            val callbacks = PwdModifyLifecycleCallbacks()
            callbacks.activity = this@PwdModifyActivity
            callbacks.watcher = this
            // Activity.registerActivityLifecycleCallbacks exists only from API 29 (Q); older
            // versions register on the application instead, where the callbacks see every
            // activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                this@PwdModifyActivity.registerActivityLifecycleCallbacks(callbacks)
            } else {
                this@PwdModifyActivity.application.registerActivityLifecycleCallbacks(callbacks)
            }
            inputTextManager = this
        }
        binding.commitButton.setOnClickListener {
            val oldPwd = binding.oldPasswordEditText.text.toString().trim()
            val idCard = binding.idCardEditText.text.toString().trim()
            val newPwd = binding.newPasswordEditText.text.toString().trim()
            val confirmPwd = binding.confirmPasswordEditText.text.toString().trim()
            // The first failing check shows its message and nothing is sent. In ID mode the two
            // old-password checks are skipped; for example, old "abc123" with new and confirm both
            // "abc123" passes the match check and, if the format check accepts it, stops at the
            // old-equals-new rule.
            when {
                isOldPasswordMode && oldPwd.isEmpty() -> toastMessage(getString(R.string.password_old))
                !isOldPasswordMode && !idCard.isValidIdCard() -> toastMessage("请输入正确的身份证号！")
                newPwd.isEmpty() -> toastMessage(getString(R.string.password_new))
                !isValidPassword(newPwd) -> toastMessage(getString(R.string.password_length_over_six))
                newPwd != confirmPwd -> toastMessage(getString(R.string.two_password_are_inconsistent))
                isOldPasswordMode && oldPwd == newPwd -> toastMessage(getString(R.string.password_old_equal_new))
                else -> {
                    // The old password (or the ID card) proves the user; the new one is sent hashed
                    // like the login password.
                    val params = HashMap<String, String>()
                    if (isOldPasswordMode) {
                        params["userJson"] = JsonUtil.gson.toJson(AppUtils.getUser()?.apply { passWord = AppUtils.hashString(oldPwd) })
                        params["userModiJson"] = JsonUtil.gson.toJson(AppUtils.getUser()?.apply { passWord = AppUtils.hashString(newPwd) })
                        params["param"] = "Save_User_Record"
                    } else {
                        // Sends the raw ID number together with the hashed new password and the
                        // stored user as it is.
                        params["indentNum"] = idCard
                        params["passWord"] = AppUtils.hashString(newPwd)
                        params["userJson"] = JsonUtil.gson.toJson(AppUtils.getUser())
                        params["param"] = "Save_dis_password"
                    }
                    showDialog()
                    viewModel.dispatch(SaveData(params))
                }
            }
        }
    }

    /**
     * Starts true to match radioButton1, which initListeners checks; it is read by the commit
     * checks, the request building and onSaveSuccess.
     */
    private var isOldPasswordMode = true

    /**
     * The watcher follows whichever proof field is visible. Clearing all four fields afterwards
     * keeps text typed for one mode from being checked or sent in the other.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        if (checkedId == R.id.rb1) {
            isOldPasswordMode = true
            binding.idCardEditText.visibility = View.GONE
            binding.oldPasswordEditText.apply {
                visibility = View.VISIBLE
                inputTextManager.watch(this)
            }
            inputTextManager.unwatch(binding.idCardEditText)
        }
        if (checkedId == R.id.rb2) {
            isOldPasswordMode = false
            binding.idCardEditText.visibility = View.VISIBLE
            binding.oldPasswordEditText.apply {
                visibility = View.GONE
                inputTextManager.watch(binding.idCardEditText)
                inputTextManager.unwatch(this)
            }
        }
        binding.idCardEditText.setText("")
        binding.oldPasswordEditText.setText("")
        binding.newPasswordEditText.setText("")
        binding.confirmPasswordEditText.setText("")
    }

    /**
     * After an old-password change the stored login is cleared and the login screen opened; a
     * successful ID-card reset leaves the screen as it is.
     */
    override fun onSaveSuccess(data: GetData) {
        if (isOldPasswordMode) {
            AppUtils.clearLoginInfo()
            AppUtils.exitApp()
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
    }

    override fun onSaveFailed(data: GetData) {
        toastMessage(data.message)
    }

    /**
     * Runs however the screen is left, saved or not, so a user sent here for a bad password format
     * must log in again.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (true == passwordFormatError) {
            AppUtils.clearLoginInfo()
        }
    }

    companion object {

    }

}

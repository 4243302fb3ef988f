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
import com.welrevex.mvi.ext.toastMessage
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.util.PwdModifyLifecycleCallbacks
import com.welrevex.mvi.util.RequiredFieldWatcher

class PwdModifyActivity: BaseCommonVmActivity<ActivityPwdModifyBinding>(), RadioGroup.OnCheckedChangeListener {

    private var passwordFormatError: Boolean? = null

    private lateinit var inputTextManager: RequiredFieldWatcher

    override fun initView() {
        // This stays null only when there is no intent. Otherwise a missing extra reads as false.
        passwordFormatError = intent?.getBooleanExtra("PASSWORD_FORMAT_ERROR", false)
    }

    override fun initListeners() {
        binding.toolbar.titleTextView.text = getString(R.string.modify_password)
        if (AppUtils.shouldShowModeSwitch()) {
            binding.radioGroup.apply {
                visibility = View.VISIBLE
                binding.firstRadioButton.isChecked = true
                setOnCheckedChangeListener(this@PwdModifyActivity)
            }
        }
        val views = arrayListOf<TextView>().apply {
            add(binding.etOldPwd)
            add(binding.newPasswordEditText)
            add(binding.confirmPasswordEditText)
        }
        RequiredFieldWatcher(binding.commitButton).apply {
            watchedViews.addAll(views)
            views.forEach { it.addTextChangedListener(this) }
            refresh()
            setMarker(null)
            val callbacks = PwdModifyLifecycleCallbacks()
            callbacks.activity = this@PwdModifyActivity
            callbacks.watcher = this
            // Activity.registerActivityLifecycleCallbacks exists from API 29. Older versions
            // register on the application, where the callbacks also receive other activities'
            // events.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                this@PwdModifyActivity.registerActivityLifecycleCallbacks(callbacks)
            } else {
                this@PwdModifyActivity.application.registerActivityLifecycleCallbacks(callbacks)
            }
            inputTextManager = this
        }
        binding.commitButton.setOnClickListener {

        }
    }

    private var isOldPasswordMode = true

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Only the visible field among old password and ID card is watched, so the commit button's
        // required-field check ignores the hidden one.
        if (checkedId == R.id.rb1) {
            isOldPasswordMode = true
            binding.etIdCard.visibility = View.GONE
            binding.etOldPwd.apply {
                visibility = View.VISIBLE
                inputTextManager.watch(this)
            }
            inputTextManager.unwatch(binding.etIdCard)
        }
        if (checkedId == R.id.rb2) {
            isOldPasswordMode = false
            binding.etIdCard.visibility = View.VISIBLE
            binding.etOldPwd.apply {
                visibility = View.GONE
                inputTextManager.watch(binding.etIdCard)
                inputTextManager.unwatch(this)
            }
        }
        // All inputs are cleared on every switch, so text typed in one mode never carries into the
        // other.
        binding.etIdCard.setText("")
        binding.etOldPwd.setText("")
        binding.newPasswordEditText.setText("")
        binding.confirmPasswordEditText.setText("")
    }

    override fun onSaveSuccess(data: GetData) {
        // Only a change made with the old password clears the login and returns to login. ID-card
        // mode stays on this screen.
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

    override fun onDestroy() {
        super.onDestroy()
        // Login info is cleared only when the screen was opened with PASSWORD_FORMAT_ERROR set to
        // true.
        if (true == passwordFormatError) {
            AppUtils.clearLoginInfo()
        }
    }

    companion object {

    }

}

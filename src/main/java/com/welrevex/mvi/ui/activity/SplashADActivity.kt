/*
 * Splash screen that, once its listeners are set up, asks for phone-state, coarse-location and
 * all-files access in one request and passes the outcome to a MultiTaskHandler built with 3 and
 * this activity.
 */
package com.welrevex.mvi.ui.activity

import android.annotation.SuppressLint
import androidx.activity.OnBackPressedCallback
import app.adapterlistener.MultiTaskHandler
import com.hjq.permissions.XXPermissions
import com.welrevex.mvi.base.BaseBindingActivity
import com.welrevex.mvi.databinding.ActivitySplashAdBinding

@SuppressLint("CustomSplashScreen")
class SplashADActivity: BaseBindingActivity<ActivitySplashAdBinding>() {

    override fun initListeners() {
        XXPermissions.with(this).permission("android.permission.READ_PHONE_STATE")
            .permission("android.permission.ACCESS_COARSE_LOCATION")
            .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
            .request(MultiTaskHandler(3, this))
        // The callback is enabled from the start and its body is empty, so back never finishes
        // this screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // 禁止返回
            }
        })
    }

    companion object {

    }

}

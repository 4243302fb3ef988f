/*
 * Acts as a no-argument function that logs out through AppUtils, starts LoginActivity from the
 * fragment's host activity, and finishes that activity so it leaves the back stack.
 */
package com.welrevex.mvi.ui.fragment

import android.content.Intent
import com.welrevex.mvi.ext.putPairExtras
import com.welrevex.mvi.ui.activity.LoginActivity
import com.welrevex.mvi.util.AppUtils

class MineLogoutAction(private val fragment: MineFragment) : () -> Unit {
    override fun invoke() {
        AppUtils.logout()
        fragment.requireActivity().run {
            val intent = Intent(this, LoginActivity::class.java)
            emptyMap<String, Any?>().forEach {
                (key, value) ->
                intent.putPairExtras(key to value)
            }
            startActivity(intent)
            finish()
        }
    }
}

// Stand-in for ViewBindingKTX's activity binding (com.dylanc.viewbinding, JitPack only).
package com.dylanc.viewbinding.base

import android.app.Activity
import androidx.viewbinding.ViewBinding

interface ActivityBinding<VB : ViewBinding> {
    val binding: VB
    fun Activity.setContentViewWithBinding()
}

class ActivityBindingDelegate<VB : ViewBinding> : ActivityBinding<VB> {
    private var _binding: VB? = null

    override val binding: VB
        get() = _binding ?: throw IllegalStateException("setContentViewWithBinding() has not been called.")

    override fun Activity.setContentViewWithBinding() {
        _binding = ViewBindingUtil.inflate(this, layoutInflater, null, false)
        setContentView(_binding!!.root)
    }
}

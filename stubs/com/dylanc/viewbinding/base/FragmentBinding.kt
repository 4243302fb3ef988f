// Stand-in for ViewBindingKTX's fragment binding (com.dylanc.viewbinding, JitPack only).
package com.dylanc.viewbinding.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

interface FragmentBinding<VB : ViewBinding> {
    val binding: VB
    fun Fragment.createViewWithBinding(inflater: LayoutInflater, container: ViewGroup?): View
}

class FragmentBindingDelegate<VB : ViewBinding> : FragmentBinding<VB> {
    private var _binding: VB? = null

    override val binding: VB
        get() = _binding ?: throw IllegalStateException("createViewWithBinding() has not been called.")

    override fun Fragment.createViewWithBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = ViewBindingUtil.inflate(this, inflater, container, false)
        return _binding!!.root
    }
}

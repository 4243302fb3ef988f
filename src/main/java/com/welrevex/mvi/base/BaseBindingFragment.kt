/*
 * Gives fragments a ViewBinding view plus a one-time hook on first resume. onCreateView inflates
 * through the binding delegate, onViewCreated passes the binding root to initViews, and onResume
 * calls onFirstResume only while lazyLoaded is false.
 */
package com.welrevex.mvi.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.dylanc.viewbinding.base.FragmentBinding
import com.dylanc.viewbinding.base.FragmentBindingDelegate
import com.welrevex.mvi.entity.User
import com.welrevex.mvi.ui.dialog.LoadingDialog
import com.welrevex.mvi.util.AppUtils

/**
 * Fragment 基类：
 * - ViewBinding
 * - 懒加载（onFirstResume 只执行一次）
 */
abstract class BaseBindingFragment<VB : ViewBinding> : Fragment(), FragmentBinding<VB> {

    private val bindingDelegate = FragmentBindingDelegate<VB>()
    // 首次 onResume 时回调 onFirstResume，只执行一次
    private var lazyLoaded = false
    override val binding: VB
        get() = bindingDelegate.binding
    override fun Fragment.createViewWithBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        val fragment = this
        return with(bindingDelegate) { fragment.createViewWithBinding(inflater, container) }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createViewWithBinding(inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(binding.root)
    }
    open fun initViews(view: View) { /* default no-op */ }
    /**
     * lazyLoaded lives on the fragment instance, not on its view, so a view recreated within the
     * same instance does not trigger onFirstResume again.
     */
    override fun onResume() {
        super.onResume()
        if (!lazyLoaded) {
            onFirstResume()
            lazyLoaded = true
        }
    }
    open fun onFirstResume() {
        // 子类若需要懒加载，可自行重写
    }
    /**
     * 当前用户
     */
    private val userLazy = lazy { AppUtils.getUser() }
    /**
     * Read from AppUtils on first access and cached for this fragment's life.
     */
    val user: User?
        get() = userLazy.value

    /**
     * 缓存的加载弹窗
     */
    val loadingDialog by lazy {
        // Built on first access with requireActivity, so it must first be read while the fragment
        // is attached.
        LoadingDialog(requireActivity())
    }
}

/*
 * Generic fragment base that builds the subclass's ViewModel from getViewModelClass, scoped to
 * this fragment, then calls initView, initData and initListener in that order on each view
 * creation. lazyLoad waits for the first onResume while the inherited loaded flag is false.
 */
package net.welrevex.zhlf.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider

/**
 * 带有 ViewModel 的 Fragment 基类。
 *
 * 泛型参数:
 * - [VM]: 具体的 ViewModel 类型
 */
abstract class BaseVmFragment<VM : BaseViewModel> : BaseFragment() {



    /**
     * 必须返回具体的ViewModel类，例如 UserViewModel ，之类网络增删改查请求用这个
     */
    protected abstract fun getViewModelClass(): Class<VM>
    /**
     * Assigned in onViewCreated; accessing it before then throws.
     */
    protected lateinit var viewModel: VM
    // 用于存储公共传值参数，使用 LinkedHashMap 保持插入顺序（可选）
    protected val paramMap: MutableMap<String, String> = mutableMapOf()
    override fun releaseResources() {
    }


    protected open fun initView() {}

    protected open fun initData() {}

    protected open fun initListener() {}

    protected open fun lazyLoad(){}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 获取具体的ViewModel实例
        viewModel = ViewModelProvider(this)[getViewModelClass()]

            // Unlike BaseVmCommonFragment, initData runs here even when saved state is restored.
            initView()
            initData()
            initListener()

    }

    override fun onResume() {
        super.onResume()
        // If lazyLoad throws, loaded stays false, so the next resume tries again.
        if (!loaded) {
            lazyLoad()
            loaded = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

package com.welrevex.mvi.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType
import com.welrevex.mvi.http.CommonViewModel
import com.welrevex.mvi.ui.dialog.SubmitDialog
import com.zy.multistatepage.MultiStateContainer

/**
 * Base fragment; subclasses set up their screen in initView.
 */
abstract class BaseVmFragment<VM: ViewModel, T: ViewBinding> : BaseBindingFragment<T>() {

    lateinit var viewModel: VM
    // 缓存
    val cache = mutableMapOf<Any, Any>()
    var pendingCount = 0
    /**
     * Page size of 20 items.
     */
    val defaultPageSize = 20

    var stateContainer: MultiStateContainer? = null

    var dialog: SubmitDialog? = null

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before super.onViewCreated so mViewModel is ready when initView runs.
        viewModel = ViewModelProvider(this).get(vmClass())
        super.onViewCreated(view, savedInstanceState)

        initView()
        observe()
    }

    @Suppress("UNCHECKED_CAST")
    private fun vmClass(): Class<VM> {
        var type: Class<*>? = javaClass
        while (type != null) {
            val sup = type.genericSuperclass
            if (sup is ParameterizedType && sup.rawType == BaseVmFragment::class.java) {
                val arg = sup.actualTypeArguments[0]
                if (arg is Class<*>) return arg as Class<VM>
                break
            }
            type = type.superclass
        }
        return CommonViewModel::class.java as Class<VM>
    }

    open fun initView() {}

    /** Hooks of the subclasses: their observers, and their data loaded on first resume. */
    open fun observe() {}
    open fun loadData() {}
    open fun getDatas() {}

    override fun onFirstResume() {
        loadData()
        getDatas()
    }

}

/*
 * Base fragment that creates its view model when the view is created, then calls initView and
 * observe, and on first resume calls loadData followed by getDatas.
 */
package com.welrevex.mvi.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.welrevex.mvi.http.CommonViewModel
import com.welrevex.mvi.ui.dialog.SubmitDialog
import com.zy.multistatepage.MultiStateContainer

abstract class BaseVmFragment<VM: ViewModel, T: ViewBinding> : BaseBindingFragment<T>() {

    lateinit var viewModel: VM
    // 缓存
    val cache = mutableMapOf<Any, Any>()
    var pendingCount = 0
    val defaultPageSize = 20

    var stateContainer: MultiStateContainer? = null

    var dialog: SubmitDialog? = null

    /**
     * Final, so subclasses set up through initView and observe instead; the view model is assigned
     * before super.onViewCreated and before either hook.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this).get(viewModelClass(javaClass, BaseVmFragment::class.java)) as VM
        super.onViewCreated(view, savedInstanceState)

        initView()
        observe()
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

/*
 * Fragment base that creates a CommonViewModel scoped to this fragment in onViewCreated, then runs
 * initView, observeViewModel and initData in that order, and wires a status-view click to
 * retryLoad. The toastMessage observer checks each result's state and calls a status-view method
 * only while pageNum is 0, passing the message when the state is not SUCCESS. onResume calls
 * retryLoad once while the inherited loaded flag is false, so the first visit and a status-view
 * click both go through the same reload hook.
 */
package net.welrevex.zhlf.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.classic.common.MultipleStatusView
import net.welrevex.zhlf.ui.common.CommonViewModel
import per.goweii.anylayer.dialog.DialogLayer
import state.RequestState
import utils.ToastUtil

abstract class BaseVmCommonFragment : BaseFragment() {
    /**
     * Assigned in onViewCreated; reading it earlier through viewModel or getViewModel throws,
     * because it is lateinit.
     */
    protected lateinit var mViewModel: CommonViewModel
    /**
     * The JVM name keeps this getter from clashing with the getViewModel() method below, which
     * would otherwise share its signature.
     */
    @get:JvmName("viewModelValue")
    protected val viewModel: CommonViewModel get() = mViewModel
    var loadingDialog: DialogLayer? = null
    var statusView: MultipleStatusView?=null
    // 用于存储公共传值参数，使用 LinkedHashMap 保持插入顺序（可选）
    protected val paramMap: MutableMap<String, String> = mutableMapOf()

    override fun releaseResources() {
    }

    protected fun getViewModel(): CommonViewModel = mViewModel

    // 用于重新加载，子类可重写
    protected open fun retryLoad() {
        // Acts only when pageNum is 0, so later pages leave the status view untouched.
        if (pageNum==0) statusView?.e()
    }

    protected open fun initView() {}

    protected open fun initData() {}

    // 可选：子类可以重写以自定义观察行为
    protected open fun observeViewModel() {


        // Tied to viewLifecycleOwner so the observer goes away with the view.
        mViewModel.toastMessage.observe(viewLifecycleOwner) { it ->
            when (it.state) {
                RequestState.SUCCESS -> {
                    if (pageNum == 0) {
                        statusView?.f()

                    }

                }

                else -> {
                        if (pageNum == 0) statusView?.d(it.message)


                }
            }
        }


    }   //所有子类都会自动继承

    fun showLoadingDialog() {
        // context!! throws if the fragment is detached, and loadingDialog stays null if
        // showLoading returns null; touching outside and the back key are both turned off.
        loadingDialog = ToastUtil.showLoading(context!!, "操作执行中...", null)?.apply {
            cancelableOnTouchOutside(false)
        }
        loadingDialog?.cancelableOnClickKeyBack(false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 获取具体的ViewModel实例
        mViewModel = ViewModelProvider(this)[CommonViewModel::class.java]

        initView()

        // 自动装配toast绑定
        observeViewModel()
        // initData is skipped when saved state exists, e.g. after rotation.
        if (savedInstanceState == null) {
            initData()
        }

        // statusView is normally set in initView, which runs first; if it is still null here, no
        // retry listener is attached.
        statusView?.setOnClickListener {
            retryLoad()
        }
    }

    override fun onResume() {
        super.onResume()
        // loaded is set after the call, so retryLoad fires on the first resume only.
        if (!loaded) {
            retryLoad()
            loaded = true
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}

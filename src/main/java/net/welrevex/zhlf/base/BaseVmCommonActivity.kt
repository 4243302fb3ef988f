package net.welrevex.zhlf.base

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import utils.ToastUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.classic.common.MultipleStatusView
import net.welrevex.zhlf.R
import net.welrevex.zhlf.model.bean.GetData
import net.welrevex.zhlf.ui.common.CommonViewModel
import per.goweii.anylayer.Layer
import per.goweii.anylayer.dialog.DialogLayer

/**
 * Base of the screens that talk to the server through one CommonViewModel. After the layout is
 * set it reads the intent and builds the views (initViews → initView), then binds the listeners,
 * registers the observers and starts loading, through the hooks the screens override.
 */
abstract class BaseVmCommonActivity : BaseActivity() {

    @get:JvmName("viewModelValue")
    lateinit var viewModel: CommonViewModel
    val commonViewModel: CommonViewModel get() = viewModel
    fun viewModel(): CommonViewModel = viewModel
    fun commonViewModel(): CommonViewModel = viewModel
    fun getViewModel(): CommonViewModel = viewModel

    var statusView: MultipleStatusView? = null
    var mLayoutStatusView: MultipleStatusView?
        get() = statusView
        set(v) { statusView = v }
    var searchInput: EditText? = null
    var unitView: View? = null
    /** The layer of the running operation: a loading dialog that later shows the result. */
    var dialog: Layer? = null
    var loadingDialog: DialogLayer? = null

    /** Request fields of list and record screens. */
    val params: MutableMap<String, String> = LinkedHashMap()
    val paramMap: MutableMap<String, String> = LinkedHashMap()
    val getListParam: MutableMap<String, String> get() = params

    /** Paging: rows a page, and the first row of the next page. */
    var limit = 20
    var offset = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this)[CommonViewModel::class.java]
        super.onCreate(savedInstanceState)
        if (searchInput != null) findViewById<View>(R.id.tvSearch)?.visibility = View.VISIBLE
        bindListenerHooks()
        observeViewModel(); observeData(); observeModel(); observeList(); createObserver(); initObserver()
        observeSessionId()
        loadData(); requestData(); loadRecord(); loadCommonData(); requestSessionId(); requestStatistics()
        showPrivacyDialog()
        startCheck()
    }

    /**
     * BaseActivity runs initData right after initViews inside onCreate: the listeners are bound
     * here, so a screen's initData that calls super finds them bound (a new record enables the
     * buttons its initListeners disabled); a screen that does not gets them bound after it.
     */
    override fun initData() = bindListenerHooks()

    private var listenersBound = false

    private fun bindListenerHooks() {
        if (listenersBound) return
        listenersBound = true
        setupListeners(); bindClicks(); bindListeners(); setupClickListeners(); setListeners()
        initListener(); initListeners(); bindEvents()
    }

    override fun initViews() {
        readIntentExtras(); bindIntentExtras(); loadIntentParams()
        initView()
        setupUnitView()
    }

    /** The search button beside searchInput: the list again from its first row, by the typed text. */
    fun search(v: View) {
        hideKeyboard()
        offset = 0
        loadData(); requestData()
    }

    open fun readIntentExtras() {}
    open fun bindIntentExtras() {}
    open fun loadIntentParams() {}
    open fun initView() {}
    open fun setupUnitView() {}

    open fun setupListeners() {}
    open fun bindClicks() {}
    open fun bindListeners() {}
    open fun setupClickListeners() {}
    open fun setListeners() {}
    open fun initListener() {}
    open fun initListeners() {}
    open fun bindEvents() {}

    /** Shows a failed request's message on the status view. */
    open fun observeViewModel() {
        viewModel.toastMessage.observe(this) {
            dialog?.dismiss()
            if (offset == 0) statusView?.d(it.message)
        }
    }
    open fun observeData() {}
    open fun observeModel() {}
    open fun observeList() {}
    open fun createObserver() {}
    open fun initObserver() {}
    open fun observeSessionId() {}

    open fun loadData() {}
    open fun requestData() {}
    open fun loadRecord() {}
    open fun loadCommonData() {}
    open fun requestSessionId() {}
    open fun requestStatistics() {}

    open fun showPrivacyDialog() {}
    /** The screen's first check once it is built (the splash asks for its permissions). */
    open fun startCheck() {}

    /** A reply of a record or statistics request: shown by showResult, or its failure on the status view. */
    open fun handleResult(data: GetData) {
        if (data.isSuccess) {
            statusView?.b()
            showResult(data)
            showData(data)
        } else {
            statusView?.d(data.message)
        }
    }

    /** The reply of the screen's own request: the status view shows the content or the failure, then handleData takes it. */
    fun onData(data: GetData) {
        if (data.isSuccess) statusView?.b() else statusView?.d(data.message)
        handleData(data)
    }

    open fun handleData(data: GetData) {}

    /** The reply of a record request: onRecordLoaded takes a record, the status view shows a failure. */
    fun handleGetData(data: GetData) {
        if (data.isSuccess) {
            statusView?.b()
            onRecordLoaded(data)
        } else {
            statusView?.d(data.message)
        }
    }

    open fun onRecordLoaded(data: GetData) {}
    open fun showResult(data: GetData) {}
    open fun showData(data: GetData) {}

    /** Shows the loading layer; the result of the operation is later shown on it. */
    fun showLoadingDialog() {
        loadingDialog = ToastUtil.showLoading(this, "操作执行中...", null)
        dialog = loadingDialog
    }

    fun showProgressDialog() = showLoadingDialog()
    fun showLoading() = showLoadingDialog()

    /** Loads the next page when a list with load-more scrolls to its end. */
    fun setupAdapter(adapter: BaseQuickAdapter<*, *>) = initAdapter(adapter)

    fun initAdapter(adapter: BaseQuickAdapter<*, *>) {
        if (adapter is LoadMoreModule) adapter.loadMoreModule.setOnLoadMoreListener { requestData() }
    }

    /**
     * Puts one page of a list reply into adapter: the first page replaces the rows, later pages
     * add to them; offset moves past the page, and the status view shows the rows, "empty" or
     * the message of a failed reply.
     */
    @Suppress("UNCHECKED_CAST")
    fun handleListData(data: GetData, list: List<*>, adapter: BaseQuickAdapter<*, *>) {
        val a = adapter as BaseQuickAdapter<Any?, *>
        val more = if (adapter is LoadMoreModule) adapter.loadMoreModule else null
        if (!data.isSuccess) {
            if (offset == 0) statusView?.d(data.message) else more?.loadMoreFail()
            return
        }
        if (offset == 0) a.setList(list as List<Any?>) else a.addData(list as List<Any?>)
        offset += list.size
        if (a.data.isEmpty()) statusView?.c() else statusView?.b()
        if (list.size < limit) more?.loadMoreEnd() else more?.loadMoreComplete()
    }

    fun showListData(data: GetData, list: List<*>, adapter: BaseQuickAdapter<*, *>) = handleListData(data, list, adapter)
    fun showData(data: GetData, list: List<*>, adapter: BaseQuickAdapter<*, *>) = handleListData(data, list, adapter)
    fun handleListResult(data: GetData, list: List<*>, adapter: BaseQuickAdapter<*, *>) = handleListData(data, list, adapter)
    fun showResult(data: GetData, list: List<*>, adapter: BaseQuickAdapter<*, *>) = handleListData(data, list, adapter)
}

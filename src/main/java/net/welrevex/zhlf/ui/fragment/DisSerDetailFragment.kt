/*
 * Shows a text description loaded through the view model for one disabled person's id. initData
 * copies the id from the arguments, and retryLoad puts it into paramMap with the request name
 * before requesting. Pull-to-refresh resends the same paramMap, so it relies on retryLoad having
 * filled it. Each result stops the refresh spinner and switches the status view.
 */
package net.welrevex.zhlf.ui.fragment

import android.os.Bundle

import androidx.lifecycle.Observer

import kotlinx.android.synthetic.main.fragment_detail.*

import net.welrevex.zhlf.R
import net.welrevex.zhlf.base.BaseVmCommonFragment
import net.welrevex.zhlf.model.bean.GetData

/**
 * [残疾人服务需求] - 需求描述
 */
class DisSerDetailFragment : BaseVmCommonFragment() {

    /**
     * newInstance always supplies it; if arguments are null it stays unset and retryLoad throws.
     */
    lateinit var disableID: String

    companion object {
        const val ARG_DISABLE_ID = "param_disableid"
        fun newInstance(disableID: String) =
            DisSerDetailFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_DISABLE_ID, disableID)
                }
            }
    }

    override fun getLayoutId() = R.layout.fragment_detail
    override fun initData() {
        arguments?.let { args ->
            disableID = args.getString(ARG_DISABLE_ID, "") ?: ""
        }
    }

    override fun initView() {
        statusView = multipleStatusView
        swipeRefreshLayout.setColorSchemeResources(R.color.success_stroke_color)
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.bgColorPrimary)
        swipeRefreshLayout.setOnRefreshListener {
            viewModel.requestData(paramMap)
        }
    }

    override fun retryLoad() {
        super.retryLoad()
        paramMap.put("id", disableID)
        paramMap.put("param", "Get_Ser_DetailAll")
        viewModel.requestData(paramMap)
    }

    override fun observeViewModel()  {
        super.observeViewModel()
        viewModel.dataResult.observe(viewLifecycleOwner, Observer {
            swipeRefreshLayout.isRefreshing = false
            if (it.isSuccess) {
                // Empty data, non-empty data and failure each call a different status-view method;
                // only non-empty data reaches showDetail.
                if (it.data.isNullOrEmpty()) statusView?.c()
                else {
                    statusView?.b()
                    showDetail(it)
                }
            } else statusView?.d(it.message)
        })
    }

    fun showDetail(data: GetData) {
        tvDetail.text = data.data
    }

}

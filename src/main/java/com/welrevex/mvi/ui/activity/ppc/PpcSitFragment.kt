/*
 * Shows a list of selectable codes for one disBase and, when the record has both numbers, a line
 * of HTML text fetched from the server. initViews reads disBase from the arguments and attaches
 * the adapter, and onFirstResume then builds the list on a background thread and sends the
 * request. onDataReceived inserts the returned text into the layout. The adapter marks each row by
 * checking whether its code occurs in disBase.sitCode.
 */
package com.welrevex.mvi.ui.activity.ppc

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.http.DataRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.google.gson.reflect.TypeToken
import com.welrevex.mvi.R
import com.welrevex.mvi.base.BaseCommonFragment
import com.welrevex.mvi.dao.bean.DisBase
import com.welrevex.mvi.databinding.ItemSerViewBinding
import com.welrevex.mvi.databinding.RecyclerViewBinding
import com.welrevex.mvi.entity.GetData
import com.welrevex.mvi.entity.ViewData
import com.welrevex.mvi.ext.fromHtmlText
import com.welrevex.mvi.ui.activity.MultiActionClickListener
import com.welrevex.mvi.util.JsonUtil
import com.welrevex.mvi.util.doAsync
import com.welrevex.mvi.util.getSitCodes
import com.welrevex.mvi.util.runOnUi

class PpcSitFragment : BaseCommonFragment<RecyclerViewBinding>() {

    /**
     * Assigned only in initViews when the argument exists; onFirstResume checks it before use, and
     * the adapter reads it on every bind.
     */
    lateinit var disBase: DisBase
    /**
     * Filled on a background thread and handed to the adapter on the UI thread.
     */
    private val items = ArrayList<ViewData>()
    private val mAdapter by lazy { DisSitAdapter() }

    override fun initViews(view: View) {
        val binding: RecyclerViewBinding = binding

        // Without the argument the method returns before attaching the adapter, and onFirstResume
        // then does nothing.
        val disBase = arguments?.getParcelable<DisBase>("disBase") ?: return
        this.disBase = disBase
        binding.recyclerView.adapter = mAdapter
    }

    override fun onFirstResume() {
        if (!::disBase.isInitialized) return
        doAsync {
            val sitCodes = getSitCodes(null)
            for (s in sitCodes) {
                val viewData = ViewData()
                viewData.code = s.code
                viewData.name = s.name
                viewData.type = s.type
                items.add(viewData)
            }
            runOnUi { mAdapter.setList(items) }
        }
        // The request is skipped unless both numbers are non-empty; each is encrypted separately.
        val identNum = disBase.identNum ?: ""
        val disableNum = disBase.disableNum
        if (identNum.isNotEmpty() && !disableNum.isNullOrEmpty()) {
            val map = LinkedHashMap<String, String>()
            map["identNum"] = AppUtils.aesEncrypt(identNum)
            map["disableNum"] = AppUtils.aesEncrypt(disableNum)
            map["param"] = "Get_Level_Flag"
            DataRequest.getData(map, false, viewModel)
        }
    }

    override fun onDataReceived(data: GetData) {
        // Data should be a JSON object of strings; a parse failure is logged and nothing is added.
        if (data.isSuccess) {
            val json = data.data
            val map = try {
                JsonUtil.gson.fromJson<Map<String, String>>(json, object : TypeToken<Map<String, String>>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (map != null) {
                val mzData = map["mzData"] ?: ""
                val textView = TextView(requireContext())
                textView.text = fromHtmlText(mzData)
                textView.setPadding(10, 0, 10, 0)
                textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.mz_data_desc))
                // Index 1 places the text right after the root layout's first child.
                binding.root.addView(textView, 1)
            }
        }
    }

    inner class DisSitAdapter : BaseQuickAdapter<ViewData, BaseDataBindingHolder<ItemSerViewBinding>>(R.layout.item_ser_view, null) {
        override fun convert(holder: BaseDataBindingHolder<ItemSerViewBinding>, item: ViewData) {
            holder.dataBinding?.apply {
                viewData = item
                val sitCode = disBase.sitCode ?: ""
                // Selection is a substring search: with sitCode "1,3", an item coded "3" gets the
                // half-selected icon and one coded "4" the unselected icon.
                drawable = if (sitCode.indexOf(item.code) >= 0) {  //已选中
                    ContextCompat.getDrawable(context, R.mipmap.ic_sight_half_selected)
                } else {
                    ContextCompat.getDrawable(context, R.mipmap.ic_sight_unselect)
                }
                tvCondition.setOnClickListener(MultiActionClickListener(
                    this@PpcSitFragment, holder, 2, item
                ))
            }
        }
    }
}

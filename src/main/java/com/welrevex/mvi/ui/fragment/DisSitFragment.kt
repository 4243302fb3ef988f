/*
 * Lists the situation codes of a disabled person and marks each one against its sitCode. When the
 * identity and disability numbers are both present, it also shows a level description above the
 * list. initViews takes the Disabled from the arguments and observes "disabled" events. loadData
 * fills the list off the main thread and separately sends an encrypted Get_Level_Flag request,
 * whose reply comes back through onDataReceived. Row clicks go to MultiActionClickListener, and
 * position names the row that an incoming event refreshes.
 */
package com.welrevex.mvi.ui.fragment

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.welrevex.mvi.http.DataRequest
import common.aesEncrypt
import com.welrevex.mvi.R
import com.welrevex.mvi.base.BaseCommonFragment
import com.welrevex.mvi.databinding.ItemSerViewBinding
import com.welrevex.mvi.databinding.RecyclerViewBinding
import com.welrevex.mvi.entity.Disabled
import com.welrevex.mvi.entity.GetData
import com.welrevex.mvi.entity.ViewData
import com.welrevex.mvi.ext.fromHtmlText
import com.welrevex.mvi.ui.activity.MultiActionClickListener
import com.welrevex.mvi.util.JsonUtil
import com.welrevex.mvi.util.doAsync
import com.welrevex.mvi.util.getSitCodes
import com.welrevex.mvi.util.runOnUi

class DisSitFragment : BaseCommonFragment<RecyclerViewBinding>() {

    lateinit var disabled: Disabled

    /**
     * Index of the row that is rebound when a new Disabled arrives; it starts at 0.
     */
    var position = 0

    private val dataList = ArrayList<ViewData>()

    private val adapter: DisSitAdapter by lazy { DisSitAdapter() }


    override fun initViews(view: View) {

        disabled = arguments?.getParcelable("disabled") ?: return

        binding.recyclerView.adapter = adapter
        LiveEventBus.get("disabled", Disabled::class.java).observe(viewLifecycleOwner) { disable ->
            disabled = disable
            // Only the row at position is rebound, plus row 7 when position is 6, so other rows
            // keep their old mark until they are rebound.
            adapter.notifyItemChanged(position)
            if (position == 6) {
                adapter.notifyItemChanged(position + 1)
            }

        }
    }

    override fun loadData() {

        doAsync {
            // The ViewData copies are built on the background thread and handed to the adapter
            // only on the UI thread.
            getSitCodes(null).forEach { sitCode ->
                val viewData = ViewData()
                viewData.code = sitCode.code
                viewData.name = sitCode.name
                viewData.type = sitCode.type
                dataList.add(viewData)
            }

            runOnUi { adapter.setList(dataList) }
        }

        val idNo = disabled.disBase?.identNum
        val disableNum = disabled.disBase?.disableNum
        // The level request is sent only when both numbers are non-empty, and both values are
        // encrypted before they go into the map.
        if (!idNo.isNullOrEmpty() && !disableNum.isNullOrEmpty()) {
            // 获取评定标准等级
            val map = linkedMapOf<String, String?>()
            map["identNum"] = idNo.aesEncrypt()
            map["disableNum"] = disableNum.aesEncrypt()
            map["param"] = "Get_Level_Flag"
            // The reply arrives later in onDataReceived, not here.
            DataRequest.getData(map, false, viewModel)
        }
    }

    override fun onDataReceived(data: GetData) {
        if (data.isSuccess) {
            // The data string of the reply is parsed as a JSON object into a map with string keys.
            val map: Map<String, Any>? = JsonUtil.gson.fromJson(data.data, object : com.google.gson.reflect.TypeToken<Map<String, Any>>() {}.type)
            if (map != null) {
                // A missing or null mzData gives empty text, so the view is still added.
                val mzData = map["mzData"] as String? ?: ""

                val tv = TextView(requireContext())
                tv.text = fromHtmlText(mzData)
                tv.setPadding(10, 0, 10, 0)
                tv.setTextColor(ContextCompat.getColor(requireContext(), R.color.mz_data_desc))
                // Index 1 places the description as the second child of the root; each successful
                // reply adds one more view.
                binding.root.addView(tv, 1)
            }
        }
    }


    inner class DisSitAdapter :
        BaseQuickAdapter<ViewData, BaseDataBindingHolder<ItemSerViewBinding>>(R.layout.item_ser_view) {

        override fun convert(holder: BaseDataBindingHolder<ItemSerViewBinding>, item: ViewData) {
            holder.dataBinding?.let {
                val sitCode = item
                val txtCondition = it
                txtCondition.viewData = sitCode


                val code = disabled.disBase?.sitCode.orEmpty()
                // The rule is the same as for serReq: a null sitCode shows the row unselected.
                txtCondition.drawable = if (code.indexOf(sitCode.code) >= 0) {
                    ContextCompat.getDrawable(context, R.mipmap.ic_sight_half_selected)
                } else {
                    ContextCompat.getDrawable(context, R.mipmap.ic_sight_unselect)
                }
                // The click handler receives this fragment, the holder, the value 4 and the row's
                // data, and the handling of the click is done in MultiActionClickListener.
                txtCondition.tvCondition.setOnClickListener(
                    MultiActionClickListener(this@DisSitFragment, holder, 4, sitCode)
                )
            }

        }
    }
}

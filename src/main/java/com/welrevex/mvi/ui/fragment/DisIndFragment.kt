/*
 * Shows the indicator items of a Disabled record as a checkable list inside DisRecordActivity,
 * with a detail dialog for each item. initViews reads the record from the arguments, attaches the
 * adapter and registers two LiveEventBus observers. onResume and every "disabled" event run
 * GetDatasAction in the background, which rebuilds indMap and selectedCodes and hands the node
 * list to the adapter. indMap is keyed by indicator code and is shared by the adapter's
 * checkboxes, the dialog and the "uncheck_ind" handler, which writes it back into disBase.serInd
 * as a string.
 */
package com.welrevex.mvi.ui.fragment

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.welrevex.mvi.R
import com.welrevex.mvi.base.BaseCommonFragment
import com.welrevex.mvi.databinding.ItemDisIndBinding
import com.welrevex.mvi.databinding.RecyclerViewBinding
import com.welrevex.mvi.entity.Disabled
import com.welrevex.mvi.ui.activity.staff.DisRecordActivity
import com.welrevex.mvi.ui.adapter.node.IndNode
import com.welrevex.mvi.ui.dialog.DetailedDialog
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.util.doAsync

class DisIndFragment : BaseCommonFragment<RecyclerViewBinding>() {

    companion object {}

    lateinit var toolbar: Toolbar
    lateinit var disabled: Disabled
    val adapter by lazy { DisIndAdapter() }
    /**
     * Code of the item whose dialog was opened last; the "uncheck_ind" handler removes this key,
     * so a dialog must have been opened before that event arrives.
     */
    lateinit var currentCode: String
    /**
     * Filled by GetDatasAction with every queried code; only codes still in it after
     * IndicatorFilter runs are listed.
     */
    val selectedCodes = hashSetOf<String>()
    /**
     * Parsed from disBase.serInd on each load; a key being present is what marks an item's
     * checkbox as checked.
     */
    lateinit var indMap: java.util.HashMap<String, String>

    override fun initViews(view: View) {
        val activity = requireActivity() as DisRecordActivity

        toolbar = activity.binding.toolbar.root
        // Without a "disabled" argument, the method returns before the adapter is attached or any
        // observer is registered.
        disabled = arguments?.getParcelable<Disabled>("disabled") ?: return
        binding.recyclerView.adapter = adapter

        val root = binding.root
        val textView = TextView(requireContext()).apply {
            text = "仅展示可以操作的项目"
            setTextColor(0xFFFF0000.toInt())
            setPadding(20, 20, 20, 20)
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        // Index 0 puts the red notice above the list in the root layout.
        root.addView(textView, 0)

        // A posted record replaces the current one and reloads the list; the observer is bound to
        // viewLifecycleOwner, so it stops when the view is destroyed.
        LiveEventBus.get("disabled", Disabled::class.java)
            .observe(viewLifecycleOwner) {
                disabled = it
                doAsync(GetDatasAction(this))
            }

        LiveEventBus.get("uncheck_ind", Boolean::class.java)
            .observe(viewLifecycleOwner) {
                // On true, the entry for currentCode is dropped and the map is serialized back
                // into serInd. Re-posting the record on "disabled" then reaches the observer
                // above, which reloads and reparses indMap from the updated serInd.
                if (it) {
                    indMap.remove(currentCode)
                    disabled.disBase?.serInd = AppUtils.mapToStr(indMap)
                    adapter.notifyDataSetChanged()
                    LiveEventBus.get("disabled", Disabled::class.java).post(disabled)
                }
            }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so changes made on other screens show up when the user returns.
        doAsync(GetDatasAction(this))
    }

    /**
     * Inner class, so rows and dialogs read the fragment's indMap and disabled and write
     * currentCode.
     */
    inner class DisIndAdapter :
        BaseQuickAdapter<IndNode, BaseDataBindingHolder<ItemDisIndBinding>>(R.layout.item_dis_ind) {

        // Opens the detail dialog of an indicator, filled from the record's detail and monthly fund data
        fun showDetailDialog(disabled: Disabled, node: IndNode) {
            currentCode = node.code
            DetailedDialog(requireContext()).apply {
                disabledInfo = disabled
                code = node.code
                serMap = this@DisIndFragment.indMap
                item = node
                tvDesc.value?.text = node.serTip
                tvSerItem.value?.text = node.name
                // When editable, the dialog cannot be dismissed by back or outside touch and is
                // closed through its buttons; when read-only, those buttons are hidden and it
                // dismisses normally.
                if (AppUtils.isEditable()) {
                    setCancelable(false)
                } else {
                    setCancelable(true)
                    tvClose.value?.visibility = View.GONE
                    tvConfirm.value?.visibility = View.GONE
                }
                llFund.value?.visibility =
                    if (node.isFund) View.VISIBLE else View.GONE
                llNoFund.value?.visibility =
                    if (node.isFund) View.VISIBLE else View.GONE
                // Each detail field is one string holding a per-code map; it is parsed with
                // strToMap and looked up by node.code.
                disabled.disDetail?.let { disDetail ->
                    serDepartMap = AppUtils.strToMap(disDetail.serDepart)
                    var s = ""
                    // A missing department falls back to the user's unit name and is also stored
                    // in serDepartMap, so the dialog starts with that value.
                    if (!serDepartMap[node.code].isNullOrEmpty()) {
                        s = serDepartMap[node.code] ?: ""
                    } else {
                        s = AppUtils.getUser()?.unit?.unitName ?: ""
                        serDepartMap[code] = s
                    }
                    tvSerDepart.value?.text = s
                    // Only "1DA" shows a fund source. The spinner moves to the dictionary entry
                    // whose dataValue equals the stored source; if several match, the last one
                    // wins.
                    if (code == "1DA") {
                        llFundSource.value?.visibility = View.VISIBLE
                        serFundSourceMap = AppUtils.strToMap(disDetail.serFundSource)
                        if (!serFundSourceMap[node.code].isNullOrEmpty()) {
                            val fundSource = serFundSourceMap[node.code]
                            for ((index, dict) in dictList.value.withIndex()) {
                                if (dict.dataValue == fundSource) {
                                    fundSourceSpinner.value?.selectedIndex = index
                                }
                            }
                        }
                    }
                    serTimeMap = AppUtils.strToMap(disDetail.serTime)
                    if (!serTimeMap[node.code].isNullOrEmpty()) {
                        // Months are matched by text, e.g. a stored "3" is looked up as "3月"; if
                        // there is no match, the spinner keeps its default.
                        val index = months.value.indexOf("${serTimeMap[node.code]}月")
                        if (index != -1) {
                            serTimeSpinner.value?.selectedIndex = index
                        }
                    }
                    serResultMap = AppUtils.strToMap(disDetail.serResult)
                    etSerResult.value?.setText(serResultMap[node.code])
                    serRemarkMap = AppUtils.strToMap(disDetail.serRemark)
                    etSerRemark.value?.setText(serRemarkMap[node.code])
                }
                disabled.serMonthFund?.let { serMonthFund ->
                    serIndFundMap = AppUtils.strToMap(serMonthFund.serIndFund)
                    etSerIndFund.value?.setText(serIndFundMap[node.code])
                    serIndFundNoDPFMap = AppUtils.strToMap(serMonthFund.serFundNoDPF)
                    etSerFundNoDPF.value?.setText(serIndFundNoDPFMap[node.code])
                    // Only "1AA" shows ckFree. It starts checked when the fund source index is not
                    // 0 and the fund field filled at the step above is empty, which hides both
                    // fund layouts.
                    if (code == "1AA") {
                        ckFree.value?.apply {
                            visibility = View.VISIBLE
                            if (fundSourceSpinner.value?.selectedIndex != 0
                                && etSerIndFund.value?.text.isNullOrEmpty()
                            ) {
                                isChecked = true
                                llFund.value?.visibility = View.GONE
                                llNoFund.value?.visibility = View.GONE
                            }
                            setOnCheckedChangeListener { _, isChecked: Boolean ->
                                if (isChecked) {
                                    llFund.value?.visibility = View.GONE
                                    llNoFund.value?.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
                show()
            }
        }

        /**
         * Binds one row: section rows get no checkbox and bold 16sp text, and items get 15sp
         * normal text with a checkbox that reflects indMap.
         */
        override fun convert(holder: BaseDataBindingHolder<ItemDisIndBinding>, item: IndNode) {
            val binding = holder.dataBinding ?: return
            val name = item.name
            binding.tvName.text = name
            binding.cbSelect.apply {
                visibility = if (item.type == "section") View.GONE else View.VISIBLE
                isChecked = indMap.containsKey(item.code)
            }
            with(binding.tvName) {
                if (item.type == "section") {
                    textSize = 16f
                    typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                } else {
                    textSize = 15f
                    typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
            }
            // The condition icon appears only for a non-empty tip and opens the detail dialog for
            // the fragment's current record.
            binding.ivCondition.visibility =
                if (item.tip.isEmpty()) View.GONE else View.VISIBLE
            binding.ivCondition.setOnClickListener {
                this@DisIndFragment.adapter.showDetailDialog(this@DisIndFragment.disabled, item)
            }
            binding.cbSelect.setOnClickListener(
                DisabledIndClickListener(binding, this@DisIndFragment, item, this)
            )
            // The checkbox reacts to taps only when AppUtils reports the record as editable.
            binding.cbSelect.isClickable = AppUtils.isEditable()
            binding.tvName.setOnClickListener(
                DisabledIndClickListener(binding, this, this@DisIndFragment, item)
            )
        }

    }

}

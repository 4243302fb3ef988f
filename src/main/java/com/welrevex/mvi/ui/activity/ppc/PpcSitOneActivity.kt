/*
 * Shows a checklist of the sit codes under one parent code and records ticks in sitMap, which is
 * parsed from the DisBase passed in the intent. initView reads the extras, and loadInitialData
 * queries the codes on a background thread. It then fills viewDataList and selectedCodes, runs
 * FieldVisibilityRules, and hands the list to DisSitAdapter on the UI thread. Row clicks go to
 * PpcClickListener with kind 2, which edits sitMap through the public fields and refreshes the
 * adapter.
 */
package com.welrevex.mvi.ui.activity.ppc

import android.graphics.Color
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isGone
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.welrevex.mvi.R
import com.welrevex.mvi.base.BaseBindingActivity
import com.welrevex.mvi.dao.bean.DisBase
import com.welrevex.mvi.databinding.ActivityDisListBinding
import com.welrevex.mvi.databinding.ItemCheckBoxBinding
import com.welrevex.mvi.entity.ViewData
import com.welrevex.mvi.ext.setStartDrawable
import com.welrevex.mvi.ui.popup.ConditionPopup
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.util.DaoProvider
import com.welrevex.mvi.util.doAsync
import com.welrevex.mvi.util.runOnUi
import app.disability.rule.FieldVisibilityRules

class PpcSitOneActivity : BaseBindingActivity<ActivityDisListBinding>() {

    private var toolbar: Toolbar? = null

    private lateinit var viewName: String
    private lateinit var viewCode: String
    lateinit var disBase: DisBase
    /**
     * Keys are the ticked codes; the adapter reads it for tick state and icons, and
     * PpcClickListener adds or removes entries.
     */
    lateinit var sitMap: HashMap<String, String>
    private val viewDataList = ArrayList<ViewData>()
    /**
     * Codes whose rows are editable: filled with every non-section code at load, then passed to
     * FieldVisibilityRules; non-section rows outside it are drawn light gray and are not
     * clickable.
     */
    val selectedCodes = LinkedHashSet<String>()
    private val mAdapter by lazy { DisSitAdapter() }

    inner class DisSitAdapter() : BaseQuickAdapter<ViewData, BaseDataBindingHolder<ItemCheckBoxBinding>>(R.layout.item_check_box) {

        override fun convert(holder: BaseDataBindingHolder<ItemCheckBoxBinding>, item: ViewData) {
            val binding = holder.dataBinding ?: return
            val data = item
            val code = data.code
            val isMainType = data.type == "section"
            val textColor = when {
                isMainType -> Color.MAGENTA
                !this@PpcSitOneActivity.selectedCodes.contains(code) -> Color.LTGRAY
                else -> Color.BLACK
            }
            // Indent deeper codes further
            val indentDepth = (data.code.length - 3) * 50
            binding.chkItem.setPadding(indentDepth, 15, 0, 15)
            binding.chkItem.setTextColor(textColor)
            binding.chkItem.text = data.name
            binding.chkItem.isChecked = this@PpcSitOneActivity.sitMap.containsKey(code)
            if (data.type == "section") {
                binding.chkItem.setStartDrawable(R.mipmap.ic_sight_unselect2)
            } else {
                binding.chkItem.setStartDrawable(
                    if (this@PpcSitOneActivity.sitMap.containsKey(code)) R.mipmap.ic_sight_selected else R.mipmap.ic_sight_unselect
                )
            }
            // Editing needs both AppUtils.canEdit() and membership in selectedCodes; kind 2 sends
            // the click to the listener's sitMap branch.
            if (AppUtils.canEdit() && this@PpcSitOneActivity.selectedCodes.contains(code)) {
                binding.chkItem.isClickable = true
                binding.chkItem.setOnClickListener(PpcClickListener(binding.chkItem, this@PpcSitOneActivity, code, this, 2))
            } else {
                binding.chkItem.isClickable = false
            }
            binding.ivCondition.isGone = data.valCondition.isNullOrEmpty()
            binding.ivCondition.setOnClickListener {
                // The row's value condition, shown under the icon as in DisSitOneActivity.
                ConditionPopup(this@PpcSitOneActivity).apply {
                    valueView.text = data.valCondition
                }.showAsDropDown(binding.ivCondition)
            }
        }
    }

    override fun initView() {
        // disBase must be read before sitMap, which is parsed from its sitCode string; if any
        // extra is missing the method returns before the later fields are set.
        disBase = intent?.getParcelableExtra("disBase") ?: return
        viewName = intent?.getStringExtra("name") ?: return
        viewCode = intent?.getStringExtra("code") ?: return
        sitMap = AppUtils.strToMap(disBase.sitCode)
    }

    override fun initListeners() {
        toolbar = binding.toolbar
        binding.headerTitle.text = viewName
        binding.recyclerView.adapter = mAdapter
    }

    override fun loadInitialData() {
        doAsync {
            // Queried off the UI thread with viewCode followed by "_%" as the pattern; each result
            // becomes one ViewData row.
            val items = DaoProvider.getSitCodeDao2().getSitCodeListLikeCode("${viewCode}_%")
            items.forEach { code ->
                viewDataList.add(ViewData().apply {
                    this.code = code.code
                    this.name = code.name
                    this.type = code.type
                    this.valCondition = code.valCondition
                })
                if (code.type != "section") selectedCodes.add(code.code)
            }
            FieldVisibilityRules(null, null, disBase, sitMap, selectedCodes, null).applyLinkageRules()
            // Only this final setList touches the adapter, and it is posted back to the UI thread.
            runOnUi { mAdapter.setList(viewDataList) }
        }
    }

    companion object
}

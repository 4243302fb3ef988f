/*
 * Shows the child codes under one parent code as an indented checklist for editing a Disabled
 * record's sitCode field, and hands the edited record back when the screen closes. The launcher
 * passes the record, a title and the parent code as extras, and initView reads them and parses
 * disBase.sitCode into sitMap. loadInitialData loads the child rows off the UI thread, fills
 * viewDataList and selectedCodes, runs FieldVisibilityRules over sitMap and selectedCodes, then
 * gives the list to the adapter. Each bound row reads sitMap for its checked state and
 * selectedCodes for whether it can be tapped. onDestroy writes sitMap back into sitCode and posts
 * the record on the "disabled" bus channel.
 */
package com.welrevex.mvi.ui.activity.staff

import androidx.fragment.app.FragmentActivity
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.welrevex.mvi.R
import com.welrevex.mvi.base.BaseBindingActivity
import com.welrevex.mvi.databinding.ActivityDisListBinding
import com.welrevex.mvi.databinding.ItemCheckBoxBinding
import com.welrevex.mvi.entity.Disabled
import com.welrevex.mvi.entity.ViewData
import com.welrevex.mvi.ext.setStartDrawable
import com.welrevex.mvi.ui.activity.aid.SurveyCheckListener
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.util.DaoProvider
import com.welrevex.mvi.util.doAsync
import com.welrevex.mvi.util.runOnUi
import app.disability.rule.FieldVisibilityRules

class DisSitOneActivity : BaseBindingActivity<ActivityDisListBinding>() {
    companion object {

        /**
         * The three extra keys must match the ones initView reads back.
         */
        fun startDisSitActivity(activity: FragmentActivity, disabled: Disabled, name: String, code: String) {
            with(Intent(activity, DisSitOneActivity::class.java)) {
                putExtra("param_disabled", disabled)
                putExtra("name", name)
                putExtra("code", code)
                activity.startActivity(this)
            }
        }
    }

    //ViewBinding写法
    lateinit var toolbar: Toolbar

    lateinit var viewName: String
    lateinit var viewCode: String
    lateinit var disabled: Disabled
    /**
     * A code counts as checked when it is a key here; rows read this map on every bind, and
     * onDestroy serializes it back into sitCode.
     */
    lateinit var sitMap: HashMap<String, String>

    val viewDataList = ArrayList<ViewData>()
    /**
     * Holds the code of each non-section row; only these rows can be tapped, and every other
     * non-section row is drawn grey.
     */
    val selectedCodes = LinkedHashSet<String>()

    val mAdapter by lazy { DisSitAdapter() }

    override fun initView() {
        // Extras are read in order, and a missing one returns at that point, so the lateinit
        // fields after it stay unset.
        intent?.getParcelableExtra<Disabled>("param_disabled")?.let {
            disabled = it
        } ?: return
        intent?.getStringExtra("name")?.let {
            viewName = it
        } ?: return
        intent?.getStringExtra("code")?.let {
            viewCode = it
        } ?: return

        sitMap = AppUtils.strToMap(disabled.disBase?.sitCode)

    }

    override fun initListeners() {
        binding.apply {
            this@DisSitOneActivity.toolbar = this.toolbar
            headerTitle.text = viewName
            recyclerView.adapter = mAdapter
        }
    }

    override fun loadInitialData() {
        doAsync {
            val serCodeDao = DaoProvider.getSitCodeDao2()
            // The pattern is SQL LIKE, where _ matches one character and % any run, so parent "12"
            // returns "121" and "12105" but not "12" itself.
            val itemList = serCodeDao.getSitCodeListLikeCode(
                viewCode + "_%"
            )
            for (item in itemList) {
                val viewData = ViewData()
                viewData.code = item.code
                viewData.name = item.name
                viewData.type = item.type
                // The condition text is copied from the row as is; an empty or null value hides
                // the row's condition icon.
                viewData.valCondition = item.valCondition
                viewDataList.add(viewData)

                //type不等于section的code放入可编辑集合
                if (item.type != "section") {
                    selectedCodes.add(item.code)
                }
            }

            // 使用统一联动管理器计算联动状态
            FieldVisibilityRules(
                visibleFields = null,
                hiddenFields = null,
                disBase = disabled.disBase,
                sitMap = sitMap,
                selectedCodes = selectedCodes,
                viewDataList = null
            ).applyLinkageRules()

            //在UI线程更新UI
            runOnUi {
                // The list is handed over only after the loop and FieldVisibilityRules have
                // finished, so rows bind against the final selectedCodes.
                mAdapter.setList(viewDataList)
            }
        }
    }

    override fun onDestroy() {
        // When disBase is null, sitCode is not updated and no event is posted.
        super.onDestroy()
        // 更新信息字段值
        disabled.disBase?.let { disBase ->
            disBase.sitCode = AppUtils.mapToStr(sitMap)
            //发送活动
            LiveEventBus.get("disabled", Disabled::class.java).post(disabled)
        }
    }

    inner class DisSitAdapter :
        BaseQuickAdapter<ViewData, BaseDataBindingHolder<ItemCheckBoxBinding>>(R.layout.item_check_box) {
        override fun convert(holder: BaseDataBindingHolder<ItemCheckBoxBinding>, item: ViewData) {
            val bindItem = item
            val itemBinding = holder.dataBinding
            itemBinding?.apply {
                val code = bindItem.code
                val isSection = bindItem.type == "section"
                // Section headers are magenta, rows outside selectedCodes light grey, and all
                // others black.
                val text_color = when {
                    isSection -> Color.MAGENTA
                    !selectedCodes.contains(code) -> Color.LTGRAY
                    else -> Color.BLACK
                }
                // Indent grows with code length: a 3-character code gets 0, and a 5-character one
                // gets (5 - 3) * 50 = 100 pixels of left padding.
                val marginLeft = with(code) { (length - 3) * 50 }


                chkItem.apply {
                    setPadding(marginLeft, 15, 0, 15)
                    setTextColor(text_color)
                    text = bindItem.name

                    isChecked = sitMap.containsKey(code)
                    // 设置勾选框图标
                    if (isSection) {
                        // Section rows always get this icon, whatever sitMap holds.
                        setStartDrawable(R.mipmap.ic_sight_unselect2)
                    } else {
                        if (sitMap.containsKey(code)) {
                            setStartDrawable(R.mipmap.ic_sight_selected)
                        } else {
                            setStartDrawable(R.mipmap.ic_sight_unselect)
                        }
                    }
                    // Rows react to taps only while AppUtils.isEditable() is true and the code is
                    // in selectedCodes; the listener gets this checkbox, the activity, the code,
                    // the adapter and the constant 2.
                    if (AppUtils.isEditable() && selectedCodes.contains(code)) {
                        isClickable = true
                        setOnClickListener(
                            SurveyCheckListener(
                                this,
                                this@DisSitOneActivity,
                                code,
                                this@DisSitAdapter,
                                2
                            )
                        )
                    } else {
                        // 设置不可用状态但保持文字颜色不变
                        isClickable = false
                    }

                }
                ivCondition.apply {
                    visibility = if (bindItem.valCondition.isNullOrEmpty())
                        View.GONE
                    else
                        View.VISIBLE

                    // The listener is set even when the icon is hidden; it gets the row data and
                    // the constant 1.
                    setOnClickListener(QueryClickListener(this@DisSitOneActivity, bindItem, 1))
                }
            }
        }
    }

}

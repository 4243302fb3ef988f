/*
 * Lists the child sit codes of one parent code as indented checkboxes, and lets the user toggle
 * them into the record's sitCode map. initView reads the record, title and parent code from the
 * intent. initData then loads the child codes from the local database on a background thread,
 * applies the linkage rules and hands the rows to the adapter on the UI thread. sitMap,
 * selectedCodes and disBase are public so that ClickActionListener can change them and rerun the
 * rules. initView must run before initData, because both lateinit fields it sets are read there.
 */
package com.welrevex.mvi.ui.activity.org

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.welrevex.mvi.R
import com.welrevex.mvi.base.BaseBindingActivity
import com.welrevex.mvi.dao.bean.DisBase
import com.welrevex.mvi.databinding.ActivityDisListBinding
import com.welrevex.mvi.databinding.ItemCheckBoxBinding
import com.welrevex.mvi.entity.ViewData
import com.welrevex.mvi.ext.setStartDrawable
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.util.AsyncUtils
import com.welrevex.mvi.util.DaoProvider
import app.disability.rule.FieldVisibilityRules

class OrgSitOneActivity : BaseBindingActivity<ActivityDisListBinding>() {
    private lateinit var toolbar: Toolbar
    private lateinit var viewName: String
    private lateinit var viewCode: String
    lateinit var disBase: DisBase
    val viewDataList = mutableListOf<ViewData>()
    /**
     * Holds the codes of every non-section row, in load order. Only these rows are drawn black and
     * can be clicked.
     */
    val selectedCodes: LinkedHashSet<String> = LinkedHashSet()
    /**
     * A code is checked only if it is a key in this map. Values added on click are "t".
     */
    lateinit var sitMap: HashMap<String, String>

    private val adapter by lazy { DisSitAdapter() }

    override fun initView() {
        val disBaseM: DisBase? = intent?.getParcelableExtra("disBase")
        if (disBaseM == null) return
        disBase = disBaseM

        viewName = intent?.getStringExtra("name") ?: return
        viewCode = intent?.getStringExtra("code") ?: return
        sitMap = AppUtils.strToMap(disBase.sitCode)
    }

    override fun initListeners() {
        with(binding) {
            this@OrgSitOneActivity.toolbar = toolbar
            headerTitle.text = viewName
            recyclerView.adapter = adapter
        }
    }

    override fun initData() {
        AsyncUtils.doAsync(this) {
            //从本地数据库加载视图展示数据
            val sitCodeDao = DaoProvider.getSitCodeDao2()
            // In SQL LIKE, _ matches any one character. For viewCode "A1" this matches "A1_3" and
            // also "A12", but not "A1" itself.
            val sitCodes = sitCodeDao.getSitCodeListLikeCode("${viewCode}_%")
            for (sitCodeBean in sitCodes) {
                val bean = ViewData().apply {
                    code = sitCodeBean.code
                    name = sitCodeBean.name
                    type = sitCodeBean.type
                    valCondition = sitCodeBean.valCondition
                }
                viewDataList.add(bean)
                // Section rows are headings only, so they never become selectable.
                if (sitCodeBean.type != "section") selectedCodes.add(sitCodeBean.code)
            }
            // Runs after every row is known, so the rules can narrow selectedCodes before the
            // first bind.
            FieldVisibilityRules(null, null, disBase, sitMap, selectedCodes, null).applyLinkageRules()

            // viewDataList is filled off the UI thread and is handed to the adapter only here.
            AsyncUtils.runOnUi(this) {
                adapter.setList(viewDataList)
            }
        }
    }

    inner class DisSitAdapter :
        BaseQuickAdapter<ViewData, BaseDataBindingHolder<ItemCheckBoxBinding>>(R.layout.item_check_box) {

        override fun convert(holder: BaseDataBindingHolder<ItemCheckBoxBinding>, item: ViewData) {
            val dataBinding = holder.dataBinding ?: return
            with(dataBinding) {
                val code = item.code
                val isSection = item.type == "section"
                // Colours: magenta for sections, black for selectable rows and light grey for the
                // rest.
                val color = when {
                    isSection -> 0xFFFF00FF.toInt()
                    selectedCodes.contains(code) -> 0xFF000000.toInt()
                    else -> 0xFFCCCCCC.toInt()
                }
                with(chkItem) {
                    // Indents by code length. "A1_3" has length 4, so (4 - 3) * 50 gives 50 px; a
                    // length-3 code gets 0.
                    setPadding((code.length - 3) * 50, 15, 0, 15)
                    setTextColor(color)
                    text = item.name
                    // This is set on every bind because recycled views keep the previous row's
                    // state.
                    isChecked = sitMap.containsKey(code)
                    if (item.type == "section") {
                        setStartDrawable(R.mipmap.ic_sight_unselect2)
                    } else {
                        if (sitMap.containsKey(code)) setStartDrawable(R.mipmap.ic_sight_selected)
                        else setStartDrawable(R.mipmap.ic_sight_unselect)
                    }
                    // Rows can be clicked only when the app allows editing and the rules left the
                    // code in selectedCodes. Tag 2 routes the click to the activity branch of
                    // ClickActionListener.
                    if (AppUtils.isEditable() && selectedCodes.contains(code)) {
                        isClickable = true
                        setOnClickListener(
                            ClickActionListener(this, this@OrgSitOneActivity, code, this@DisSitAdapter, 2)
                        )
                    } else {
                        isClickable = false
                    }
                }
                with(ivCondition) {
                    // The condition icon appears only for codes that have a valCondition, and
                    // tapping it opens ValConditionDialog for that row.
                    visibility = if (item.valCondition.isNullOrEmpty()) View.GONE else View.VISIBLE
                    setOnClickListener {
                        ValConditionDialog(
                            this@OrgSitOneActivity, this@OrgSitOneActivity.disBase, item
                        ).show()
                    }
                }
            }
        }
    }

    companion object
}

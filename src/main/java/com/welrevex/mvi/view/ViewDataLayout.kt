/*
 * Renders one ViewData as a form row: either a bold section title, or a name with a selected or
 * unselected icon beside a value that shows a red 必填 hint when empty. Each bind method stores the
 * row in currentData. The dialog and picker methods then write the user's choice into that same
 * object's selName and selValue and call onChangeListener with the new value. A row must be bound
 * before showInputDialog, showDateDialog or setUnitPicker is called, because each reads
 * currentData and does nothing without it.
 */
package com.welrevex.mvi.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.adapterlistener.MultiTaskHandler
import com.chad.library.adapter.base.entity.node.BaseNode
import com.welrevex.mvi.R
import com.welrevex.mvi.dao.bean.DisBase
import com.welrevex.mvi.entity.ViewData
import com.welrevex.mvi.ext.formatDate
import com.welrevex.mvi.ext.setStartDrawable
import com.welrevex.mvi.ui.adapter.node.UnitNode
import com.welrevex.mvi.ui.dialog.InputDialog
import com.welrevex.mvi.ui.popup.UnitPopup
import com.welrevex.mvi.util.doAsync
import com.welrevex.mvi.util.getUnitLevel
import com.welrevex.mvi.util.queryUnits
import com.welrevex.mvi.util.unitNameOf
import java.text.SimpleDateFormat

/**
 * Form item view showing a name and a value, or a section title.
 * 表单项视图，显示名称和值，或分组标题。
 */
class ViewDataLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Each lookup runs on first access, after init has inflated the layout; the private delegates
     * below read through these same Lazy objects.
     */
    val nameView = lazy { findViewById<AppCompatTextView>(R.id.tv_name) }
    val valueView = lazy { findViewById<AppCompatTextView>(R.id.tv_value) }
    val titleView = lazy { findViewById<AppCompatTextView>(R.id.tv_title) }
    private val tvName by nameView
    private val tvValue by valueView
    private val tvTitle by titleView

    /**
     * Receives the new selValue whenever the input dialog, date picker or unit popup changes
     * currentData; it may stay null.
     */
    var onChangeListener: ((String?) -> Unit)? = null
    var currentData: ViewData? = null
    var unitPopup: UnitPopup? = null
    var unitPanel: ViewGroup? = null

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL)
        // The inflated item_view_data must contain tv_name, tv_value and tv_title for the lazy
        // lookups to find them.
        View.inflate(context, R.layout.item_view_data, this)
    }

    fun bindRow(viewData: ViewData, unableDisCode: LinkedHashSet<String>) {
        currentData = viewData
        // Hiding all three first means only the views this row's type needs end up visible when
        // the view is bound again.
        tvName.visibility = GONE
        tvValue.visibility = GONE
        tvTitle.visibility = GONE

        if (viewData.type == "section") {
            tvTitle.visibility = VISIBLE
            tvTitle.text = viewData.name
            tvTitle.setTypeface(null, Typeface.BOLD)
            // Sections take no clicks; clearing the listener removes one left by an earlier
            // binding.
            setOnClickListener(null)
        } else {
            tvName.visibility = VISIBLE
            tvName.text = viewData.name
            // Codes in unableDisCode are drawn light grey but still get a click listener below.
            if (unableDisCode.contains(viewData.code)) {
                tvName.setTextColor(Color.LTGRAY)
            } else {
                tvName.setTextColor(Color.BLACK)
            }
            if (viewData.selName.isNullOrEmpty()) {
                tvName.setStartDrawable(R.mipmap.ic_sight_unselect)
            } else {
                tvName.setStartDrawable(R.mipmap.ic_sight_selected)
            }
            tvName.apply {
                setPadding(0, 0, 0, 0)
                // Indents sub-items in pixels: code "301" (starts with 3, length 3) gets 35 px
                // left padding, while "3" or "30" stays at 0.
                if (viewData.code.startsWith("3") && viewData.code.length > 2) {
                    setPadding(35, 0, 0, 0)
                }
            }

            updateValueView(viewData, unableDisCode)
            setOnClickListener(ViewDataClickListener(unableDisCode, viewData, this, 0))
        }
    }

    /**
     * Unlike bindRow, leaves tvName visibility and padding as they were and never touches the
     * section title.
     */
    fun bindNameItem(viewData: ViewData, unableDisCode: LinkedHashSet<String>) {
        currentData = viewData
        tvName.text = viewData.name
        tvValue.text = viewData.selName
        if (unableDisCode.contains(viewData.code)) {
            tvName.setTextColor(Color.LTGRAY)
        } else {
            tvName.setTextColor(Color.BLACK)
        }
        if (viewData.selName.isNullOrEmpty()) {
            tvName.setStartDrawable(R.mipmap.ic_sight_unselect)
        } else {
            tvName.setStartDrawable(R.mipmap.ic_sight_selected)
        }
        updateValueView(viewData, unableDisCode)
        setOnClickListener(ViewDataClickListener(unableDisCode, viewData, this, 1))
    }

    /**
     * The required hint here follows requiredDisCode alone, so a code in both sets is greyed yet
     * still shows 必填 while empty.
     */
    fun bindRequired(viewData: ViewData, unableDisCode: LinkedHashSet<String>, disBase: DisBase, requiredDisCode: LinkedHashSet<String>) {
        currentData = viewData
        tvName.text = viewData.name
        tvValue.text = viewData.selName
        if (viewData.selName.isNullOrEmpty()) {
            tvName.setStartDrawable(R.mipmap.ic_sight_unselect)
        } else {
            tvName.setStartDrawable(R.mipmap.ic_sight_selected)
        }
        if (unableDisCode.contains(viewData.code)) {
            tvName.setTextColor(Color.LTGRAY)
        } else {
            tvName.setTextColor(Color.BLACK)
        }
        tvValue.visibility = VISIBLE
        if (requiredDisCode.contains(viewData.code)) {
            if (viewData.selName.isNullOrEmpty()) {
                tvValue.hint = "必填"
                // The text is cleared because the hint only appears while the text is empty.
                tvValue.setText("")
                tvValue.setHintTextColor(ContextCompat.getColor(tvValue.context, R.color.error_stroke_color))
            } else {
                tvValue.hint = ""
                tvValue.text = viewData.selName
            }
        } else {
            tvValue.hint = ""
            tvValue.text = viewData.selName
        }
        setOnClickListener(DisBaseClickListener(unableDisCode, viewData, this, disBase))
    }

    /**
     * 值显示逻辑：未禁用且值为空时提示必填（部分字段除外）
     */
    fun updateValueView(entity: ViewData, unableDisCode: LinkedHashSet<String>) {
        tvValue.visibility = VISIBLE
        // Example: an enabled "npcMember" with empty selName skips the hint and shows empty text;
        // any other enabled code with empty selName shows the red 必填 and returns early.
        if (!unableDisCode.contains(entity.code)) {
            if (entity.selName.isNullOrEmpty()) {
                val excluded = entity.code == "cpMember" || entity.code == "npcMember" || entity.code == "cppcCMember" || entity.code == "otherGoodTypeRemark"
                if (!excluded) {
                    tvValue.hint = "必填"
                    tvValue.setText("")
                    tvValue.setHintTextColor(ContextCompat.getColor(tvValue.context, R.color.error_stroke_color))
                    return
                }
            }
        }
        // Reached for disabled or excluded codes or a non-empty selName; blanking the hint removes
        // one set by an earlier binding.
        tvValue.hint = ""
        tvValue.text = entity.selName
    }

    fun showInputDialog(maxLength: Int?) {
        // Returns silently when no row has been bound.
        val current = currentData ?: return
        val inputDialog = InputDialog(context, current.code, maxLength)
        inputDialog.setTitle(current.name)
        // Prefills with selValue, the stored value rather than the display name.
        inputDialog.inputEt?.setText(current.selValue)
        inputDialog.setCallback {
            val input = it.toString()
            // Typed text serves as both the display name and the value.
            current.selName = input
            current.selValue = input
            onChangeListener?.invoke(input)
        }
        inputDialog.show()
    }

    fun showDateDialog() {
        val current = currentData ?: return
        // The chosen Date is shown through formatDate but stored as a millisecond timestamp
        // string, using SimpleDateFormat's default locale and time zone.
        MultiTaskHandler(context, 10).target = { it: java.util.Date ->
            current.selName = it.formatDate()
            current.selValue = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(it)
            onChangeListener?.invoke(current.selValue)
        }
    }

    /**
     * Acts only for rows whose type is "tree"; builds the unit tree inside doAsync and keeps the
     * resulting popup in unitPopup.
     */
    fun setUnitPicker(panel: ViewGroup?, unitCode: String) {
        val current = currentData
        if (current?.type == "tree") {
            this.unitPanel = panel
            doAsync {
                val menus = ArrayList<BaseNode>()
                // Children are queried with unitCode, not the parent's own code, so every parent
                // at level 5 or below receives the same child list.
                for (unit in queryUnits(unitCode, 0)) {
                    val child = ArrayList<BaseNode>()
                    if (unit.unitCode.getUnitLevel() <= 5) {
                        val units = queryUnits(unitCode, 1)
                        for (v in units) {
                            // The !! throws NullPointerException if a unit has no name.
                            child.add(UnitNode(v.unitCode, v.unitName!!))
                        }
                    }
                    val t = UnitNode(unit.unitCode, unit.unitName!!, child)
                    // Parents start expanded so their children are listed right away.
                    t.isExpanded = true
                    menus.add(t)
                }
                // A new popup replaces any earlier one each time this runs; picks are routed to
                // onUnitSelect.
                unitPopup = UnitPopup(context, ::onUnitSelect)
                unitPopup?.adapter?.setList(menus)
            }
        }
    }

    /**
     * selName comes from looking up the code with unitNameOf, not from the node's own name, and
     * the listener receives the unit code that was stored as selValue.
     */
    private fun onUnitSelect(entity: UnitNode) {
        unitPopup?.dismiss()
        currentData?.selName = entity.unitCode.unitNameOf()
        currentData?.selValue = entity.unitCode
        onChangeListener?.invoke(entity.unitCode)
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}

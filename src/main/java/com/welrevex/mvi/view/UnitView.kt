package com.welrevex.mvi.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.welrevex.mvi.ui.adapter.node.UnitNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.welrevex.mvi.ui.popup.UnitPopup
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.util.WeakRefHolder
import com.welrevex.mvi.util.queryUnits
import com.welrevex.mvi.util.runOnUi

/**
 * 单位选择: shows the chosen unit; level is the depth of unit it offers, onRetry reloads the list.
 * The tag is the chosen [UnitNode], at first the user's own unit.
 */
open class UnitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    var level: Int = 5

    /** The lowest unit level offered; at this level no lower units open. */
    var minUnitLevel: Int = 6

    var onRetry: (() -> Unit)? = null

    /** The unit tree, built on the first click (ClickHandler kind 3). */
    var popup: UnitPopup? = null

    /** Code of the chosen unit. */
    val unitCode: String
        get() = (tag as? UnitNode)?.unitCode ?: ""

    init {
        AppUtils.getUser()?.let { user ->
            val node = if ("5" == user.role?.roleGroup) {
                UnitNode("00000-00001", "四川省")
            } else {
                UnitNode(user.unit?.unitCode ?: "", user.unit?.unitName ?: "")
            }
            text = node.unitName
            tag = node
        }
        setOnClickListener(ClickHandler(this, 3))
    }

    /** Builds the tree off the UI thread: the chosen unit with the units under it, then shows it. */
    class UnitViewInitCoroutineCallback(private val view: UnitView) : (WeakRefHolder) -> Unit {
        override fun invoke(holder: WeakRefHolder) {
            val code = view.unitCode
            val menus = ArrayList<BaseNode>()
            for (unit in queryUnits(code, 0)) {
                val child = queryUnits(code, 1).map { UnitNode(it.unitCode, it.unitName ?: "") }
                menus.add(UnitNode(unit.unitCode, unit.unitName ?: "", child.toMutableList()).apply { isExpanded = true })
            }
            val popup = UnitPopup(view.context, view::onUnitSelect)
            popup.adapter.setList(menus)
            view.popup = popup
            holder.runOnUi { popup.show(view) }
        }
    }

    /** A unit chosen in the unit tree: shown, kept as tag, and the page reloads. */
    fun onUnitSelect(node: Any?) {
        val unit = node as? UnitNode ?: return
        text = unit.unitName
        tag = unit
        popup?.dismiss()
        onRetry?.invoke()
    }
}

package com.welrevex.mvi.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.welrevex.mvi.ui.adapter.node.UnitNode
import com.welrevex.mvi.util.AppUtils

/**
 * 单位选择: shows the chosen unit; level is the depth of unit it offers, onRetry reloads the list.
 * The tag is the chosen [UnitNode], at first the user's own unit.
 */
class UnitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    var level: Int = 5

    /** The lowest unit level offered; at this level no lower units open. */
    var minUnitLevel: Int = 6

    var onRetry: (() -> Unit)? = null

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
    }

    /** A unit chosen in the unit tree: shown, kept as tag, and the page reloads. */
    fun onUnitSelect(node: Any?) {
        val unit = node as? UnitNode ?: return
        text = unit.unitName
        tag = unit
        onRetry?.invoke()
    }
}

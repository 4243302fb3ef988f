/*
 * Shows the selected unit as text and, on tap, opens an anchored popup with a two-level unit tree
 * loaded in the background from UserSession. The selection lives in the view's tag as an
 * ItemUnitNode, set in init from the current user and replaced when a tree item is clicked, which
 * also notifies SelectBack. The level field limits both the tree depth and the click check.
 */
package net.welrevex.zhlf.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.node.BaseNode
import helper.ViewHelper
import listener.ItemClickListener
import net.welrevex.zhlf.R
import net.welrevex.zhlf.adapter.section.UnitTreeAdapter
import net.welrevex.zhlf.adapter.section.node.ItemUnitNode
import net.welrevex.zhlf.adapter.section.provider.UnitNodeProvider
import net.welrevex.zhlf.model.bean.User
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import per.goweii.anylayer.dialog.DialogLayer
import per.goweii.anylayer.popup.PopupLayer.Align.Direction
import per.goweii.anylayer.popup.PopupLayer.Align.Horizontal
import per.goweii.anylayer.popup.PopupLayer.Align.Vertical
import popup.AnchorPopupLayer
import utils.ToastUtil
import util.UserSession

/**
 * 输入选择单位的控件
 */
class UnitView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs),
    View.OnClickListener {
    var popup: DialogLayer? = null
    /**
     * Setting this creates the lazy adapter and copies the value to its provider at position 0. In
     * onClick, 5 means each child gets its own children loaded.
     */
    var level:Int = 5
        set(value) {
            field = value
            (mAdapter.getItemProvider(0) as UnitNodeProvider).level = level
        }

    init {
        val user: User? = UserSession.currentUser()
        if (user != null) {
            // A role group of "5" starts from the fixed top-level unit, and any other role starts
            // from the user's own unit. The !! calls throw if those fields are null.
            val node: ItemUnitNode = if ("5".equals(user.role!!.roleGroup)) {
                ItemUnitNode("00000-00001", "四川省")
            } else {
                ItemUnitNode(user.unit!!.unitCode!!, user.unit!!.unitName!!)
            }
            text = node.unitName
            tag = node
            // The click listener is attached only when a user is logged in, so onClick can expect
            // tag to hold an ItemUnitNode.
            setOnClickListener(this)
        }

        textSize = 16f
    }

    override fun onClick(v: View) {
        ViewHelper.onViewClick(this)

        val user: User? = UserSession.currentUser()
        if (user != null) {
            val unitCode = user.unit?.unitCode
            //编码长度为35时已是最小单位
            if (unitCode != null && unitCode.length==35){
                ToastUtil.show("已经为最小单位了!")
                return
            }
            // This also stops when the user's own unit is already at the configured level, for
            // example unitLevel 3 with level 3.
            if(unitCode != null && UserSession.unitLevel(unitCode)==level){
                ToastUtil.show("已经为最小单位了!")
                return
            }
        }
        // The popup and its tree are built only on the first click, using the tag's unit code at
        // that moment. Later selections do not reload the tree.
        if (popup == null) {
            popup = AnchorPopupLayer(this@UnitView).apply {
                align(
                    Direction.VERTICAL,
                    Horizontal.CENTER,
                    Vertical.BELOW,
                    true
                )
                Z(false)
                contentView(R.layout.recycler_view)
                backgroundDimDefault()
                gravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                animStyle(DialogLayer.AnimStyle.TOP)
            }

            val parentCode = (tag as ItemUnitNode).unitCode
            doAsync {
                val result = arrayListOf<BaseNode>()
                UserSession.childUnits(parentCode, 0).forEach {
                    val childNodeResult = mutableListOf<BaseNode>()
                    //级别为5时始终加载下级单位
                    if (level == 5 || UserSession.unitLevel(it.unitCode!!) < level)
                        UserSession.childUnits(it.unitCode!!, 1).forEach {
                            childNodeResult.add(ItemUnitNode(it.unitCode!!, it.unitName!!))
                        }

                    val itemNode: ItemUnitNode =
                        ItemUnitNode(it.unitCode!!, it.unitName!!, childNodeResult)
                    itemNode.isExpanded = true
                    result.add(itemNode)
                }

                uiThread {
                    mAdapter.setList(result)
                }
            }
        }

        popup?.let {
            if (it.isShown()) {
                it.dismiss(true)
            } else {
                it.show()
                // The RecyclerView is looked up after show(), and the adapterAttached flag makes
                // sure the adapter is set only once.
                if (!adapterAttached) {
                    popup?.getView<RecyclerView>(R.id.recyclerView)?.adapter = mAdapter
                    adapterAttached = !adapterAttached
                }

                val selectItem : ItemUnitNode = tag as ItemUnitNode
                mAdapter.updateUnitCode(selectItem.unitCode)
            }
        }
    }

    var adapterAttached:Boolean = false
    /**
     * Clicking an item makes it the selection: the text and tag are updated, the popup closes, and
     * SelectBack is notified if one is set.
     */
    private val mAdapter:UnitTreeAdapter by lazy { UnitTreeAdapter(object:ItemClickListener<ItemUnitNode>{
        override fun onItemClick(item: ItemUnitNode) {
            text = item.unitName
            tag = item
            popup?.dismiss(true)
            selectBack?.onSelect(item)
        }

    }) }

    interface SelectBack<T>{
        fun onSelect(node:T)
    }

    private var selectBack:SelectBack<ItemUnitNode>? = null

    fun setSelectBack(back: SelectBack<ItemUnitNode>) {
        selectBack = back
    }
}

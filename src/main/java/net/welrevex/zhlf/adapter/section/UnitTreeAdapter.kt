/*
 * Lists ItemUnitNode rows through a single full-row UnitNodeProvider built with the click
 * listener, and lets callers push a unitCode into that provider.
 */
package net.welrevex.zhlf.adapter.section

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import listener.ItemClickListener
import net.welrevex.zhlf.adapter.section.provider.UnitNodeProvider
import net.welrevex.zhlf.adapter.section.node.ItemUnitNode

class UnitTreeAdapter(listener: ItemClickListener<ItemUnitNode>?) : BaseNodeAdapter() {

    init {
        addFullSpanNodeProvider(UnitNodeProvider(listener))
    }

    public override fun getItemProvider(viewType: Int) = super.getItemProvider(viewType)

    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return 0
    }

    /**
     * Sets the unitCode of the provider and redraws every row so that rows already bound pick up
     * the change. If no provider exists for view type 0, it throws NullPointerException.
     */
    fun updateUnitCode(unitCode:String){
        val itemProvider = getItemProvider(0)
        if(itemProvider!=null){
            val nodeProvider = itemProvider as UnitNodeProvider
            nodeProvider.unitCode = unitCode
            nodeProvider.adapter?.notifyDataSetChanged()
        }else{
            throw NullPointerException()
        }
    }

}

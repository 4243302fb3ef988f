/*
 * Shows ViewData rows with a name and a selected-value label, greys names whose code is in
 * selectedCodes, and picks a selected or unselected icon.
 */
package net.welrevex.zhlf.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.welrevex.zhlf.R
import net.welrevex.zhlf.model.bean.ViewData
import java.util.LinkedHashSet

class ViewDataAdapter(layoutResId: Int = R.layout.item_list_base) :
    BaseQuickAdapter<Any, BaseViewHolder>(layoutResId) {
    /**
     * Rows read this set only while they are bound, so a new set shows only after the affected
     * rows are rebound.
     */
    var selectedCodes: Set<String> = LinkedHashSet()
    override fun convert(holder: BaseViewHolder, o: Any) {
        val item = o as ViewData
        with(holder.itemView){
            findViewById<TextView>(R.id.tvName).text = item.name
            findViewById<TextView>(R.id.tvSelName).text = item.selName
            if(selectedCodes.contains(item.code)){
                findViewById<TextView>(R.id.tvName).setTextColor(Color.LTGRAY)
            }
            else{
                findViewById<TextView>(R.id.tvName).setTextColor(Color.BLACK)
            }
            // The icon follows the label text set above, so this step must run after tvSelName is
            // filled; an empty selName gives the unselected icon.
            findViewById<TextView>(R.id.tvSelName).let {
                if (it.text.isNotEmpty()){ //已选取
                    findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.ic_sight_selected)
                }else{ //未选取
                    findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.ic_sight_unselect)
                }
            }
        }
    }
}

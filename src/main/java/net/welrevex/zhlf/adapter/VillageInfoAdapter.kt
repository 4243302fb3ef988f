/*
 * Renders a mixed list of Village entries as section headers or question rows. Each answer comes
 * from the community record, the answers map or the community's cxCode. An answered row shows its
 * value in tvUserNo and gets the selected icon. community, answers and selectedCodes are read only
 * during binding, so they must be set before rows are bound or refreshed.
 */
package net.welrevex.zhlf.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import util.CommitteeFieldHelper
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.welrevex.zhlf.R
import net.welrevex.zhlf.model.bean.Coummunity
import net.welrevex.zhlf.model.daobean.Village
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.LinkedHashSet

class VillageInfoAdapter : BaseDelegateMultiAdapter<Village, BaseViewHolder>() {
    var community: Coummunity? = null

    var answers = HashMap<String, String>()

    var selectedCodes: Set<String> = LinkedHashSet()

    /**
     * Entries whose type is "section" use the header layout as view type 1; every other type,
     * including null, uses the question row layout as view type 2.
     */
    class ItemTypeDelegate : BaseMultiTypeDelegate<Village>() {
        init {
            addItemType(1, R.layout.item_tv)
            addItemType(2, R.layout.item_village)
        }

        override fun getItemType(data: List<Village>, position: Int): Int {
            return when(data[position].type){
                "section"->1
                else->2
            }
        }
    }

    init {
        setMultiTypeDelegate(ItemTypeDelegate())
    }

    override fun convert(holder: BaseViewHolder, item: Village) {
        when(holder.itemViewType){
            1->{
                with(holder.getView<TextView>(R.id.tvSection)){
                    text = item.name
                    setTextColor(Color.RED)
                }
            }
            else->{
                val tvSight = holder.getView<ImageView>(R.id.ivIcon)
                val tvColumnName = holder.getView<TextView>(R.id.tvColumnName)
                val tvUserNo = holder.getView<TextView>(R.id.tvUserNo)
                // The answer text, padding and icon are reset on every bind because row views are
                // recycled and would otherwise keep earlier values.
                tvUserNo.text = ""
                var imgId = R.mipmap.ic_sight_unselect
                tvColumnName.text = item.name
                tvColumnName.setTextColor(if (selectedCodes.contains(item.code)) Color.LTGRAY else Color.BLACK)

                tvSight.setPadding(0,0,0,0)
                // Codes that start with "3" and are longer than two characters are indented 35
                // pixels, so "3" and "31" stay flush while "312" is indented.
                if (item.code.startsWith("3") && item.code.length > 2){
                    tvSight.setPadding(35, 0, 0, 0)
                }
                // Items without an answer keep the unselected icon
                run {
                    when(item.type){
                        "date"->{
                            community?.let {
                                it.completeTime?.let {
                                    // A null community or completeTime leaves the row unanswered;
                                    // SimpleDateFormat here uses the default locale.
                                    tvUserNo.text = SimpleDateFormat("yyyy-MM-dd").format(it)
                                    imgId = R.mipmap.ic_sight_selected
                                }
                            }
                        }
                        "inp"->{
                            item.code?.let { code ->
                                val cellValue = CommitteeFieldHelper.resolveValue(code, community)
                                if (cellValue.isNotEmpty()){
                                    tvUserNo.text = cellValue
                                    imgId = R.mipmap.ic_sight_selected
                                }
                            }
                        }
                        "rad"->{
                            when(item.dictType){
                                "70"->{
                                    // Radio answers are stored as keys made of the code plus "X"
                                    // or "Y". For code "A1", the key "A1X" shows the first label
                                    // and "A1Y" the second; if both exist, X wins.
                                    if (answers.containsKey(item.code + "X")){
                                        tvUserNo.text = "有"
                                    }
                                    else if (answers.containsKey(item.code + "Y")){
                                        tvUserNo.text = "无"
                                    }
                                    else{
                                        return@run
                                    }
                                    imgId = R.mipmap.ic_sight_selected
                                }
                                "71"->{
                                    if (answers.containsKey(item.code + "X")){
                                        tvUserNo.text = "是"
                                    }
                                    else if (answers.containsKey(item.code + "Y")){
                                        tvUserNo.text = "否"
                                    }
                                    else{
                                        return@run
                                    }
                                    imgId = R.mipmap.ic_sight_selected
                                }
                                "72"->{
                                    // This case reads the community's cxCode instead of answers.
                                    // Any non-null code sets the selected icon, and codes not
                                    // listed below leave the text empty.
                                    val cxCode = community?.cxCode
                                    if (cxCode == null){
                                        return@run
                                    }
                                    when(cxCode){
                                        "111"->tvUserNo.text = "主城区"
                                        "112"->tvUserNo.text = "城乡结合区"
                                        "121"->tvUserNo.text = "镇中心区"
                                        "122"->tvUserNo.text = "镇乡结合区"
                                        "123"->tvUserNo.text = "特殊区域"
                                        "210"->tvUserNo.text = "乡中心区"
                                        "220"->tvUserNo.text = "村庄"
                                    }
                                    imgId = R.mipmap.ic_sight_selected
                                }
                                else->{
                                    // Other dictionary types and other item types keep the default
                                    // icon.
                                    return@run
                                }
                            }
                        }
                        else->{
                            return@run
                        }
                    }
                }
                // This runs after every branch, including early exits from run, so the icon is set
                // on every bind.
                tvSight.setImageResource(imgId)
            }
        }
    }
}

/*
 * Fills each aid-application row from a map keyed by field names: a name line, three labelled
 * fields and a slanted status badge. The badge text and colour come from the approval flags. The
 * latest stage that has a flag wins: publicity is checked first, then county, town and finally
 * community review. Any exception while binding is printed and leaves the row partly filled. The
 * cast to a map happens before the try block, so a non-map item throws out of convert.
 */
package net.welrevex.zhlf.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.welrevex.zhlf.R
import net.welrevex.zhlf.view.SlantedTextView
import p4.label
import p4.pt3

class AidApplyListAdapter(layoutResId: Int= R.layout.item_dis_list)
    : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId),LoadMoreModule{

    override fun convert(holder: BaseViewHolder, item: Any) {
        item as Map<*, *>
        val v = holder.itemView
        try {
            val tvName = v.findViewById<TextView>(R.id.tv_name)
            // Age is read as a number; a missing or non-numeric value leaves the age out of the
            // name line. For example, 23.0 shows as "23岁".
            val age = item["Age"] as? Number
            val ageInt = age?.toInt()
            // Missing map values print as "null" through the string template. For example, Name
            // 张三, Sex 男, Age 23, DisableKind 肢体, DisableLevel 二级 gives "张三 男 23岁 肢体|二级".
            tvName.text =
                "${item["Name"]} ${item["Sex"]} ${if (ageInt != null) "${ageInt}岁" else ""} ${item["DisableKind"]}|${item["DisableLevel"]}"
            val tvValue1 = v.findViewById<TextView>(R.id.tv_value1)
            tvValue1.text = "项目名称" label item["aidName"].toString()

            val tvValue2 = v.findViewById<TextView>(R.id.tv_value2)
            tvValue2.text = "身份证号" label (item["IdentNum"].toString().pt3())

            val tvValue3 = v.findViewById<TextView>(R.id.tv_value3)
            tvValue3.text = "残疾证号" label (item["DisableNum"].toString().pt3())

            val communityFlag = item["CommunityFlag"]
            val townFlag = item["TownFlag"]
            val countyFlag = item["CountyFlag"]
            val publicityFlag = item["PublicityFlag"]
            // These defaults, grey and "等待审核", stay in place when none of the four flags is
            // present.
            var color = Color.rgb(180, 179, 177)
            var str = "等待审核"
            val tvAudit = v.findViewById<SlantedTextView>(R.id.tv_audit)
            tvAudit.visibility = View.VISIBLE
            // The order of the checks ranks the stages. A row that has both a publicity flag and a
            // town flag shows only the publicity outcome, and that outcome depends on whether
            // CountyFlag equals "通过".
            if(null != publicityFlag){ //县公示
                if ("通过" == countyFlag) { //审核通过
                    color = Color.rgb(249,174,61)
                    str = "公示完成"
                } else {
                    color = Color.rgb(245, 108, 108)
                    str = "等待公示"
                }
            }else if (null != countyFlag) { //县审核
                if ("通过" == countyFlag) { //审核通过
                    color = Color.rgb(82, 199, 37)
                    str = "审批通过"
                } else {
                    color = Color.rgb(245, 108, 108)
                    str = "审批未过"
                }
            }  else if (null != townFlag) { //镇审核
                if ("通过" == townFlag) { //审核通过
                    color = Color.rgb(249,174,61)
                    str = "审核通过"
                } else {
                    color = Color.rgb(245, 108, 108)
                    str = "审核未过"
                }
            } else if (null != communityFlag) { //社区初审
                if ("通过" == communityFlag) { //审核通过
                    color = Color.rgb(60,156,255)
                    str = "初审通过"
                } else {
                    color = Color.rgb(245, 108, 108)
                    str = "初审未过"
                }
            }
            tvAudit.apply {
                visibility = View.VISIBLE
                text = str
                setColorBackground(color)
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
    }
}

/*
 * Fills each aid-device row from an AidCode bean. The subsidy amount is shown in red inside a
 * fixed label, and the function note and suitable-object text go into collapsible views. Binding
 * errors are printed and the row is left as far as it got.
 */
package net.welrevex.zhlf.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.welrevex.zhlf.R
import net.welrevex.zhlf.model.bean.AidCode
import net.welrevex.zhlf.view.CollapsibleTextView
import p4.label

class AidCodeListAdapter(layoutResId: Int= R.layout.item_aid_apply)
    : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId), LoadMoreModule{

    override fun convert(holder: BaseViewHolder, item: Any) {
        item as AidCode
        val v = holder.itemView
        try {
            v.findViewById<TextView>(R.id.tv_name).text = "辅具名称" label item.name
            val ssb = "补贴标准:${item.subsidyMoney}元/${item.unit}"
            val spannableString = SpannableString(ssb)
            val color = Color.RED // 设置所需的颜色
            val foregroundColorSpan = ForegroundColorSpan(color)
            // The span starts at 5, the length of the "补贴标准:" prefix, and covers only the amount's
            // characters. For example, "300" colours characters 5 to 8 and leaves "元/unit" plain.
            // A null amount gives an empty span, so nothing is red.
            spannableString.setSpan(foregroundColorSpan, 5, 5+(item.subsidyMoney?.length ?:0), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            v.findViewById<TextView>(R.id.tv_subsidy_money).text = spannableString
            val tvNameTip = v.findViewById<CollapsibleTextView>(R.id.tv_name_tip)
            val content = "功能说明:${item.nameTip}"
            tvNameTip.setCollapsibleText(content,1)

            val tvSuitableObject = v.findViewById<CollapsibleTextView>(R.id.tv_suitable_object)
            tvSuitableObject.setCollapsibleText("适用对象:${item.suitableObject}",1)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
}

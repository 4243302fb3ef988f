/*
 * Fills a person row from a Map of fields: name, masked ID number, mobile phone, cadre type and
 * the names of related units. The cadre type and unit names come from greenDAO queries made
 * through DaoFactory on every bind. The phone and unit rows have their visibility set last.
 */
package net.welrevex.zhlf.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.welrevex.zhlf.R
import net.welrevex.zhlf.dao.CdpfDictDao
import net.welrevex.zhlf.factory.DaoFactory
import org.greenrobot.greendao.query.WhereCondition
import format.LabelFormatter

class TeamListAdapter(layoutResId: Int = R.layout.item_dis_list) :
    BaseQuickAdapter<Any, BaseViewHolder>(layoutResId),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, o: Any) {
        // Items must be Maps keyed by the field names read below. The IdentNum, MobilePhone,
        // CadresTypeX and UnitCode values are cast to String and throw if they hold another type.
        val item = o as Map<String, Any>

        val view = holder.itemView
        val tv_name = view.findViewById<TextView>(R.id.tv_name)
        tv_name.text = LabelFormatter.format("姓名", item.get("Name")?.toString())

        val tv_value1 = view.findViewById<TextView>(R.id.tv_value1)
        tv_value1.text =
            LabelFormatter.format("身份证号",
                LabelFormatter.mask(item.get("IdentNum") as String?))

        val tv_value2 = view.findViewById<TextView>(R.id.tv_value2)
        tv_value2.text = LabelFormatter.format("手机", item.get("MobilePhone") as String?)

        val tv_value3 = view.findViewById<TextView>(R.id.tv_value3)
        var text150 = item.get("CadresTypeX") as String?
        // A single-character code is looked up in dictionary type 150
        run {
            // If the code is not one character long or no dictionary row matches, the raw value is
            // shown unchanged; a null value shows as an empty string.
            text150?.let { code ->
                if (code.length == 1) {
                    val query3 = DaoFactory.instance.getCdpfDictDao()
                        .queryBuilder()
                        .where(
                            CdpfDictDao.Properties.DataType.eq("150"),
                            CdpfDictDao.Properties.DataValue.eq(code)
                        )
                        .build()
                    query3.unique()?.let {
                        text150 = it.dataName
                        return@run
                    }
                }
            }
        }
        tv_value3.text = LabelFormatter.format("干部类型", text150 ?: "")


        val tv_value4 = view.findViewById<TextView>(R.id.tv_value4)
        val unitCode = item.get("UnitCode") as String?
        val sb = StringBuilder()
        if (!unitCode.isNullOrEmpty()) {
            val selWhere = StringBuffer()
            val selArgs = ArrayList<Any>()
            val unitCodeLen = unitCode.length
            // The code's length decides which prefixes are matched. A 35-character code matches
            // its first 23 characters, its first 29 and the full code, so up to three units. A
            // 29-character code matches its 23-character prefix and itself, and any other length
            // matches exactly.
            when(unitCodeLen){
                35->{
                    selWhere.append("unitCode = ?")
                    selWhere.append(" or unitCode = ?")
                    selWhere.append(" or unitCode = ?")
                    selArgs.addAll(listOf(unitCode.substring(0, 23), unitCode.substring(0, 29), unitCode))
                }
                29->{
                    selWhere.append("unitCode = ?")
                    selWhere.append(" or unitCode = ?")
                    selArgs.addAll(listOf(unitCode.substring(0, 23), unitCode.substring(0, 29)))
                }
                else->{
                    selWhere.append("unitCode = ?")
                    selArgs.add(unitCode)
                }
            }

            //查询本辖区数据
            val units = DaoFactory.instance.getUnitDao().queryBuilder()
                .where(WhereCondition.StringCondition(selWhere.toString(), *selArgs.toTypedArray()))
                .build()
                .list()
            // Unit names are appended in query order with no separator; a null or empty code
            // leaves the field blank.
            for (unit in units) {
                sb.append(unit.unitName)
            }
        }
        tv_value4.text = LabelFormatter.format("所在单位", sb.toString())

        val tv_value21 = view.findViewById<TextView>(R.id.tv_value2)
        // Visibility is set on every bind because rows are recycled, so a row without a phone does
        // not keep an earlier row's state.
        tv_value21.visibility = if ((item["MobilePhone"] as CharSequence?).isNullOrEmpty()) View.GONE else View.VISIBLE

        val tv_value41 = view.findViewById<TextView>(R.id.tv_value4)
        tv_value41.visibility = View.VISIBLE
    }
}

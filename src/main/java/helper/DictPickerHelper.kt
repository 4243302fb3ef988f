package helper

import android.text.Editable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import utils.ActivityNavigator
import utils.ToastUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import net.welrevex.zhlf.model.bean.ViewData
import net.welrevex.zhlf.model.bean.Unit
import util.CommitteeFieldHelper
import util.ResultCallback
import util.UserSession

/**
 * Fills a form row (selName shown, selValue kept) from a record's field named by the row's code,
 * and opens the date and unit pickers that write a chosen value back into the record.
 */
object DictPickerHelper {

    /** The views of the input dialog open now. */
    lateinit var inputLayout: TextInputLayout
    lateinit var input: TextInputEditText
    lateinit var ivPhone: ImageView
    lateinit var tvHint: TextView

    /** The dial icon shows while the dialog holds a text. */
    @JvmStatic
    fun bindInput(text: Editable?) {
        ivPhone.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    @JvmStatic fun initInpData(item: ViewData, vo: Any?) = fillInput(item, vo)
    @JvmStatic fun initTreeData(item: ViewData, vo: Any?) = fillTree(item, vo)
    @JvmStatic fun initDateData(item: ViewData, vo: Any?) = fillDate(item, vo)

    private fun value(vo: Any?, code: String?): String = if (vo == null) "" else CommitteeFieldHelper.getValue(code, vo)

    private fun set(item: ViewData, name: String?, value: String?) {
        item.selName = name ?: ""
        item.selValue = value ?: ""
    }

    /** Input rows; sex, age and birth date come from the ID number, the inquirer from the survey's person. */
    @JvmStatic
    fun fillInput(item: ViewData, vo: Any?) {
        val ident = value(vo, "identNum")
        when (item.code) {
            "sex" -> (if (ident.length >= 17) (if (ident[16].digitToIntOrNull()?.rem(2) == 0) "女" else "男") else "").let { set(item, it, it) }
            "age" -> UserSession.getAge(ident).let { set(item, if (it < 0) "" else "$it", if (it < 0) "" else "$it") }
            "birthdate", "birthDay" -> (if (ident.length >= 14) "${ident.substring(6, 10)}-${ident.substring(10, 12)}-${ident.substring(12, 14)}" else "").let { set(item, it, it) }
            "inquirer" -> value(vo, "surveyPerson").let { set(item, it, it) }
            else -> value(vo, item.code).let { set(item, it, it) }
        }
    }

    /** Radio rows: the name of the dictionary entry of the row's dictType holding the field's value. */
    @JvmStatic
    fun fillRadio(item: ViewData, vo: Any?) {
        var v = value(vo, item.code)
        if (item.code == "committeeFlag" || item.code == "jobFlag") v = if (v == "true") "1" else "0"
        val dict = if (v.isEmpty()) null else UserSession.getDictsByType(item.dictType ?: "").firstOrNull { it.dataValue == v }
        set(item, dict?.dataName, dict?.dataValue)
    }

    /** Date rows show the date part; the inquiry time is the survey's time. */
    @JvmStatic
    fun fillDate(item: ViewData, vo: Any?) {
        val v = value(vo, if (item.code == "inquirerTime") "surveyTime" else item.code)
        set(item, v.take(10), v)
    }

    /** Unit rows show the unit's name. */
    @JvmStatic
    fun fillTree(item: ViewData, vo: Any?) {
        val v = value(vo, item.code)
        if (v.isNotEmpty()) set(item, UserSession.getUnitName(v).ifEmpty { v }, v)
    }

    /** Picks a date (up to today when past) and writes it (yyyy-MM-dd) into the record's field. */
    @JvmStatic
    fun showDatePicker(adapter: BaseQuickAdapter<*, *>, item: ViewData, vo: Any?, past: Boolean) {
        val dialog = ToastUtil.showDatePicker(ActivityNavigator.current()) { _, y, m, d ->
            val date = String.format("%04d-%02d-%02d", y, m + 1, d)
            CommitteeFieldHelper.setValue(item.code, date, vo)
            set(item, date, date)
            adapter.notifyDataSetChanged()
        }
        if (past) dialog.datePicker.maxDate = System.currentTimeMillis()
    }

    /** Picks one of the units under the user's unit and writes its code into the record's field. */
    @JvmStatic
    fun showTreePicker(adapter: BaseQuickAdapter<*, *>, item: ViewData, vo: Any?) {
        val units = UserSession.childUnits(UserSession.currentUser()?.unit?.unitCode ?: "", 0)
        ToastUtil.showRadioDialog(item.name, null, units.map { it.unitName ?: "" }, object : ResultCallback<String> {
            override fun onResult(name: String) {
                val t: Unit = units.first { it.unitName == name }
                CommitteeFieldHelper.setValue(item.code, t.unitCode, vo)
                set(item, t.unitName, t.unitCode)
                adapter.notifyDataSetChanged()
            }
        })
    }
}

/*
 * An EditText that opens an input or choice dialog for the query condition set by setDisCode. A
 * click hides the keyboard and then branches on the condition's type. For "inp" it opens a text
 * input; for "rad" it loads dictionary rows and shows a selector. If no condition is set, it shows
 * a toast instead. The chosen result reaches this view through the callback object built around
 * it.
 */
package net.welrevex.zhlf.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import callback.RadioCallback
import callback.TextCallback
import callback.TextInputFilter
import common.showInput
import common.showSelector
import common.showToast
import net.welrevex.zhlf.dao.DictDao
import net.welrevex.zhlf.factory.DaoFactory
import net.welrevex.zhlf.model.daobean.Dict
import net.welrevex.zhlf.model.daobean.DisCode
import util.hideKeyboard

class QueryCondValueEt(
    context: Context, attrs: AttributeSet?
) : AppCompatEditText(context, attrs) {

    /**
     * Stays null until setDisCode is called, so a click before that only shows the toast.
     */
    private var disCode: DisCode? = null
    init {
        hint = "选择条件"
        setOnClickListener {
            hideKeyboard(this)
            // Only types "inp" and "rad" open a dialog. Any other type does nothing, and no toast
            // appears, because run still returns Unit rather than null.
            disCode?.run {
                when (type) {
                    "inp" -> {
                        // The input starts empty, and its text comes back through the TextCallback
                        // wrapped around this view.
                        showInput(name, text = "", filter = TextInputFilter(), callback = TextCallback(this@QueryCondValueEt))
                    }
                    "rad" -> {
                        val dao = DaoFactory.getInstance().dictDao
                        val queryBuilder =dao.queryBuilder()
                        // Rows are matched on DataType equal to the condition's dictType. The
                        // query runs on the click's thread.
                        queryBuilder.where(DictDao.Properties.DataType.eq(dictType))
                        val list = queryBuilder.build().list()
                        // Some conditions get an extra choice besides the dictionary entries
                        when(code) {
                            "AuditSituation" -> {
                                list.add(Dict("待审核", "2"))
                            }
                            "deleteReason_Now" -> {
                                list.add(0, Dict().apply { })
                            }
                            "surveyFlag" -> {
                                list.add(Dict("未调查", "3"))
                            }
                            "cardStatus" -> {
                                list.add(Dict("全部", ""))
                            }
                            "setUpApp" ->
                                list.add(Dict("未选择",""))
                        }
                        // The chosen entry comes back through the RadioCallback wrapped around
                        // this view.
                        showSelector(name, view = this@QueryCondValueEt, list = list, callback =  RadioCallback(this@QueryCondValueEt))
                    }
                }
            } ?: showToast("请选择查询条件")
        }
    }

    /**
     * Replaces the condition, and the next click reads the new type, name and dictType.
     */
    fun setDisCode(disCode: DisCode) {
        this.disCode = disCode
    }
}

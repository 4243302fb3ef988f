/*
 * Stores the Dict value picked in one of FileDownActivity's three spinners into the matching
 * activity field, then reloads the list from the first page.
 */
package com.welrevex.mvi.ui.activity.staff

import com.jaredrummler.materialspinner.MaterialSpinner
import com.welrevex.mvi.dao.bean.Dict

class SpinnerSelectListener(
    private val spinner: MaterialSpinner?,
    private val activity: FileDownActivity,
    private val dictList: ArrayList<out Any>
) : MaterialSpinner.OnItemSelectedListener<Any> {
    override fun onItemSelected(view: MaterialSpinner?, position: Int, id: Long, item: Any?) {
        // One fixed placeholder item clears the shown text, but its value is still stored below.
        if ("\u672a\u9009\u62e9" == item) view?.setText("")
        // Branches on the spinner passed at construction; position indexes dictList, which must
        // line up with that spinner's items.
        when (spinner) {
            activity.departmentSpinner -> {
                activity.sortBy = (dictList[position] as Dict).dataValue
            }
            activity.materialTypeSpinner -> {
                activity.fileType = (dictList[position] as Dict).dataValue
            }
            activity.unitSpinner -> {
                activity.departmentCode = (dictList[position] as Dict).dataValue
            }
        }
        // The offset is reset before reloading so that results start from the first page.
        activity.pageOffset = 0
        activity.loadInitialData()
    }
}

/*
 * Opens the editor for a tapped field of a form backed by a DisBase record, based on the field's
 * type: an input dialog, a date dialog, a single-choice RadDialog or the unit popup. Nothing
 * happens for codes in unableDisCodes, and a no-permission toast appears when
 * AppUtils.isEditable() is false. For single-choice fields it uses the record's identNum,
 * hukouKind, word and school values to collect dictionary values. It then loads either only those
 * values or all the others, and passes the chosen item to RadDialogCallback together with the
 * layout.
 */
package com.welrevex.mvi.view

import android.view.View

import com.welrevex.mvi.dao.bean.DisBase
import com.welrevex.mvi.entity.ViewData
import com.welrevex.mvi.ext.toastMessage
import com.welrevex.mvi.ui.dialog.RadDialog
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.util.DaoProvider
import com.welrevex.mvi.util.IdCardUtil

class DisBaseClickListener(
    val unableDisCodes: LinkedHashSet<String>,
    val viewData: ViewData,
    val layout: ViewDataLayout,
    val disBase: DisBase,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Locked codes are ignored without a toast, so the tap has no visible effect.
        if (!unableDisCodes.contains(viewData.code)) {
            if (!AppUtils.isEditable()) {
                toastMessage("您没有修改权限！")
            } else {
                when (viewData.type) {
                    "inp" -> {
                        // Each of the two size fields passes the other's current value, parsed
                        // with 0 as the fallback: familySize receives disableSize and disableSize
                        // receives familySize. Every other input field passes null.
                        layout.showInputDialog(
                            when (viewData.code) {
                                "familySize" -> {
                                    AppUtils.parseInt(disBase.disableSize.toString(), 0)
                                }

                                "disableSize" -> {
                                    AppUtils.parseInt(disBase.familySize.toString(), 0)
                                }

                                else -> {
                                    null
                                }
                            }
                        )
                    }

                    "date" -> {
                        layout.showDateDialog()
                    }

                    "rad" -> {
                        // The dialog is built from layout.currentData, not from viewData, and when
                        // currentData is null no dialog opens.
                        layout.currentData?.let {
                            // The age is computed once from identNum and then read by the edu,
                            // school and notSchool branches.
                            val age = IdCardUtil.getAge(disBase.identNum)
                            val filter = mutableListOf<Int>()
                            if ("ecnomic" == it.code) {
                                // Parsing with -1 as the fallback means a missing or non-numeric
                                // value never matches, so the filter stays empty and the full
                                // dictionary is shown.
                                if (AppUtils.parseInt(disBase.hukouKind, -1) == 2) {
                                    filter.add(1)
                                    filter.add(2)
                                    filter.add(99)
                                }
                            } else if ("education" == it.code) {
                                if (AppUtils.parseInt(disBase.word, -1) == 0) {
                                    filter.add(1)
                                    filter.add(2)
                                    filter.add(3)
                                }
                            } else if ("edu" == it.code) {
                                val data = AppUtils.parseInt(disBase.school, -1)
                                // Value 3 is excluded unless the age is 6 to 16 and school is 2 or
                                // 3. For example, age 10 with school 2 leaves the filter empty and
                                // shows every entry.
                                if (6 <= age && age < 17 && (data == 2 || data == 3)) {
                                } else {
                                    filter.add(3)
                                }
                            } else if ("school" == it.code) {
                                // Values 1 to 4 are each excluded outside their own age window,
                                // and 5 and 6 are excluded under 15. For age 12 the filter is [1,
                                // 4, 5, 6], so only 2 and 3 remain.
                                if (1 > age || age > 10) {
                                    filter.add(1)
                                }
                                if (5 > age || age > 18) {
                                    filter.add(2)
                                }
                                if (11 > age || age > 24) {
                                    filter.add(3)
                                }
                                if (14 > age || age > 27) {
                                    filter.add(4)
                                }
                                if (15 > age) {
                                    filter.add(5)
                                    filter.add(6)
                                }
                            } else if ("houseStatus" == it.code) {
                                if (AppUtils.parseInt(disBase.word, -1) == 1) {
                                    filter.add(3)
                                    filter.add(4)
                                    filter.add(5)
                                    filter.add(6)
                                    filter.add(8)
                                    filter.add(13)
                                } else if (AppUtils.parseInt(disBase.word, -1) == 2) {
                                    filter.add(1)
                                    filter.add(2)
                                    filter.add(6)
                                    filter.add(13)
                                }
                            } else if ("notSchool" == it.code) {
                                // Ages under 3 or from 19 up add nothing, so the full dictionary
                                // is shown for them.
                                if (3 <= age && age < 6) {
                                    filter.add(1)
                                } else if (6 <= age && age < 15) {
                                    filter.add(2)
                                } else if (15 <= age && age < 19) {
                                    filter.add(3)
                                }
                            } else if ("surveyFlag" == it.code) {
                                // surveyFlag and poor always build a non-empty filter, so their
                                // dialogs list only these values.
                                filter.add(1)
                                filter.add(2)
                            } else if ("poor" == it.code) {
                                filter.add(0)
                                filter.add(8)
                                filter.add(9)
                            }

                            // "school" and "edu" exclude the collected values, the other codes keep only them
                            var items = if (filter.isEmpty()) {
                                // An empty filter means no restriction. The !! here throws a
                                // NullPointerException if dictType is null.
                                DaoProvider.getDictDao2().getDictListFromDataType(it.dictType!!)
                            } else {
                                if ("school" == it.code || "edu" == it.code) {
                                    DaoProvider.getDictDao2()
                                        .getDictListFromNotInDataType(it.dictType, filter)
                                } else {
                                    DaoProvider.getDictDao2()
                                        .getDictListFromInDataType(it.dictType, filter)
                                }
                            }

                            // The dialog receives currentData's selValue alongside the context.
                            RadDialog(layout.context, it.selValue).apply {
                                setTitleText(it.name)
                                // toMutableList hands the dialog its own mutable copy of the query
                                // result.
                                setItems(items.toMutableList())
                                callBack = RadDialogCallback(
                                    it,
                                    layout
                                )
                                showDialog()
                            }
                        }
                    }

                    "tree" -> {
                        // The popup is anchored to unitPanel when it is set and to the layout
                        // otherwise, and a null unitPopup shows nothing.
                        layout.unitPopup?.show(layout.unitPanel ?: layout)
                    }
                }
            }
        }
    }
}

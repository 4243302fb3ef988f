/*
 * Opens the editor for a tapped form field inside a ViewDataLayout, choosing the dialog from the
 * field's type. mode selects between two setups. Mode 0 checks AppUtils.isEditable(), supports
 * inp, rad, date and tree, and routes choices to RadSecondDialogCallback. Any other mode checks
 * AppUtils.canEdit(), also supports chk, and routes choices to CdpfRadDialogCallback or
 * ChkDialogCallback. In both setups codes in unableDisCodes are ignored, and choice lists are
 * built from layout.currentData.
 */
package com.welrevex.mvi.view

import android.view.View

import com.welrevex.mvi.entity.ViewData
import com.welrevex.mvi.ext.toastMessage
import com.welrevex.mvi.ui.dialog.CheckDialog
import com.welrevex.mvi.ui.dialog.RadDialog
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.util.DaoProvider

class ViewDataClickListener(
    val unableDisCodes: LinkedHashSet<String>,
    val viewData: ViewData,
    val layout: ViewDataLayout,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Inside apply, showInputDialog, currentData, context, unitPopup and unitPanel resolve on
        // the layout, and this refers to the layout.
        layout.apply {
            // Mode 0 uses the basic dictionary, every other mode the CDPF dictionary
            when (mode) {
                0 -> {
                    // Locked codes produce no toast and no dialog.
                    if (!unableDisCodes.contains(viewData.code)) {
                        // The permission check differs by mode: isEditable here, canEdit in the
                        // other branch.
                        if (!AppUtils.isEditable()) {
                            toastMessage("您没有修改权限！")
                        } else {
                            when (viewData.type) {
                                "inp" -> {
                                    // Input dialogs in both modes receive null here, unlike the
                                    // DisBase listener, which passes the paired size value.
                                    showInputDialog(null)
                                }

                                "rad" -> {
                                    // When currentData is null the tap opens nothing.
                                    currentData?.let {
                                        RadDialog(
                                            context,
                                            it.selValue
                                        ).apply {
                                            setTitleText(it.name)
                                            // The whole dictionary for dictType is offered without
                                            // filtering, and the !! throws if dictType is null.
                                            setItems(
                                                DaoProvider.getDictDao2().getDictListFromDataType(
                                                    it.dictType!!
                                                ).toMutableList())
                                            // The chosen item is handled by
                                            // RadSecondDialogCallback with the same data item and
                                            // layout.
                                            callBack = RadSecondDialogCallback(
                                                it,
                                                layout
                                            )
                                            showDialog()
                                        }
                                    }
                                }

                                "date" -> {
                                    showDateDialog()
                                }

                                "tree" -> {
                                    // this is the layout because of the enclosing apply, so the
                                    // popup falls back to anchoring on the form itself.
                                    unitPopup?.show(unitPanel ?: this)
                                }
                            }
                        }
                    }
                }

                else -> {
                    if (!unableDisCodes.contains(viewData.code)) {
                        if (!AppUtils.canEdit()) {
                            toastMessage("您没有修改权限！")
                        } else {
                            when (viewData.type) {
                                "inp" -> {
                                    showInputDialog(null)
                                }

                                "date" -> {
                                    showDateDialog()
                                }

                                "rad" -> {
                                    currentData?.let {
                                        // The list is fetched once so it can be narrowed for
                                        // jobType2 before reaching the dialog.
                                        val listItem =
                                            DaoProvider.getCdpfDictDao2().getDictListFromDataType(
                                                it.dictType!!
                                            )
                                        RadDialog(
                                            context,
                                            it.selValue
                                        ).apply {
                                            setTitleText(it.name)
                                            setItems(if (it.code == "jobType2") {
                                                // For jobType2 only entries whose dataValue is "2"
                                                // or "5" are offered. The inner it is a dictionary
                                                // entry and shadows the outer currentData.
                                                listItem.filter { it.dataValue in arrayOf("2", "5") }
                                            } else {
                                                listItem
                                            }.toMutableList())
                                            // Choices in this mode go to CdpfRadDialogCallback
                                            // instead of RadSecondDialogCallback.
                                            callBack = CdpfRadDialogCallback(
                                                it,
                                                layout
                                            )
                                            showDialog()
                                        }
                                    }
                                }

                                "chk" -> {
                                    // chk is handled only in this branch, so in mode 0 a chk field
                                    // ignores taps.
                                    currentData?.let {
                                        CheckDialog(
                                            context,
                                            it.selValue
                                        ).apply {
                                            // tvTitle and mAdapter are nullable, and if either is
                                            // null that step is skipped while the dialog still
                                            // opens.
                                            tvTitle?.text = it.name
                                            mAdapter?.setList(
                                                DaoProvider.getCdpfDictDao2()
                                                    .getDictListFromDataType(
                                                        it.dictType!!
                                                    )
                                            )
                                            // ChkDialogCallback receives the same data item and
                                            // layout as the single-choice callbacks.
                                            callback = ChkDialogCallback(
                                                it,
                                                layout
                                            )
                                            showDialog()
                                        }
                                    }
                                }

                                "tree" -> {
                                    unitPopup?.show(unitPanel ?: this)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

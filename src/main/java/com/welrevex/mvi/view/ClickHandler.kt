/*
 * One OnClickListener class serves several custom views, and kind says which view target is. Kind
 * 0 opens a choice or text dialog for an AidApplyItemView's disCode, kinds 1 and 2 pick a dialog
 * from the view's category code, kind 3 shows or first builds a unit popup, and any other kind
 * toggles an ExpandableTextView. Every branch casts target to the class its kind expects, so
 * pairing a kind with a different view throws ClassCastException. In kinds 0 and 3, results return
 * through callback classes nested in the target view's class.
 */
package com.welrevex.mvi.view

import android.view.View
import com.welrevex.mvi.R
import com.welrevex.mvi.dao.bean.Dict
import com.welrevex.mvi.ext.toastResId
import com.welrevex.mvi.ui.dialog.InputDialog
import com.welrevex.mvi.ui.dialog.RadDialog
import com.welrevex.mvi.util.AsyncUtils
import com.welrevex.mvi.util.DaoProvider
import com.welrevex.mvi.util.getUnitLevel

class ClickHandler(val target: View, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val view = target as AidApplyItemView

                // 如果有可手动填写的表单数据，则弹框手动填写
                view.disCode?.let {
                    // Only the types "rad" and "inp" open a dialog. A null disCode or any other
                    // type leaves the click without effect.
                    when (it.type) {
                        "rad" -> {
                            // dictType is read with !!, so a "rad" entry that lacks it throws
                            // NullPointerException here.
                            val items = DaoProvider.getDictDao2()
                                .getDictListFromDataType(it.dictType!!)
                            // remark is handed to the list dialog here, and in the "inp" branch it
                            // prefills the text field.
                            val itemDialog = RadDialog(view.context, it.remark)
                            itemDialog.setTitleText(it.name)
                            itemDialog.setItems(items.toMutableList())
                            itemDialog.callBack =
                                AidApplyItemView.AidApplyItemViewShowRadDialogCallback(
                                    view
                                )
                            itemDialog.show()
                        }
                        "inp" -> {
                            val inputDialog =
                                InputDialog(view.context, it.code, 0)
                            inputDialog.setTitle(it.name)
                            inputDialog.inputEt?.setText(it.remark)
                            inputDialog.setCallback(
                                AidApplyItemView.AidApplyItemViewShowInpDialogCallback(
                                    view
                                )
                            )
                            inputDialog.show()
                        }
                    }
                }
            }
            1 -> {
                val view = target as CondSelectionView

                // A category without a branch ignores the click. Options come from dictionary data
                // types, from fixed lists or from lists held on the view.
                when (view.category) {
                    // 干部类型
                    97 -> {
                        val items =
                            DaoProvider.getDictDao2().getDictListFromDataType("150")
                        view.showRadDialog("干部类型", items)
                    }
                    // 数据状态
                    49 -> {
                        // Built inline instead of read from the dictionary. Each entry pairs a
                        // shown label with a code, including the "B" codes.
                        val items = mutableListOf(
                            Dict("全部", "0"),
                            Dict("未办证", "1"),
                            Dict("持证", "2"),
                            Dict("添加持证", "3"),
                            Dict("常规持证", "4"),
                            Dict("常规持证(持证)", "B1"),
                            Dict(
                                "常规持证(过期)",
                                "B2"
                            ),
                            Dict("常规持证(迁出)", "B3"),
                            Dict("常规持证(注销)", "B4"),
                            Dict(
                                "常规持证(迁入过程中)",
                                "B5"
                            ),
                            Dict("常规持证(冻结)", "B6"),
                            Dict("常规持证(已迁出到其他省份)", "B8")
                        )
                        view.showRadDialog("数据状态", items)
                    }
                    // 服务情况
                    33 -> view.showRadDialog("服务情况", view.demandOptions)
                    // Categories 34 and 18 open their own value dialogs rather than a
                    // single-choice list.
                    34 -> {
                        view.showSerValueDialog()
                    }
                    // 服务情况
                    35 -> view.showRadDialog("服务情况", view.implementOptions)
                    // 状况情况
                    17 -> view.showRadDialog("状况情况", view.statusOptions)
                    18 -> {
                        view.showSitValueDialog()
                    }
                    // 核查状态
                    65->{
                        val items = DaoProvider.getDictDao2().getDictListFromDataType("53")
                        view.showRadDialog("核查状态",items)
                    }


                }
            }
            2 -> {
                val view = target as DisBaseQueryView

                when (view.condCategory) {
                    // a value view: 82, or a layout that gives no category
                    82, DisBaseQueryView.DEFAULT_CATEGORY -> {
                        view.showConditionDialog()
                    }
                    // 129 and 130 take the same path: the dialog with no item array passed.
                    129 -> {
                        view.showDisCodeDialog()
                    }
                    130 -> {
                        view.showDisCodeDialog()
                    }

                    // These categories pass a string array resource as the dialog's items, read
                    // from resources on each click.
                    81 -> {
                        view.showDisCodeDialog(
                            view.resources.getStringArray(R.array.show_query_files)
                        )
                    }
                    113 -> {
                        view.showDisCodeDialog(
                            view.resources.getStringArray(R.array.show_team_query_files1)
                        )
                    }
                    114 -> {
                        view.showDisCodeDialog(
                            view.resources.getStringArray(R.array.show_team_query_files2)
                        )
                    }

                }
            }
            3 -> {
                val view = target as UnitView

                // 查询支持上报单位及选择
                if (view.unitCode.length != 35 &&
                    view.unitCode.getUnitLevel() != view.minUnitLevel
                ) {
                    // The popup is created lazily. The first allowed click starts
                    // AsyncUtils.doAsync with a callback that holds the view, and later clicks
                    // call show on the stored popup.
                    if (view.popup == null) {
                        AsyncUtils.doAsync(view, UnitView.UnitViewInitCoroutineCallback(view))
                    } else {
                        view.popup?.show(view)
                    }
                } else {
                    // Reached when unitCode is exactly 35 characters long or its level already
                    // equals minUnitLevel. Either case blocks the picker and shows the min_unit
                    // toast.
                    R.string.min_unit.toastResId()
                }

            }
            else -> {
                (target as ExpandableTextView).toggleExpanded()
            }
        }
    }

}

/*
 * Handles taps on the application detail screen, with the constructor's action code choosing the
 * job: 0 validates and submits, 1 asks to confirm deletion, and any other value opens the item
 * picker. Submit reads the form from activity.aidModel and runs the checks for the review step
 * named by activity.editCode; the first check that fails shows a toast and stops. A new or changed
 * receiving phone turns submit into an SMS verification dialog, whose results come back through
 * observers on the activity's view model. Otherwise the keyboard is hidden and
 * AidApplyInfoRunnable with 2 is posted. Dialogs are stored on the activity so later taps can
 * reach or reuse them.
 */
package com.welrevex.mvi.ui.activity.aid

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.welrevex.mvi.ext.hideKeyboard
import com.welrevex.mvi.ext.toastMessage
import com.welrevex.mvi.http.NetworkViewState
import com.welrevex.mvi.http.observeProperty
import com.welrevex.mvi.ui.activity.dis.DeleteAidApplyAction
import com.welrevex.mvi.ui.activity.dis.SelectItemCallback
import com.welrevex.mvi.ui.activity.dis.SmsCodeResultCallback
import com.welrevex.mvi.ui.activity.dis.SmsSendAction
import com.welrevex.mvi.ui.activity.dis.SmsValidateCallback
import com.welrevex.mvi.ui.activity.dis.SmsValidateResultCallback
import com.welrevex.mvi.ui.dialog.ConfirmDialog
import com.welrevex.mvi.ui.dialog.SelectItemDialog
import com.welrevex.mvi.ui.dialog.SmsDialog
import com.welrevex.mvi.util.AppUtils

/**
 * 说明:申请详情页的点击事件
 */
class AidApplyClickListener(
    private val activity: AidApplyInfoActivity, private val action: Int
) : View.OnClickListener {
    /**
     * Each tap reads the activity's current state again, so edits made since the last tap are
     * always seen.
     */
    override fun onClick(view: View) {
        // Every branch ends in a dialog, a posted runnable, a toast with an early return, or a
        // silent return; no request is sent from this method directly.
        when (action) {
            // 提交
            0 -> {
                // 获取当前申请信息
                val aidApply = activity.aidModel?.aidApply
                // 如果存在申请信息
                if (null != aidApply) {
                    // 如果包含申请时间
                    if (!aidApply.applyTime.isNullOrEmpty()) {
                        // 获取申请时间年份
                        val time = aidApply.applyTime?.substring(0, 4)
                        // 获取当前年份
                        val year = AppUtils.currentYear()
                        // 如果年份不相符
                        if (time != year.toString()) {
                            // 提示
                            toastMessage("只能提交本年数据！")
                            // 退出方法
                            return
                        }
                    }
                    // 验证提交信息
                    when (activity.editCode) {
                        // 申请人信息
                        "Aid_Apply", "Aid_Add" -> {
                            // 验证
                            if (aidApply.incomeType.isNullOrEmpty() || aidApply.receivePhone.isNullOrEmpty()) {
                                // 提示
                                toastMessage("申请信息未填完！")
                                // 退出方法
                                return
                            }
                            // 自定义产品时验证购买方式
                            val aidCode = activity.aidModel?.aidCode
                            // Only products whose productCustom is "1" get the buy-way,
                            // confirmation and agent checks below; for any other value, including
                            // a null aidCode, these checks are skipped.
                            if ("1" == aidCode?.productCustom) {
                                // The stored buy-way value must be filled before the on-screen
                                // confirmation is looked at.
                                if (aidApply.buyTheWay.isNullOrEmpty()) {
                                    toastMessage("申请信息未填完！")
                                    return
                                }
                                // Reads the checked state straight from the view binding, so the
                                // user must tick the confirmation on screen even when a buy-way
                                // value is already stored.
                                val buyTheWay = activity.binding.aidBuyTheWay.isChecked()
                                if (!buyTheWay) {
                                    toastMessage("请确认购买方式！")
                                    return
                                }
                                // Only applyPersonType "2" adds a check; any other value, null
                                // included, passes straight on.
                                when (aidApply.applyPersonType) {
                                    "2" -> {
                                        // For type "2" both the agent's name and phone are needed;
                                        // if either one is empty, submit is blocked.
                                        if (aidApply.agentName.isNullOrEmpty() || aidApply.agentPhone.isNullOrEmpty()) {
                                            // 提示
                                            toastMessage("申请信息未填完！")
                                            // 退出方法
                                            return
                                        }
                                    }
                                }
                            }
                            // 验证必传图片是否已上传
                            activity.mPhotoData.forEach {
                                // 验证是否上传
                                val path = activity.photoImages[it.photoFlag]
                                // 如果未上传
                                if (null == path && it.requiredFlag) {
                                    // 提示
                                    toastMessage("请上传${it.photoName}！")
                                    // 退出方法
                                    return
                                }
                            }
                        }
                        // 小区公示
                        "Aid_Publicity" -> {
                            // 如果公示人为空
                            if (aidApply.publicityManager.isNullOrEmpty()) {
                                // 提示
                                toastMessage("请填写公示人！")
                                // 退出方法
                                return
                            } else {
                                // 公示结果为 1 时无需录入
                                if ("1" == aidApply.publicityFlag) {
                                    // 提示
                                    toastMessage("公示7天后，无异议的，系统会自动通过，无需录入【公示结果】！")
                                    // 退出方法
                                    return
                                }
                                // 如果公示结果为 0 且未填写说明
                                if ("0" == aidApply.publicityFlag && aidApply.publicityIdea.isNullOrEmpty()) {
                                    // 提示
                                    toastMessage("请填写公示结果说明！")
                                    // 退出方法
                                    return
                                }
                                // The address is checked only after the result checks, so a flag
                                // of "1" stops submit before this line is reached.
                                if (aidApply.publicityAddress.isNullOrEmpty()) {
                                    toastMessage("请填写公示地点！")
                                    return
                                }
                                // 验证公示图片是否已上传
                                activity.buildPhotos().filter { "publicity" == it.type }.find {
                                    // Every photo of type publicity must have a stored image here,
                                    // whatever its requiredFlag; find stops at the first slot
                                    // without one, and the toast names that slot.
                                    activity.photoImages[it.photoFlag] == null
                                }?.apply {
                                    // 提示
                                    toastMessage("请上传${photoName}！")
                                    // 退出方法
                                    return
                                }
                            }
                        }
                        // 小区初审
                        "Aid_Community" -> {
                            // 如果小区初审人为空
                            if (aidApply.communityManager.isNullOrEmpty()) {
                                // 提示
                                toastMessage("请填写初审人！")
                                // 退出方法
                                return
                            } else {
                                // 如果初审结果为空
                                if (aidApply.communityFlag.isNullOrEmpty()) {
                                    // 提示
                                    toastMessage("请选择初审结果！")
                                    // 退出方法
                                    return
                                }
                                // 如果初审结果为 不同意
                                if ("0" == aidApply.communityFlag && aidApply.communityIdea.isNullOrEmpty()) {
                                    // 提示
                                    toastMessage("请填写初审结果说明！")
                                    // 退出方法
                                    return
                                }
                            }
                        }
                        // 街道审核
                        "Aid_Town" -> {
                            // 如果街道审核人为空
                            if (aidApply.townManager.isNullOrEmpty()) {
                                // 提示
                                toastMessage("请填写审核人！")
                                // 退出方法
                                return
                            } else {
                                // 如果审核结果为空
                                if (aidApply.townFlag.isNullOrEmpty()) {
                                    // 提示
                                    toastMessage("请选择审核结果！")
                                    // 退出方法
                                    return
                                }
                                // 如果审核结果为 不同意
                                if ("0" == aidApply.townFlag && aidApply.townIdea.isNullOrEmpty()) {
                                    // 提示
                                    toastMessage("请填写审核结果说明！")
                                    // 退出方法
                                    return
                                }
                            }
                        }
                        // 机构信息
                        "Aid_Org" -> {
                            // 如果机构评估人为空
                            if (aidApply.orgManager.isNullOrEmpty()) {
                                // 提示
                                toastMessage("请填写机构评估人！")
                                // 退出方法
                                return
                            } else {
                                // 如果评估结果为空
                                if (aidApply.orgFlag.isNullOrEmpty()) {
                                    // 提示
                                    toastMessage("请选择机构评估结果！")
                                    // 退出方法
                                    return
                                }
                                // 如果评估结果说明为空
                                if ("0" == aidApply.orgFlag && aidApply.orgIdea.isNullOrEmpty()) {
                                    // 提示
                                    toastMessage("请填写机构评估结果说明！")
                                    // 退出方法
                                    return
                                }
                                // Way, date and address are checked in that order, after the
                                // manager and result, so only the first missing one is reported.
                                if (aidApply.orgAssessWay.isNullOrEmpty()) {
                                    toastMessage("请选择机构评估方式！")
                                    return
                                }
                                if (aidApply.orgAssessDate.isNullOrEmpty()) {
                                    toastMessage("请选择机构评估日期！")
                                    return
                                }
                                // 评估地点为空时验证
                                if (aidApply.orgAssessAddress.isNullOrEmpty()) {
                                    // 提示
                                    toastMessage("请填写机构评估地点！")
                                    // 退出方法
                                    return
                                }
                                // 验证机构图片是否已上传
                                activity.buildPhotos().filter { "org" == it.type }.find {
                                    // Same rule as for the publicity photos: every org-type slot
                                    // must have an image, and the first empty one is named.
                                    activity.photoImages[it.photoFlag] == null
                                }?.apply {
                                    // 提示
                                    toastMessage("请上传${photoName}！")
                                    // 退出方法
                                    return
                                }
                            }
                        }
                        // 县级审核
                        "Aid_County" -> {
                            // 如果县级审核人为空
                            if (aidApply.countyManager.isNullOrEmpty()) {
                                // 提示
                                toastMessage("请填写审批人！")
                                // 退出方法
                                return
                            } else {
                                // 如果审批结果为空
                                if (aidApply.countyFlag.isNullOrEmpty()) {
                                    // 提示
                                    toastMessage("请选择审批结果！")
                                    // 退出方法
                                    return
                                }
                                // A "0" result needs a written reason, while a "1" result needs a
                                // subsidy amount no lower than the standard. For example,
                                // subsidyAll "800" against a subsidyMoney of "1000" gives 800 <
                                // 1000 and blocks submit; both are parsed with AppUtils.parseInt,
                                // with 0 passed as the fallback.
                                if ("0" == aidApply.countyFlag && aidApply.countyIdea.isNullOrEmpty()) {
                                    // 提示
                                    toastMessage("请填写审批结果说明！")
                                    // 退出方法
                                    return
                                }
                                // 如果实际补贴金额为空
                                if ("1" == aidApply.countyFlag && aidApply.subsidyAll.isNullOrEmpty()) {
                                    // 提示
                                    toastMessage("请填实际补贴金额！")
                                    // 退出方法
                                    return
                                }
                                // 如果实际补贴金额低于补贴标准
                                if ("1" == aidApply.countyFlag && !aidApply.subsidyAll.isNullOrEmpty() && AppUtils.parseInt(
                                        aidApply.subsidyAll, 0
                                    ) < AppUtils.parseInt(
                                        activity.aidModel?.aidCode?.subsidyMoney, 0
                                    )
                                ) {
                                    // 提示
                                    toastMessage("实际补贴金额不能小于补贴标准！")
                                    // 退出方法
                                    return
                                }
                            }
                        }
                    }
                }
                // 新增或修改了手机号时需要短信验证
                val orgPhone = activity.aidModel?.aidApply?.receivePhone
                // && binds tighter than ||, so this reads as: every Aid_Add submit, or an
                // Aid_Apply submit whose activity.receivePhone differs from the phone in the
                // model. For example, an Aid_Apply edit with the phone left as loaded skips SMS
                // and goes to the delayed submit below.
                if ("Aid_Add" == activity.editCode || "Aid_Apply" == activity.editCode && activity.receivePhone != orgPhone) {
                    // The result observers stay for the screen's life: only the first submit adds them
                    val firstSubmit = activity.inputDialog == null
                    // 创建 SmsDialog
                    val dialog = SmsDialog(activity).apply {
                        tvTitle?.text = "手机号验证"
                        // The field shows the model's receiving phone and is disabled, so the
                        // number being verified cannot be changed inside the dialog; the same
                        // number, or an empty string if there is none, is given to SmsSendAction.
                        etPhone?.apply {
                            setText(activity.aidModel?.aidApply?.receivePhone ?: "")
                            isEnabled = false
                        }
                        // 设置取消回调
                        cancelCallback = SmsSendAction(
                            activity, activity.aidModel?.aidApply?.receivePhone ?: ""
                        )
                        // 设置确认回调
                        confirmCallback = SmsValidateCallback(activity)
                    }
                    // 保存弹窗实例
                    activity.inputDialog = dialog
                    // 显示
                    dialog.showDialog()
                    // The observers are registered with the activity as owner rather than with
                    // this dialog, so a dialog built on a later submit needs no new registration.
                    if (firstSubmit) {
                        // 注册回调
                        activity.viewModel.viewState.observeProperty(activity, NetworkViewState::smsCode, SmsCodeResultCallback(activity))
                        // 注册回调
                        activity.viewModel.viewState.observeProperty(activity, NetworkViewState::smsValidate, SmsValidateResultCallback(activity))
                    }
                    // 退出方法
                    return
                }
                // 获取当前的View
                val decorView = activity.window.decorView
                // 隐藏软键盘
                decorView.hideKeyboard()
                // 延迟500毫秒执行
                decorView.postDelayed(AidApplyInfoRunnable(activity, 2), 500)
            }
            // 删除
            1 -> {
                // 获取申请信息
                val aidApply = activity.aidModel?.aidApply
                // 如果申请数据为空
                if (null == aidApply) {
                    // 退出方法
                    return
                }
                // 如果编号为空
                if (null == aidApply.id) {
                    // 退出方法
                    return
                }
                // 创建提示框
                val dialog = ConfirmDialog(activity).apply {
                    setTitle("提示")
                    setMessage("请确认是否删除？")
                    // The id was checked above, but that check does not smart-cast the property,
                    // so !! is used; the delete runs only when the user confirms.
                    setConfirmListener(DeleteAidApplyAction(activity, aidApply.id!!))
                }
                // 显示
                dialog.showDialog()
            }
            // 选择项目
            else -> {
                // With no application or no code, no picker is shown and the tap is ignored.
                val aidApply = activity.aidModel?.aidApply ?: return
                val code = aidApply.code ?: return
                // 首次使用时创建弹窗
                if (null == activity.selectDialog) {
                    // The dialog is built once and cached on the activity; later taps reuse it,
                    // keeping the code it was created with. Passing lifecycleScope means work the
                    // dialog launches in that scope is cancelled when the activity is destroyed.
                    val dialog = SelectItemDialog(activity, code, activity.lifecycleScope).apply {
                        tvTitle?.text = "选择项目"
                        // The chosen item comes back through SelectItemCallback, which holds the
                        // activity rather than the dialog.
                        selectCallback = SelectItemCallback(activity)
                    }
                    // Storing the dialog is what makes the null check above skip creation on later
                    // taps.
                    activity.selectDialog = dialog
                }
                // 显示
                activity.selectDialog?.showDialog()
            }
        }
    }
}

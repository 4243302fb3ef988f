/*
 * Gathers one item's detail values on a background thread, then opens the detail dialog on the UI
 * thread and sets up its button handling. Up to seven keys go into a LinkedHashMap in a fixed
 * order, and each value is looked up by the node's code in maps parsed from the provider's service
 * data. That same map instance is passed to showDialog, unfilledNames, save and showConfirm.
 * provider.hasInput is computed before the dialog opens and read again at each click.
 * provider.dialog is replaced with the new dialog, so later dismiss calls act on it.
 */
package net.welrevex.zhlf.adapter.section.provider

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import utils.ToastUtil
import util.UserSession
import net.welrevex.zhlf.R
import net.welrevex.zhlf.adapter.section.node.ItemIndNode
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.runOnUiThread
import org.jetbrains.anko.uiThread
import providers.OrgIndNodeProvider
import viewutil.ViewHelper
import per.goweii.anylayer.Layer
import java.util.Timer
import java.util.TimerTask

/**
 * 在后台整理该项明细数据，再在主线程弹出明细对话框
 */
class OrgIndNodeProviderDetailedDialog(
    private val provider: OrgIndNodeProvider,
    private val entity: ItemIndNode,
    private val chkItem: CheckBox,
    private val indMap: HashMap<String, String>
) : (AnkoAsyncContext<OrgIndNodeProvider>) -> Unit {
    override fun invoke(receiver: AnkoAsyncContext<OrgIndNodeProvider>) {
        val node = entity
        val map = LinkedHashMap<String, String>()
        // If orgSerDetail is null, the four keys below are never added, so the map then lacks
        // serDepart, serTime, serResult and serRemark.
        provider.serData.orgSerDetail?.apply {
            val parse = UserSession.parseMap(serDepart)
            // isNullOrEmpty covers both a missing code and an empty value; for example, if the
            // parsed map has no entry for node.code, serDepart takes departName, or "" when
            // departName is null.
            if (parse[node.code].isNullOrEmpty())
                map["serDepart"] = provider.departName ?: ""
            else
                map["serDepart"] = parse[node.code] ?: ""
            val parse1 = UserSession.parseMap(serTime)
            if (parse1[node.code].isNullOrEmpty()) {
                map["serTime"] = "未选择"
            } else {
                map["serTime"] = parse1[node.code] ?: ""
            }
            val parse2 = UserSession.parseMap(serResult)
            // Unlike the two fields above, serResult and serRemark fall back to an empty string.
            map["serResult"] = parse2[node.code] ?: ""
            val parse3 = UserSession.parseMap(serRemark)
            map["serRemark"] = parse3[node.code] ?: ""
        }

        // serItem is set whether or not either block of service data exists.
        map["serItem"] = node.name
        provider.serData.orgSerMonthFund?.apply {
            val parse4 = UserSession.parseMap(serIndFund)
            map["serIndFund"] = parse4[node.code] ?: ""
            val parse5 = UserSession.parseMap(serFund_NoDPF)
            map["serFund_NoDPF"] = parse5[node.code] ?: ""
        }
        // hasInput is true exactly when unfilledNames returns a non-empty value for this map; it
        // is stored on the provider and read again by the click handler below.
        provider.hasInput = provider.unfilledNames(map, entity).isNotEmpty()
        // Anko's uiThread runs the block on the main thread only while the provider, which it
        // holds weakly, is still alive.
        receiver.uiThread {
            provider.dialog = ToastUtil.showDialog(
                entity, map,
                object : Layer.OnClickListener {
                    override fun onClick(layer: Layer, v: View) {
                        ViewHelper.hideKeyboard(v)
                        val timer = Timer()
                        timer.schedule(object : TimerTask() {
                            override fun run() {
                                timer.cancel()
                                provider.adapter?.context?.apply {
                                    runOnUiThread {
                                        val s = provider.unfilledNames(map, entity)
                                        var f = false
                                        // Unlike the separate listener class, this save condition
                                        // reads provider.hasInput at click time, so any change to
                                        // that field after the dialog opened takes effect here.
                                        if (ViewHelper.matchesCode(v, entity.code)) {
                                            /**
                                             * 保存数据
                                             */
                                            f = provider.hasInput
                                        }
                                        if (f) {
                                            provider.save(chkItem, map, entity, indMap)
                                            provider.dialog?.dismiss(true)
                                        } else {
                                            if (s.isNotEmpty()) {
                                                provider.showConfirm(
                                                    "您还未完成${s}填写，点击确定将退出并取消该项勾选。",
                                                    chkItem,
                                                    map, entity, indMap
                                                )
                                            } else {
                                                if (provider.hasInput) {
                                                    provider.showConfirm(
                                                        "您的数据还未保存确定要取消吗?点击确定将退出并取消该项勾选。",
                                                        chkItem,
                                                        map, entity, indMap
                                                    )
                                                } else {
                                                    provider.dialog?.dismiss(true)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }, 100)
                    }
                },
                MapResultHandler(provider, indMap, entity)
            )
            // The submit label is set only when isShown() returns true on the shown dialog.
            provider.dialog?.apply {
                if (isShown()) {
                    // If getView returns null, the ?. chain leaves the label unchanged.
                    val tvSubmit = getView<TextView>(R.id.tvSubmit)
                    tvSubmit?.text = tvSubmit?.context?.getString(R.string.submit)
                }
            }
        }
    }
}

/*
 * Assembles the stored values for one item into a field map, then shows that item's detail dialog
 * and decides what happens when the user closes it. The map is built off the UI thread inside an
 * Anko async block. The dialog is created inside uiThread, and the same map is passed to the
 * dialog, the click listener and the confirm or save calls. provider.hasEdited is set before the
 * dialog opens and read again in the listener. provider.dialog holds the shown dialog so the
 * listener and result callback can dismiss it or pass it on.
 */
package net.welrevex.zhlf.adapter.section.provider

import adapters.PpcIndNodeProvider
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import extensions.lockView
import extensions.matchesCode
import net.welrevex.zhlf.R
import net.welrevex.zhlf.adapter.section.node.ItemIndNode
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.runOnUiThread
import org.jetbrains.anko.uiThread
import per.goweii.anylayer.Layer
import util.ResultCallback
import utils.ToastUtil
import util.UserSession
import java.util.Timer
import java.util.TimerTask

/**
 * Implemented as a function type so an instance can be passed directly as the async block; indMap
 * is never read here, only forwarded to provider calls.
 */
class DetailedDialogAction(val provider: PpcIndNodeProvider, val entity: ItemIndNode, val chkItem: CheckBox, val indMap:HashMap<String,String>) : (AnkoAsyncContext<PpcIndNodeProvider>) -> Unit {

    override fun invoke(self: AnkoAsyncContext<PpcIndNodeProvider>) {
        val entity = entity
        val map = LinkedHashMap<String, String>()
        provider.serForm.ppcSerDetail?.let { ppcSerDetail ->
            val mapDepart = UserSession.parseMap(ppcSerDetail.serDepart)
            if (mapDepart[entity.code].isNullOrEmpty())
                // A missing or empty department for this code falls back to provider.userName,
                // then to the session user's name; the !! throws if there is no current user.
                map["serDepart"] = provider.userName ?: UserSession.currentUser()!!.userName
            else
                map["serDepart"] = mapDepart[entity.code] ?: ""
            val mapTime = UserSession.parseMap(ppcSerDetail.serTime)
            if (mapTime[entity.code].isNullOrEmpty())
                // A missing time gets a fixed placeholder text instead of an empty string.
                map["serTime"] = "未选择"
            else
                map["serTime"] = mapTime[entity.code] ?: ""
            val mapResult = UserSession.parseMap(ppcSerDetail.serResult)
            // Result, remark and fund source default to an empty string with no fallback.
            map["serResult"] = mapResult[entity.code] ?: ""
            val mapRemark = UserSession.parseMap(ppcSerDetail.serRemark)
            map["serRemark"] = mapRemark[entity.code].orEmpty()
            val mapSource = UserSession.parseMap(ppcSerDetail.serFundSource)
            map["serFundSource"] = mapSource[entity.code].orEmpty()
        }
        map["serItem"] = entity.name
        // These two keys are added only when ppcSerBase exists; otherwise they are absent from the
        // map, not empty.
        provider.serForm.ppcSerBase?.let {
            val mapInd = UserSession.parseMap(it.serIndeed_Sum)
            map["serIndFund"] = mapInd[entity.code].orEmpty()
            val mapFne = UserSession.parseMap(it.serFund_NoDPF)
            map["serFund_NoDPF"] = mapFne[entity.code].orEmpty()
        }

        val sb = provider.getUnfilledFields(map, entity)
        // hasEdited starts true whenever some field is still unfilled, for example an item with no
        // stored result.
        provider.hasEdited = sb.isNotEmpty()

        self.uiThread {
            val calBack = object : Layer.OnClickListener {
                override fun onClick(layer: Layer, v: View) {
                    v.lockView()
                    // Short delay before evaluating the dialog state on the UI thread
                    val timer = Timer()
                    // Runs once after 100 ms on a Timer thread: the timer cancels itself, and the
                    // check is posted back to the UI thread; if the adapter or its context is
                    // null, nothing happens.
                    timer.schedule(object : TimerTask() {
                        override fun run() {
                            timer.cancel()
                            provider.adapter?.context?.let { context ->
                                val t = v
                                context.runOnUiThread {
                                    val sb = provider.getUnfilledFields(map, entity)
                                    // The unfilled fields are computed again at click time. If the
                                    // clicked view matches the item code and hasEdited is set, the
                                    // item is saved and closed. Otherwise, unfilled fields lead to
                                    // a confirmation that names them, an edited item gets an
                                    // unsaved-data confirmation, and an unedited one is simply
                                    // dismissed.
                                    if (t.matchesCode(entity.code) && provider.hasEdited) {
                                        provider.saveAndClose(chkItem, map, entity,indMap)
                                        provider.dialog?.dismiss(true)
                                    } else if (sb.isNotEmpty()) {
                                        val msg = "您还未完成${sb}填写，点击确定将退出并取消该项勾选。"
                                        provider.confirmCancel(msg, chkItem, map, entity,indMap)
                                    } else {
                                        if (provider.hasEdited) {
                                            val msg = "您的数据还未保存确定要取消吗?点击确定将退出并取消该项勾选。"
                                            provider.confirmCancel(msg, chkItem, map, entity,indMap)
                                        } else
                                            provider.dialog?.dismiss(true)
                                    }
                                }
                            }
                        }
                    }, 100)
                }
            }
            provider.dialog = ToastUtil.showDetailDialog(entity, map, calBack, object : ResultCallback<Map<String, String>> {
                override fun onResult(t: Map<String, String>) {
                    // Results from the dialog go to applyResult with this item's code and a false
                    // flag.
                    provider.applyResult(t, provider.dialog, indMap,entity.code,false)
                }
            })
            provider.dialog?.let { dialog ->
                if (dialog.isShown()) {
                    // Only when the dialog is showing, btn_submit is relabelled with the submit
                    // string.
                    val tvButCancel = dialog.getView(R.id.btn_submit) as TextView?
                    tvButCancel?.let {
                        tvButCancel.text = it.context.getString(R.string.submit)
                    }
                }
            }
        }
    }
}

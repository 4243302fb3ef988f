/*
 * Handles a click in an item's detail dialog by hiding the keyboard, waiting 100 ms on a one-shot
 * Timer, and then choosing on the UI thread whether to save, ask for confirmation or dismiss. The
 * dirty flag is fixed when the listener is built. The other constructor values go unchanged to
 * IndNodeProvider.save or showConfirm. Nothing runs if the provider has no adapter or the adapter
 * has no context.
 */
package net.welrevex.zhlf.adapter.section.provider

import android.view.View
import android.widget.CheckBox
import net.welrevex.zhlf.adapter.section.node.ItemIndNode
import org.jetbrains.anko.runOnUiThread
import providers.IndNodeProvider
import viewutil.ViewHelper
import per.goweii.anylayer.Layer
import java.util.Timer
import java.util.TimerTask

/**
 * 明细对话框的按钮点击：收起键盘，稍后在主线程保存或提示取消勾选
 */
class IndNodeProviderDetailedDialogListener(
    private val provider: IndNodeProvider,
    private val map: MutableMap<String, String>,
    private val node: ItemIndNode,
    private val dirty: Boolean,
    private val checkBox: CheckBox,
    private val resultMap: HashMap<String, String>
) : Layer.OnClickListener {
    override fun onClick(layer: Layer, v: View) {
        ViewHelper.hideKeyboard(v)
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                // Cancelling the Timer from its own task lets its background thread end after this
                // run, and the running task still completes.
                timer.cancel()
                provider.adapter?.context?.apply {
                    // TimerTask runs on the Timer thread, so the work on the dialog and checkbox
                    // is posted to the UI thread.
                    runOnUiThread {
                        val s = provider.unfilled(map, node)
                        var f = false
                        if (ViewHelper.matchesCode(v, node.code)) {
                            /**
                             * 保存数据
                             */
                            f = dirty
                        }
                        // Saving happens only when the clicked view matches node.code and dirty is
                        // true; for example, a matching view with dirty false falls through to the
                        // checks below.
                        if (f) {
                            IndNodeProvider.save(provider, checkBox, map, node, resultMap)
                            provider.dialog?.dismiss(true)
                        } else {
                            if (s.isNotEmpty()) {
                                IndNodeProvider.showConfirm(
                                    provider,
                                    "您还未完成${s}填写，点击确定将退出并取消该项勾选。",
                                    checkBox,
                                    map, node, resultMap
                                )
                            } else {
                                if (dirty) {
                                    IndNodeProvider.showConfirm(
                                        provider,
                                        "您的数据还未保存确定要取消吗?点击确定将退出并取消该项勾选。",
                                        checkBox,
                                        map, node, resultMap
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
}

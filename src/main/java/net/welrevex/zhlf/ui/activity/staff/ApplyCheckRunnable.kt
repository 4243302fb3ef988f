package net.welrevex.zhlf.ui.activity.staff

import net.welrevex.zhlf.model.bean.CheckObj
import net.welrevex.zhlf.ui.fragment.DisBaseFragment

/** Shows a failed check on the basic tab once the tab is back on screen. */
class ApplyCheckRunnable(private val fragment: DisBaseFragment, private val result: CheckObj) : Runnable {
    override fun run() {
        fragment.applyCheckResult(result)
    }
}

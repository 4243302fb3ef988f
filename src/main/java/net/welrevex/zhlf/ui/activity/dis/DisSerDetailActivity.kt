/*
 * Hosts a single DisSerDetailFragment for the logged-in user's disableId in the R.id.fl container,
 * under the service-information title. With no user or an empty id, only the title is set and the
 * container stays empty.
 */
package net.welrevex.zhlf.ui.activity.dis

import android.widget.TextView
import net.welrevex.zhlf.R
import net.welrevex.zhlf.base.BaseActivity
import net.welrevex.zhlf.ui.fragment.DisSerDetailFragment
import util.UserSession

class DisSerDetailActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_notive
    }

    override fun initViews() {
        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.fwxx)
        val currentUser = UserSession.currentUser()
        val disId = currentUser?.disableId
        if (!disId.isNullOrEmpty()) {
            val fragment = DisSerDetailFragment.newInstance(disId)
            val fragmentManager = supportFragmentManager.beginTransaction()
            fragmentManager.replace(R.id.fl, fragment).commit()
        }
    }
}

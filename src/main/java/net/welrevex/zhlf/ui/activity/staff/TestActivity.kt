/*
 * Hosts a DisBaseFragment in the frame layout and shows the header's tv1 view, whose click
 * listener does nothing.
 */
package net.welrevex.zhlf.ui.activity.staff

import android.view.View
import android.widget.TextView
import net.welrevex.zhlf.R
import net.welrevex.zhlf.base.BaseVmCommonActivity
import net.welrevex.zhlf.ui.fragment.DisBaseFragment

class TestActivity : BaseVmCommonActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_test
    }

    override fun initView() {
        // replace drops any fragment already in frameLayout before adding this one.
        supportFragmentManager.beginTransaction().replace(R.id.frameLayout,DisBaseFragment()).commit()
        findViewById<TextView>(R.id.tv1).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv1).setOnClickListener {

        }
    }
}

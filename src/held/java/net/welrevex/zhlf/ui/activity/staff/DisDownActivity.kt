/*
 * Entry screen with three buttons: two pass the keys takeNew and reDown with the current user to
 * ActivityLauncher.open, and the third uses the shared OpenCheckDownListener.
 */
package net.welrevex.zhlf.ui.activity.staff

import kotlinx.android.synthetic.main.activity_dis_down.*

import net.welrevex.zhlf.R
import net.welrevex.zhlf.base.BaseActivity

import util.ActivityLauncher
import util.UserSession

/**
 * 残联工作人员入口Activity
 *
 */
class DisDownActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_dis_down
    }

    override fun initViews() {
        tvHeaderTitle.text=getString(R.string.main_xxxz)

        btn_takenew.setOnClickListener {
            // The user is read at tap time, so the latest session counts. With no user, the tap
            // does nothing.
            val currentUser = UserSession.getCurrentUser()
            currentUser?.let {
                ActivityLauncher.instance.open(this, "takeNew", it, null)
            }
        }
        btn_down.setOnClickListener {
            val currentUser = UserSession.getCurrentUser()

            currentUser?.let {
                ActivityLauncher.instance.open(this, "reDown", it, null)
            }
        }

        btn_view.setOnClickListener(OpenCheckDownListener)
    }
}

package task

import utils.ActivityNavigator
import net.welrevex.zhlf.ui.activity.LoginActivity

/** The splash's next step when no user is logged in: the login screen in its place. */
object SplashJumpTask : Runnable {
    override fun run() {
        val splash = ActivityNavigator.current()
        ActivityNavigator.startActivity(LoginActivity::class.java)
        splash.finish()
    }
}

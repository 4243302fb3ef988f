/*
 * Keeps `ActivityStack.activities` in step with the activity lifecycle. Each activity is added
 * when it is created and removed when it is destroyed. The other lifecycle callbacks change
 * nothing.
 */
package app.config

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.welrevex.mvi.util.ActivityStack

class ActivityTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        ActivityStack.activities.add(activity)
    }
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        ActivityStack.activities.remove(activity)
    }
}

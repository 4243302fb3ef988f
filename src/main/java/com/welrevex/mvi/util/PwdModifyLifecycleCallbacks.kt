/*
 * Tears down a RequiredFieldWatcher when its PwdModifyActivity is destroyed. Callers must set
 * watcher and activity first, since onActivityDestroyed is the only callback that acts. It
 * detaches the watcher from each watched view, clears the list, unregisters itself and drops both
 * references.
 */
package com.welrevex.mvi.util

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.widget.TextView
import com.welrevex.mvi.ui.activity.PwdModifyActivity

class PwdModifyLifecycleCallbacks() : Application.ActivityLifecycleCallbacks {

    companion object {}

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Destroy events from any other activity are ignored.
        if (this.activity != activity) return
        watcher?.apply {
            // Each watched view must be a TextView, or this cast throws.
            for (view in watchedViews) {
                (view as TextView).removeTextChangedListener(this)
            }
            watchedViews.clear()
        }

        // Activities accept lifecycle callbacks directly only from API 29; earlier versions go
        // through the application.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            this.activity?.unregisterActivityLifecycleCallbacks(this)
        }else{
            this.activity?.application?.unregisterActivityLifecycleCallbacks(this)
        }

        // Drops both references so the destroyed activity and its views are not held after
        // teardown.
        watcher = null
        this.activity = null
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    var watcher: RequiredFieldWatcher? = null
    var activity: PwdModifyActivity? = null
}

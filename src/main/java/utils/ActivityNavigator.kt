/*
 * Starts, finishes and returns results from screens without the caller holding an Activity: each
 * entry point finds the front screen with current() and acts on it. Map extras go through
 * putExtras, which picks the typed putExtra overload for each value, while the Bundle overloads
 * copy a bundle as it is. Most public functions are aliases that forward to startActivity or
 * setResult, so a change to those two reaches all of them. The functions that finish screens loop
 * over a toList() snapshot of ActivityStack.activities, so finishing cannot disturb the loop.
 */
package utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.welrevex.mvi.util.ActivityStack
import java.io.Serializable

/**
 * Starts and finishes screens from anywhere: the screen in front is the newest one in the app's
 * activity stack (ActivityStack, kept by the Application's activity tracker).
 */
object ActivityNavigator {

    /**
     * Returns the object itself, so Java callers can write ActivityNavigator.getInstance().
     */
    @JvmStatic
    val instance: ActivityNavigator get() = this

    /**
     * lastOrNull scans from the end, so the newest screen that is not finishing wins. If every
     * entry is finishing, the newest one is used anyway. An empty stack makes last() throw
     * NoSuchElementException. Every entry is cast to Activity.
     */
    @JvmStatic
    fun current(): Activity = ActivityStack.activities.lastOrNull { !(it as Activity).isFinishing } as Activity?
        ?: ActivityStack.activities.last() as Activity

    /** The application's context, taken from the screen in front. */
    @JvmStatic
    fun appContext(): Context = current().applicationContext

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for a non-Activity context, which Android needs to
     * start a screen. The callers here pass current(), an Activity, so they never get the flag.
     */
    private fun intentOf(context: Context, cls: Class<*>, extras: Map<String, Any?>?): Intent {
        val intent = Intent(context, cls)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        extras?.let { putExtras(intent, it) }
        return intent
    }

    /**
     * Key order in the map is the order of putExtra calls; a repeated key is overwritten by the
     * later one.
     */
    @JvmStatic
    fun putExtras(intent: Intent, extras: Map<String, Any?>) {
        // Branch order matters: String and the boxed numbers are Serializable, and Bundle is
        // Parcelable, so they are matched first and keep their typed extras. For example, 5L
        // becomes a long extra read with getLongExtra. A List, Short or other unmatched type is
        // stored as its toString() text. Null is stored as a null String extra, so the key is
        // still present.
        for ((k, v) in extras) when (v) {
            null -> intent.putExtra(k, null as String?)
            is String -> intent.putExtra(k, v)
            is Int -> intent.putExtra(k, v)
            is Long -> intent.putExtra(k, v)
            is Boolean -> intent.putExtra(k, v)
            is Double -> intent.putExtra(k, v)
            is Float -> intent.putExtra(k, v)
            is Bundle -> intent.putExtra(k, v)
            is Parcelable -> intent.putExtra(k, v)
            is Serializable -> intent.putExtra(k, v)
            else -> intent.putExtra(k, v.toString())
        }
    }

    @JvmStatic
    @JvmOverloads
    fun startActivity(cls: Class<*>, extras: Map<String, Any?>? = null) {
        val from = current()
        from.startActivity(intentOf(from, cls, extras))
    }

    /**
     * Builds the intent directly, so the bundle's keys are copied as they are.
     */
    @JvmStatic
    fun startActivity(cls: Class<*>, bundle: Bundle) {
        val from = current()
        from.startActivity(Intent(from, cls).putExtras(bundle))
    }

    /**
     * start, navigateTo and navigate are plain aliases of startActivity(cls, extras).
     */
    @JvmStatic
    @JvmOverloads
    fun start(cls: Class<*>, extras: Map<String, Any?>? = null) = startActivity(cls, extras)

    @JvmStatic
    @JvmOverloads
    fun navigateTo(cls: Class<*>, extras: Map<String, Any?>? = null) = startActivity(cls, extras)

    @JvmStatic
    @JvmOverloads
    fun navigate(cls: Class<*>, extras: Map<String, Any?>? = null) = startActivity(cls, extras)

    /**
     * reified lets Kotlin callers write navigate<SomeActivity>(); Java cannot call this form.
     */
    inline fun <reified T : Activity> navigate(extras: Map<String, Any?>? = null) = startActivity(T::class.java, extras)

    /**
     * mapOf keeps the last value of a repeated key, so navigate<X>("a" to 1, "a" to 2) passes a=2.
     */
    inline fun <reified T : Activity> navigate(vararg extras: Pair<String, Any?>) = startActivity(T::class.java, mapOf(*extras))

    /** Opens the screen of the given class name (a screen of the app that may be built apart). */
    @JvmStatic
    fun navigateTo(className: String) {
        val from = current()
        // setClassName takes the package from the front screen. A name with no matching screen
        // fails with ActivityNotFoundException when the screen is started.
        from.startActivity(Intent().setClassName(from, className))
    }

    @JvmStatic
    fun startWithBundle(cls: Class<*>, extras: Map<String, Any?>) = startActivity(cls, extras)

    @JvmStatic
    fun moveActivity(cls: Class<*>, extras: Map<String, Any?>) = startActivity(cls, extras)

    @JvmStatic
    @JvmOverloads
    fun startForResult(cls: Class<*>, requestCode: Int, extras: Map<String, Any?>? = null) {
        val from = current()
        from.startActivityForResult(intentOf(from, cls, extras), requestCode)
    }

    @JvmStatic
    @JvmOverloads
    fun startActivityForResult(cls: Class<*>, requestCode: Int, bundle: Bundle? = null) {
        val from = current()
        // A null bundle starts the screen with no extras.
        val intent = Intent(from, cls)
        bundle?.let { intent.putExtras(it) }
        from.startActivityForResult(intent, requestCode)
    }

    /** Hands a result back to the screen that opened the one in front, and closes it. */
    @JvmStatic
    fun setResult(resultCode: Int, extras: Map<String, Any?>) {
        val act = current()
        // The result is set before finish(), so the opening screen receives it when this one
        // closes.
        act.setResult(resultCode, Intent().also { putExtras(it, extras) })
        act.finish()
    }

    @JvmStatic
    fun sendResult(resultCode: Int, extras: Map<String, Any?>) = setResult(resultCode, extras)

    /**
     * Told apart from the launching overloads only by its (Int, Map) parameters, this one sets a
     * result and finishes the front screen.
     */
    @JvmStatic
    fun startForResult(resultCode: Int, extras: Map<String, Any?>) = setResult(resultCode, extras)

    @JvmStatic
    fun finishActivity(cls: Class<*>) {
        // Compares exact classes, so instances of a subclass of cls are left open.
        ActivityStack.activities.toList().forEach { if ((it as Activity).javaClass == cls) it.finish() }
    }

    /** Opens cls on a fresh task. */
    @JvmStatic
    fun toActivity(cls: Class<*>) {
        val from = current()
        // CLEAR_TASK with NEW_TASK finishes the task's existing screens and makes cls its root.
        from.startActivity(Intent(from, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    /** Finishes every screen but the one in front. */
    @JvmStatic
    fun clearStack() {
        val top = current()
        // Identity comparison keeps exactly the front instance, even if other instances share its
        // class.
        ActivityStack.activities.toList().forEach { if (it !== top) (it as Activity).finish() }
    }
}

/*
 * A dialog base class that forwards show, cancel and dismiss events to lists of callbacks instead
 * of one listener per event. For each event kind, the first callback added creates that kind's
 * list and registers listenerHolder with the framework. The framework then calls the holder, the
 * holder calls this dialog's onShow/onCancel/onDismiss, and those run every callback in the order
 * it was added. The set*Listener overrides wrap framework listeners in soft-reference adapters and
 * append them. dismiss() clears pending handler work and hides the keyboard before closing.
 */
package net.welrevex.zhlf.ui.dialog

import action.DialogCallbacks
import action.DialogHelper
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import java.lang.ref.SoftReference

/**
 * desc   : 弹窗封装类
 */
open class BaseDialog protected constructor(context: Context) : AppCompatDialog(context), DialogCallbacks, DialogHelper, View.OnClickListener, DialogInterface.OnShowListener, DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

    /**
     * Refers to this dialog unless reassigned; each add/set method passes this holder to the
     * framework once, when its list is first created, so assign it before the first listener is added.
     */
    var listenerHolder: ListenerHolder<BaseDialog>? = ListenerHolder(this)
    var showListeners: MutableList<ShowCallback?>? = null
    var cancelListeners: MutableList<CancelCallback?>? = null
    var dismissListeners: MutableList<DismissCallback?>? = null

    /**
     * The list is created and the holder registered with the framework only on the first call;
     * later calls just append. A null entry is stored but skipped when the event fires, and a
     * duplicate is called once per entry.
     */
    fun addOnDismissListener(listener: DismissCallback?) {
        if (dismissListeners == null) {
            dismissListeners = ArrayList()
            super.setOnDismissListener(listenerHolder)
        }
        dismissListeners?.add(listener)
    }

    fun addOnShowListener(listener: ShowCallback?) {
        if (showListeners == null) {
            showListeners = ArrayList()
            super.setOnShowListener(listenerHolder)
        }
        showListeners?.add(listener)
    }

    /**
     * Removes anything posted to DialogHelper.HANDLER with this dialog as its token, so delayed
     * actions do not run after closing. It then hides the soft keyboard from the focused view's
     * window while that window is still attached; the !! throws if no InputMethodManager is
     * returned.
     */
    override fun dismiss() {
        DialogHelper.HANDLER.removeCallbacksAndMessages(this)
        val focusView = currentFocus
        if (focusView != null) {
            val manager = ContextCompat.getSystemService(context,
                InputMethodManager::class.java)!!
            manager.hideSoftInputFromWindow(focusView.windowToken, 0)
        }
        super.dismiss()
    }

    override fun onClick(view: View) {}

    /**
     * Reached through ListenerHolder; it does nothing until a cancel listener has been set.
     */
    override fun onCancel(dialog: DialogInterface?) {
        cancelListeners?.let {
            // The index range is fixed when the loop starts, so callbacks appended during dispatch
            // are not called in the same pass.
            for (i in 0 until it.size) {
                it[i]?.call(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDismiss(dialog: DialogInterface?) {
        dismissListeners?.let {
            for (i in 0 until it.size) {
                it[i]?.call(this)
            }
        }
    }

    override fun onShow(dialog: DialogInterface?) {
        showListeners?.let {
            for (i in 0 until it.size) {
                it[i]?.call(this)
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Unlike the framework method, this appends rather than replaces, and a null argument is
     * ignored, so an earlier listener cannot be cleared this way. The listener is held only
     * softly, so it can be garbage-collected if nothing else references it, after which it is
     * silently skipped.
     */
    @Deprecated("")
    override fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) {
        listener?.let {
            val listenerWrapper = SoftCancelListener(it)
            if (cancelListeners == null) {
                cancelListeners = ArrayList()
                super.setOnCancelListener(listenerHolder)
            }
            cancelListeners?.add(listenerWrapper)
        }
    }

    @Deprecated("")
    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        listener?.let {
            val listenerWrapper = SoftDismissListener(it)
            addOnDismissListener(listenerWrapper)
        }
    }

    /**
     * Passes straight to the framework, so each call replaces the previous key listener.
     */
    @Deprecated("")
    override fun setOnKeyListener(listener: DialogInterface.OnKeyListener?) {
        super.setOnKeyListener(listener)
    }

    @Deprecated("")
    override fun setOnShowListener(listener: DialogInterface.OnShowListener?) {
        listener?.let {
            val listenerWrapper = SoftShowListener(it)
            addOnShowListener(listenerWrapper)
        }
    }

    /**
     * Forwards framework events to the referent only while it is still reachable; once the soft
     * reference is cleared, events are dropped.
     */
    class ListenerHolder<T> constructor(referent: T?) : SoftReference<T>(referent),
        DialogInterface.OnShowListener,
        DialogInterface.OnCancelListener,
        DialogInterface.OnDismissListener
            where T : DialogInterface.OnShowListener,
                  T : DialogInterface.OnCancelListener,
                  T : DialogInterface.OnDismissListener {

        protected constructor() : this(null)

        override fun onShow(dialog: DialogInterface?) {
            get()?.onShow(dialog)
        }

        override fun onCancel(dialog: DialogInterface?) {
            get()?.onCancel(dialog)
        }

        override fun onDismiss(dialog: DialogInterface?) {
            get()?.onDismiss(dialog)
        }
    }

    /**
     * Adapts a framework OnShowListener to ShowCallback; the cancel and dismiss adapters below
     * follow the same pattern.
     */
    class SoftShowListener(listener: DialogInterface.OnShowListener?)
        : SoftReference<DialogInterface.OnShowListener>(listener), ShowCallback {
        override fun call(dialog: BaseDialog?) {
            get()?.onShow(dialog)
        }
    }

    class SoftCancelListener(listener: DialogInterface.OnCancelListener?)
        : SoftReference<DialogInterface.OnCancelListener>(listener), CancelCallback {
        override fun call(dialog: BaseDialog?) {
            get()?.onCancel(dialog)
        }
    }

    class SoftDismissListener(listener: DialogInterface.OnDismissListener?)
        : SoftReference<DialogInterface.OnDismissListener>(listener), DismissCallback {
        override fun call(dialog: BaseDialog?) {
            get()?.onDismiss(dialog)
        }
    }

    interface ShowCallback {
        fun call(dialog: BaseDialog?)
    }

    interface CancelCallback {
        fun call(dialog: BaseDialog?)
    }

    interface DismissCallback {
        fun call(dialog: BaseDialog?)
    }
}

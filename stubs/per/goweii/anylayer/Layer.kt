// Stand-in for AnyLayer's Layer (per.goweii.anylayer, JitPack only), with the members as the app calls them.
package per.goweii.anylayer

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/** A layer: a content view laid over the activity's content until it is dismissed. */
open class Layer(val context: Context) {

    /** Click listener of a layer's child view. */
    fun interface OnClickListener {
        fun onClick(layer: Layer, v: View)
    }

    var contentView: View? = null
    private var layoutId = 0
    private var container: FrameLayout? = null
    var cancelableOutside = true
    var cancelableBack = true
    private val clicks = mutableListOf<Pair<OnClickListener, IntArray>>()

    fun contentView(id: Int): Layer { layoutId = id; return this }
    fun contentView(view: View): Layer { contentView = view; return this }

    fun activity(): Activity? {
        var c: Context? = context
        while (c is ContextWrapper) { if (c is Activity) return c; c = c.baseContext }
        return null
    }

    /** Inflates the content on first use, so views can be looked up before show. */
    fun ensureView(): View {
        contentView?.let { return it }
        val host = FrameLayout(context)
        val v = LayoutInflater.from(context).inflate(layoutId, host, false)
        contentView = v
        return v
    }

    fun <V : View> getView(id: Int): V? = ensureView().findViewById(id)

    /** Listener for the given child ids. */
    fun onClick(listener: OnClickListener, vararg ids: Int): Layer {
        clicks.add(listener to ids)
        bindClicks()
        return this
    }

    fun onClickToDismiss(vararg ids: Int): Layer = onClick(DismissClickListener(this, null), *ids)

    private fun bindClicks() {
        val root = ensureView()
        for ((l, ids) in clicks) for (id in ids) root.findViewById<View>(id)?.setOnClickListener { l.onClick(this, it) }
    }

    fun isShown(): Boolean = container?.parent != null

    open fun show(): Layer {
        if (isShown()) return this
        val root = activity()?.findViewById<ViewGroup>(android.R.id.content) ?: return this
        val frame = FrameLayout(context)
        frame.isClickable = true
        if (cancelableOutside) frame.setOnClickListener { dismiss() }
        val v = ensureView()
        (v.parent as? ViewGroup)?.removeView(v)
        v.isClickable = true
        frame.addView(v, FrameLayout.LayoutParams(
            v.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT,
            v.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT,
            android.view.Gravity.CENTER))
        root.addView(frame, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        container = frame
        bindClicks()
        return this
    }

    open fun dismiss() {
        container?.let { (it.parent as? ViewGroup)?.removeView(it) }
        container = null
    }

    /**
     * withAnim is ignored in this stub, so the layer is removed at once with no exit animation,
     * unlike AnyLayer, which animates the dismissal when it is true.
     */
    fun dismiss(withAnim: Boolean) = dismiss()

    /**
     * The flag is only stored and nothing here reads it, so in this stub the back key never
     * dismisses the layer, unlike AnyLayer.
     */
    fun cancelableOnClickKeyBack(cancelable: Boolean): Layer { cancelableBack = cancelable; return this }
}

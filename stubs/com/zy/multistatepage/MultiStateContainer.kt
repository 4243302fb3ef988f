// Stand-in for MultiStatePage (com.zy.multistatepage, JitPack only): a frame that shows its content or one page state in its place.
package com.zy.multistatepage

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zy.multistatepage.state.SuccessState

class MultiStateContainer(context: Context, attrs: AttributeSet?, private val target: View?) : FrameLayout(context, attrs) {

    constructor(context: Context, originTargetView: View) : this(context, null, originTargetView)

    /** Declared in a layout: the content is its first child there. */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, null)

    val originTargetView: View
        get() = target ?: getChildAt(0)

    private val states = mutableMapOf<Class<out MultiState>, MultiState>()

    var currentState: MultiState? = null
        private set

    init {
        target?.let { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
    }

    inline fun <reified T : MultiState> show(noinline notify: (T) -> Unit = {}) {
        show(T::class.java, notify)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : MultiState> show(clazz: Class<T>, notify: (T) -> Unit = {}) {
        val state = states.getOrPut(clazz) { clazz.getDeclaredConstructor().newInstance() } as T
        currentState = state
        if (state is SuccessState) {
            for (i in childCount - 1 downTo 0) {
                if (getChildAt(i) !== originTargetView) removeViewAt(i)
            }
            originTargetView.visibility = View.VISIBLE
        } else {
            for (i in childCount - 1 downTo 0) {
                if (getChildAt(i) !== originTargetView) removeViewAt(i)
            }
            originTargetView.visibility = View.GONE
            val view = state.onCreateView(context, LayoutInflater.from(context), this)
            addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            state.onViewCreated(view)
        }
        notify(state)
    }

    companion object {
        /** Puts a container in the place of [target] in its parent, the target inside it. */
        @JvmStatic
        fun bindMultiState(target: View): MultiStateContainer {
            val parent = target.parent as? ViewGroup
            val params = target.layoutParams
            val index = parent?.indexOfChild(target) ?: -1
            parent?.removeView(target)
            val container = MultiStateContainer(target.context, target)
            if (parent != null) {
                if (params != null) parent.addView(container, index, params) else parent.addView(container, index)
            }
            return container
        }
    }
}

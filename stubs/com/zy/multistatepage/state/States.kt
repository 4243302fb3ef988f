// Stand-in for MultiStatePage's built-in states (com.zy.multistatepage.state, JitPack only): content, loading, empty and error pages.
package com.zy.multistatepage.state

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.click.Action
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.MultiState

class SuccessState : MultiState() {
    override fun onCreateView(context: Context, inflater: LayoutInflater, container: MultiStateContainer): View = View(context)
    override fun onViewCreated(view: View) {}
}

class LoadingState : MultiState() {
    override fun onCreateView(context: Context, inflater: LayoutInflater, container: MultiStateContainer): View =
        ProgressBar(context)

    override fun onViewCreated(view: View) {}
}

class EmptyState : MultiState() {
    private var text: TextView? = null
    private var msg: String = "暂无数据"

    override fun onCreateView(context: Context, inflater: LayoutInflater, container: MultiStateContainer): View =
        TextView(context).apply { gravity = Gravity.CENTER }

    override fun onViewCreated(view: View) {
        text = view as TextView
        text?.text = msg
    }

    fun setEmptyMsg(emptyMsg: String) {
        msg = emptyMsg
        text?.text = emptyMsg
    }
}

class ErrorState : MultiState() {
    private var text: TextView? = null
    private var msg: String = "出错了"
    private var retry: Action? = null

    override fun onCreateView(context: Context, inflater: LayoutInflater, container: MultiStateContainer): View =
        TextView(context).apply { gravity = Gravity.CENTER }

    override fun onViewCreated(view: View) {
        text = view as TextView
        text?.text = msg
        view.setOnClickListener { a(this, it) }
    }

    fun setErrorMsg(errorMsg: String) {
        msg = errorMsg
        text?.text = errorMsg
    }

    fun retry(retry: Action) {
        this.retry = retry
    }

    companion object {
        /** The retry click, under the shrunk name the code calls. */
        @JvmStatic
        fun a(state: ErrorState, view: View?) {
            state.retry?.onAction()
        }
    }
}

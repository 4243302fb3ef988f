/*
 * Single-choice list dialog. setItems fills the adapter with a leading unselected entry, and
 * tapping a row hands that row's item to callBack and closes the dialog. callBack is lateinit, so
 * it must be assigned before any row is tapped.
 */
package com.welrevex.mvi.ui.dialog

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.welrevex.mvi.R
import com.welrevex.mvi.dao.bean.Dict

class RadDialog(context: Context, private val title: String?) : BaseDialog(context), OnItemClickListener {

    lateinit var callBack: (data: Any) -> Unit
    private val tvTitle by lazy { findViewById<AppCompatTextView>(R.id.tv_title) }
    private val adapter: RadDialogAdapter?

    init {
        setContentLayout(R.layout.dialog_rad)
        val radAdapter = RadDialogAdapter(context, this)
        radAdapter.setOnItemClickListener(this)
        adapter = radAdapter
        findViewById<RecyclerView>(R.id.recycler_view)?.adapter = adapter
        findViewById<AppCompatImageView>(R.id.iv_close)?.setOnClickListener { dismiss() }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position)
        callBack(item!!)
        dismiss()
    }

    fun getTitle(): String? = title

    /**
     * Prepends a Dict with an empty value, so row 0 is the unselected choice and data item i
     * appears at row i + 1. Choosing row 0 still invokes callBack, with that placeholder.
     */
    fun setItems(data: MutableList<Dict>) {
        val list = mutableListOf<Dict>()
        list.add(Dict("未选择", ""))
        list.addAll(data)
        adapter?.setList(list)
    }

    fun setTitleText(title: String) {
        tvTitle?.text = title
    }
}

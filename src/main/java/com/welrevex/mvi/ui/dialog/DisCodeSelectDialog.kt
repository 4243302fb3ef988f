package com.welrevex.mvi.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.welrevex.mvi.R

/**
 * A list picker. Tapping a row hands that item to callBask and closes the dialog. callBask must be
 * assigned before any tap.
 */
class DisCodeSelectDialog(context: Context) : BaseDialog(context), OnItemClickListener {
    private val adapter: DisCodeSelectAdapter
    lateinit var callBask : (Any)->Unit
    private val tvTitle by lazy { findViewById<TextView>(R.id.tv_title) }
    private val ivClose by lazy { findViewById<AppCompatImageView>(R.id.iv_close) }
    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.recyclerView) }

    init {
        setContentLayout(R.layout.dialog_rad)

        adapter = DisCodeSelectAdapter(context)
        adapter.setOnItemClickListener(this)
        recyclerView?.adapter = adapter

        ivClose?.setOnClickListener { dismiss() }

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position)
        // Only a non-null item is passed on; a null item throws here.
        callBask(item!!)
        dismiss()
    }

}

/*
 * Builds a DisCodeAdapter in init, registers this dialog as its item-click listener and attaches
 * it to the recycler view from the dialog_rad layout.
 */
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
 * A list picker. Tapping a row hands that item to callBack and closes the dialog. callBack must be
 * assigned before any tap.
 */
class DisCodeSelectDialog(context: Context) : BaseDialog(context), OnItemClickListener {
    val adapter: DisCodeAdapter
    lateinit var callback : (Any)->Unit
    val tvTitle = lazy(DisCodeDialogTvTitleLookup(this))
    private val ivClose by lazy(DisCodeDialogIvCloseLookup(this))
    private val recyclerView by lazy(DisCodeDialogRecyclerViewLookup(this))

    init {
        setContentLayout(R.layout.dialog_rad)

        adapter = DisCodeAdapter(context)
        adapter.setOnItemClickListener(this)
        // If the recycler view is not found, the adapter is left unattached and no rows appear.
        recyclerView?.adapter = adapter

        ivClose?.setOnClickListener { dismiss() }

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position)
        // item!! throws if the adapter has a null item at that position.
        callback(item!!)
        dismiss()
    }

}
